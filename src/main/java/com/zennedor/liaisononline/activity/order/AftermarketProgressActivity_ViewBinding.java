/*
 * Binds AftermarketProgressActivity's title bar and step list from a root view, by default the
 * window's decor view, and sends debounced clicks on re_left_btn to the activity's onClick. unbind
 * nulls both fields and detaches that listener. It may run only once, since the nulled target
 * field marks the binding as cleared and a second call throws.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class AftermarketProgressActivity_ViewBinding implements Unbinder {
  private AftermarketProgressActivity target;

  private View reLeftBtnView;

  public AftermarketProgressActivity_ViewBinding(AftermarketProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AftermarketProgressActivity_ViewBinding(final AftermarketProgressActivity target,
      View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.rvProgress = Utils.findRequiredViewAsType(source, R.id.rvProgress, "field 'rvProgress'", QyRecyclerView.class);
    View view;
    // Found only for its click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AftermarketProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.rvProgress = null;

    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
  }
}
