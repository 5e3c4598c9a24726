/*
 * Connects the activity's view fields and its single onClick handler to views under a root view,
 * and later undoes that. The constructor finds each view by id, stores typed references on the
 * activity, and gives nine clickable views a debounced listener that forwards to target.onClick,
 * keeping each of those views in a private field. unbind may run once after construction: it nulls
 * the activity's fields, detaches the nine listeners and drops the kept views, so nothing here
 * still points at the activity or its views.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class OrderSettlementActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; it becomes null in unbind, which is how a second unbind call
   * is detected.
   */
  private OrderSettlementActivity target;

  /**
   * Each view that gets a click listener is kept here, even where the activity has no field for
   * it, so unbind can remove exactly the listeners installed below.
   */
  private View tvAddAddressView;
  private View linPickUpGoodsView;
  private View reLeftBtnView;
  private View rlJfRuleView;
  private View linCouponView;
  private View rlFreightView;
  private View linInvoiceView;
  private View tvSubmitOrderView;
  private View linToAddressView;

  public OrderSettlementActivity_ViewBinding(OrderSettlementActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener captures it. All lookups are required: a
   * missing id or a view of the wrong type throws an IllegalStateException naming the field or
   * method from the description string, instead of leaving a null field.
   */
  public OrderSettlementActivity_ViewBinding(final OrderSettlementActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity's field when there
    // is one, stored for unbind, then given its listener.
    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.rvCommodityList = Utils.findRequiredViewAsType(source, R.id.rvCommodityList, "field 'rvCommodityList'", QyRecyclerView.class);
    target.sw_btn = Utils.findRequiredViewAsType(source, R.id.sw_btn, "field 'sw_btn'", Switch.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    // This view is both a field and a click source, so it is found untyped first and then cast, so
    // the field and tvAddAddressView hold the same instance.
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tv_add_address' and method 'onClick'");
    target.tv_add_address = Utils.castView(view, R.id.tv_add_address, "field 'tv_add_address'", TextView.class);
    tvAddAddressView = view;
    // The debounced listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap runs onClick once; the activity tells the views apart by p0's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_jianman = Utils.findRequiredViewAsType(source, R.id.tv_jianman, "field 'tv_jianman'", TextView.class);
    target.tv_youhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tv_youhui'", TextView.class);
    target.tvJf = Utils.findRequiredViewAsType(source, R.id.tvJf, "field 'tvJf'", TextView.class);
    target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_tihuo_name = Utils.findRequiredViewAsType(source, R.id.tv_tihuo_name, "field 'tv_tihuo_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linPickUpGoods, "field 'linPickUpGoods' and method 'onClick'");
    target.linPickUpGoods = Utils.castView(view, R.id.linPickUpGoods, "field 'linPickUpGoods'", LinearLayout.class);
    linPickUpGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tv_fapiao = Utils.findRequiredViewAsType(source, R.id.tv_fapiao, "field 'tv_fapiao'", TextView.class);
    target.tv_you_hui = Utils.findRequiredViewAsType(source, R.id.tv_you_hui, "field 'tv_you_hui'", TextView.class);
    target.tvTotalDistributionFee = Utils.findRequiredViewAsType(source, R.id.tvTotalDistributionFee, "field 'tvTotalDistributionFee'", TextView.class);
    target.tv_goods_total_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_total_price, "field 'tv_goods_total_price'", TextView.class);
    target.iv_tihuo_cancel = Utils.findRequiredViewAsType(source, R.id.iv_tihuo_cancel, "field 'iv_tihuo_cancel'", ImageView.class);
    // Click-only bindings from here on: the activity has no field for these views, so the private
    // View field is the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlJfRule, "method 'onClick'");
    rlJfRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linCoupon, "method 'onClick'");
    linCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFreight, "method 'onClick'");
    rlFreightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linInvoice, "method 'onClick'");
    linInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Order submission goes through the same debounced path, so rapid repeat taps on it are
    // dropped too.
    view = Utils.findRequiredView(source, R.id.tvSubmitOrder, "method 'onClick'");
    tvSubmitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linToAddress, "method 'onClick'");
    linToAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared before any other work, so a repeated
    // unbind throws instead of touching views a second time.
    OrderSettlementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets its views be freed even if the activity object itself is
    // still referenced.
    target.appBar = null;
    target.rvCommodityList = null;
    target.sw_btn = null;
    target.rlRoot = null;
    target.content_layout = null;
    target.ll_user_info = null;
    target.tv_add_address = null;
    target.tv_jianman = null;
    target.tv_youhui = null;
    target.tvJf = null;
    target.tv_user_address = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_tihuo_name = null;
    target.linPickUpGoods = null;
    target.tvTotalPrice = null;
    target.tv_fapiao = null;
    target.tv_you_hui = null;
    target.tvTotalDistributionFee = null;
    target.tv_goods_total_price = null;
    target.iv_tihuo_cancel = null;

    // Each listener captures the activity, so removing them stops the views from keeping it
    // reachable after unbinding.
    tvAddAddressView.setOnClickListener(null);
    tvAddAddressView = null;
    linPickUpGoodsView.setOnClickListener(null);
    linPickUpGoodsView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    rlJfRuleView.setOnClickListener(null);
    rlJfRuleView = null;
    linCouponView.setOnClickListener(null);
    linCouponView = null;
    rlFreightView.setOnClickListener(null);
    rlFreightView = null;
    linInvoiceView.setOnClickListener(null);
    linInvoiceView = null;
    tvSubmitOrderView.setOnClickListener(null);
    tvSubmitOrderView = null;
    linToAddressView.setOnClickListener(null);
    linToAddressView = null;
  }
}
