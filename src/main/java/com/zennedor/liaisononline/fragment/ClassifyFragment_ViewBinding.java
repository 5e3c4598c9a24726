/*
 * Connects ClassifyFragment's four view fields to views found by id in the given root, and clears
 * them again on unbind. Each lookup is required, so a layout that lacks one of these ids fails
 * when binding rather than later.
 */
package com.zennedor.liaisononline.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rvType, "field 'rvType'", QyRecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", QyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassifyFragment target = this.target;
    // A second unbind throws, because target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.content_layout = null;
    target.rvType = null;
    target.rvGoods = null;
  }
}
