/*
 * Wires a ChangePhoneActivity to its layout. The constructor looks up each required view by id,
 * casts it onto the activity's fields, and hooks four clickable views so that every click reaches
 * the activity's single onClick handler. The clickable views are also kept in this binder's own
 * fields so that unbind can detach their listeners later. Binding must happen before the activity
 * uses any of these fields, and unbind may run only once.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which also marks the binder as already cleared.
   */
  private ChangePhoneActivity target;

  /**
   * Raw view reference kept only so unbind can remove its listener. Where the activity has a field
   * for the view, it gets its own typed copy.
   */
  private View tvGetValidCodeView;

  private View tvGetNewValidCodeView;

  private View reLeftBtnView;

  private View reRightBtnView;

  /**
   * Searches from the window's decor view, so every id below must already exist in the activity's
   * content when this runs.
   */
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    View view;
    // findRequiredView fails at bind time with a message naming the field and method when the id
    // is missing, rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.tvGetValidCode, "field 'tvGetValidCode' and method 'onClick'");
    target.tvGetValidCode = Utils.castView(view, R.id.tvGetValidCode, "field 'tvGetValidCode'", TextView.class);
    tvGetValidCodeView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so a fast
    // double tap on the code button produces one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", TextView.class);
    target.editValidCode = Utils.findRequiredViewAsType(source, R.id.editValidCode, "field 'editValidCode'", EditText.class);
    target.editNewPhone = Utils.findRequiredViewAsType(source, R.id.editNewPhone, "field 'editNewPhone'", EditText.class);
    target.editNewValidCode = Utils.findRequiredViewAsType(source, R.id.editNewValidCode, "field 'editNewValidCode'", EditText.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    view = Utils.findRequiredView(source, R.id.tvGetNewValidCode, "field 'tvGetNewValidCode' and method 'onClick'");
    target.tvGetNewValidCode = Utils.castView(view, R.id.tvGetNewValidCode, "field 'tvGetNewValidCode'", TextView.class);
    tvGetNewValidCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The left and right title-bar buttons have no activity field. Only their listeners are bound,
    // and onClick tells them apart by view id.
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
    ChangePhoneActivity target = this.target;
    // Guards against a double unbind: target is nulled first, so a second call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references, and any later use of these fields fails
    // with a null pointer.
    target.appBar = null;
    target.tvGetValidCode = null;
    target.editPhone = null;
    target.editValidCode = null;
    target.editNewPhone = null;
    target.editNewValidCode = null;
    target.content_layout = null;
    target.tvGetNewValidCode = null;

    // Each listener captures target, so listeners are detached before the stored views are
    // dropped.
    tvGetValidCodeView.setOnClickListener(null);
    tvGetValidCodeView = null;
    tvGetNewValidCodeView.setOnClickListener(null);
    tvGetNewValidCodeView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    reRightBtnView.setOnClickListener(null);
    reRightBtnView = null;
  }
}
