/*
 * Attaches the shopping-cart screen's views to a ShopCarFragment and routes its clicks to that
 * fragment, then undoes both on request. The constructor looks up each view by id in the given
 * root and assigns it to the fragment's field. Six clickable views get a listener that forwards to
 * the single target.OnClick, so that method must tell them apart by the view it receives. The six
 * clickable views are also kept here so unbind can detach their listeners. unbind must run at most
 * once, after the constructor.
 */
package com.zennedor.liaisononline.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopCarFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is what makes a second unbind call
   * fail.
   */
  private ShopCarFragment target;

  /**
   * Each of these six fields holds a view that has a click listener, kept only so unbind can
   * remove the listener even though four of them also live in fragment fields.
   */
  private View tvCallView;

  private View tvDelView;

  private View tvSettleView;

  private View ctAllView;

  private View reRightBtnView;

  private View tvLoginView;

  /**
   * Every lookup is required: in ButterKnife a missing id or a view of the wrong class throws
   * IllegalStateException, with the quoted description naming the field or method for the error.
   */
  public ShopCarFragment_ViewBinding(final ShopCarFragment target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.shop_car_recycler = Utils.findRequiredViewAsType(source, R.id.shop_car_recycler, "field 'shop_car_recycler'", QyRecyclerView.class);
    target.like_recycler = Utils.findRequiredViewAsType(source, R.id.like_recycler, "field 'like_recycler'", QyRecyclerView.class);
    // Views that are both a field and a click source are found once as a plain View, then cast for
    // the field, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tv_call' and method 'OnClick'");
    target.tv_call = Utils.castView(view, R.id.tv_call, "field 'tv_call'", TextView.class);
    tvCallView = view;
    // The debouncing listener collapses rapid repeated clicks, so OnClick is not re-entered by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'OnClick'");
    target.tv_del = Utils.castView(view, R.id.tv_del, "field 'tv_del'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settle, "field 'tv_settle' and method 'OnClick'");
    target.tv_settle = Utils.castView(view, R.id.tv_settle, "field 'tv_settle'", TextView.class);
    tvSettleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.rg_menu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rg_menu'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ct_all, "field 'ct_all' and method 'OnClick'");
    target.ct_all = Utils.castView(view, R.id.ct_all, "field 'ct_all'", CheckedTextView.class);
    ctAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ll_youke = Utils.findRequiredViewAsType(source, R.id.ll_youke, "field 'll_youke'", LinearLayout.class);
    // re_right_btn and tv_login have no fragment field; they are found only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.re_right_btn, "method 'OnClick'");
    reRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'OnClick'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCarFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops its hold on the fragment even if a later step
    // throws.
    this.target = null;

    target.appBar = null;
    target.shop_car_recycler = null;
    target.like_recycler = null;
    target.tv_call = null;
    target.tv_del = null;
    target.tv_settle = null;
    target.tv_total = null;
    target.tv_total_price = null;
    target.rg_menu = null;
    target.ct_all = null;
    target.content_layout = null;
    target.refresh = null;
    target.ll_youke = null;

    // Detaching the listeners releases the inner listener objects, which capture the fragment as
    // target.
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
    tvSettleView.setOnClickListener(null);
    tvSettleView = null;
    ctAllView.setOnClickListener(null);
    ctAllView = null;
    reRightBtnView.setOnClickListener(null);
    reRightBtnView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
