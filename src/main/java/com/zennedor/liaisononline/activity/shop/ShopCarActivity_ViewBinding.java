/*
 * Wires a ShopCarActivity's view fields to views found in a layout tree, and routes clicks on six
 * views to the activity's single OnClick handler. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it to the target. For each clickable view it also
 * keeps the raw View in a private field, so the listener can be detached later. unbind undoes both
 * steps and can run only once, because it clears target first and a second call finds it null.
 */
package com.zennedor.liaisononline.activity.shop;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopCarActivity_ViewBinding implements Unbinder {
  private ShopCarActivity target;

  /**
   * Raw clickable views kept only so unbind can remove their listeners. The four text views are
   * also stored on the target, while the two button views below have no target field.
   */
  private View tvCallView;
  private View tvDelView;
  private View tvSettleView;
  private View ctAllView;
  private View reLeftBtnView;
  private View reRightBtnView;

  @UiThread
  public ShopCarActivity_ViewBinding(ShopCarActivity target) {
    // Searches from the window's decor view, so every id anywhere in the activity's content can be
    // found. The content view must already be set, because a required lookup that finds no view
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCarActivity_ViewBinding(final ShopCarActivity target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.shop_car_recycler = Utils.findRequiredViewAsType(source, R.id.shop_car_recycler, "field 'shop_car_recycler'", QyRecyclerView.class);
    target.like_recycler = Utils.findRequiredViewAsType(source, R.id.like_recycler, "field 'like_recycler'", QyRecyclerView.class);
    // The description string is used only in the error thrown when the id is missing or the cast
    // fails.
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tv_call' and method 'OnClick'");
    target.tv_call = Utils.castView(view, R.id.tv_call, "field 'tv_call'", TextView.class);
    tvCallView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to OnClick. Every
    // clickable view shares that one handler, which tells them apart by the View it receives.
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
    // Only a click listener is bound here, with no field on the target, so reLeftBtnView is the
    // only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'OnClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_right_btn, "method 'OnClick'");
    reRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarActivity target = this.target;
    // Clearing target before the field resets makes unbind single-use. The null check turns a
    // repeat call into an IllegalStateException instead of a later NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.shop_car_recycler = null;
    target.like_recycler = null;
    target.tv_call = null;
    target.tv_del = null;
    target.tv_settle = null;
    target.tv_total = null;
    target.tv_total_price = null;
    target.ct_all = null;
    target.content_layout = null;
    target.refresh = null;

    // Detaching the listeners means the views stop holding anonymous listeners that capture the
    // activity.
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
    tvSettleView.setOnClickListener(null);
    tvSettleView = null;
    ctAllView.setOnClickListener(null);
    ctAllView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    reRightBtnView.setOnClickListener(null);
    reRightBtnView = null;
  }
}
