/*
 * Connects the two view fields of AfterSaleingFragment to views found by id in the given layout,
 * failing if either view is missing or has another type, and clears them again in unbind.
 */
package com.zennedor.liaisononline.fragment.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AfterSaleingFragment_ViewBinding implements Unbinder {
  private AfterSaleingFragment target;

  public AfterSaleingFragment_ViewBinding(AfterSaleingFragment target, View source) {
    this.target = target;

    target.rvAfterSaleing = Utils.findRequiredViewAsType(source, R.id.rvAfterSaleing, "field 'rvAfterSaleing'", QyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AfterSaleingFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAfterSaleing = null;
    target.refresh = null;
  }
}
