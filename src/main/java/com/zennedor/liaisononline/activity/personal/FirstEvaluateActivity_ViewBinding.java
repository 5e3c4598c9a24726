/*
 * Wires a FirstEvaluateActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields, and routes clicks on the add-video text and the two title-bar buttons
 * to the activity's onClick. unbind undoes all of it and may run only once; a second call throws.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class FirstEvaluateActivity_ViewBinding implements Unbinder {
  private FirstEvaluateActivity target;

  /**
   * Held only so unbind can remove the click listener, since the activity has no field for this
   * button.
   */
  private View reLeftBtnView;

  private View reRightBtnView;

  private View tvAddVideoView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set and must
   * contain every id below.
   */
  public FirstEvaluateActivity_ViewBinding(FirstEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstEvaluateActivity_ViewBinding(final FirstEvaluateActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, when the id is missing
    // or the view has another type. A layout change that drops one of these ids therefore fails at
    // bind time.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.imgCommodity = Utils.findRequiredViewAsType(source, R.id.imgCommodity, "field 'imgCommodity'", ImageView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, R.id.tvCommodityName, "field 'tvCommodityName'", TextView.class);
    target.tvCommodityDesc = Utils.findRequiredViewAsType(source, R.id.tvCommodityDesc, "field 'tvCommodityDesc'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rvImg, "field 'rvImg'", QyRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvAddVideo, "field 'tvAddVideo' and method 'onClick'");
    target.tvAddVideo = Utils.castView(view, R.id.tvAddVideo, "field 'tvAddVideo'", TextView.class);
    tvAddVideoView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks. All three views share the
    // activity's onClick, which must tell them apart by id.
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
    view = Utils.findRequiredView(source, R.id.re_right_btn, "method 'onClick'");
    reRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FirstEvaluateActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.content_layout = null;
    target.imgCommodity = null;
    target.tvCommodityName = null;
    target.tvCommodityDesc = null;
    target.tv_price = null;
    target.ratingBar = null;
    target.editContent = null;
    target.rvImg = null;
    target.tvAddVideo = null;

    // Removing the listeners drops the views' references to the anonymous classes, which capture
    // the activity.
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    reRightBtnView.setOnClickListener(null);
    reRightBtnView = null;
    tvAddVideoView.setOnClickListener(null);
    tvAddVideoView = null;
  }
}
