/*
 * Binds GoodsAfterFragment's recycler field to the view with id recycler in the given root, and
 * unbind clears that field again; the lookup throws if the view is absent or is not a
 * QyRecyclerView.
 */
package com.zennedor.liaisononline.fragment.goods;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class GoodsAfterFragment_ViewBinding implements Unbinder {
  private GoodsAfterFragment target;

  public GoodsAfterFragment_ViewBinding(GoodsAfterFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsAfterFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
