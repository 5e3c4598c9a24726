/*
 * Connects ReplyEvaluateActivity's annotated fields to the views in its layout and routes taps on
 * the video area, the reply input and the back button to its OnClick method. The constructor looks
 * up each id under the given root view, casts it to the field's type and stores it on the
 * activity, keeping the three clickable views so their listeners can be removed later. unbind
 * releases all of this once: it nulls the activity's fields and the listeners, and a second call
 * throws.
 */
package com.zennedor.liaisononline.activity.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyImageView;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xl.ratingbar.MyRatingBar;

public class ReplyEvaluateActivity_ViewBinding implements Unbinder {
  private ReplyEvaluateActivity target;

  private View reVideoView;

  private View tvInputView;

  private View reLeftBtnView;

  /**
   * Uses the window's decor view as the root, so every id is searched for across the whole
   * activity window.
   */
  public ReplyEvaluateActivity_ViewBinding(ReplyEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReplyEvaluateActivity_ViewBinding(final ReplyEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field when the id is absent or the view has
    // another type, so the layout and the field types must stay in step.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
    // re_video is both a field and a click target, so the view is looked up once, cast for the
    // field and kept in reVideoView for unbind.
    view = Utils.findRequiredView(source, R.id.re_video, "field 're_video' and method 'OnClick'");
    target.re_video = Utils.castView(view, R.id.re_video, "field 're_video'", RelativeLayout.class);
    reVideoView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, then passes the view to OnClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.video_cove = Utils.findRequiredViewAsType(source, R.id.video_cove, "field 'video_cove'", QyImageView.class);
    target.revert_recycler = Utils.findRequiredViewAsType(source, R.id.revert_recycler, "field 'revert_recycler'", QyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_input, "field 'tv_input' and method 'OnClick'");
    target.tv_input = Utils.castView(view, R.id.tv_input, "field 'tv_input'", TextView.class);
    tvInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.goods_cover = Utils.findRequiredViewAsType(source, R.id.goods_cover, "field 'goods_cover'", QyImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.rating_bar_1 = Utils.findRequiredViewAsType(source, R.id.rating_bar_1, "field 'rating_bar_1'", MyRatingBar.class);
    target.rating_bar_2 = Utils.findRequiredViewAsType(source, R.id.rating_bar_2, "field 'rating_bar_2'", MyRatingBar.class);
    target.rating_bar_3 = Utils.findRequiredViewAsType(source, R.id.rating_bar_3, "field 'rating_bar_3'", MyRatingBar.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ll_zuijia = Utils.findRequiredViewAsType(source, R.id.ll_zuijia, "field 'll_zuijia'", LinearLayout.class);
    target.tv_add_comment = Utils.findRequiredViewAsType(source, R.id.tv_add_comment, "field 'tv_add_comment'", TextView.class);
    // The back button has no field; only its listener is set, and the view is kept so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'OnClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReplyEvaluateActivity target = this.target;
    // Clearing target first marks the binding as released, so a second unbind fails here instead
    // of touching views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.re_video = null;
    target.video_cove = null;
    target.revert_recycler = null;
    target.tv_input = null;
    target.ll_bottom = null;
    target.content_layout = null;
    target.goods_cover = null;
    target.tv_goods_name = null;
    target.tv_type = null;
    target.tv_price = null;
    target.tv_count = null;
    target.rating_bar_1 = null;
    target.rating_bar_2 = null;
    target.rating_bar_3 = null;
    target.tv_content = null;
    target.refresh = null;
    target.ll_zuijia = null;
    target.tv_add_comment = null;

    // Removing the listeners drops the references the views hold to the activity through them.
    reVideoView.setOnClickListener(null);
    reVideoView = null;
    tvInputView.setOnClickListener(null);
    tvInputView = null;
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
  }
}
