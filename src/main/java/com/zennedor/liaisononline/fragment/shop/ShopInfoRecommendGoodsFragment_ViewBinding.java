/*
 * Binds the fragment's recycler and refresh fields to views found by id under the given root.
 * findRequiredViewAsType fails, naming the field, when a view is missing or of the wrong type, and
 * unbind clears both fields again.
 */
package com.zennedor.liaisononline.fragment.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopInfoRecommendGoodsFragment_ViewBinding implements Unbinder {
  private ShopInfoRecommendGoodsFragment target;

  public ShopInfoRecommendGoodsFragment_ViewBinding(ShopInfoRecommendGoodsFragment target,
      View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopInfoRecommendGoodsFragment target = this.target;
    // target is nulled on the first unbind, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
  }
}
