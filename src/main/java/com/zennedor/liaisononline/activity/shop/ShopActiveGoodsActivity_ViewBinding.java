/*
 * Binds ShopActiveGoodsActivity's title bar, content layout, refresh layout and list to their
 * fields by id, and routes the back button's clicks to its onClick. unbind clears those fields and
 * the listener; a second call throws because target is already null.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopActiveGoodsActivity_ViewBinding implements Unbinder {
  private ShopActiveGoodsActivity target;

  /**
   * Kept only so unbind can remove the listener, since the activity has no field for the back
   * button.
   */
  private View reLeftBtnView;

  public ShopActiveGoodsActivity_ViewBinding(ShopActiveGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopActiveGoodsActivity_ViewBinding(final ShopActiveGoodsActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws IllegalStateException here and names the
    // field, so layout changes surface at bind time.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
    View view;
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
    ShopActiveGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.content_layout = null;
    target.refresh = null;
    target.recycler = null;

    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
  }
}
