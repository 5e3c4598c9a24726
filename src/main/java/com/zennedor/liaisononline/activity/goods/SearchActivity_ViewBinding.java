/*
 * Binds SearchActivity's annotated fields to views found under a root view and routes clicks on
 * the back and delete buttons to its onClick. The two click views are kept so unbind can detach
 * their listeners. unbind clears every bound field and may run only once.
 */
package com.zennedor.liaisononline.activity.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.google.android.material.tabs.TabLayout;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View btnBackView;

  private View imgDelView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the activity window's decor view as the root, so ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is the required variant, so a layout missing any of these ids fails at bind time
    // instead of leaving a null field.
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.flTitle, "field 'flTitle'", FrameLayout.class);
    target.tagFl = Utils.findRequiredViewAsType(source, R.id.tagFl, "field 'tagFl'", TagFlowLayout.class);
    target.tagHistory = Utils.findRequiredViewAsType(source, R.id.tagHistory, "field 'tagHistory'", TagFlowLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    // Debouncing drops rapid repeat clicks before they reach onClick, which dispatches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDel, "method 'onClick'");
    imgDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitle = null;
    target.tagFl = null;
    target.tagHistory = null;
    target.editSearch = null;
    target.content_layout = null;
    target.tab = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    imgDelView.setOnClickListener(null);
    imgDelView = null;
  }
}
