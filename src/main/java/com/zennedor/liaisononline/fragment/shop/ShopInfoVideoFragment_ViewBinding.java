/*
 * Attaches the video fragment's recycler and refresh fields to views looked up by id in the given
 * root view. A missing or wrongly typed view fails with the field name. unbind nulls both fields
 * and can run only once.
 */
package com.zennedor.liaisononline.fragment.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopInfoVideoFragment_ViewBinding implements Unbinder {
  private ShopInfoVideoFragment target;

  public ShopInfoVideoFragment_ViewBinding(ShopInfoVideoFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopInfoVideoFragment target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
  }
}
