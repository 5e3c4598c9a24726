/*
 * Binds the order-detail screen's views to the fields of an OrderDetailActivity and routes six
 * clickable views to that activity's single onClick method. The constructor looks up every view
 * under one root view, writes it into the activity, and attaches debounced click listeners.
 * unbind() later reverses all of it: it clears the activity's view fields and detaches each
 * listener. The order is fixed: construct once after the layout exists, then call unbind() exactly
 * once.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it stays non-null from construction until unbind(), and its null value is
   * how unbind() detects a second call.
   */
  private OrderDetailActivity target;

  /**
   * This field and the five View fields after it exist only so unbind() can detach the listeners,
   * so each holds the same view that received a click listener in the constructor.
   */
  private View linToInvoiceView;

  private View rePeisongView;

  private View tvBtnView;

  private View tvBtnPayView;

  private View reLeftBtnView;

  private View rlLogisticsView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or every required lookup below fails.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below is searched for under source, so a caller passing a smaller root must ensure
   * that all of these views sit inside it.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
    // class, and the quoted text names the field in that error, so a layout change that drops or
    // retypes a view fails here rather than later as a null field.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.rvCommodityList = Utils.findRequiredViewAsType(source, R.id.rvCommodityList, "field 'rvCommodityList'", QyRecyclerView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.tv_creat_time = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tv_creat_time'", TextView.class);
    target.ll_list_content = Utils.findRequiredViewAsType(source, R.id.ll_list_content, "field 'll_list_content'", LinearLayout.class);
    target.ll_wuliu = Utils.findRequiredViewAsType(source, R.id.ll_wuliu, "field 'll_wuliu'", LinearLayout.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tv_jifeng = Utils.findRequiredViewAsType(source, R.id.tv_jifeng, "field 'tv_jifeng'", TextView.class);
    // Views that are both fields and click targets are found untyped first and then cast, so a
    // single reference feeds the activity field, the saved View field and the listener.
    view = Utils.findRequiredView(source, R.id.linToInvoice, "field 'linToInvoice' and method 'onClick'");
    target.linToInvoice = Utils.castView(view, R.id.linToInvoice, "field 'linToInvoice'", LinearLayout.class);
    linToInvoiceView = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession after one it
    // has passed on, which guards against a double tap firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners forward to the same onClick with the clicked view as p0, so the
        // activity must tell them apart by that view's id.
        target.onClick(p0);
      }
    });
    target.tv_fapiao = Utils.findRequiredViewAsType(source, R.id.tv_fapiao, "field 'tv_fapiao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_peisong, "field 're_peisong' and method 'onClick'");
    target.re_peisong = Utils.castView(view, R.id.re_peisong, "field 're_peisong'", RelativeLayout.class);
    rePeisongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_btn gets a field, a saved View and a listener, like linToInvoice and re_peisong above.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_pay, "field 'tv_btn_pay' and method 'onClick'");
    // tv_btn_pay must be a CheckedTextView in the layout; the cast throws otherwise.
    target.tv_btn_pay = Utils.castView(view, R.id.tv_btn_pay, "field 'tv_btn_pay'", CheckedTextView.class);
    tvBtnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tvReceiverName, "field 'tvReceiverName'", TextView.class);
    target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tvReceiverPhone, "field 'tvReceiverPhone'", TextView.class);
    target.tv_active_price = Utils.findRequiredViewAsType(source, R.id.tv_active_price, "field 'tv_active_price'", TextView.class);
    target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tvReceiverAddress, "field 'tvReceiverAddress'", TextView.class);
    target.tvDistributionType = Utils.findRequiredViewAsType(source, R.id.tvDistributionType, "field 'tvDistributionType'", TextView.class);
    target.tvDistributionName = Utils.findRequiredViewAsType(source, R.id.tvDistributionName, "field 'tvDistributionName'", TextView.class);
    target.tvDistributionPhone = Utils.findRequiredViewAsType(source, R.id.tvDistributionPhone, "field 'tvDistributionPhone'", TextView.class);
    target.tvLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.tvLogisticsInfo, "field 'tvLogisticsInfo'", TextView.class);
    target.rv_shop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rv_shop'", QyRecyclerView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", LinearLayout.class);
    target.ll_puy_time = Utils.findRequiredViewAsType(source, R.id.ll_puy_time, "field 'll_puy_time'", LinearLayout.class);
    target.tv_buy_time = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tv_buy_time'", TextView.class);
    target.ll_peisongfanshi = Utils.findRequiredViewAsType(source, R.id.ll_peisongfanshi, "field 'll_peisongfanshi'", LinearLayout.class);
    target.tv_peisong = Utils.findRequiredViewAsType(source, R.id.tv_peisong, "field 'tv_peisong'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_youhuijuan = Utils.findRequiredViewAsType(source, R.id.tv_youhuijuan, "field 'tv_youhuijuan'", TextView.class);
    target.tv_yunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tv_yunfei'", TextView.class);
    target.tv_shifu = Utils.findRequiredViewAsType(source, R.id.tv_shifu, "field 'tv_shifu'", TextView.class);
    target.tvLogisticsNo = Utils.findRequiredViewAsType(source, R.id.tvLogisticsNo, "field 'tvLogisticsNo'", TextView.class);
    target.re_pay_money = Utils.findRequiredViewAsType(source, R.id.re_pay_money, "field 're_pay_money'", RelativeLayout.class);
    // time_line and pay_line are bound as plain View with no class check, so any view type at
    // these ids is accepted.
    target.time_line = Utils.findRequiredView(source, R.id.time_line, "field 'time_line'");
    target.pay_line = Utils.findRequiredView(source, R.id.pay_line, "field 'pay_line'");
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    // re_left_btn and rlLogistics are bound for clicks only; the activity has no field for them,
    // so reLeftBtnView and rlLogisticsView are the only references kept.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLogistics, "method 'onClick'");
    rlLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any other work, so a
    // repeated unbind() throws at the check instead of clearing twice.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding views that are no longer attached after
    // unbinding; reading any of these fields afterward yields null.
    target.appBar = null;
    target.tvOrderStatus = null;
    target.rvCommodityList = null;
    target.content_layout = null;
    target.tv_creat_time = null;
    target.ll_list_content = null;
    target.ll_wuliu = null;
    target.tv_order_no = null;
    target.tv_pay_type = null;
    target.tv_jifeng = null;
    target.linToInvoice = null;
    target.tv_fapiao = null;
    target.re_peisong = null;
    target.tv_btn = null;
    target.tv_btn_pay = null;
    target.tvReceiverName = null;
    target.tvReceiverPhone = null;
    target.tv_active_price = null;
    target.tvReceiverAddress = null;
    target.tvDistributionType = null;
    target.tvDistributionName = null;
    target.tvDistributionPhone = null;
    target.tvLogisticsInfo = null;
    target.rv_shop = null;
    target.tv_shop_name = null;
    target.tv_remark = null;
    target.ll_pay_type = null;
    target.ll_puy_time = null;
    target.tv_buy_time = null;
    target.ll_peisongfanshi = null;
    target.tv_peisong = null;
    target.tv_goods_price = null;
    target.tv_youhuijuan = null;
    target.tv_yunfei = null;
    target.tv_shifu = null;
    target.tvLogisticsNo = null;
    target.re_pay_money = null;
    target.time_line = null;
    target.pay_line = null;
    target.layoutButton = null;

    // Each listener captures target, so removing it lets the detached views stop referring to the
    // activity; these six fields are always non-null here because the constructor either sets all
    // of them or throws.
    linToInvoiceView.setOnClickListener(null);
    linToInvoiceView = null;
    rePeisongView.setOnClickListener(null);
    rePeisongView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    tvBtnPayView.setOnClickListener(null);
    tvBtnPayView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    rlLogisticsView.setOnClickListener(null);
    rlLogisticsView = null;
  }
}
