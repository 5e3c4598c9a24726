/*
 * Binds AfterSaleFragment's list and refresh layout fields from an inflated view, and fails if
 * either id is missing or is of another type. unbind clears both fields and the target, and throws
 * IllegalStateException if it is called again.
 */
package com.zennedor.liaisononline.fragment.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AfterSaleFragment_ViewBinding implements Unbinder {
  private AfterSaleFragment target;

  public AfterSaleFragment_ViewBinding(AfterSaleFragment target, View source) {
    this.target = target;

    target.rvAfterSaleList = Utils.findRequiredViewAsType(source, R.id.rvAfterSaleList, "field 'rvAfterSaleList'", QyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AfterSaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAfterSaleList = null;
    target.refresh = null;
  }
}
