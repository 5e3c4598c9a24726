/*
 * Shows the user's coupons on three swipeable tabs under a tab indicator, with a category popup
 * that filters them. Picking a category turns the chosen label into a code and posts it on
 * EventBus. The activity also listens on EventBus for two actions that switch its ContentLayout
 * between the loading view and the content. initView builds the adapters and the popup and
 * registers with EventBus. initData needs initView to have run first, because it fills the
 * adapters created there, and onDestroy undoes the registration.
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
import com.zennedor.liaisononline.fragment.personal.MyCouponFragment;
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

public class MyCouponActivity extends LBaseActivity {

    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.flCouponTitle)
    FrameLayout flCouponTitle;
    @BindView(R.id.md_tab)
    MagicIndicator md_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;

    private QyCommonNavigatorAdapter navigatorAdapter;
    private PageStatusFragmentAdapter adapter;

    @BindView(R.id.tvCategory)
    TextView tvCategory;
    /**
     * Created in initView. The click handler checks it for null before use.
     */
    private PopupOrderAllCategory topPopup;

    @Override
    protected void initView() {
        super.initView();

        setStatusBarStyle(flCouponTitle, true);

        adapter = new PageStatusFragmentAdapter(getSupportFragmentManager());
        vp_content.setAdapter(adapter);
        // ViewPager keeps up to this many pages on each side of the current one, so all three
        // coupon fragments stay alive while the user swipes between tabs.
        vp_content.setOffscreenPageLimit(3);
        // The indicator and the pager are both given to one navigator adapter, and it is bound
        // here before initData supplies the tab titles through setData.
        navigatorAdapter = new QyCommonNavigatorAdapter(md_tab,vp_content, new CommonNavigator(this),
                true, Color.parseColor("#555555"), Color.parseColor("#E33030"), Color.parseColor("#E33030"));
        navigatorAdapter.setTextSize(14);
        navigatorAdapter.bindView();

        // The popup is as wide as the screen and one third of its height: on a 1080x1920 screen it
        // is 1080 wide and 640 tall.
        topPopup = new PopupOrderAllCategory(this,
                ScreenUtil.getScreenSize(this)[0], (ScreenUtil.getScreenSize(this)[1]/3), new Callback<String>() {
                    @Override
                    public void onCallback(String data) {
                        tvCategory.setText(data);
                        // code stays null for the "全部" (all) label and for any label that matches
                        // none of the four shop type strings, and null is posted as is.
                        String code = null;
                        if(!data.equals("全部")){
                            if(data.equals(getString(R.string.shop_type_name1))){
                                code = "live";
                            }else if(data.equals(getString(R.string.shop_type_name2))){
                                code = "yield";
                            }else if(data.equals(getString(R.string.shop_type_name3))){
                                code = "shop";
                            }else if(data.equals(getString(R.string.shop_type_name4))){
                                code = "community";
                            }
                        }
                        // This action string matches neither case handled in OnEvent below, so
                        // only other subscribers act on it.
                        EventBus.getDefault().post(new EventBusMessageBean("刷新我的优惠卷",code));
                    }
                });

        // Paired with the unregister in onDestroy, so OnEvent can only run between initView and
        // destruction.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // The two lists are parallel: title i labels fragment i, so both must be added in the same
        // order.
        List<String> tabList = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        tabList.add("未使用");
        // The tab titles read unused, used and expired. Each fragment gets its own status
        // argument: 0, 1 and -1 in that order.
        fragments.add(MyCouponFragment.getInstance(0));

        tabList.add("已使用");
        fragments.add(MyCouponFragment.getInstance(1));
        tabList.add("已过期");
        fragments.add(MyCouponFragment.getInstance(-1));

        navigatorAdapter.setData(tabList);
        adapter.setData(fragments);
    }

    @Subscribe
    public void OnEvent(EventBusMessageBean messageBean){
        String action = messageBean.getAction();
        switch (action){
            case "我的优惠卷刷新":
                content_layout.showLoading();
                break;
            case "我的优惠卷显示内容":
                content_layout.showContent();
                break;
        }
    }

    @OnClick({R.id.btn_back, R.id.linCategory})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.linCategory:
                // A second tap while the popup is open does nothing, rather than showing it again
                // over itself.
                if(topPopup == null || topPopup.isShowing()){
                    return;
                }
                topPopup.showPopupWindow(flCouponTitle);
                // Refreshes the popup's list after showing, so its rows are redrawn.
                topPopup.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }
}
