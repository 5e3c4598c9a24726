/*
 * Binds MyIntegralActivity's eight views from a root view into its fields and sends clicks on the
 * back and rules buttons to its onClick. unbind clears the fields and listeners, and it fails if
 * called a second time.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyImageView;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  private View reLeftBtnView;
  private View reRightBtnView;

  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // With no root view given, the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another type.
    target.flIntegral = Utils.findRequiredViewAsType(source, R.id.flIntegral, "field 'flIntegral'", FrameLayout.class);
    target.rvJFType = Utils.findRequiredViewAsType(source, R.id.rvJFType, "field 'rvJFType'", QyRecyclerView.class);
    target.rvJFDetail = Utils.findRequiredViewAsType(source, R.id.rvJFDetail, "field 'rvJFDetail'", QyRecyclerView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", QyImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    // Both buttons share onClick, which switches on the view id to choose between going back and
    // opening the rules page.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_right_btn, "method 'onClick'");
    reRightBtnView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyIntegralActivity target = this.target;
    // target is cleared before the fields, so any later call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flIntegral = null;
    target.rvJFType = null;
    target.rvJFDetail = null;
    target.content_layout = null;
    target.refresh = null;
    target.user_head = null;
    target.tvNickName = null;
    target.tvIntegral = null;

    // Detaching the listeners drops their references to the activity once it is unbound.
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    reRightBtnView.setOnClickListener(null);
    reRightBtnView = null;
  }
}
