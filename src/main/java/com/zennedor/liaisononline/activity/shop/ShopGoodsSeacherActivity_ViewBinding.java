/*
 * Connects a ShopGoodsSeacherActivity to the views of its goods search screen and sends clicks to
 * the activity's single OnClick handler. The two-argument constructor finds every view under
 * source and assigns the ten view fields on the target. It also attaches debounced click listeners
 * to five views and keeps each of those views in its own field. unbind may run only once after
 * construction: it nulls the target's fields, then removes and forgets the five listeners so the
 * views stop referring to the activity.
 */
package com.zennedor.liaisononline.activity.shop;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopGoodsSeacherActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null value is how unbind tells that the
   * bindings were already cleared.
   */
  private ShopGoodsSeacherActivity target;

  /**
   * This and the four fields below each hold one view that has a click listener, so unbind can
   * remove that listener later, including on views the target has no field for.
   */
  private View view2131232150;

  private View view2131232189;

  private View view2131231219;

  private View view2131232101;

  private View view2131232154;

  public ShopGoodsSeacherActivity_ViewBinding(ShopGoodsSeacherActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws IllegalStateException, quoting its description string, if the id
   * is missing under source or the view has the wrong type, so the layout and the target's fields
   * must stay in step.
   */
  public ShopGoodsSeacherActivity_ViewBinding(final ShopGoodsSeacherActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", QyRecyclerView.class);
    target.ct_view_type_status = Utils.findRequiredViewAsType(source, R.id.ct_view_type_status, "field 'ct_view_type_status'", CheckedTextView.class);
    target.re_title = Utils.findRequiredViewAsType(source, R.id.re_title, "field 're_title'", RelativeLayout.class);
    // ct_zhonghe is both a field and a click source: it is found once as a plain View, then cast
    // for the field, and the same View is stored for listener removal.
    view = Utils.findRequiredView(source, R.id.ct_zhonghe, "field 'ct_zhonghe' and method 'OnClick'");
    target.ct_zhonghe = Utils.castView(view, R.id.ct_zhonghe, "field 'ct_zhonghe'", CheckedTextView.class);
    view2131232150 = view;
    // Every listener here forwards to the same OnClick, which has to tell the sources apart by
    // view id; DebouncingOnClickListener ignores a click that comes too soon after the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_xiaoliang, "field 'ct_xiaoliang' and method 'OnClick'");
    target.ct_xiaoliang = Utils.castView(view, R.id.ct_xiaoliang, "field 'ct_xiaoliang'", CheckedTextView.class);
    view2131232189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ct_price is bound only as a field with no listener; the clickable price view is re_price,
    // bound further down.
    target.ct_price = Utils.findRequiredViewAsType(source, R.id.ct_price, "field 'ct_price'", CheckedTextView.class);
    target.ct_sort = Utils.findRequiredViewAsType(source, R.id.ct_sort, "field 'ct_sort'", ImageView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // re_back, re_view and re_price are bound only for clicks and have no matching field on the
    // target.
    view = Utils.findRequiredView(source, R.id.re_back, "method 'OnClick'");
    view2131231219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_view, "method 'OnClick'");
    view2131232101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_price, "method 'OnClick'");
    view2131232154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopGoodsSeacherActivity target = this.target;
    // A second unbind fails loudly here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.ct_view_type_status = null;
    target.re_title = null;
    target.ct_zhonghe = null;
    target.ct_xiaoliang = null;
    target.ct_price = null;
    target.ct_sort = null;
    target.et_input = null;
    target.content_layout = null;
    target.refresh = null;

    // Listeners are cleared through the stored views, because the target's fields are already
    // null; a stored field left unassigned in the constructor would make this throw
    // NullPointerException.
    view2131232150.setOnClickListener(null);
    view2131232150 = null;
    view2131232189.setOnClickListener(null);
    view2131232189 = null;
    view2131231219.setOnClickListener(null);
    view2131231219 = null;
    view2131232101.setOnClickListener(null);
    view2131232101 = null;
    view2131232154.setOnClickListener(null);
    view2131232154 = null;
  }
}
