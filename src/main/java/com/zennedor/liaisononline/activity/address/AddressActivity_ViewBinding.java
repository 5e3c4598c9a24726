/*
 * Binds AddressActivity's annotated view fields and wires its left and right title-bar buttons to
 * its onClick method, then clears all of it in unbind. The one-argument constructor looks views up
 * in the activity window's decor view. The button views are kept so their listeners can be removed
 * later.
 */
package com.zennedor.liaisononline.activity.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View reLeftBtnView;

  private View reRightBtnView;

  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rvAddressList, "field 'rvAddressList'", QyRecyclerView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppTitleBar.class);
    view = Utils.findRequiredView(source, R.id.re_left_btn, "method 'onClick'");
    reLeftBtnView = view;
    // Butter Knife's debouncing listener ignores clicks that come in quick succession, so a fast
    // double tap calls onClick once.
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
    AddressActivity target = this.target;
    // Unbinding may happen only once; target is set to null below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.refresh = null;
    target.rvAddressList = null;
    target.appBar = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    reLeftBtnView.setOnClickListener(null);
    reLeftBtnView = null;
    reRightBtnView.setOnClickListener(null);
    reRightBtnView = null;
  }
}
