/*
 * Binds the payment screen's views to an OrderPay2Activity and sends four clickable views to its
 * single onClick method. The constructor resolves each view under a root view and attaches
 * debounced listeners. unbind() clears the activity's fields and detaches the listeners, and it
 * may run only once.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class OrderPay2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); being null is the signal that the bindings are already cleared.
   */
  private OrderPay2Activity target;

  /**
   * Kept so unbind() can remove the click listener; three of the four saved views (re_left_btn,
   * rlPay2, tvPay) have no matching field on the activity.
   */
  private View tvPay1View;

  private View reLeftBtnView;

  private View rlPay2View;

  private View tvPayView;

  /**
   * Searches the window's decor view, so the activity's content view must be set before this runs.
   */
  public OrderPay2Activity_ViewBinding(OrderPay2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderPay2Activity_ViewBinding(final OrderPay2Activity target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.rvPayList = Utils.findRequiredViewAsType(source, R.id.rvPayList, "field 'rvPayList'", QyRecyclerView.class);
    target.flPayBg = Utils.findRequiredViewAsType(source, R.id.flPayBg, "field 'flPayBg'", FrameLayout.class);
    // The fields layout1 and layout2 come from the ids lin1 and lin2, so the names do not match;
    // renaming either side must keep this pairing.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.lin2, "field 'layout2'", LinearLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    // tvPay1 is found untyped and then cast, so one reference serves as the activity field, the
    // saved View and the click target.
    view = Utils.findRequiredView(source, R.id.tvPay1, "field 'tvPay1' and method 'onClick'");
    target.tvPay1 = Utils.castView(view, R.id.tvPay1, "field 'tvPay1'", TextView.class);
    tvPay1View = view;
    // The debounced listener drops further taps that come in quick succession, and onClick
    // receives the tapped view so it can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPay2 = Utils.findRequiredViewAsType(source, R.id.tvPay2, "field 'tvPay2'", TextView.class);
    target.tvPay2Info = Utils.findRequiredViewAsType(source, R.id.tvPay2Info, "field 'tvPay2Info'", TextView.class);
    target.tvPayAlert = Utils.findRequiredViewAsType(source, R.id.tvPayAlert, "field 'tvPayAlert'", TextView.class);
    target.im_bg = Utils.findRequiredViewAsType(source, R.id.im_bg, "field 'im_bg'", ImageView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_yunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tv_yunfei'", TextView.class);
    target.tv_dingjing = Utils.findRequiredViewAsType(source, R.id.tv_dingjing, "field 'tv_dingjing'", TextView.class);
    target.tv_weikuan = Utils.findRequiredViewAsType(source, R.id.tv_weikuan, "field 'tv_weikuan'", TextView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    // These three views are bound only to receive clicks, so the saved View fields are the only
    // references kept to them.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPay2, "method 'onClick'");
    rlPay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPay, "method 'onClick'");
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a second unbind() throw at the null check.
    OrderPay2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.rvPayList = null;
    target.flPayBg = null;
    target.layout1 = null;
    target.layout2 = null;
    target.tvPayTime = null;
    target.tvPay1 = null;
    target.tvPay2 = null;
    target.tvPay2Info = null;
    target.tvPayAlert = null;
    target.im_bg = null;
    target.tv_total_price = null;
    target.tv_order_price = null;
    target.tv_yunfei = null;
    target.tv_dingjing = null;
    target.tv_weikuan = null;
    target.content_layout = null;

    // Detaching the listeners drops their captured reference to target; the fields are non-null
    // here because the constructor sets all four or throws.
    tvPay1View.setOnClickListener(null);
    tvPay1View = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    rlPay2View.setOnClickListener(null);
    rlPay2View = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
