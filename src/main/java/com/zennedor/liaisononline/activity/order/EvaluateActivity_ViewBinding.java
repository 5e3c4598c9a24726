/*
 * Connects EvaluateActivity to its views. The constructor finds each required view by id, casts it
 * to its field's type and stores it on the activity. For the six clickable ids it also registers a
 * DebouncingOnClickListener that forwards every click to target.onClick, which tells them apart by
 * view id. unbind reverses all of this and can run only once.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.QyImageView;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class EvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and used as the marker that the bindings are already cleared.
   */
  private EvaluateActivity target;

  /**
   * The six view fields keep each clickable view so unbind can detach its listener. select_btn is
   * held both here and on the activity.
   */
  private View view2131297505;

  private View view2131297309;

  private View view2131296756;

  private View view2131297295;

  private View view2131297328;

  private View view2131298004;

  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.rvCommodity = Utils.findRequiredViewAsType(source, R.id.rvCommodity, "field 'rvCommodity'", QyRecyclerView.class);
    target.rvEvaluateImg = Utils.findRequiredViewAsType(source, R.id.rvEvaluateImg, "field 'rvEvaluateImg'", QyRecyclerView.class);
    target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rvEvaluate, "field 'rvEvaluate'", QyRecyclerView.class);
    // select_btn is both a field and a click source, so it is looked up once, cast for the field
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.select_btn, "field 'select_btn' and method 'onClick'");
    target.select_btn = Utils.castView(view, R.id.select_btn, "field 'select_btn'", ImageView.class);
    view2131297505 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.re_video = Utils.findRequiredViewAsType(source, R.id.re_video, "field 're_video'", RelativeLayout.class);
    target.video_cove = Utils.findRequiredViewAsType(source, R.id.video_cove, "field 'video_cove'", QyImageView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    view2131297309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_del_video, "method 'onClick'");
    view2131297295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_play_button, "method 'onClick'");
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    view2131298004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_right_btn, "method 'onClick'");
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateActivity target = this.target;
    // A second call to unbind throws instead of failing on the already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the binding from reaching views that belong to a destroyed window.
    target.appBar = null;
    target.rvCommodity = null;
    target.rvEvaluateImg = null;
    target.rvEvaluate = null;
    target.select_btn = null;
    target.re_video = null;
    target.video_cove = null;
    target.editContent = null;
    target.et_input = null;

    // Detaching each listener drops the anonymous listener's reference to the activity.
    view2131297505.setOnClickListener(null);
    view2131297505 = null;
    view2131297309.setOnClickListener(null);
    view2131297309 = null;
    view2131297295.setOnClickListener(null);
    view2131297295 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131298004.setOnClickListener(null);
    view2131298004 = null;
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
  }
}
