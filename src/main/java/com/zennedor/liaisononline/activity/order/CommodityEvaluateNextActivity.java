/*
 * Shows two evaluation tabs, 待评价 and 已评价/追评, as CommodityEvaluateFragment pages in a ViewPager
 * with a MagicIndicator tab strip, plus a category popup anchored to the title. Picking a category
 * sets the label, maps it to a type key and posts it on the default EventBus. The activity listens
 * on the same bus and switches content_layout between loading and content. initData fills the
 * adapters that initView creates, and onDestroy removes the bus registration made in initView.
 * Leaving through back always returns result 124.
 */
package com.zennedor.liaisononline.activity.order;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.custom.PopupOrderAllCategory;
import com.zennedor.liaisononline.fragment.order.CommodityEvaluateFragment;
import com.zennedor.liaisononline.listener.Callback;
import com.lorleria.qybaseutil.adapter.PageStatusFragmentAdapter;
import com.lorleria.qybaseutil.adapter.QyCommonNavigatorAdapter;
import com.lorleria.qybaseutil.util.ScreenUtil;
import com.lorleria.qybaseutil.view.ContentLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommodityEvaluateNextActivity extends LBaseActivity {

    @BindView(R.id.flEvaluateTitle)
    FrameLayout flEvaluateTitle;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.md_tab)
    MagicIndicator md_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    /**
     * Holds the fragment pages. It is created in initView and given its fragments in initData.
     */
    private PageStatusFragmentAdapter adapter;
    private QyCommonNavigatorAdapter navigatorAdapter;
    private PopupOrderAllCategory popupOrderAllCategory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_evaluate_next;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(flEvaluateTitle, true);
        adapter = new PageStatusFragmentAdapter(getSupportFragmentManager());
        vp_content.setAdapter(adapter);
        // Ties the tab strip to the pager so that tapping a tab and swiping a page stay in step.
        // Titles arrive later through setData.
        navigatorAdapter = new QyCommonNavigatorAdapter(md_tab, vp_content, new CommonNavigator(this), true, Color.parseColor("#555555"), Color.parseColor("#E33030"), Color.parseColor("#E33030"));
        navigatorAdapter.setTextSize(14);
        navigatorAdapter.bindView();
        // The popup is as wide as the screen and one third as tall. For a 1080 by 2340 screen,
        // that is 1080 by 780.
        popupOrderAllCategory = new PopupOrderAllCategory(this,
                ScreenUtil.getScreenSize(this)[0], ScreenUtil.getScreenSize(this)[1] / 3, new Callback<String>() {
            @Override
            public void onCallback(String t) {
                tvCategory.setText(t);
                // type stays null for 全部 and for any label that matches none of the four shop type
                // strings, and null is what gets posted.
                String type = null;
                if (!t.equals("全部")) {
                    if (t.equals(getString(R.string.shop_type_name1))) {
                        type = "live";
                    } else if (t.equals(getString(R.string.shop_type_name2))) {
                        type = "yield";
                    } else if (t.equals(getString(R.string.shop_type_name3))) {
                        type = "shop";
                    } else if (t.equals(getString(R.string.shop_type_name4))) {
                        type = "community";
                    }
                }
                // Posted for every pick, including null types, so subscribers receive each change
                // of category.
                EventBus.getDefault().post(new EventBusMessageBean("刷新评论列表数据", type));
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * Receives every EventBusMessageBean on the default bus, including the refresh event this
     * activity posts itself. Actions other than the two checked here are ignored.
     */
    @Subscribe
    public void OnEvent(EventBusMessageBean messageBean) {
        if (messageBean.getAction().equals("加载评论数据")) {
            //开启Loading
            content_layout.showLoading();
        } else if (messageBean.getAction().equals("显示评论数据")) {
            //取消Loading
            content_layout.showContent();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        List<String> strings = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Titles and fragments are added in pairs so that tab i and page i always match. Each
        // fragment gets its tab's title as its argument.
        strings.add("待评价");
        fragments.add(CommodityEvaluateFragment.getInstance("待评价"));
        strings.add("已评价/追评");
        fragments.add(CommodityEvaluateFragment.getInstance("已评价/追评"));
        navigatorAdapter.setData(strings);
        adapter.setData(fragments);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it, the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_back, R.id.linEvaluateAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.linEvaluateAll:
                // Skips the tap while the popup is already open, so it is never shown twice. Each
                // time it opens, its list is redrawn.
                if (popupOrderAllCategory != null && !popupOrderAllCategory.isShowing()) {
                    popupOrderAllCategory.showPopupWindow(flEvaluateTitle);
                    popupOrderAllCategory.getAdapter().notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The same result code is returned whether the user taps btn_back or the system back key,
        // because both reach this method.
        setResult(124);
        finish();
    }
}
