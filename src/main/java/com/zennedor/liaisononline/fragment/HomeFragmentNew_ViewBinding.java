/*
 * Wires HomeFragmentNew's view fields and click handling to a root view. The constructor looks up
 * every field by id and casts it to its declared type. Ten views also get a debounced click
 * listener that forwards to target.myClick, and three of those are stored as target fields as
 * well. Each listening view is kept in a private field so unbind can detach its listener. unbind
 * nulls every target field, then removes and forgets those listeners, and it may run only once.
 */
package com.zennedor.liaisononline.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.view.SeckillTime;
import com.zennedor.liaisononline.view.StickyNavLayout;
import com.zennedor.liaisononline.view.ViewPagerCompat;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

public class HomeFragmentNew_ViewBinding implements Unbinder {
  private HomeFragmentNew target;

  /**
   * Views that carry a myClick listener, kept so unbind can remove the listener. The target fields
   * alone are not enough, because seven of these views have no field on the target.
   */
  private View llTejiaParentView;

  private View llJxgoodsParentView;

  private View llJxstoreParentView;

  private View btnPromotionView;

  private View btnGiveView;

  private View btnGetCouponView;

  private View btnSeckillView;

  private View linLocationView;

  private View btnGroupView;

  private View tvMyCommunityView;

  /**
   * target is final because the anonymous listeners below capture it and call myClick on it.
   */
  public HomeFragmentNew_ViewBinding(final HomeFragmentNew target, View source) {
    this.target = target;

    // Every lookup uses the Required form, so a missing id or a view of the wrong class stops
    // binding with an exception that names the field.
    target.head_top_search_bar = Utils.findRequiredViewAsType(source, R.id.head_top_search_bar, "field 'head_top_search_bar'", LinearLayout.class);
    target.rg_home_menu = Utils.findRequiredViewAsType(source, R.id.rg_home_menu, "field 'rg_home_menu'", RadioGroup.class);
    target.home_top_seach_bar = Utils.findRequiredViewAsType(source, R.id.home_top_seach_bar, "field 'home_top_seach_bar'", LinearLayout.class);
    target.sticky_layout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'sticky_layout'", StickyNavLayout.class);
    target.top_banner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'top_banner'", XBanner.class);
    target.vp_grid_menu = Utils.findRequiredViewAsType(source, R.id.vp_grid_menu, "field 'vp_grid_menu'", ViewPager.class);
    target.pointer = Utils.findRequiredViewAsType(source, R.id.pointer, "field 'pointer'", LinearLayout.class);
    target.skill_recycler = Utils.findRequiredViewAsType(source, R.id.skill_recycler, "field 'skill_recycler'", QyRecyclerView.class);
    target.tejia_recycler = Utils.findRequiredViewAsType(source, R.id.tejia_recycler, "field 'tejia_recycler'", QyRecyclerView.class);
    target.group_recycler = Utils.findRequiredViewAsType(source, R.id.group_recycler, "field 'group_recycler'", QyRecyclerView.class);
    target.discounts_recycler = Utils.findRequiredViewAsType(source, R.id.discounts_recycler, "field 'discounts_recycler'", QyRecyclerView.class);
    target.promotion_recycler = Utils.findRequiredViewAsType(source, R.id.promotion_recycler, "field 'promotion_recycler'", QyRecyclerView.class);
    target.present_recycler = Utils.findRequiredViewAsType(source, R.id.present_recycler, "field 'present_recycler'", QyRecyclerView.class);
    target.jxgoods_recycler = Utils.findRequiredViewAsType(source, R.id.jxgoods_recycler, "field 'jxgoods_recycler'", QyRecyclerView.class);
    target.jxstore_recycler = Utils.findRequiredViewAsType(source, R.id.jxstore_recycler, "field 'jxstore_recycler'", QyRecyclerView.class);
    target.llTabContent = Utils.findRequiredViewAsType(source, R.id.llTabContent, "field 'llTabContent'", LinearLayout.class);
    // The field name and the layout id differ here: vp_content is looked up by
    // id_stickynavlayout_viewpager.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'vp_content'", ViewPagerCompat.class);
    target.rb_top_menu_1 = Utils.findRequiredViewAsType(source, R.id.rb_top_menu_1, "field 'rb_top_menu_1'", RadioButton.class);
    target.rb_top_menu_2 = Utils.findRequiredViewAsType(source, R.id.rb_top_menu_2, "field 'rb_top_menu_2'", RadioButton.class);
    target.rb_top_menu_3 = Utils.findRequiredViewAsType(source, R.id.rb_top_menu_3, "field 'rb_top_menu_3'", RadioButton.class);
    target.re_content = Utils.findRequiredViewAsType(source, R.id.re_content, "field 're_content'", RelativeLayout.class);
    target.re_head_logo = Utils.findRequiredViewAsType(source, R.id.re_head_logo, "field 're_head_logo'", RelativeLayout.class);
    target.ll_skill_parent = Utils.findRequiredViewAsType(source, R.id.ll_skill_parent, "field 'll_skill_parent'", LinearLayout.class);
    // One local reused for each view that needs both a field and a listener, or a listener only.
    View view;
    // The view is found first as a plain View and cast in a second step. That way the same object
    // can be stored as a field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_tejia_parent, "field 'll_tejia_parent' and method 'myClick'");
    target.ll_tejia_parent = Utils.castView(view, R.id.ll_tejia_parent, "field 'll_tejia_parent'", LinearLayout.class);
    // Kept so unbind can clear this view's listener.
    llTejiaParentView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the re-enable posted after the
    // previous tap has run. A fast double tap therefore reaches myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same myClick and pass it the clicked View p0, which is how it
        // can tell them apart.
        target.myClick(p0);
      }
    });
    // The fields from here to ll_song_parent are bound without listeners. Among the ll_ parents,
    // only the tejia, jxgoods and jxstore ones take clicks.
    target.ll_group_parent = Utils.findRequiredViewAsType(source, R.id.ll_group_parent, "field 'll_group_parent'", LinearLayout.class);
    target.ll_youhui_parent = Utils.findRequiredViewAsType(source, R.id.ll_youhui_parent, "field 'll_youhui_parent'", LinearLayout.class);
    target.ll_promotion_parent = Utils.findRequiredViewAsType(source, R.id.ll_promotion_parent, "field 'll_promotion_parent'", LinearLayout.class);
    target.ll_song_parent = Utils.findRequiredViewAsType(source, R.id.ll_song_parent, "field 'll_song_parent'", LinearLayout.class);
    // Same field-plus-listener pattern as ll_tejia_parent.
    view = Utils.findRequiredView(source, R.id.ll_jxgoods_parent, "field 'll_jxgoods_parent' and method 'myClick'");
    target.ll_jxgoods_parent = Utils.castView(view, R.id.ll_jxgoods_parent, "field 'll_jxgoods_parent'", LinearLayout.class);
    llJxgoodsParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // ll_jxstore_parent follows the same pattern.
    view = Utils.findRequiredView(source, R.id.ll_jxstore_parent, "field 'll_jxstore_parent' and method 'myClick'");
    target.ll_jxstore_parent = Utils.castView(view, R.id.ll_jxstore_parent, "field 'll_jxstore_parent'", LinearLayout.class);
    llJxstoreParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // refreshLayout and the views after it, up to tvMarket, are plain field bindings with no
    // listener.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.limit_time_seckill = Utils.findRequiredViewAsType(source, R.id.limit_time_seckill, "field 'limit_time_seckill'", SeckillTime.class);
    target.tv_skill_chang = Utils.findRequiredViewAsType(source, R.id.tv_skill_chang, "field 'tv_skill_chang'", TextView.class);
    target.layout_classs = Utils.findRequiredViewAsType(source, R.id.layout_classs, "field 'layout_classs'", LinearLayout.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tvMarket, "field 'tvMarket'", TextView.class);
    // From here on the views get a listener but no target field, so the kept View reference is the
    // only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.btn_promotion, "method 'myClick'");
    btnPromotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_give, "method 'myClick'");
    btnGiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getCoupon, "method 'myClick'");
    btnGetCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_seckill, "method 'myClick'");
    btnSeckillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // linLocation forwards to the same myClick as the buttons.
    view = Utils.findRequiredView(source, R.id.linLocation, "method 'myClick'");
    linLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_group, "method 'myClick'");
    btnGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // Only the listener is set here, and no field on the target refers to this view.
    view = Utils.findRequiredView(source, R.id.tvMyCommunity, "method 'myClick'");
    tvMyCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragmentNew target = this.target;
    // Guards against a second unbind: target is nulled just below, so a repeat call throws instead
    // of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are cleared first so the fragment stops referencing these views.
    target.head_top_search_bar = null;
    target.rg_home_menu = null;
    target.home_top_seach_bar = null;
    target.sticky_layout = null;
    target.top_banner = null;
    target.vp_grid_menu = null;
    target.pointer = null;
    target.skill_recycler = null;
    target.tejia_recycler = null;
    target.group_recycler = null;
    target.discounts_recycler = null;
    target.promotion_recycler = null;
    target.present_recycler = null;
    target.jxgoods_recycler = null;
    target.jxstore_recycler = null;
    target.llTabContent = null;
    target.vp_content = null;
    target.rb_top_menu_1 = null;
    target.rb_top_menu_2 = null;
    target.rb_top_menu_3 = null;
    target.re_content = null;
    target.re_head_logo = null;
    target.ll_skill_parent = null;
    target.ll_tejia_parent = null;
    target.ll_group_parent = null;
    target.ll_youhui_parent = null;
    target.ll_promotion_parent = null;
    target.ll_song_parent = null;
    target.ll_jxgoods_parent = null;
    target.ll_jxstore_parent = null;
    target.refreshLayout = null;
    target.limit_time_seckill = null;
    target.tv_skill_chang = null;
    target.layout_classs = null;
    target.content_layout = null;
    target.tvLocation = null;
    target.tvMarket = null;

    // Removing each listener drops the view's reference to the listener and, through it, to the
    // fragment, and then the kept reference is nulled as well. These fields are non-null whenever
    // target was, since the constructor sets all ten.
    llTejiaParentView.setOnClickListener(null);
    llTejiaParentView = null;
    llJxgoodsParentView.setOnClickListener(null);
    llJxgoodsParentView = null;
    llJxstoreParentView.setOnClickListener(null);
    llJxstoreParentView = null;
    btnPromotionView.setOnClickListener(null);
    btnPromotionView = null;
    btnGiveView.setOnClickListener(null);
    btnGiveView = null;
    btnGetCouponView.setOnClickListener(null);
    btnGetCouponView = null;
    btnSeckillView.setOnClickListener(null);
    btnSeckillView = null;
    linLocationView.setOnClickListener(null);
    linLocationView = null;
    btnGroupView.setOnClickListener(null);
    btnGroupView = null;
    tvMyCommunityView.setOnClickListener(null);
    tvMyCommunityView = null;
  }
}
