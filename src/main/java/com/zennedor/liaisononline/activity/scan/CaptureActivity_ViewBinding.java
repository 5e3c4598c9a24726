/*
 * Binds CaptureActivity's title bar field and routes clicks on the back and album buttons to its
 * onClick. unbind clears the field, detaches both listeners, and throws if called twice.
 */
package com.zennedor.liaisononline.activity.scan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View reLeftBtnView;

  private View reRightBtnView;

  public CaptureActivity_ViewBinding(CaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    View view;
    // Both buttons share onClick, which switches on the view id.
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
    CaptureActivity target = this.target;
    // Clearing target before the rest makes a repeated unbind throw instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    reRightBtnView.setOnClickListener(null);
    reRightBtnView = null;
  }
}
