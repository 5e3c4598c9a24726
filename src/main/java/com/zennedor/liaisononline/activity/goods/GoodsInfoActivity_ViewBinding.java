/*
 * Connects a GoodsInfoActivity to the views of its inflated layout. The constructor looks up each
 * required view by id, stores it in the matching activity field and attaches click handlers that
 * all forward to the activity's single OnClick method. unbind reverses this: it nulls those
 * activity fields and removes every listener the constructor attached. Views that carry a listener
 * are also kept in this object's own fields, because some of them have no activity field and
 * unbind still has to reach them. Calls must go constructor first, then unbind once; a second
 * unbind throws.
 */
package com.zennedor.liaisononline.activity.goods;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.view.DeleteLineTextView;
import com.zennedor.liaisononline.view.GoodsInfoSkillTimeView;
import com.zennedor.liaisononline.view.GoodsInfoViewPager;
import com.zennedor.liaisononline.view.NavSelectedTextView;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyImageView;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.stx.xhb.xbanner.XBanner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null here as proof that the bindings
     * were already cleared, and throws instead of clearing twice.
     */
    private GoodsInfoActivity target;

    /**
     * These sixteen fields hold every view that received a click listener, so unbind can remove
     * each one. Nine of them (fl_back through ll_shop) have no activity field and can be reached
     * only from here.
     */
    private View ct_collect_view;
    private View tv_tixing_view;
    private View ll_youhui_view;
    private View ll_chuxiao_view;
    private View ll_service_view;
    private View tv_add_shop_car_view;
    private View tv_pay_view;
    private View fl_back_view;
    private View fl_share_view;
    private View ll_guige_select_view;
    private View re_more_comment_view;
    private View re_more_group_view;
    private View tv_kefu_view;
    private View tv_shop_view;
    private View tv_shop_car_view;
    private View ll_shop_view;

    /**
     * Uses the window's decor view as the search root, so every id below must be somewhere in the
     * activity's content. Call it only after the layout has been set, or the first required lookup
     * throws.
     */
    public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds in source order. If an id is missing or its view has the wrong type, ButterKnife
     * throws with the quoted description, and the fields and listeners bound before that point
     * stay in place.
     */
    public GoodsInfoActivity_ViewBinding(final GoodsInfoActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so the same looked-up instance is cast into the activity
        // field, given the listener and saved for unbind.
        View view;
        // findRequiredViewAsType searches source for the id, casts the view to the given class,
        // and throws if the view is absent or of another type. The quoted text only feeds that
        // error message.
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ContentLayout.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.back_bt = Utils.findRequiredViewAsType(source, R.id.back_bt, "field 'back_bt'", QyImageView.class);
        target.share_bt = Utils.findRequiredViewAsType(source, R.id.share_bt, "field 'share_bt'", QyImageView.class);
        target.ll_goods_tab = Utils.findRequiredViewAsType(source, R.id.ll_goods_tab, "field 'll_goods_tab'", LinearLayout.class);
        target.stv_goods_comment = Utils.findRequiredViewAsType(source, R.id.stv_goods_comment, "field 'stv_goods_comment'", NavSelectedTextView.class);
        target.stv_goods_intro = Utils.findRequiredViewAsType(source, R.id.stv_goods_intro, "field 'stv_goods_intro'", NavSelectedTextView.class);
        target.stv_params = Utils.findRequiredViewAsType(source, R.id.stv_params, "field 'stv_params'", NavSelectedTextView.class);
        target.stv_after_sale = Utils.findRequiredViewAsType(source, R.id.stv_after_sale, "field 'stv_after_sale'", NavSelectedTextView.class);
        target.sv_top_view = Utils.findRequiredViewAsType(source, R.id.sv_top_view, "field 'sv_top_view'", ScrollView.class);
        target.top_banner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'top_banner'", XBanner.class);
        target.re_skill_layout = Utils.findRequiredViewAsType(source, R.id.re_skill_layout, "field 're_skill_layout'", RelativeLayout.class);
        target.tv_skill_price = Utils.findRequiredViewAsType(source, R.id.tv_skill_price, "field 'tv_skill_price'", TextView.class);
        target.tv_del_skill_price = Utils.findRequiredViewAsType(source, R.id.tv_del_skill_price, "field 'tv_del_skill_price'", DeleteLineTextView.class);
        target.ll_skill_time_parent = Utils.findRequiredViewAsType(source, R.id.ll_skill_time_parent, "field 'll_skill_time_parent'", LinearLayout.class);
        target.skill_time = Utils.findRequiredViewAsType(source, R.id.skill_time, "field 'skill_time'", GoodsInfoSkillTimeView.class);
        target.cl_special_offer_root = Utils.findRequiredViewAsType(source, R.id.cl_special_offer_root, "field 'cl_special_offer_root'", ConstraintLayout.class);
        target.tv_activity_api_price = Utils.findRequiredViewAsType(source, R.id.tv_activity_api_price, "field 'tv_activity_api_price'", TextView.class);
        target.tv_activity_market_price = Utils.findRequiredViewAsType(source, R.id.tv_activity_market_price, "field 'tv_activity_market_price'", TextView.class);
        target.tv_special_hour = Utils.findRequiredViewAsType(source, R.id.tv_special_hour, "field 'tv_special_hour'", TextView.class);
        target.tv_special_minute = Utils.findRequiredViewAsType(source, R.id.tv_special_minute, "field 'tv_special_minute'", TextView.class);
        target.tv_special_second = Utils.findRequiredViewAsType(source, R.id.tv_special_second, "field 'tv_special_second'", TextView.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        // A view with both a field and a click handler is found untyped first and then cast with
        // castView. One lookup thus serves the field, the listener and the saved reference, and
        // the description names both so a failure reports what needed it.
        view = Utils.findRequiredView(source, R.id.ct_collect, "field 'ct_collect' and method 'OnClick'");
        target.ct_collect = Utils.castView(view, R.id.ct_collect, "field 'ct_collect'", CheckedTextView.class);
        ct_collect_view = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs on
        // the main thread, and passes the rest to doClick. Every handler here calls the same
        // OnClick, so the clicked view p0 is the only thing that tells OnClick which of the
        // sixteen sources fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Captures the constructor's final target parameter, not this.target. Clearing the
                // field in unbind therefore leaves this handler attached; only removing the
                // listener detaches it.
                target.OnClick(p0);
            }
        });
        target.tv_goods_youhui = Utils.findRequiredViewAsType(source, R.id.tv_goods_youhui, "field 'tv_goods_youhui'", TextView.class);
        target.ll_price_parent = Utils.findRequiredViewAsType(source, R.id.ll_price_parent, "field 'll_price_parent'", LinearLayout.class);
        target.tv_putong_price = Utils.findRequiredViewAsType(source, R.id.tv_putong_price, "field 'tv_putong_price'", TextView.class);
        target.tv_delele_price = Utils.findRequiredViewAsType(source, R.id.tv_delele_price, "field 'tv_delele_price'", DeleteLineTextView.class);
        target.ll_skill_yugao = Utils.findRequiredViewAsType(source, R.id.ll_skill_yugao, "field 'll_skill_yugao'", LinearLayout.class);
        target.tv_skill_yugao_time = Utils.findRequiredViewAsType(source, R.id.tv_skill_yugao_time, "field 'tv_skill_yugao_time'", TextView.class);
        target.tv_skill_yugao_price = Utils.findRequiredViewAsType(source, R.id.tv_skill_yugao_price, "field 'tv_skill_yugao_price'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tixing, "field 'tv_tixing' and method 'OnClick'");
        target.tv_tixing = Utils.castView(view, R.id.tv_tixing, "field 'tv_tixing'", CheckedTextView.class);
        tv_tixing_view = view;
        // Each view gets its own anonymous listener instance with identical behaviour; only the
        // view it is attached to differs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.ll_active_parent = Utils.findRequiredViewAsType(source, R.id.ll_active_parent, "field 'll_active_parent'", LinearLayout.class);
        // A LinearLayout can take clicks too. setOnClickListener also marks the view clickable, so
        // touches anywhere in the row reach OnClick.
        view = Utils.findRequiredView(source, R.id.ll_youhui, "field 'll_youhui' and method 'OnClick'");
        target.ll_youhui = Utils.castView(view, R.id.ll_youhui, "field 'll_youhui'", LinearLayout.class);
        ll_youhui_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tag_flow = Utils.findRequiredViewAsType(source, R.id.tag_flow, "field 'tag_flow'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_chuxiao, "field 'll_chuxiao' and method 'OnClick'");
        target.ll_chuxiao = Utils.castView(view, R.id.ll_chuxiao, "field 'll_chuxiao'", LinearLayout.class);
        ll_chuxiao_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tag_recycler = Utils.findRequiredViewAsType(source, R.id.tag_recycler, "field 'tag_recycler'", QyRecyclerView.class);
        target.ll_group_parent = Utils.findRequiredViewAsType(source, R.id.ll_group_parent, "field 'll_group_parent'", LinearLayout.class);
        target.tv_group_count = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'tv_group_count'", TextView.class);
        target.group_recycler = Utils.findRequiredViewAsType(source, R.id.group_recycler, "field 'group_recycler'", QyRecyclerView.class);
        target.ll_goods_delivery_group = Utils.findRequiredViewAsType(source, R.id.ll_goods_delivery_group, "field 'll_goods_delivery_group'", LinearLayout.class);
        target.tv_sku_value = Utils.findRequiredViewAsType(source, R.id.tv_sku_value, "field 'tv_sku_value'", TextView.class);
        target.tv_goods_send_local = Utils.findRequiredViewAsType(source, R.id.tv_goods_send_local, "field 'tv_goods_send_local'", TextView.class);
        target.tv_goods_rece_local = Utils.findRequiredViewAsType(source, R.id.tv_goods_rece_local, "field 'tv_goods_rece_local'", TextView.class);
        target.tv_delivery_way_name = Utils.findRequiredViewAsType(source, R.id.tv_delivery_way_name, "field 'tv_delivery_way_name'", TextView.class);
        target.tv_goods_fee_base = Utils.findRequiredViewAsType(source, R.id.tv_goods_fee_base, "field 'tv_goods_fee_base'", TextView.class);
        target.tv_goods_rece_time = Utils.findRequiredViewAsType(source, R.id.tv_goods_rece_time, "field 'tv_goods_rece_time'", TextView.class);
        target.iv_delivery_desc = Utils.findRequiredViewAsType(source, R.id.iv_delivery_desc, "field 'iv_delivery_desc'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_service, "field 'll_service' and method 'OnClick'");
        target.ll_service = Utils.castView(view, R.id.ll_service, "field 'll_service'", LinearLayout.class);
        ll_service_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tv_service_name = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tv_service_name'", TextView.class);
        target.ll_commemt_parent = Utils.findRequiredViewAsType(source, R.id.ll_commemt_parent, "field 'll_commemt_parent'", LinearLayout.class);
        target.tv_pinjia = Utils.findRequiredViewAsType(source, R.id.tv_pinjia, "field 'tv_pinjia'", TextView.class);
        target.comment_recycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'comment_recycler'", QyRecyclerView.class);
        target.shop_logo = Utils.findRequiredViewAsType(source, R.id.shop_logo, "field 'shop_logo'", QyImageView.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_guimo = Utils.findRequiredViewAsType(source, R.id.tv_guimo, "field 'tv_guimo'", TextView.class);
        target.tv_shop_goods_count = Utils.findRequiredViewAsType(source, R.id.tv_shop_goods_count, "field 'tv_shop_goods_count'", TextView.class);
        target.ll_like_parent = Utils.findRequiredViewAsType(source, R.id.ll_like_parent, "field 'll_like_parent'", LinearLayout.class);
        target.goods_page = Utils.findRequiredViewAsType(source, R.id.goods_page, "field 'goods_page'", GoodsInfoViewPager.class);
        target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
        target.ll_goods_content = Utils.findRequiredViewAsType(source, R.id.ll_goods_content, "field 'll_goods_content'", LinearLayout.class);
        target.web_view_goods_content = Utils.findRequiredViewAsType(source, R.id.web_view_goods_content, "field 'web_view_goods_content'", WebView.class);
        target.ll_goods_property = Utils.findRequiredViewAsType(source, R.id.ll_goods_property, "field 'll_goods_property'", LinearLayout.class);
        target.recycler_goods_property = Utils.findRequiredViewAsType(source, R.id.recycler_goods_property, "field 'recycler_goods_property'", QyRecyclerView.class);
        target.ll_goods_after_sale = Utils.findRequiredViewAsType(source, R.id.ll_goods_after_sale, "field 'll_goods_after_sale'", LinearLayout.class);
        target.web_view_goods_after_sale = Utils.findRequiredViewAsType(source, R.id.web_view_goods_after_sale, "field 'web_view_goods_after_sale'", WebView.class);
        // tv_add_shop_car and tv_pay are the last views with both an activity field and a handler;
        // every block after them only attaches a listener.
        view = Utils.findRequiredView(source, R.id.tv_add_shop_car, "field 'tv_add_shop_car' and method 'OnClick'");
        target.tv_add_shop_car = Utils.castView(view, R.id.tv_add_shop_car, "field 'tv_add_shop_car'", TextView.class);
        tv_add_shop_car_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'OnClick'");
        target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        tv_pay_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // A method-only binding: the view is required for its listener but is never assigned to
        // the activity. The field saved here is the only reference unbind can use to detach the
        // handler, and the description names just the method because no field exists to report.
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'OnClick'");
        fl_back_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Like fl_back, fl_share has no activity field, yet its clicks still reach OnClick with
        // this view as the argument.
        view = Utils.findRequiredView(source, R.id.fl_share, "method 'OnClick'");
        fl_share_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_guige_select, "method 'OnClick'");
        ll_guige_select_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_more_comment, "method 'OnClick'");
        re_more_comment_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_more_group, "method 'OnClick'");
        re_more_group_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_kefu, "method 'OnClick'");
        tv_kefu_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop, "method 'OnClick'");
        tv_shop_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop_car, "method 'OnClick'");
        tv_shop_car_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shop, "method 'OnClick'");
        ll_shop_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Undoes the constructor in two passes: first the activity's view fields, in the same order
     * the constructor set them, then the listeners through the saved views.
     */
    @Override
    public void unbind() {
        // Read into a local before the field is nulled, so the rest of the method can still reach
        // the activity's fields.
        GoodsInfoActivity target = this.target;
        // A second call fails fast here rather than working on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so even if a later step threw, a repeat unbind would
        // still be rejected.
        this.target = null;

        // Nulls every activity field the constructor assigned, so the activity stops holding view
        // references. Code in the activity that reads these fields after unbind will find null.
        target.content_layout = null;
        target.ll_title = null;
        target.back_bt = null;
        target.share_bt = null;
        target.ll_goods_tab = null;
        target.stv_goods_comment = null;
        target.stv_goods_intro = null;
        target.stv_params = null;
        target.stv_after_sale = null;
        target.sv_top_view = null;
        target.top_banner = null;
        target.re_skill_layout = null;
        target.tv_skill_price = null;
        target.tv_del_skill_price = null;
        target.ll_skill_time_parent = null;
        target.skill_time = null;
        target.cl_special_offer_root = null;
        target.tv_activity_api_price = null;
        target.tv_activity_market_price = null;
        target.tv_special_hour = null;
        target.tv_special_minute = null;
        target.tv_special_second = null;
        target.tv_goods_name = null;
        target.ct_collect = null;
        target.tv_goods_youhui = null;
        target.ll_price_parent = null;
        target.tv_putong_price = null;
        target.tv_delele_price = null;
        target.ll_skill_yugao = null;
        target.tv_skill_yugao_time = null;
        target.tv_skill_yugao_price = null;
        target.tv_tixing = null;
        target.ll_active_parent = null;
        target.ll_youhui = null;
        target.tag_flow = null;
        target.ll_chuxiao = null;
        target.tag_recycler = null;
        target.ll_group_parent = null;
        target.tv_group_count = null;
        target.group_recycler = null;
        target.ll_goods_delivery_group = null;
        target.tv_sku_value = null;
        target.tv_goods_send_local = null;
        target.tv_goods_rece_local = null;
        target.tv_delivery_way_name = null;
        target.tv_goods_fee_base = null;
        target.tv_goods_rece_time = null;
        target.iv_delivery_desc = null;
        target.ll_service = null;
        target.tv_service_name = null;
        target.ll_commemt_parent = null;
        target.tv_pinjia = null;
        target.comment_recycler = null;
        target.shop_logo = null;
        target.tv_shop_name = null;
        target.tv_guimo = null;
        target.tv_shop_goods_count = null;
        target.ll_like_parent = null;
        target.goods_page = null;
        target.ll_point = null;
        target.ll_goods_content = null;
        target.web_view_goods_content = null;
        target.ll_goods_property = null;
        target.recycler_goods_property = null;
        target.ll_goods_after_sale = null;
        target.web_view_goods_after_sale = null;
        target.tv_add_shop_car = null;
        target.tv_pay = null;

        // Listeners are removed through the saved views rather than through target's fields: nine
        // of these views never had an activity field, and the rest were just nulled above.
        ct_collect_view.setOnClickListener(null);
        // Dropping each saved view after detaching its listener leaves this binding with no view
        // references.
        ct_collect_view = null;
        tv_tixing_view.setOnClickListener(null);
        tv_tixing_view = null;
        ll_youhui_view.setOnClickListener(null);
        ll_youhui_view = null;
        ll_chuxiao_view.setOnClickListener(null);
        ll_chuxiao_view = null;
        ll_service_view.setOnClickListener(null);
        ll_service_view = null;
        tv_add_shop_car_view.setOnClickListener(null);
        tv_add_shop_car_view = null;
        tv_pay_view.setOnClickListener(null);
        tv_pay_view = null;
        // The method-only views start here. Without these saved references, their handlers, which
        // capture the activity, would stay attached to the views.
        fl_back_view.setOnClickListener(null);
        fl_back_view = null;
        fl_share_view.setOnClickListener(null);
        fl_share_view = null;
        ll_guige_select_view.setOnClickListener(null);
        ll_guige_select_view = null;
        re_more_comment_view.setOnClickListener(null);
        re_more_comment_view = null;
        re_more_group_view.setOnClickListener(null);
        re_more_group_view = null;
        tv_kefu_view.setOnClickListener(null);
        tv_kefu_view = null;
        tv_shop_view.setOnClickListener(null);
        tv_shop_view = null;
        tv_shop_car_view.setOnClickListener(null);
        tv_shop_car_view = null;
        // The last listener; after this the binding holds neither views nor a target and cannot be
        // unbound again.
        ll_shop_view.setOnClickListener(null);
        ll_shop_view = null;
    }
}
