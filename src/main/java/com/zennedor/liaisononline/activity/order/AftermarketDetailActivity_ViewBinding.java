/*
 * Looks up AftermarketDetailActivity's views by resource ID inside a root view and stores them in
 * the activity's fields. It then routes clicks on seven views to the activity's single
 * onClick(View), which tells them apart by the clicked view. The clickable views are also kept in
 * this object's own fields, because unbind needs them to detach the listeners after the activity's
 * fields have been nulled. Binding happens once, in the constructor, and unbind may run once; the
 * target field is the flag that records whether unbind has already run.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.view.stepview.HorizontalStepView;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

/**
 * Ties one activity instance to its views for as long as the binding lives; the activity is
 * expected to call unbind when its views go away.
 */
public class AftermarketDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and reads null as "already
   * cleared".
   */
  private AftermarketDetailActivity target;

  /**
   * Kept only so unbind can remove its click listener; tv_cancel_apply and tv_submit are also
   * stored on the activity, while the other five clickable views are held only here.
   */
  private View cancelApplyView;

  private View submitView;

  private View reLeftBtnView;

  private View rlProgressView;

  private View rlRecordView;

  private View linkPintaiView;

  private View linkShopView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  public AftermarketDetailActivity_ViewBinding(AftermarketDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing ID or a view of another class throws at once, and the
   * quoted description names the field or method in the message, so the layout and the activity's
   * fields must stay in step.
   */
  public AftermarketDetailActivity_ViewBinding(final AftermarketDetailActivity target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", HorizontalStepView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.tvLogisticsProgress = Utils.findRequiredViewAsType(source, R.id.tvLogisticsProgress, "field 'tvLogisticsProgress'", TextView.class);
    target.tvCommunicateRecord = Utils.findRequiredViewAsType(source, R.id.tvCommunicateRecord, "field 'tvCommunicateRecord'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.imgCommodity = Utils.findRequiredViewAsType(source, R.id.imgCommodity, "field 'imgCommodity'", ImageView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, R.id.tvCommodityName, "field 'tvCommodityName'", TextView.class);
    target.tvCommodityDesc = Utils.findRequiredViewAsType(source, R.id.tvCommodityDesc, "field 'tvCommodityDesc'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll_usre_info = Utils.findRequiredViewAsType(source, R.id.ll_usre_info, "field 'll_usre_info'", LinearLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_service_num = Utils.findRequiredViewAsType(source, R.id.tv_service_num, "field 'tv_service_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_service_type = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tv_service_type'", TextView.class);
    // One lookup serves both the field and the click listener for tv_cancel_apply; castView then
    // checks that the view really is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_cancel_apply, "field 'tv_cancel_apply' and method 'onClick'");
    target.tv_cancel_apply = Utils.castView(view, R.id.tv_cancel_apply, "field 'tv_cancel_apply'", TextView.class);
    cancelApplyView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap on cancel reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
    // re_left_btn and the four views after it have no field on the activity; they are found only
    // to receive the click listener.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlProgress, "method 'onClick'");
    rlProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRecord, "method 'onClick'");
    rlRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link_pintai, "method 'onClick'");
    linkPintaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link_shop, "method 'onClick'");
    linkShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field so the rest of the method can still clear
    // the activity's fields; a second unbind call finds null and throws.
    AftermarketDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.stepView = null;
    target.content_layout = null;
    target.tvLogisticsProgress = null;
    target.tvCommunicateRecord = null;
    target.tv_price = null;
    target.imgCommodity = null;
    target.tvCommodityName = null;
    target.tvCommodityDesc = null;
    target.tv_count = null;
    target.ll_usre_info = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_address = null;
    target.tv_service_num = null;
    target.tv_time = null;
    target.tv_service_type = null;
    target.tv_cancel_apply = null;
    target.tv_submit = null;
    target.tv_order_status = null;
    target.linBottom = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // a view that outlives the binding no longer keeps the activity reachable.
    cancelApplyView.setOnClickListener(null);
    cancelApplyView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    rlProgressView.setOnClickListener(null);
    rlProgressView = null;
    rlRecordView.setOnClickListener(null);
    rlRecordView = null;
    linkPintaiView.setOnClickListener(null);
    linkPintaiView = null;
    linkShopView.setOnClickListener(null);
    linkShopView = null;
  }
}
