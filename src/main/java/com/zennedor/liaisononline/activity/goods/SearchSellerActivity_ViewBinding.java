/*
 * Binds SearchSellerActivity's annotated view fields to views found under a source view. Clicks on
 * the four tab buttons and the back button are routed to target.onClick. The one-argument
 * constructor uses the window's decor view as the source. unbind clears the fields and the
 * listeners and throws if it is called a second time.
 */
package com.zennedor.liaisononline.activity.goods;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchSellerActivity_ViewBinding implements Unbinder {
  private SearchSellerActivity target;

  /**
   * Each view that receives a click listener is kept in a field so unbind can remove the listener
   * later.
   */
  private View view7f0900ff;

  private View view7f090106;

  private View view7f090104;

  private View view7f090105;

  private View view7f090080;

  public SearchSellerActivity_ViewBinding(SearchSellerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchSellerActivity_ViewBinding(final SearchSellerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id under source and casts the view. The description
    // string names the field in the error raised when the view is missing or has another type.
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.flTitle, "field 'flTitle'", FrameLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'editSearch'", EditText.class);
    target.rvSellerList = Utils.findRequiredViewAsType(source, R.id.rvSellerList, "field 'rvSellerList'", QyRecyclerView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.refrsh = Utils.findRequiredViewAsType(source, R.id.refrsh, "field 'refrsh'", SmartRefreshLayout.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast into the field, and then
    // given a listener. The description names both uses.
    view = Utils.findRequiredView(source, R.id.ct_shichang, "field 'ct_shichang' and method 'onClick'");
    target.ct_shichang = Utils.castView(view, R.id.ct_shichang, "field 'ct_shichang'", CheckedTextView.class);
    view7f0900ff = view;
    // DebouncingOnClickListener filters rapid repeated clicks and passes the rest to doClick. The
    // activity's onClick tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_zhonghe, "field 'ct_zhonghe' and method 'onClick'");
    target.ct_zhonghe = Utils.castView(view, R.id.ct_zhonghe, "field 'ct_zhonghe'", CheckedTextView.class);
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_xiaoliang, "field 'ct_xiaoliang' and method 'onClick'");
    target.ct_xiaoliang = Utils.castView(view, R.id.ct_xiaoliang, "field 'ct_xiaoliang'", CheckedTextView.class);
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_xingji, "field 'ct_xingji' and method 'onClick'");
    target.ct_xingji = Utils.castView(view, R.id.ct_xingji, "field 'ct_xingji'", CheckedTextView.class);
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field, so it is only looked up and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchSellerActivity target = this.target;
    // target doubles as the bound flag. Nulling it first makes a second unbind throw instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTitle = null;
    target.editSearch = null;
    target.rvSellerList = null;
    target.content_layout = null;
    target.refrsh = null;
    target.ll_tab = null;
    target.ct_shichang = null;
    target.ct_zhonghe = null;
    target.ct_xiaoliang = null;
    target.ct_xingji = null;

    // The anonymous listeners capture target, so removing them from the kept views stops those
    // views from holding on to the activity.
    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
  }
}
