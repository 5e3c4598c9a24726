/*
 * Binds RegisterActivity to its layout: seven required views go into the activity's fields. Four
 * views get debounced click listeners that all call target.onClick with the clicked view. unbind
 * reverses both steps and throws if it runs a second time.
 */
package com.zennedor.liaisononline.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvGetValidCodeView;

  private View reLeftBtnView;

  private View tvRegisterView;

  private View tvAgreementView;

  /**
   * Searches from the window's decor view, so the layout must be set before this runs.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type makes findRequiredView or findRequiredViewAsType
   * throw. The error quotes the description, naming the field or method that could not be bound.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editValidCode = Utils.findRequiredViewAsType(source, R.id.editValidCode, "field 'editValidCode'", EditText.class);
    View view;
    // tvGetValidCode is both a field and a click target. It is found once and then cast, so one
    // instance serves the field, the listener and the held reference.
    view = Utils.findRequiredView(source, R.id.tvGetValidCode, "field 'tvGetValidCode' and method 'onClick'");
    target.tvGetValidCode = Utils.castView(view, R.id.tvGetValidCode, "field 'tvGetValidCode'", TextView.class);
    tvGetValidCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.editPwd, "field 'editPwd'", EditText.class);
    target.editPwd2 = Utils.findRequiredViewAsType(source, R.id.editPwd2, "field 'editPwd2'", EditText.class);
    // re_left_btn, tvRegister and tvAgreement have no field; they are held here only so unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'onClick'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means unbind already ran. Throwing stops a second pass from calling
    // setOnClickListener on the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.content_layout = null;
    target.editPhone = null;
    target.editValidCode = null;
    target.tvGetValidCode = null;
    target.editPwd = null;
    target.editPwd2 = null;

    // Clearing each listener drops the anonymous class that captures target, so the views stop
    // referencing the activity.
    tvGetValidCodeView.setOnClickListener(null);
    tvGetValidCodeView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
