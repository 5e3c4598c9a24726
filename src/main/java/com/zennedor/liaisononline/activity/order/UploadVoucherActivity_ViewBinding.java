/*
 * Binds UploadVoucherActivity's annotated fields to views in its layout and sends clicks on the
 * back and upload views to its OnClick method. The constructor looks up each view by id and fails
 * if a required view is missing or of the wrong type. It keeps the two clicked views so unbind can
 * detach their listeners. unbind nulls every bound field and may run only once per binding.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class UploadVoucherActivity_ViewBinding implements Unbinder {
  private UploadVoucherActivity target;

  /**
   * The two clicked views are kept so unbind can remove their click listeners.
   */
  private View viewLeftBtn;

  private View viewUpload;

  /**
   * Searches from the activity's window decor view, so the content view must already be set when
   * this runs.
   */
  public UploadVoucherActivity_ViewBinding(UploadVoucherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadVoucherActivity_ViewBinding(final UploadVoucherActivity target, View source) {
    this.target = target;

    View view;
    target.rvVoucher = Utils.findRequiredViewAsType(source, R.id.rvVoucher, "field 'rvVoucher'", QyRecyclerView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.tv_account_name = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tv_account_name'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_yinhang = Utils.findRequiredViewAsType(source, R.id.tv_yinhang, "field 'tv_yinhang'", TextView.class);
    target.tv_zhihang = Utils.findRequiredViewAsType(source, R.id.tv_zhihang, "field 'tv_zhihang'", TextView.class);
    target.tv_hanglianhao = Utils.findRequiredViewAsType(source, R.id.tv_hanglianhao, "field 'tv_hanglianhao'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_banck_address = Utils.findRequiredViewAsType(source, R.id.tv_banck_address, "field 'tv_banck_address'", TextView.class);
    target.tv_zhanzhang_shuoming = Utils.findRequiredViewAsType(source, R.id.tv_zhanzhang_shuoming, "field 'tv_zhanzhang_shuoming'", TextView.class);
    target.tv_audio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tv_audio'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'OnClick'");
    viewLeftBtn = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on upload does not
    // start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpload, "method 'OnClick'");
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UploadVoucherActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVoucher = null;
    target.appBar = null;
    target.content_layout = null;
    target.tv_account_name = null;
    target.tv_account = null;
    target.tv_yinhang = null;
    target.tv_zhihang = null;
    target.tv_hanglianhao = null;
    target.tv_price = null;
    target.tv_banck_address = null;
    target.tv_zhanzhang_shuoming = null;
    target.tv_audio = null;

    // Detaching the listeners stops them from holding the activity after unbind.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
