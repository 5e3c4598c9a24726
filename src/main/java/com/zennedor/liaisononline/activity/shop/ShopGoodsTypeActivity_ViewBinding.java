/*
 * Assigns ShopGoodsTypeActivity's title bar, list and content layout fields from views found under
 * a root view. It also forwards clicks on the back button and on the all-goods entry to the
 * activity's OnClick. The constructor does the binding; unbind, which may run only once, nulls
 * those fields and removes both listeners.
 */
package com.zennedor.liaisononline.activity.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class ShopGoodsTypeActivity_ViewBinding implements Unbinder {
  private ShopGoodsTypeActivity target;

  private View view2131231219;

  private View view2131231545;

  public ShopGoodsTypeActivity_ViewBinding(ShopGoodsTypeActivity target) {
    // Searches under the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShopGoodsTypeActivity_ViewBinding(final ShopGoodsTypeActivity target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    // re_left_btn and tv_all_goods have no field on the target; the views are kept here only so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'OnClick'");
    view2131231219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_goods, "method 'OnClick'");
    view2131231545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopGoodsTypeActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.recycler = null;
    target.content_layout = null;

    // Each stored view must have been assigned in the constructor, or this line throws
    // NullPointerException.
    view2131231219.setOnClickListener(null);
    view2131231219 = null;
    view2131231545.setOnClickListener(null);
    view2131231545 = null;
  }
}
