/*
 * Connects GoodsCouponActivity's four annotated view fields to views found under a root view, and
 * routes clicks on the title bar's back button to the activity's OnClick. unbind reverses this by
 * clearing the fields and the listener, and it may be called only once.
 */
package com.zennedor.liaisononline.activity.goods;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsCouponActivity_ViewBinding implements Unbinder {
  private GoodsCouponActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back button.
   */
  private View view7f080209;

  @UiThread
  public GoodsCouponActivity_ViewBinding(GoodsCouponActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsCouponActivity_ViewBinding(final GoodsCouponActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view is of a
    // different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", AppTitleBar.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rvCoupon, "field 'rvCoupon'", QyRecyclerView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'OnClick'");
    view7f080209 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap goes back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCouponActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvCoupon = null;
    target.content_layout = null;
    target.refresh = null;

    view7f080209.setOnClickListener(null);
    view7f080209 = null;
  }
}
