/*
 * Binds CategoryToSearchActivity to its layout. Nine views are stored in the activity's fields,
 * and five views send clicks to the activity's onClick. ct_markt and ct_sort are both stored and
 * clickable, so each is looked up once and then cast. unbind nulls all nine fields and detaches
 * all five listeners, and throws if run twice.
 */
package com.zennedor.liaisononline.activity.goods;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CategoryToSearchActivity_ViewBinding implements Unbinder {
  private CategoryToSearchActivity target;

  /**
   * References to the five clickable views, kept only so unbind can clear their listeners.
   */
  private View ctMarktView;

  private View ctSortView;

  private View reViewView;

  private View rePriceView;

  private View reBackView;

  /**
   * Binds against the full window, so the layout must be inflated first.
   */
  public CategoryToSearchActivity_ViewBinding(CategoryToSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CategoryToSearchActivity_ViewBinding(final CategoryToSearchActivity target, View source) {
    this.target = target;

    target.linCate = Utils.findRequiredViewAsType(source, R.id.linCate, "field 'linCate'", LinearLayout.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, so the cast below checks the type of
    // the same view that gets the listener.
    view = Utils.findRequiredView(source, R.id.ct_markt, "field 'ct_markt' and method 'onClick'");
    // castView throws if the view with this id is not a CheckedTextView.
    target.ct_markt = Utils.castView(view, R.id.ct_markt, "field 'ct_markt'", CheckedTextView.class);
    ctMarktView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_sort, "field 'ct_sort' and method 'onClick'");
    target.ct_sort = Utils.castView(view, R.id.ct_sort, "field 'ct_sort'", CheckedTextView.class);
    ctSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recyclerList, "field 'recyclerList'", QyRecyclerView.class);
    // ct_view_type_status is stored without any listener from this binding.
    target.ct_view_type_status = Utils.findRequiredViewAsType(source, R.id.ct_view_type_status, "field 'ct_view_type_status'", CheckedTextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.re_title = Utils.findRequiredViewAsType(source, R.id.re_title, "field 're_title'", RelativeLayout.class);
    // re_view, re_price and re_back have no matching fields, and only their listeners tie them to
    // the activity.
    view = Utils.findRequiredView(source, R.id.re_view, "method 'onClick'");
    reViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_price, "method 'onClick'");
    rePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_back, "method 'onClick'");
    // All five listeners share one onClick, so the activity must switch on the view id to tell
    // re_back from the others.
    reBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes any later unbind throw instead
    // of touching stale views.
    CategoryToSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linCate = null;
    target.et_input = null;
    target.ct_markt = null;
    target.ct_sort = null;
    target.recyclerList = null;
    target.ct_view_type_status = null;
    target.refresh = null;
    target.content_layout = null;
    target.re_title = null;

    // Detaching each listener drops the anonymous class that captured the activity.
    ctMarktView.setOnClickListener(null);
    ctMarktView = null;
    ctSortView.setOnClickListener(null);
    ctSortView = null;
    reViewView.setOnClickListener(null);
    reViewView = null;
    rePriceView.setOnClickListener(null);
    rePriceView = null;
    reBackView.setOnClickListener(null);
    reBackView = null;
  }
}
