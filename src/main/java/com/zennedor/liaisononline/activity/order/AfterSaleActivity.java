/*
 * Hosts three after-sale tabs in a ViewPager with a MagicIndicator header. The title bar's right
 * button picks a shop category from a popup. The choice is not passed to the fragments directly;
 * it is posted on the default EventBus, so each live tab can refresh itself. initView builds the
 * adapters and the popup, then initData fills them.
 */
package com.zennedor.liaisononline.activity.order;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.custom.PopupOrderAllCategory;
import com.zennedor.liaisononline.fragment.order.AfterSaleFragment;
import com.zennedor.liaisononline.fragment.order.AfterSaleingFragment;
import com.zennedor.liaisononline.listener.Callback;
import com.lorleria.qybaseutil.adapter.PageStatusFragmentAdapter;
import com.lorleria.qybaseutil.adapter.QyCommonNavigatorAdapter;
import com.lorleria.qybaseutil.util.ScreenUtil;
import com.lorleria.qybaseutil.view.AppTitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * 退换/售后：售后申请、处理中、申请记录三个标签，可按商城分类筛选，返回时 resultCode 123
 */
public class AfterSaleActivity extends LBaseActivity {

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.md_tab)
    MagicIndicator md_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;

    private PageStatusFragmentAdapter adapter;
    private QyCommonNavigatorAdapter navigatorAdapter;
    private PopupOrderAllCategory topPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        appBar.setTitleText("退换/售后");
        appBar.setRightText("全部");
        adapter = new PageStatusFragmentAdapter(getSupportFragmentManager());
        vp_content.setAdapter(adapter);
        //三个标签都保持存活，筛选事件都能收到
        vp_content.setOffscreenPageLimit(3);
        navigatorAdapter = new QyCommonNavigatorAdapter(md_tab, vp_content, new CommonNavigator(this), true, Color.parseColor("#555555"), Color.parseColor("#E33030"), Color.parseColor("#E33030"));
        navigatorAdapter.setTextSize(14);
        navigatorAdapter.bindView();

        // The popup is sized from getScreenSize, using its first value as the width and a third of
        // its second value as the height.
        topPopup = new PopupOrderAllCategory(this, ScreenUtil.getScreenSize(this)[0], ScreenUtil.getScreenSize(this)[1] / 3, new Callback<String>() {
            @Override
            public void onCallback(String content) {
                appBar.setRightText(content);
                // The chosen text is mapped to a type key by comparing it with four string
                // resources. Text matching none of them leaves type null, and that null is posted
                // as the filter.
                String type = null;
                if (content.equals(getString(R.string.shop_type_name1))) {
                    type = "live";
                } else if (content.equals(getString(R.string.shop_type_name2))) {
                    type = "yield";
                } else if (content.equals(getString(R.string.shop_type_name3))) {
                    type = "shop";
                } else if (content.equals(getString(R.string.shop_type_name4))) {
                    type = "community";
                }
                EventBus.getDefault().post(new EventBusMessageBean("刷新售后订单列表", type));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        List<String> tabs = new ArrayList<>();
        List<Fragment> list = new ArrayList<>();
        tabs.add("售后申请");
        list.add(AfterSaleFragment.getInstance("售后申请"));
        tabs.add("处理中");
        // AfterSaleingFragment serves two tabs, told apart by the integer 1 or 2.
        list.add(AfterSaleingFragment.getInstance(1));
        tabs.add("申请记录");
        list.add(AfterSaleingFragment.getInstance(2));
        // Titles and fragments are added in pairs, so tab i names page i; the two lists must keep
        // equal length and order.
        navigatorAdapter.setData(tabs);
        adapter.setData(list);
    }

    @OnClick({R.id.re_left_btn, R.id.re_right_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
            case R.id.re_right_btn:
                // The isShowing check stops a second tap from showing the popup again while it is
                // open.
                if (!topPopup.isShowing()) {
                    topPopup.showPopupWindow(appBar);
                }
                break;
        }
    }

    /**
     * The title bar's back button and the system back key both end here, so the activity always
     * finishes with result 123 instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        //个人中心收到123后刷新角标
        setResult(123);
        finish();
    }
}
