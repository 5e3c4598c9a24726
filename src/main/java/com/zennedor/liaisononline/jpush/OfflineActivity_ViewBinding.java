/*
 * Wires OfflineActivity's two buttons to its onClick method and detaches them in unbind; no fields
 * are bound, only listeners. Build it after the content view is set, and unbind it once.
 */
package com.zennedor.liaisononline.jpush;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;

public class OfflineActivity_ViewBinding implements Unbinder {
  private OfflineActivity target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View tvReloginView;

  private View tvCancelView;

  /**
   * Uses the window's decor view as the root, so it must run after the activity's content view has
   * been set.
   */
  public OfflineActivity_ViewBinding(OfflineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfflineActivity_ViewBinding(final OfflineActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tvRelogin is missing from the layout; the error text names the onClick method it
    // was meant to call.
    view = Utils.findRequiredView(source, R.id.tvRelogin, "method 'onClick'");
    tvReloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineActivity target = this.target;
    // Clearing the target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing the listeners drops their reference to the activity.
    tvReloginView.setOnClickListener(null);
    tvReloginView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
