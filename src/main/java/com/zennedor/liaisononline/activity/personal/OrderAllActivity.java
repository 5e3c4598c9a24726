/*
 * Shows the user's goods orders in five swipeable status tabs, with a category popup that filters
 * them. initView attaches a fragment adapter to the ViewPager, builds the MagicIndicator tab strip
 * over it, and creates the popup. initData then fills both with matching tab titles and
 * GoodsOrderFragment pages and jumps to the tab index from the launch intent. Picking a category
 * posts an EventBus message carrying a type key to any subscriber. Leaving the screen always sets
 * result code 121.
 */
package com.zennedor.liaisononline.activity.personal;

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
import com.zennedor.liaisononline.fragment.order.GoodsOrderFragment;
import com.zennedor.liaisononline.listener.Callback;
import com.lorleria.qybaseutil.adapter.PageStatusFragmentAdapter;
import com.lorleria.qybaseutil.adapter.QyCommonNavigatorAdapter;
import com.lorleria.qybaseutil.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

public class OrderAllActivity extends LBaseActivity {
    @BindView(R.id.flOrderTitle)
    FrameLayout flOrderTitle;
    @BindView(R.id.md_tab)
    MagicIndicator md_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    private PageStatusFragmentAdapter adapter;
    private QyCommonNavigatorAdapter navigatorAdapter;
    /**
     * Tab to open first, read from the "index" extra in initView but applied only in initData once
     * the pages exist; ViewPager clamps an out-of-range index to 0..4.
     */
    private int currentIndex = 0;
    private PopupOrderAllCategory topPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_all;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(flOrderTitle, true);
        currentIndex = getIntent().getIntExtra("index", 0);

        adapter = new PageStatusFragmentAdapter(getSupportFragmentManager());
        vp_content.setAdapter(adapter);
        // A limit of 5 pages on each side covers all five tabs, so no order page is destroyed and
        // rebuilt while swiping.
        vp_content.setOffscreenPageLimit(5);
        // The navigator is built only after the ViewPager has its adapter; the tab titles are
        // supplied later by initData through setData.
        navigatorAdapter = new QyCommonNavigatorAdapter(md_tab, vp_content, new CommonNavigator(this), true, Color.parseColor("#555555"), Color.parseColor("#E33030"), Color.parseColor("#E33030"));
        navigatorAdapter.setTextSize(14);
        navigatorAdapter.bindView();

        // The popup spans the full screen width and one third of its height, using index 0 and
        // index 1 of getScreenSize; on a 1080x2340 screen it is 1080x780 pixels.
        topPopup = new PopupOrderAllCategory(this, ScreenUtil.getScreenSize(this)[0], ScreenUtil.getScreenSize(this)[1] / 3, new Callback<String>() {
            @Override
            public void onCallback(String content) {
                tvCategory.setText(content);
                // type stays null for "全部" and for any label that matches none of the four shop
                // type strings, so the posted message then carries no filter; the label equal to
                // shop_type_name2 yields "yield".
                String type = null;
                if (!content.equals("全部")) {
                    if (content.equals(getString(R.string.shop_type_name1))) {
                        type = "live";
                    } else if (content.equals(getString(R.string.shop_type_name2))) {
                        type = "yield";
                    } else if (content.equals(getString(R.string.shop_type_name3))) {
                        type = "shop";
                    } else if (content.equals(getString(R.string.shop_type_name4))) {
                        type = "community";
                    }
                }
                // The chosen label is already shown in tvCategory before the message goes out on
                // the default EventBus.
                EventBus.getDefault().post(new EventBusMessageBean("刷新全部订单", type));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Titles and fragments are added in pairs, so tab i and page i always show the same
        // status; each fragment receives its status label as its argument.
        List<String> tabs = new ArrayList<>();
        List<Fragment> list = new ArrayList<>();
        tabs.add("全部");
        list.add(GoodsOrderFragment.getInstance("全部"));
        tabs.add("待付款");
        list.add(GoodsOrderFragment.getInstance("待付款"));
        tabs.add("待收货");
        list.add(GoodsOrderFragment.getInstance("待收货"));
        tabs.add("已完成");
        list.add(GoodsOrderFragment.getInstance("已完成"));
        tabs.add("已取消");
        list.add(GoodsOrderFragment.getInstance("已取消"));
        navigatorAdapter.setData(tabs);
        adapter.setData(list);
        // Must follow adapter.setData, otherwise there are no pages yet to select.
        vp_content.setCurrentItem(currentIndex);
    }

    @OnClick({R.id.btn_back, R.id.linCategory})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.linCategory:
                // Shows the category popup below the title bar when it is not already open.
                if (topPopup != null && !topPopup.isShowing()) {
                    topPopup.showPopupWindow(flOrderTitle);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back button and the system back key both end here, so the caller always receives
        // result code 121 with no data.
        setResult(121);
        finish();
    }
}
