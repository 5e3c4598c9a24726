/*
 * Connects ScreeningActivity's fields to its title bar, type list, scroll view, two edit boxes and
 * content layout, and sends taps on the back, complete, reset and clear buttons to its onClick
 * method. Views are looked up under the given root and cast to each field's type; the four buttons
 * are kept here only so their listeners can be removed. unbind clears the fields and listeners
 * once and throws on a second call.
 */
package com.zennedor.liaisononline.activity.goods;

import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class ScreeningActivity_ViewBinding implements Unbinder {
  private ScreeningActivity target;

  private View reLeftBtnView;

  private View tvCompleteView;

  private View tvResetView;

  private View tvClearView;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * window.
   */
  public ScreeningActivity_ViewBinding(ScreeningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScreeningActivity_ViewBinding(final ScreeningActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw with the quoted field name.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.rvScreenTypes = Utils.findRequiredViewAsType(source, R.id.rvScreenTypes, "field 'rvScreenTypes'", QyRecyclerView.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nestScroll, "field 'nestScroll'", NestedScrollView.class);
    target.editLow = Utils.findRequiredViewAsType(source, R.id.editLow, "field 'editLow'", EditText.class);
    target.editHei = Utils.findRequiredViewAsType(source, R.id.editHei, "field 'editHei'", EditText.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    // None of the four buttons has a field on the activity; each is looked up, given a debounced
    // listener that forwards to onClick, and kept here so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComplete, "method 'onClick'");
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReset, "method 'onClick'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClear, "method 'onClick'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScreeningActivity target = this.target;
    // Nulling target marks the binding released, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.rvScreenTypes = null;
    target.nestScroll = null;
    target.editLow = null;
    target.editHei = null;
    target.content_layout = null;

    // Detaching the listeners stops the buttons from keeping a path back to the activity.
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
