/*
 * Binds ShopInfoActivity's shop page views to its fields and sends the clicks of twelve views to
 * its single OnClick. The bound views include the banner, menu, tags, sticky scroll layout, pager,
 * header, shop name, notice, follow count, logo and bottom bar. The constructor finds each view
 * under source and throws IllegalStateException, naming the field or method, if a view is missing
 * or has the wrong type. ct_guanzhu and tv_shop_car are both fields and click sources. unbind may
 * run only once: it nulls all twenty-three fields and removes the twelve listeners from the views
 * kept for that purpose.
 */
package com.zennedor.liaisononline.activity.shop;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.view.NoScrollViewPager;
import com.zennedor.liaisononline.view.ShopMenuView;
import com.zennedor.liaisononline.view.StickyNavLayout;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyImageView;
import com.stx.xhb.xbanner.XBanner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ShopInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, which uses null to detect that the
   * bindings were already cleared.
   */
  private ShopInfoActivity target;

  /**
   * Each of the twelve fields below holds one view that has a click listener, so unbind can remove
   * it; which view goes into which field is decided by the assignments in the constructor, not by
   * the order of declaration.
   */
  private View view2131231136;

  private View view2131231194;

  private View view2131231195;

  private View view2131231543;

  private View view2131231545;

  private View view2131231612;

  private View view2131231613;

  private View view2131232102;

  private View view2131232145;

  private View view2131232154;

  private View view2131232197;

  private View view2131232198;

  public ShopInfoActivity_ViewBinding(ShopInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public ShopInfoActivity_ViewBinding(final ShopInfoActivity target, View source) {
    this.target = target;

    View view;
    target.top_banner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'top_banner'", XBanner.class);
    target.shop_menu = Utils.findRequiredViewAsType(source, R.id.shop_menu, "field 'shop_menu'", ShopMenuView.class);
    target.top_tag = Utils.findRequiredViewAsType(source, R.id.top_tag, "field 'top_tag'", TagFlowLayout.class);
    target.re_title = Utils.findRequiredViewAsType(source, R.id.re_title, "field 're_title'", RelativeLayout.class);
    target.ll_title_1 = Utils.findRequiredViewAsType(source, R.id.ll_title_1, "field 'll_title_1'", LinearLayout.class);
    target.ll_title_2 = Utils.findRequiredViewAsType(source, R.id.ll_title_2, "field 'll_title_2'", LinearLayout.class);
    target.nest_scroll = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'nest_scroll'", StickyNavLayout.class);
    target.re_head = Utils.findRequiredViewAsType(source, R.id.re_head, "field 're_head'", RelativeLayout.class);
    target.ll_head_info = Utils.findRequiredViewAsType(source, R.id.ll_head_info, "field 'll_head_info'", LinearLayout.class);
    // view_banner is found without a cast, so any view type with this id satisfies the binding.
    target.view_banner = Utils.findRequiredView(source, R.id.view_banner, "field 'view_banner'");
    // ct_guanzhu is found once as a View, cast for the field, and the same instance is stored for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.ct_guanzhu, "field 'ct_guanzhu' and method 'OnClick'");
    target.ct_guanzhu = Utils.castView(view, R.id.ct_guanzhu, "field 'ct_guanzhu'", CheckedTextView.class);
    view2131232102 = view;
    // All twelve listeners forward to the same OnClick, which must branch on the view id; each
    // listener is debounced, so a click arriving too soon after another is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.id_stickynavlayout_viewpager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'id_stickynavlayout_viewpager'", NoScrollViewPager.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", FrameLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.tv_tihuo = Utils.findRequiredViewAsType(source, R.id.tv_tihuo, "field 'tv_tihuo'", TextView.class);
    target.tv_ziying = Utils.findRequiredViewAsType(source, R.id.tv_ziying, "field 'tv_ziying'", TextView.class);
    target.im_logo = Utils.findRequiredViewAsType(source, R.id.im_logo, "field 'im_logo'", QyImageView.class);
    // tv_shop_car follows the same pattern as ct_guanzhu: field, click source, and stored view.
    view = Utils.findRequiredView(source, R.id.tv_shop_car, "field 'tv_shop_car' and method 'OnClick'");
    target.tv_shop_car = Utils.castView(view, R.id.tv_shop_car, "field 'tv_shop_car'", TextView.class);
    view2131232145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_gonggao = Utils.findRequiredViewAsType(source, R.id.tv_gonggao, "field 'tv_gonggao'", TextView.class);
    target.tv_guanzhu_count = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu_count, "field 'tv_guanzhu_count'", TextView.class);
    target.right_icon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'right_icon'", ImageView.class);
    // From here on, the views are bound only for clicks and have no field on the target: ll_info,
    // two back views, the goods type entry, two search entries, share, tv_im and two erweima
    // views.
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'OnClick'");
    view2131231543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // re_back1 and re_back2 each get their own listener, and both reach the same handler, so
    // OnClick has to handle both ids.
    view = Utils.findRequiredView(source, R.id.re_back1, "method 'OnClick'");
    view2131232197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_back2, "method 'OnClick'");
    view2131232198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The fields do not follow layout order: tv_goods_type is stored in view2131231545 and the two
    // search views in view2131231613 and view2131231136; the only rule is that each field set here
    // is cleared in unbind.
    view = Utils.findRequiredView(source, R.id.tv_goods_type, "method 'OnClick'");
    view2131231545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seacher_1, "method 'OnClick'");
    view2131231613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seacher_2, "method 'OnClick'");
    view2131231136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_share, "method 'OnClick'");
    view2131232154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_im, "method 'OnClick'");
    view2131231612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_erweima_1, "method 'OnClick'");
    view2131231194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_erweima_2, "method 'OnClick'");
    view2131231195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopInfoActivity target = this.target;
    // A second unbind throws here rather than clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields does not affect the stored views, which unbind still uses below
    // to remove the listeners.
    target.top_banner = null;
    target.shop_menu = null;
    target.top_tag = null;
    target.re_title = null;
    target.ll_title_1 = null;
    target.ll_title_2 = null;
    target.nest_scroll = null;
    target.re_head = null;
    target.ll_head_info = null;
    target.view_banner = null;
    target.ct_guanzhu = null;
    target.ll_bottom = null;
    target.id_stickynavlayout_viewpager = null;
    target.root_view = null;
    target.content_layout = null;
    target.tv_tihuo = null;
    target.tv_ziying = null;
    target.im_logo = null;
    target.tv_shop_car = null;
    target.tv_shop_name = null;
    target.tv_gonggao = null;
    target.tv_guanzhu_count = null;
    target.right_icon = null;

    // Adding a click view means both assigning a stored field in the constructor and clearing it
    // here; a field left unassigned would make this section throw NullPointerException.
    view2131232102.setOnClickListener(null);
    view2131232102 = null;
    view2131232145.setOnClickListener(null);
    view2131232145 = null;
    view2131231543.setOnClickListener(null);
    view2131231543 = null;
    view2131232197.setOnClickListener(null);
    view2131232197 = null;
    view2131232198.setOnClickListener(null);
    view2131232198 = null;
    view2131231545.setOnClickListener(null);
    view2131231545 = null;
    view2131231613.setOnClickListener(null);
    view2131231613 = null;
    view2131231136.setOnClickListener(null);
    view2131231136 = null;
    view2131232154.setOnClickListener(null);
    view2131232154 = null;
    view2131231612.setOnClickListener(null);
    view2131231612 = null;
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
    view2131231195.setOnClickListener(null);
    view2131231195 = null;
  }
}
