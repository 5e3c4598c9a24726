/*
 * Looks up the fragment's list and refresh views by id in the given layout, assigns them to its
 * fields, and clears those fields on unbind.
 */
package com.zennedor.liaisononline.fragment.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCouponFragment_ViewBinding implements Unbinder {
  private MyCouponFragment target;

  public MyCouponFragment_ViewBinding(MyCouponFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The quoted field name appears in
    // that error.
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rvCoupon, "field 'rvCoupon'", QyRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCouponFragment target = this.target;
    // Unbind can run only once, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCoupon = null;
    target.refresh = null;
  }
}
