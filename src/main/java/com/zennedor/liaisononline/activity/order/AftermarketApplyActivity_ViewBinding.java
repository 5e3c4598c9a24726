package com.zennedor.liaisononline.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.view.ShopCarView;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class AftermarketApplyActivity_ViewBinding implements Unbinder {
  private AftermarketApplyActivity target;

  private View tvSubmitView;

  private View llAddressView;

  private View reLeftBtnView;

  private View tvContactView;

  private View linReasonView;

  private View linAfterTypeView;

  public AftermarketApplyActivity_ViewBinding(AftermarketApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AftermarketApplyActivity_ViewBinding(final AftermarketApplyActivity target, View source) {
    this.target = target;

    target.rlAfterRoot = Utils.findRequiredViewAsType(source, R.id.rlAfterRoot, "field 'rlAfterRoot'", RelativeLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.tvAfterType = Utils.findRequiredViewAsType(source, R.id.tvAfterType, "field 'tvAfterType'", TextView.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.editDesc, "field 'editDesc'", EditText.class);
    target.rvImgs = Utils.findRequiredViewAsType(source, R.id.rvImgs, "field 'rvImgs'", QyRecyclerView.class);
    target.imgCommodity = Utils.findRequiredViewAsType(source, R.id.imgCommodity, "field 'imgCommodity'", ImageView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, R.id.tvCommodityName, "field 'tvCommodityName'", TextView.class);
    target.tvCommodityDesc = Utils.findRequiredViewAsType(source, R.id.tvCommodityDesc, "field 'tvCommodityDesc'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_prvice = Utils.findRequiredViewAsType(source, R.id.tv_prvice, "field 'tv_prvice'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", EditText.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", EditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", EditText.class);
    target.tv_auditReason = Utils.findRequiredViewAsType(source, R.id.tv_auditReason, "field 'tv_auditReason'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.shop_car_view = Utils.findRequiredViewAsType(source, R.id.shop_car_view, "field 'shop_car_view'", ShopCarView.class);
    target.ll_shouhuo = Utils.findRequiredViewAsType(source, R.id.ll_shouhuo, "field 'll_shouhuo'", LinearLayout.class);
    target.im_type_flag = Utils.findRequiredViewAsType(source, R.id.im_type_flag, "field 'im_type_flag'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContact, "method 'onClick'");
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linReason, "method 'onClick'");
    linReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAfterType, "method 'onClick'");
    linAfterTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AftermarketApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAfterRoot = null;
    target.appBar = null;
    target.content_layout = null;
    target.tvAfterType = null;
    target.editDesc = null;
    target.rvImgs = null;
    target.imgCommodity = null;
    target.tvCommodityName = null;
    target.tvCommodityDesc = null;
    target.tv_price = null;
    target.tv_prvice = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_address = null;
    target.tv_auditReason = null;
    target.tvReason = null;
    target.tv_count = null;
    target.shop_car_view = null;
    target.ll_shouhuo = null;
    target.im_type_flag = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;
    linReasonView.setOnClickListener(null);
    linReasonView = null;
    linAfterTypeView.setOnClickListener(null);
    linAfterTypeView = null;
  }
}
