/*
 * Binds GoodsOrderFragment's recycler, content layout and refresh layout from the inflated view
 * and clears all three fields on unbind; findRequiredViewAsType throws if an id is missing or the
 * view has another type.
 */
package com.zennedor.liaisononline.fragment.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsOrderFragment_ViewBinding implements Unbinder {
  private GoodsOrderFragment target;

  public GoodsOrderFragment_ViewBinding(GoodsOrderFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoodsOrderFragment target = this.target;
    // The first unbind nulls target, so calling unbind again throws IllegalStateException rather
    // than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.content_layout = null;
    target.refresh = null;
  }
}
