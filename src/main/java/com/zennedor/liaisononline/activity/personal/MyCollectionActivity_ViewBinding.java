/*
 * Wires the activity's annotated view fields and its onClick handler to views found in the layout,
 * and undoes that wiring in unbind. The fields are filled in the constructor, which also attaches
 * the two click listeners. unbind then clears the fields and detaches the listeners, and it can be
 * called only once.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.google.android.material.tabs.TabLayout;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  private View viewBtnBack;

  private View viewLinCollectAll;

  /**
   * Uses the window's decor view as the root, so views are searched for across the whole window.
   */
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The description string
    // names the field in that error message.
    target.flCollectTitle = Utils.findRequiredViewAsType(source, R.id.flCollectTitle, "field 'flCollectTitle'", FrameLayout.class);
    target.tvCollectCate = Utils.findRequiredViewAsType(source, R.id.tvCollectCate, "field 'tvCollectCate'", TextView.class);
    target.md_tab = Utils.findRequiredViewAsType(source, R.id.md_tab, "field 'md_tab'", TabLayout.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", QyRecyclerView.class);
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rvShop, "field 'rvShop'", QyRecyclerView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // Both buttons route to target.onClick, which switches on the view id. The debouncing listener
    // drops clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linCollectAll, "method 'onClick'");
    viewLinCollectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A second call fails, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flCollectTitle = null;
    target.tvCollectCate = null;
    target.md_tab = null;
    target.rvGoods = null;
    target.rvShop = null;
    target.content_layout = null;
    target.refresh = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLinCollectAll.setOnClickListener(null);
    viewLinCollectAll = null;
  }
}
