/*
 * Connects ShopInfoHomeFragment to its layout. The constructor looks up the banner, six recycler
 * views and five parent layouts by id and stores them in the fragment's fields, then finds five
 * clickable views and sends each of their clicks to the fragment's single OnClick method. Every
 * lookup is a required one that fails when the id is missing, so the layout and these fields have
 * to change together. unbind nulls the fragment's fields, detaches the click listeners, and may
 * run only once.
 */
package com.zennedor.liaisononline.fragment.shop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.stx.xhb.xbanner.XBanner;

public class ShopInfoHomeFragment_ViewBinding implements Unbinder {
    private ShopInfoHomeFragment target;

    /**
     * The clickable views are kept here so unbind can remove their listeners; the fragment itself
     * has no fields for them.
     */
    private View viewBtnGetCoupon;
    private View viewReSkill;
    private View viewBtnGroup;
    private View viewReSong;
    private View viewRePromotion;

    /**
     * target is final so the anonymous click listeners below can call it.
     */
    public ShopInfoHomeFragment_ViewBinding(final ShopInfoHomeFragment target, View source) {
        this.target = target;

        target.top_banner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'top_banner'", XBanner.class);
        target.skill_recycler = Utils.findRequiredViewAsType(source, R.id.skill_recycler, "field 'skill_recycler'", QyRecyclerView.class);
        target.discounts_recycler = Utils.findRequiredViewAsType(source, R.id.discounts_recycler, "field 'discounts_recycler'", QyRecyclerView.class);
        target.group_recycler = Utils.findRequiredViewAsType(source, R.id.group_recycler, "field 'group_recycler'", QyRecyclerView.class);
        target.present_recycler = Utils.findRequiredViewAsType(source, R.id.present_recycler, "field 'present_recycler'", QyRecyclerView.class);
        target.promition_recycler = Utils.findRequiredViewAsType(source, R.id.promition_recycler, "field 'promition_recycler'", QyRecyclerView.class);
        target.custom_recycler = Utils.findRequiredViewAsType(source, R.id.custom_recycler, "field 'custom_recycler'", QyRecyclerView.class);
        target.ll_skill_parent = Utils.findRequiredViewAsType(source, R.id.ll_skill_parent, "field 'll_skill_parent'", LinearLayout.class);
        target.ll_coupon_parent = Utils.findRequiredViewAsType(source, R.id.ll_coupon_parent, "field 'll_coupon_parent'", LinearLayout.class);
        target.ll_group_parent = Utils.findRequiredViewAsType(source, R.id.ll_group_parent, "field 'll_group_parent'", LinearLayout.class);
        target.ll_give_parent = Utils.findRequiredViewAsType(source, R.id.ll_give_parent, "field 'll_give_parent'", LinearLayout.class);
        target.ll_promotion_parent = Utils.findRequiredViewAsType(source, R.id.ll_promotion_parent, "field 'll_promotion_parent'", LinearLayout.class);
        viewBtnGetCoupon = Utils.findRequiredView(source, R.id.btn_getCoupon, "method 'OnClick'");
        // The debouncing listener drops a quick repeat click before it reaches doClick. OnClick
        // receives the clicked view, so the fragment tells the five buttons apart by view id.
        viewBtnGetCoupon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        viewReSkill = Utils.findRequiredView(source, R.id.re_skill, "method 'OnClick'");
        viewReSkill.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        viewBtnGroup = Utils.findRequiredView(source, R.id.btn_group, "method 'OnClick'");
        viewBtnGroup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        viewReSong = Utils.findRequiredView(source, R.id.re_song, "method 'OnClick'");
        viewReSong.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        viewRePromotion = Utils.findRequiredView(source, R.id.re_promotion, "method 'OnClick'");
        viewRePromotion.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShopInfoHomeFragment target = this.target;
        // Guards against a second unbind, because this.target is nulled just below and the fields
        // would otherwise be cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_banner = null;
        target.skill_recycler = null;
        target.discounts_recycler = null;
        target.group_recycler = null;
        target.present_recycler = null;
        target.promition_recycler = null;
        target.custom_recycler = null;
        target.ll_skill_parent = null;
        target.ll_coupon_parent = null;
        target.ll_group_parent = null;
        target.ll_give_parent = null;
        target.ll_promotion_parent = null;

        // Removing each listener drops that listener's reference to the fragment, so these views
        // no longer hold it after unbind.
        viewBtnGetCoupon.setOnClickListener(null);
        viewBtnGetCoupon = null;
        viewReSkill.setOnClickListener(null);
        viewReSkill = null;
        viewBtnGroup.setOnClickListener(null);
        viewBtnGroup = null;
        viewReSong.setOnClickListener(null);
        viewReSong = null;
        viewRePromotion.setOnClickListener(null);
        viewRePromotion = null;
    }
}
