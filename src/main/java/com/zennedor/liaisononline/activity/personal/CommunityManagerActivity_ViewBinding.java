/*
 * Connects CommunityManagerActivity's appBar, content_layout and rvCommunity fields to its layout.
 * Clicks on the back button, the right title button and tvSubmitCommunity go to its onClick, which
 * switches on the view id. unbind clears the fields and listeners and throws if called twice.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class CommunityManagerActivity_ViewBinding implements Unbinder {
  private CommunityManagerActivity target;

  /**
   * Click views are kept only so unbind can detach their listeners.
   */
  private View reLeftBtnView;

  private View reRightBtnView;

  private View tvSubmitCommunityView;

  public CommunityManagerActivity_ViewBinding(CommunityManagerActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityManagerActivity_ViewBinding(final CommunityManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rvCommunity, "field 'rvCommunity'", QyRecyclerView.class);
    View view;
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmitCommunity, "method 'onClick'");
    tvSubmitCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.content_layout = null;
    target.rvCommunity = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    reRightBtnView.setOnClickListener(null);
    reRightBtnView = null;
    tvSubmitCommunityView.setOnClickListener(null);
    tvSubmitCommunityView = null;
  }
}
