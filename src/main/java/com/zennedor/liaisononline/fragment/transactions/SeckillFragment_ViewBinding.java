/*
 * Binds SeckillFragment's list, content and refresh fields to views found by id in a root view,
 * and clears them again in unbind.
 */
package com.zennedor.liaisononline.fragment.transactions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SeckillFragment_ViewBinding implements Unbinder {
  private SeckillFragment target;

  /**
   * Each lookup throws if the id is absent or the view has another type, so the layout must
   * contain all three ids.
   */
  public SeckillFragment_ViewBinding(SeckillFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ContentLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SeckillFragment target = this.target;
    // The target is nulled first, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.contentLayout = null;
    target.refresh = null;
  }
}
