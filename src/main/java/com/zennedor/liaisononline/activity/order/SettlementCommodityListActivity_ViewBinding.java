/*
 * Binds SettlementCommodityListActivity's title bar and list fields to views found under a root
 * view, and wires the back button's debounced click to the activity's onClick. unbind clears both
 * fields and the listener, and throws if called twice.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class SettlementCommodityListActivity_ViewBinding implements Unbinder {
  private SettlementCommodityListActivity target;

  /**
   * Kept only so unbind can remove the listener, since the activity has no field for this view.
   */
  private View reLeftBtnView;

  public SettlementCommodityListActivity_ViewBinding(SettlementCommodityListActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettlementCommodityListActivity_ViewBinding(final SettlementCommodityListActivity target,
                                                     View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.rvCommodityList = Utils.findRequiredViewAsType(source, R.id.rvCommodityList, "field 'rvCommodityList'", QyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettlementCommodityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.rvCommodityList = null;

    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
  }
}
