/*
 * Connects ShopBarcodeToSearchActivity to its layout: it looks up each required view by id under a
 * root view, stores it in the matching activity field, and routes clicks on the back,
 * layout-toggle and scan views to the activity's onClick. unbind reverses this by clearing the
 * fields and detaching the listeners.
 */
package com.zennedor.liaisononline.activity.shop;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopBarcodeToSearchActivity_ViewBinding implements Unbinder {
  private ShopBarcodeToSearchActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View reBackView;

  private View reViewView;

  private View imErweimaView;

  public ShopBarcodeToSearchActivity_ViewBinding(ShopBarcodeToSearchActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ShopBarcodeToSearchActivity_ViewBinding(final ShopBarcodeToSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field in that error.
    target.fl_title = Utils.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recyclerList, "field 'recyclerList'", QyRecyclerView.class);
    target.likelyView = Utils.findRequiredView(source, R.id.ll_likely_view, "field 'likelyView'");
    target.likelyHeaderView = Utils.findRequiredView(source, R.id.ll_likely_header_view, "field 'likelyHeaderView'");
    target.recyclerListLikely = Utils.findRequiredViewAsType(source, R.id.recyclerListLikely, "field 'recyclerListLikely'", QyRecyclerView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ct_view_type_status = Utils.findRequiredViewAsType(source, R.id.ct_view_type_status, "field 'ct_view_type_status'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.re_back, "method 'onClick'");
    reBackView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before forwarding them
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_view, "method 'onClick'");
    reViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_erweima, "method 'onClick'");
    imErweimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopBarcodeToSearchActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_title = null;
    target.recyclerList = null;
    target.likelyView = null;
    target.likelyHeaderView = null;
    target.recyclerListLikely = null;
    target.et_input = null;
    target.content_layout = null;
    target.refresh = null;
    target.ct_view_type_status = null;

    reBackView.setOnClickListener(null);
    reBackView = null;
    reViewView.setOnClickListener(null);
    reViewView = null;
    imErweimaView.setOnClickListener(null);
    imErweimaView = null;
  }
}
