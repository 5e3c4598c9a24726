/*
 * Connects CommunitySellerActivity to its layout. The constructor finds each bound view by id,
 * checks its type and stores it in the activity's field. It also gives the back, community,
 * shop-type and sort views a click listener that calls the activity's OnClick. unbind undoes both
 * steps.
 */
package com.zennedor.liaisononline.activity.goods;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunitySellerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private CommunitySellerActivity target;

  /**
   * Views that got a click listener are kept so unbind can remove it.
   */
  private View view2131296384;

  private View view2131296896;

  private View view2131296925;

  private View view2131296929;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public CommunitySellerActivity_ViewBinding(CommunitySellerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunitySellerActivity_ViewBinding(CommunitySellerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if a view is missing or of the wrong type; the quoted text names the field in that
    // error.
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.flTitle, "field 'flTitle'", FrameLayout.class);
    target.rvSeller = Utils.findRequiredViewAsType(source, R.id.rvSeller, "field 'rvSeller'", QyRecyclerView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", CheckedTextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tvSelect, "field 'tvSelect'", CheckedTextView.class);
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.refrsh = Utils.findRequiredViewAsType(source, R.id.refrsh, "field 'refrsh'", SmartRefreshLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
    view2131296384 = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linCommunity, "method 'OnClick'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linSelect, "method 'OnClick'");
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linSort, "method 'OnClick'");
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunitySellerActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity keeps no reference to the views.
    target.flTitle = null;
    target.rvSeller = null;
    target.tvSort = null;
    target.tvSelect = null;
    target.lin1 = null;
    target.content_layout = null;
    target.refrsh = null;
    target.tv_address = null;

    // Listeners are removed so the views no longer reach the activity.
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
  }
}
