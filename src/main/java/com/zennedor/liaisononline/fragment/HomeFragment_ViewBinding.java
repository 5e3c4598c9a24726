/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor finds every view
 * the fragment needs inside source, casts it and stores it in the fragment's fields. It also
 * attaches debounced click listeners to nine views, all forwarding to target.myClick. Those nine
 * views are kept in this object's own fields so unbind can later detach their listeners. unbind
 * then clears the fragment fields and the listeners, and it may run only once per instance.
 */
package com.zennedor.liaisononline.fragment;

import android.view.View;
import android.widget.CheckedTextView;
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

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, and that null is how a second unbind call is
   * detected.
   */
  private HomeFragment target;

  /**
   * Each of these View fields exists only so unbind can remove the click listener set in the
   * constructor; rb_bottom_1 and rb_bottom_2 are also stored on the target, but unbind nulls those
   * target fields before it detaches the listeners.
   */
  private View rbBottom1View;

  private View rbBottom2View;

  private View btnGetCouponView;

  private View btnGroupView;

  private View btnPromotionView;

  private View btnGiveView;

  private View linLocationView;

  private View tvMyCommunityView;

  private View btnSeckillView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is of another type, so a layout missing any of these ids fails here at bind time rather
    // than later with a null field; the quoted text names the field in that error message.
    target.re_content = Utils.findRequiredViewAsType(source, R.id.re_content, "field 're_content'", RelativeLayout.class);
    target.rg_home_menu = Utils.findRequiredViewAsType(source, R.id.rg_home_menu, "field 'rg_home_menu'", RadioGroup.class);
    target.top_banner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'top_banner'", XBanner.class);
    target.pointer = Utils.findRequiredViewAsType(source, R.id.pointer, "field 'pointer'", LinearLayout.class);
    target.vp_grid_menu = Utils.findRequiredViewAsType(source, R.id.vp_grid_menu, "field 'vp_grid_menu'", ViewPager.class);
    target.limit_time_seckill = Utils.findRequiredViewAsType(source, R.id.limit_time_seckill, "field 'limit_time_seckill'", SeckillTime.class);
    target.skill_recycler = Utils.findRequiredViewAsType(source, R.id.skill_recycler, "field 'skill_recycler'", QyRecyclerView.class);
    target.group_recycler = Utils.findRequiredViewAsType(source, R.id.group_recycler, "field 'group_recycler'", QyRecyclerView.class);
    target.discounts_recycler = Utils.findRequiredViewAsType(source, R.id.discounts_recycler, "field 'discounts_recycler'", QyRecyclerView.class);
    target.promotion_recycler = Utils.findRequiredViewAsType(source, R.id.promotion_recycler, "field 'promotion_recycler'", QyRecyclerView.class);
    target.center_banner = Utils.findRequiredViewAsType(source, R.id.center_banner, "field 'center_banner'", XBanner.class);
    target.present_recycler = Utils.findRequiredViewAsType(source, R.id.present_recycler, "field 'present_recycler'", QyRecyclerView.class);
    // Field names do not always match ids: md_tab and vp_content come from the
    // id_stickynavlayout_* ids, so renaming either side means editing both the id and the
    // description string.
    target.md_tab = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'md_tab'", MagicIndicator.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'vp_content'", ViewPagerCompat.class);
    target.home_top_seach_bar = Utils.findRequiredViewAsType(source, R.id.home_top_seach_bar, "field 'home_top_seach_bar'", LinearLayout.class);
    target.re_head_logo = Utils.findRequiredViewAsType(source, R.id.re_head_logo, "field 're_head_logo'", RelativeLayout.class);
    target.head_top_search_bar = Utils.findRequiredViewAsType(source, R.id.head_top_search_bar, "field 'head_top_search_bar'", LinearLayout.class);
    target.ll_top_content = Utils.findRequiredViewAsType(source, R.id.ll_top_content, "field 'll_top_content'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tvMarket, "field 'tvMarket'", TextView.class);
    target.rb_top_menu_1 = Utils.findRequiredViewAsType(source, R.id.rb_top_menu_1, "field 'rb_top_menu_1'", RadioButton.class);
    target.rb_top_menu_2 = Utils.findRequiredViewAsType(source, R.id.rb_top_menu_2, "field 'rb_top_menu_2'", RadioButton.class);
    target.rb_top_menu_3 = Utils.findRequiredViewAsType(source, R.id.rb_top_menu_3, "field 'rb_top_menu_3'", RadioButton.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
    target.ll_skill_parent = Utils.findRequiredViewAsType(source, R.id.ll_skill_parent, "field 'll_skill_parent'", LinearLayout.class);
    target.ll_group_parent = Utils.findRequiredViewAsType(source, R.id.ll_group_parent, "field 'll_group_parent'", LinearLayout.class);
    target.ll_youhui_parent = Utils.findRequiredViewAsType(source, R.id.ll_youhui_parent, "field 'll_youhui_parent'", LinearLayout.class);
    target.ll_promotion_parent = Utils.findRequiredViewAsType(source, R.id.ll_promotion_parent, "field 'll_promotion_parent'", LinearLayout.class);
    target.ll_song_parent = Utils.findRequiredViewAsType(source, R.id.ll_song_parent, "field 'll_song_parent'", LinearLayout.class);
    target.tv_skill_chang = Utils.findRequiredViewAsType(source, R.id.tv_skill_chang, "field 'tv_skill_chang'", TextView.class);
    // Views that are both a field and a click source are found first and then cast, because the
    // same View object is needed for the field, for the listener and for the copy kept for unbind.
    view = Utils.findRequiredView(source, R.id.rb_bottom_1, "field 'rb_bottom_1' and method 'myClick'");
    target.rb_bottom_1 = Utils.castView(view, R.id.rb_bottom_1, "field 'rb_bottom_1'", CheckedTextView.class);
    rbBottom1View = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has handled
    // the previous one, then calls myClick with the clicked view; that view is the only thing
    // telling the nine sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_bottom_2, "field 'rb_bottom_2' and method 'myClick'");
    target.rb_bottom_2 = Utils.castView(view, R.id.rb_bottom_2, "field 'rb_bottom_2'", CheckedTextView.class);
    rbBottom2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.sticky_layout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'sticky_layout'", StickyNavLayout.class);
    target.layout_classs = Utils.findRequiredViewAsType(source, R.id.layout_classs, "field 'layout_classs'", LinearLayout.class);
    // These views are bound only for clicks and have no field on the fragment, so they appear in
    // unbind only as listener removals.
    view = Utils.findRequiredView(source, R.id.btn_getCoupon, "method 'myClick'");
    btnGetCouponView = view;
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
    view = Utils.findRequiredView(source, R.id.linLocation, "method 'myClick'");
    linLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyCommunity, "method 'myClick'");
    tvMyCommunityView = view;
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
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before clearing anything makes a second call
    // throw at once instead of touching fields that are already null.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field keeps the fragment from holding views after unbind; any fragment
    // code that runs later must expect these fields to be null.
    target.re_content = null;
    target.rg_home_menu = null;
    target.top_banner = null;
    target.pointer = null;
    target.vp_grid_menu = null;
    target.limit_time_seckill = null;
    target.skill_recycler = null;
    target.group_recycler = null;
    target.discounts_recycler = null;
    target.promotion_recycler = null;
    target.center_banner = null;
    target.present_recycler = null;
    target.md_tab = null;
    target.vp_content = null;
    target.home_top_seach_bar = null;
    target.re_head_logo = null;
    target.head_top_search_bar = null;
    target.ll_top_content = null;
    target.refreshLayout = null;
    target.tvLocation = null;
    target.tvMarket = null;
    target.rb_top_menu_1 = null;
    target.rb_top_menu_2 = null;
    target.rb_top_menu_3 = null;
    target.content_layout = null;
    target.ll_skill_parent = null;
    target.ll_group_parent = null;
    target.ll_youhui_parent = null;
    target.ll_promotion_parent = null;
    target.ll_song_parent = null;
    target.tv_skill_chang = null;
    target.rb_bottom_1 = null;
    target.rb_bottom_2 = null;
    target.sticky_layout = null;
    target.layout_classs = null;

    // Each anonymous listener holds the final target from the constructor, so removing it stops
    // the views from keeping the fragment reachable.
    rbBottom1View.setOnClickListener(null);
    rbBottom1View = null;
    rbBottom2View.setOnClickListener(null);
    rbBottom2View = null;
    btnGetCouponView.setOnClickListener(null);
    btnGetCouponView = null;
    btnGroupView.setOnClickListener(null);
    btnGroupView = null;
    btnPromotionView.setOnClickListener(null);
    btnPromotionView = null;
    btnGiveView.setOnClickListener(null);
    btnGiveView = null;
    linLocationView.setOnClickListener(null);
    linLocationView = null;
    tvMyCommunityView.setOnClickListener(null);
    tvMyCommunityView = null;
    btnSeckillView.setOnClickListener(null);
    btnSeckillView = null;
  }
}
