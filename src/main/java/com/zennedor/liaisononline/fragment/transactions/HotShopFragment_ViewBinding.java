/*
 * Looks up the fragment's recycler, refresh layout and content layout by id in the source view and
 * assigns them to its fields; each lookup is required and typed. unbind clears those fields and
 * drops the target reference.
 */
package com.zennedor.liaisononline.fragment.transactions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotShopFragment_ViewBinding implements Unbinder {
  private HotShopFragment target;

  public HotShopFragment_ViewBinding(HotShopFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ContentLayout.class);
  }

  @Override
  public void unbind() {
    HotShopFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
    target.contentLayout = null;
  }
}
