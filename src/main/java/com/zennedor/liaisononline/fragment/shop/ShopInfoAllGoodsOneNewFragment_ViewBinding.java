/*
 * Connects the fragment's three view fields to views in its inflated layout. The constructor looks
 * up each id in the given root, where each view is required and checked for type, and assigns it
 * to the fragment.
 */
package com.zennedor.liaisononline.fragment.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopInfoAllGoodsOneNewFragment_ViewBinding implements Unbinder {
  private ShopInfoAllGoodsOneNewFragment target;

  public ShopInfoAllGoodsOneNewFragment_ViewBinding(ShopInfoAllGoodsOneNewFragment target,
      View source) {
    this.target = target;

    target.oneRecycler = Utils.findRequiredViewAsType(source, R.id.one_recycler, "field 'oneRecycler'", QyRecyclerView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.two_recycler, "field 'recycler'", QyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopInfoAllGoodsOneNewFragment target = this.target;
    // The binder can be cleared only once; a second call throws. After the reference is dropped,
    // the three fields are set back to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneRecycler = null;
    target.recycler = null;
    target.refresh = null;
  }
}
