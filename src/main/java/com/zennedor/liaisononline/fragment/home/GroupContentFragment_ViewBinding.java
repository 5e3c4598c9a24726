/*
 * A ButterKnife view binder that fills the content layout, refresh layout and recycler fields of
 * GroupContentFragment from the inflated layout, and nulls them again on unbind. The refreshLayout
 * field is bound from the R.id.refresh view rather than an id of the same name.
 */
package com.zennedor.liaisononline.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupContentFragment_ViewBinding implements Unbinder {
  private GroupContentFragment target;

  public GroupContentFragment_ViewBinding(GroupContentFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type, and the message names the
    // field.
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so a second unbind call fails at the
    // check above.
    this.target = null;

    target.content_layout = null;
    target.refreshLayout = null;
    target.recycler = null;
  }
}
