/*
 * A ButterKnife view binder that looks up the recycler view of HelpCenterFragment in the inflated
 * layout and clears that field again on unbind.
 */
package com.zennedor.liaisononline.fragment.help;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;

public class HelpCenterFragment_ViewBinding implements Unbinder {
  private HelpCenterFragment target;

  public HelpCenterFragment_ViewBinding(HelpCenterFragment target, View source) {
    this.target = target;

    // The lookup throws if rvHelp is missing or is not a QyRecyclerView, naming the field in the
    // message.
    target.rvHelp = Utils.findRequiredViewAsType(source, R.id.rvHelp, "field 'rvHelp'", QyRecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second unbind call fails at the check above.
    this.target = null;

    target.rvHelp = null;
  }
}
