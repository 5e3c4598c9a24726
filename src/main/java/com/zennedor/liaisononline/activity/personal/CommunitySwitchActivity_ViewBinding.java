/*
 * Connects a CommunitySwitchActivity to its layout: six views are looked up by id and stored in
 * the activity's fields. The back button gets a debounced listener that forwards to the activity's
 * OnClick. unbind clears those fields and the listener, and throws if called a second time.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class CommunitySwitchActivity_ViewBinding implements Unbinder {
  private CommunitySwitchActivity target;

  private View view2131297029;

  /**
   * Searches the whole window through its decor view, so the activity's content views must already
   * be in place.
   */
  public CommunitySwitchActivity_ViewBinding(CommunitySwitchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunitySwitchActivity_ViewBinding(final CommunitySwitchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.flTitle, "field 'flTitle'", FrameLayout.class);
    target.rvBindList = Utils.findRequiredViewAsType(source, R.id.rvBindList, "field 'rvBindList'", QyRecyclerView.class);
    target.rvStreet = Utils.findRequiredViewAsType(source, R.id.rvStreet, "field 'rvStreet'", QyRecyclerView.class);
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rvCommunity, "field 'rvCommunity'", QyRecyclerView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.ll_my_bind = Utils.findRequiredViewAsType(source, R.id.ll_my_bind, "field 'll_my_bind'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunitySwitchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitle = null;
    target.rvBindList = null;
    target.rvStreet = null;
    target.rvCommunity = null;
    target.content_layout = null;
    target.ll_my_bind = null;

    // Removing the listener drops the anonymous class that captures the activity, so the button no
    // longer references it.
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
  }
}
