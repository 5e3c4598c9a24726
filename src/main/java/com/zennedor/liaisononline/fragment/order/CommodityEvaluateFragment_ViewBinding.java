/*
 * Binds the fragment's list and refresh layout from the inflated view and clears both fields on
 * unbind; a missing id or a view of the wrong type makes findRequiredViewAsType throw during
 * construction.
 */
package com.zennedor.liaisononline.fragment.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommodityEvaluateFragment_ViewBinding implements Unbinder {
  private CommodityEvaluateFragment target;

  public CommodityEvaluateFragment_ViewBinding(CommodityEvaluateFragment target, View source) {
    this.target = target;

    target.rvEvaluateList = Utils.findRequiredViewAsType(source, R.id.rvEvaluateList, "field 'rvEvaluateList'", QyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommodityEvaluateFragment target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEvaluateList = null;
    target.refresh = null;
  }
}
