/*
 * Binds CompanyApproweStatusActivity to its layout. Five views go into the activity's fields, and
 * tvAction and the back button forward clicks to its onClick. unbind nulls those fields and
 * detaches both listeners, and throws if the bindings were already cleared.
 */
package com.zennedor.liaisononline.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

public class CompanyApproweStatusActivity_ViewBinding implements Unbinder {
  private CompanyApproweStatusActivity target;

  /**
   * Kept so unbind can reach the clickable views; tvAction is also stored on the activity.
   */
  private View tvActionView;

  private View reLeftBtnView;

  /**
   * Looks up ids in the window's decor view, so run it after the layout is set.
   */
  public CompanyApproweStatusActivity_ViewBinding(CompanyApproweStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyApproweStatusActivity_ViewBinding(final CompanyApproweStatusActivity target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    View view;
    // One lookup feeds both the tvAction field and its listener.
    view = Utils.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tvAction, "field 'tvAction'", TextView.class);
    tvActionView = view;
    // The call dispatches on the target's runtime type, so a subclass that overrides onAction gets
    // its own behaviour from this tap through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first turns a repeat unbind into an exception.
    CompanyApproweStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.content_layout = null;
    target.tvStatus = null;
    target.tvReason = null;
    target.tvAction = null;

    tvActionView.setOnClickListener(null);
    tvActionView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
  }
}
