/*
 * Connects FreightDetailActivity to its views. The constructor stores the title bar and list views
 * on the activity and forwards back button clicks to target.onClick, and unbind reverses this.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class FreightDetailActivity_ViewBinding implements Unbinder {
  private FreightDetailActivity target;

  private View view2131297309;

  public FreightDetailActivity_ViewBinding(FreightDetailActivity target) {
    // Resolves the views from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public FreightDetailActivity_ViewBinding(final FreightDetailActivity target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.rvFreight = Utils.findRequiredViewAsType(source, R.id.rvFreight, "field 'rvFreight'", QyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    view2131297309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FreightDetailActivity target = this.target;
    // Throws if unbind runs again after the bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.rvFreight = null;

    view2131297309.setOnClickListener(null);
    view2131297309 = null;
  }
}
