/*
 * Links the fragment's recycler and refresh fields to views found by id in the inflated layout,
 * and clears them on unbind. unbind works only once, because it drops the target before a second
 * call and that call then throws.
 */
package com.zennedor.liaisononline.fragment.transactions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HuodongCouponFragment_ViewBinding implements Unbinder {
  private HuodongCouponFragment target;

  public HuodongCouponFragment_ViewBinding(HuodongCouponFragment target, View source) {
    this.target = target;

    // A view with this id must exist and have the stated type, otherwise binding fails here.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HuodongCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refresh = null;
  }
}
