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

/**
 * Binds BindPhoneActivity's views. All ids are required, and a missing one throws while binding.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View tvGetValidCodeView;

  private View reLeftBtnView;

  private View reRightBtnView;

  /**
   * Binds from the window's decor view, so the layout must already be set.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editValidCode = Utils.findRequiredViewAsType(source, R.id.editValidCode, "field 'editValidCode'", EditText.class);
    View view;
    // tvGetValidCode is both a field and a click target, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.tvGetValidCode, "field 'tvGetValidCode' and method 'onClick'");
    target.tvGetValidCode = Utils.castView(view, R.id.tvGetValidCode, "field 'tvGetValidCode'", TextView.class);
    tvGetValidCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All three clicks go to one onClick, which dispatches on view id.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_right_btn, "method 'onClick'");
    reRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.content_layout = null;
    target.editPhone = null;
    target.editValidCode = null;
    target.tvGetValidCode = null;

    // The listeners are cleared so the views no longer reference the activity.
    tvGetValidCodeView.setOnClickListener(null);
    tvGetValidCodeView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    reRightBtnView.setOnClickListener(null);
    reRightBtnView = null;
  }
}
