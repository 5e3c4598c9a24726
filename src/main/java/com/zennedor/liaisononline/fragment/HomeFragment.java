/*
 * Drives the marketplace home screen. It asks the server for the page data, fills the banners, the
 * paged category menu and the promotion sections, and builds a tab strip with one child fragment
 * per hot category. The market ("live", "yield" or "shop") chosen in the top radio group, plus the
 * cached province, city, county and bazaar ids, decide every request. Requests go out through the
 * MVP presenter, and results come back into onViewResponse, where the integer request code picks
 * the parsing branch. Refresh, load-more and category changes reach the child fragments as
 * EventBus messages, so the lists of tab titles and fragments must stay index-aligned with the
 * ViewPager.
 */
package com.zennedor.liaisononline.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.address.SwitchLocationActivity;
import com.zennedor.liaisononline.activity.goods.CategoryToSearchActivity;
import com.zennedor.liaisononline.activity.goods.CommunitySellerActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.goods.SearchActivity;
import com.zennedor.liaisononline.activity.goods.SearchSellerActivity;
import com.zennedor.liaisononline.activity.login.WebViewActivity;
import com.zennedor.liaisononline.activity.scan.CaptureActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.activity.transactions.GiveActivity;
import com.zennedor.liaisononline.activity.transactions.GroupMoreActivity;
import com.zennedor.liaisononline.activity.transactions.HuodongCouponActivity;
import com.zennedor.liaisononline.activity.transactions.PromotionActivity;
import com.zennedor.liaisononline.activity.transactions.SeckillActivity;
import com.zennedor.liaisononline.adapter.HomeMenuViewPageAdapter;
import com.zennedor.liaisononline.adapter.HomeTabAdapter;
import com.zennedor.liaisononline.adapter.HomeTopBannerAdapter;
import com.zennedor.liaisononline.adapter.MyPagerFragmentAdapter;
import com.zennedor.liaisononline.adapter.PromotionTagAdapter;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.dialog.SinginDialog;
import com.zennedor.liaisononline.dialog.SingleSuccessDialog;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.HomeHotTypeEntity;
import com.zennedor.liaisononline.entity.HomeMenuEntity;
import com.zennedor.liaisononline.entity.HomeMenuPageEntity;
import com.zennedor.liaisononline.entity.HomePageEntity;
import com.zennedor.liaisononline.entity.HomeTopBannerEntity;
import com.zennedor.liaisononline.entity.ScreentEntity;
import com.zennedor.liaisononline.entity.ShopTypeEntity;
import com.zennedor.liaisononline.entity.SinginEntity;
import com.zennedor.liaisononline.fragment.home.HomeHotShopFragment;
import com.zennedor.liaisononline.fragment.home.HomeSiftGoodsFragment;
import com.zennedor.liaisononline.util.ListUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.zennedor.liaisononline.view.PileLayout;
import com.zennedor.liaisononline.view.SeckillTime;
import com.zennedor.liaisononline.view.StickyNavLayout;
import com.zennedor.liaisononline.view.ViewPagerCompat;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.LogUtil;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.util.ViewHeightUtil;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyImageView;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.header.WaveSwipeHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives presenter callbacks through IMvpView: startRequest, onViewResponse, onViewFailure,
 * onViewNetWorkError and onViewComplete. As the SinginDialog listener, getData asks for a month's
 * check-in log and onSingin posts a check-in; the replies are matched back by request code.
 */
@CreatePresenter(IMvpPresenter.class)
public class HomeFragment extends LBaseFragment implements IMvpView , SinginDialog.OnEventLisenr {

    @BindView(R.id.sticky_layout)
    StickyNavLayout sticky_layout;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.re_content)
    RelativeLayout re_content;
    /**
     * Set only while a pull-to-refresh is running, so that startRequest skips the full-screen
     * loading view. onViewComplete, onViewFailure and onViewNetWorkError all clear it again.
     */
    private boolean isRefresh;

    @BindView(R.id.re_head_logo)
    RelativeLayout re_head_logo;
    @BindView(R.id.top_banner)
    XBanner top_banner;

    @BindView(R.id.home_top_seach_bar)
    LinearLayout home_top_seach_bar;
    /**
     * Measured height of the logo header. It becomes the stick offset for sticky_layout, and it is
     * the scroll distance past which the floating search bar is shown; it stays 0 until the first
     * pre-draw pass that sees a measured search bar.
     */
    private int logoHeight;

    @BindView(R.id.head_top_search_bar)
    LinearLayout head_top_search_bar;

    @BindView(R.id.rb_top_menu_1)
    RadioButton rb_top_menu_1;

    @BindView(R.id.rb_top_menu_2)
    RadioButton rb_top_menu_2;

    @BindView(R.id.rb_top_menu_3)
    RadioButton rb_top_menu_3;

    @BindView(R.id.rg_home_menu)
    RadioGroup rg_home_menu;


    @BindView(R.id.vp_grid_menu)
    ViewPager vp_grid_menu;

    /**
     * Backing list for the top banner. Click handling indexes it with the banner position, so it
     * must hold the same items, in the same order, as the data last given to top_banner.
     */
    private List<HomeTopBannerEntity> topBannerList = new ArrayList<>();
    private List<HomeTopBannerEntity> centerBannerList = new ArrayList<>();

    private HomeMenuViewPageAdapter menuViewPageAdapter;

    @BindView(R.id.tv_skill_chang)
    TextView tv_skill_chang;
    @BindView(R.id.skill_recycler)
    QyRecyclerView skill_recycler;
    private BaseRecyclerViewAdapter<HomePageEntity.DataBean.HomeActivityTimeJoinVosBean> skillAdapter;


    @BindView(R.id.group_recycler)
    QyRecyclerView group_recycler;
    private BaseRecyclerViewAdapter<HomePageEntity.DataBean.HomeMerchantGroupVosBean> groupAdapter;

    @BindView(R.id.discounts_recycler)
    QyRecyclerView discounts_recycler;
    private BaseRecyclerViewAdapter<HomePageEntity.DataBean.TicketsBean> discountsAdapter;

    @BindView(R.id.promotion_recycler)
    QyRecyclerView promotion_recycler;
    private BaseRecyclerViewAdapter<HomePageEntity.DataBean.HomeMerchantMoneyOffVosBean> promotionAdapter;

    @BindView(R.id.center_banner)
    XBanner center_banner;

    /**
     * Image of the paid-gift section taken from the last home response. It is passed on when the
     * gift screen is opened, and it is null until the first successful load.
     */
    private String moneyOffImg;

    @BindView(R.id.present_recycler)
    QyRecyclerView present_recycler;
    private BaseRecyclerViewAdapter<HomePageEntity.DataBean.HomeMerchantGiveVosBean> presentAdapter;


    @BindView(R.id.ll_skill_parent)
    LinearLayout ll_skill_parent;

    @BindView(R.id.ll_group_parent)
    LinearLayout ll_group_parent;

    @BindView(R.id.ll_youhui_parent)
    LinearLayout ll_youhui_parent;

    @BindView(R.id.ll_promotion_parent)
    LinearLayout ll_promotion_parent;

    @BindView(R.id.ll_song_parent)
    LinearLayout ll_song_parent;

    @BindView(R.id.id_stickynavlayout_indicator)
    MagicIndicator md_tab;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPagerCompat vp_content;
    private HomeTabAdapter navigatorAdapter;
    private MyPagerFragmentAdapter vpAdapter;

    /**
     * Assigned in initView from the base class's presenter. Every request method here uses it, so
     * none of them may run before initView.
     */
    private IMvpPresenter presenter;

    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvMarket)
    TextView tvMarket;

    @BindView(R.id.rb_bottom_1)
    CheckedTextView rb_bottom_1;
    @BindView(R.id.rb_bottom_2)
    CheckedTextView rb_bottom_2;

    /**
     * Text of the checked top radio button. Its only use is being forwarded to the location
     * switcher.
     */
    private String shopType;
    /**
     * Market key sent with every home and category request, and saved through UserCacheUtil. It is
     * "community" only while the community seller screen is open; onResume and that screen's
     * result callback restore it from the checked radio button.
     */
    private String market;

    /**
     * The request codes here and below are echoed back to onViewResponse and the other callbacks,
     * where a switch routes each reply to its parser. Each code must therefore be unique.
     */
    private final int HOME_PAGE = 1;
    private final int GET_GOODS_TYPE = 10;
    /**
     * Tab titles and tab fragments are rebuilt together, so index i of titleList names the
     * fragment at index i. Refresh and load-more read titleList at the ViewPager's current item to
     * find which category id to target.
     */
    private List<HomeHotTypeEntity> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();


    @BindView(R.id.limit_time_seckill)
    SeckillTime limit_time_seckill;


    /**
     * Region ids recorded by refreshHomeData whenever the cache holds a non-empty value. They are
     * later handed to the location switcher as the current selection.
     */
    private String tempProvinceId;
    private String tempCityId;
    private String tempAreaId;

    /**
     * Codes for the merchant-type tabs, posting a check-in, reading the check-in log, and claiming
     * a coupon.
     */
    private final int GET_SHOP_TYPE = 11;
    private final int USET_SINGN_LOG = 12;
    private final int GETPSINGN_LOG = 13;
    private final int GET_YOUHUI = 14;
    /**
     * Created afresh on each tap of a check-in button. The check-in replies call into it, so those
     * replies assume a dialog has been opened first.
     */
    private SinginDialog singinDialog;

    private int topContentHeight;

    @BindView(R.id.pointer)
    LinearLayout pointer;

    @BindView(R.id.ll_top_content)
    LinearLayout ll_top_content;

    @BindView(R.id.layout_classs)
    LinearLayout layout_classs;

    /**
     * Adapter position of the coupon whose claim button was tapped last. The GET_YOUHUI reply uses
     * it to mark that coupon as claimed.
     */
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // The setup runs in this order: refresh header, banner loaders, adapters for the menu, the
        // sections and the tabs, and then the default market. The presenter is fetched before
        // EventBus registration, so later requests have somewhere to go.
        super.initView();

        WaveSwipeHeader header = new WaveSwipeHeader(requireActivity());
        header.setPrimaryColors(getResources().getColor(R.color.red_E33030),getResources().getColor(R.color.colorWhite));
        // Keeps the content still while the wave header is pulled down, so that the header draws
        // over the page instead of pushing it.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshHeader(header);

        setStatusBarStyle(re_content, false);

        rg_home_menu.check(R.id.rb_top_menu_1);

        top_banner.loadImage(new HomeTopBannerAdapter(getActivity()));
        center_banner.loadImage(new HomeTopBannerAdapter(getActivity()));

        // The menu adapter is given the pointer container and the pager itself, which it needs in
        // order to manage the page indicator for the category grid.
        menuViewPageAdapter = new HomeMenuViewPageAdapter(getActivity(), R.layout.home_item_menu_view_pager_layout , pointer ,vp_grid_menu);
        vp_grid_menu.setAdapter(menuViewPageAdapter);


        skillAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_skil_item_layout);
        skill_recycler.setAdapter(skillAdapter);

        groupAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_group_item_layout);
        group_recycler.setAdapter(groupAdapter);

        discountsAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_discounts_item_layout);
        discounts_recycler.setAdapter(discountsAdapter);

        promotionAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_promotion_item_layout);
        promotion_recycler.setAdapter(promotionAdapter);

        presentAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_present_item_layout);
        present_recycler.setAdapter(presentAdapter);


        // Child fragment manager, because the tab fragments belong to this fragment and not to the
        // activity.
        vpAdapter = new MyPagerFragmentAdapter(getChildFragmentManager());
        vp_content.setAdapter(vpAdapter);
        navigatorAdapter = new HomeTabAdapter(md_tab, vp_content, new CommonNavigator(getActivity()), false, Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#E33030"));
        navigatorAdapter.setTextSize(14);
        navigatorAdapter.bindView();

        // The bottom pair acts as a manual toggle between goods tabs (rb_bottom_1) and shop tabs
        // (rb_bottom_2). Goods is the default here, to match the first top menu.
        rb_bottom_1.setChecked(true);
        rb_bottom_2.setChecked(false);

        rb_top_menu_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rb_top_menu_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rb_top_menu_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // The default market is "live", matching rb_top_menu_1, which was checked above. The value
        // is also saved to the cache for other screens to read.
        shopType = rb_top_menu_1.getText().toString().trim();
        market = "live";
        UserCacheUtil.saveUserMarkter("live");

        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());

        // Registers this fragment for the Event subscriber; onDestroy unregisters it. The
        // category-refresh message is posted sticky so that a subscriber registering after this
        // point still receives the latest one.
        EventBus.getDefault().register(this);
        EventBus.getDefault().postSticky(new EventBusMessageBean("刷新分类数据", rb_top_menu_1.getText().toString().trim()));
    }

    @Override
    protected void initData() {
        super.initData();
        // Builds the location label from whichever cached names are present, each followed by a
        // space except the county. For example, a province and a city with no county give
        // "Province City ". With all three names empty the result is empty, and the label falls
        // back to the nationwide text.
        String add = "";
        add = TextUtils.isEmpty(UserCacheUtil.tempProvinceName()) ? "" : UserCacheUtil.tempProvinceName() + " ";
        add += TextUtils.isEmpty(UserCacheUtil.tempCityName()) ? "" : UserCacheUtil.tempCityName() + " ";
        add += !TextUtils.isEmpty(UserCacheUtil.tempCountyName()) ? UserCacheUtil.tempCountyName() : "";

        if (TextUtils.isEmpty(add)) {
            tvLocation.setText("全国");
        } else {
            tvLocation.setText(add);
        }

        // An empty cached bazaar name shows the "all" text in place of a market name.
        if (TextUtils.isEmpty(UserCacheUtil.tempBazzarName())) {
            tvMarket.setText("全部");
        } else {
            tvMarket.setText(UserCacheUtil.tempBazzarName());
        }

        // Fetches the page data first, then the tab categories for whichever bottom toggle is
        // checked: goods types when rb_bottom_1 is checked, merchant types otherwise.
        refreshHomeData();

        if (rb_bottom_1.isChecked()) {
            getHotType(true);
        } else {
            getHotType(false);
        }
        UserCacheUtil.saveUserMarkter(market);


    }

    /**
     * Fetches the check-in log only when a login token is cached; without one it sends nothing,
     * and the dialog's calendar stays unfilled. The reply arrives as GETPSINGN_LOG.
     */
    private void getSinginLog(String date) {
        if (!TextUtils.isEmpty(UserCacheUtil.loadToken())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("dateStr", date);
            map.put("pageNum", "1");
            // A page size of 10000 with page 1 fetches the month's log in one response.
            map.put("pageSize", "10000");
            presenter.request(RequestType.GET, GETPSINGN_LOG, "https://app.mall-service.example/leno/api/home/signInLog", map, null);
        }
    }


    /**
     * Handles the two actions this screen listens for. The init action re-runs initData, which
     * reloads everything for the current region. The load-finished action, posted by the tab
     * fragments, stops the load-more footer.
     */
    @Subscribe
    public void Event(EventBusMessageBean bean) {
        if (bean.getAction().equals("初始化首页")) {
            initData();
        }else if(bean.getAction().equals("加载完成")){
            refreshLayout.finishLoadMore(true);
        }
    }


    /**
     * 刷新首页数据
     */
    final void refreshHomeData() {
        // Sends only the non-empty cached region and bazaar ids, so omitted keys leave the server
        // unfiltered by that level. The ids sent are also copied into the temp fields for the
        // location switcher.
        HashMap<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            map.put("provinceId", UserCacheUtil.tempProvinceId());
            tempProvinceId = UserCacheUtil.tempProvinceId();
        }

        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            map.put("cityId", UserCacheUtil.tempCityId());
            tempCityId = UserCacheUtil.tempCityId();
        }

        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            map.put("countyId", UserCacheUtil.tempCountyId());
            tempAreaId = UserCacheUtil.tempCountyId();
        }

        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            map.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            map.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        // Market, page 1 and page size 10 are always sent. The reply is parsed under HOME_PAGE and
        // bound by setViewData.
        map.put("market", market);
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        presenter.request(RequestType.GET, HOME_PAGE, "https://app.mall-service.example/leno/api/home/data", map, null);
    }

    /**
     * 精选商品标题接口
     */
    private void getHotType(boolean isGoods) {
        // Uses the same region filters as refreshHomeData, but leaves the temp id fields
        // untouched.
        HashMap<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            map.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            map.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            map.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            map.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        map.put("market", market);
        map.put("isHot", "true");
        map.put("pageNum", "1");
        // The large page size fetches every hot category in one page, since each category becomes
        // one tab.
        map.put("pageSize", "10000");

        LogUtil.v("map", "isGoods=" + isGoods);
        // isGoods chooses the endpoint and the request code. The reply rebuilds the tabs with
        // goods fragments (GET_GOODS_TYPE) or shop fragments (GET_SHOP_TYPE).
        if (isGoods) {
            presenter.request(RequestType.GET, GET_GOODS_TYPE, "https://app.mall-service.example/leno/api/type/spuScreen", map, null);
        } else {
            presenter.request(RequestType.GET, GET_SHOP_TYPE, "https://app.mall-service.example/leno/api/type/merchantScreen", map, null);
        }
    }


    /**
     * 给控件添加监听，事件响应 在此方法里添加
     */
    @Override
    protected void addLisener() {
        // Wires scrolling, banner sizing, item binding, button clicks, tab switching and refresh
        // handling. Several listeners read market or titleList at the moment they fire, so they
        // always act on the current selection.
        super.addLisener();
        // Load-more is enabled only while the tab strip is stuck to the top, that is, while the
        // child list is what the user is scrolling.
        sticky_layout.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void isStick(boolean isStick) {
                refreshLayout.setEnableLoadMore(isStick);
            }

            @Override
            public void scrollPercent(float y, float currenty) {

                // currenty is compared with the measured logo height. Once the user has scrolled
                // past the logo, the floating search bar is shown; above that it is kept invisible
                // but still takes its space.
                if (currenty >= logoHeight) {
                    home_top_seach_bar.setVisibility(View.VISIBLE);
                } else {
                    home_top_seach_bar.setVisibility(View.INVISIBLE);
                }

                // Pull-to-refresh works only when the sticky layout reports y equal to 0, so a
                // pull in mid-scroll scrolls the page instead of refreshing.
                refreshLayout.setEnableRefresh(0 == y);
            }
        });


        // Banner height and logo height can only be set once layout has measured the views. This
        // listener waits for a pass in which the search bar has a height greater than 0.
        ViewTreeObserver vto1 = top_banner.getViewTreeObserver();
        vto1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // On the first measured pass it resizes the banner, records logoHeight, removes
                // itself and sets the stick offset. Until that pass arrives, the listener stays
                // registered.
                if (home_top_seach_bar.getMeasuredHeight() > 0){
                    ViewHeightUtil.setViewHeight(getActivity(), top_banner, 0, 1, 715, 320);
                    logoHeight = re_head_logo.getMeasuredHeight();
                    top_banner.requestLayout();
                    ViewTreeObserver obs = top_banner.getViewTreeObserver();
                    obs.removeOnPreDrawListener(this);
                    sticky_layout.setStickOffset(logoHeight);
                }
                // Returning false cancels the draw of the current frame, so the page is not shown
                // before the banner has its final size.
                return false;
            }
        });


        // In the shop market a menu tap opens the seller search, filtered by the level-1 merchant
        // type. In any other market it opens the category search, filtered by the goods type id.
        // Both screens receive the current market.
        menuViewPageAdapter.setOnMenuOnClickLisener((postion, entity) -> {
            if (market.equals("shop")) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword", entity.getMenuName());
                bundle.putString("merchantTypeLevel1Id", entity.getId());
                bundle.putString("market", market);
                mystartActivity(SearchSellerActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title", entity.getMenuName());
                bundle.putString("spuTypeIds", entity.getId());
                bundle.putString("market", market);
                mystartActivity(CategoryToSearchActivity.class, bundle);
            }
        });


        // Sizes the center banner on the first pre-draw pass. It removes itself at once and
        // cancels that frame's draw, as the top banner listener does.
        ViewTreeObserver vto2 = center_banner.getViewTreeObserver();
        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewHeightUtil.setViewHeight(getActivity(), center_banner, 0, 1, 355, 110);
                center_banner.requestLayout();
                ViewTreeObserver obs = center_banner.getViewTreeObserver();
                obs.removeOnPreDrawListener(this);
                return false;
            }
        });

        // Only a non-empty jump type other than "empty" leads anywhere, and the switch runs the
        // content value through the matching screen. An unknown jump type falls through the switch
        // and does nothing.
        top_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // position indexes topBannerList directly, which relies on the list matching the
                // data last set on the banner.
                String type = topBannerList.get(position).getJump();
                if (TextUtils.isEmpty(type)) {
                    return;
                }

                if(type.equals("empty")){
                    return;
                }

                switch (type) {
                    case "imgContext":
                        Bundle bundle0 = new Bundle();
                        bundle0.putString("title", "详情");
                        bundle0.putString("content", topBannerList.get(position).getContent());
                        mystartActivity(WebViewActivity.class, bundle0);
                        break;
                    case "spu":
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", topBannerList.get(position).getContent());
                        bundle1.putString("skuId", topBannerList.get(position).getSkuId());
                        mystartActivity(GoodsInfoActivity.class, bundle1);
                        break;
                    case "merchant":
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("shopId", topBannerList.get(position).getContent());
                        mystartActivity(ShopInfoActivity.class, bundle2);
                        break;
                    case "url":
                        String webUrl = topBannerList.get(position).getContent();
                        if (!webUrl.contains("http://") && !webUrl.contains("https://")) {
                            webUrl = "http://" + webUrl;
                        }
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("title", "详情");
                        bundle3.putString("content", webUrl);
                        mystartActivity(WebViewActivity.class, bundle3);
                        break;
                }
            }
        });


        // Binds one flash-sale item: its cover image, its price, an optional market price, an
        // optional badge image, and a tap that opens the goods detail by id and skuId.
        skillAdapter.setItemBindViewHolder((holder, bean, positon) -> {
            holder.setImageView(R.id.item_image, "http://img.mall-service.example/" + bean.getImgCover());
            holder.setText(R.id.tv_price, StringUtil.formatPrice(bean.getApiPrice()));
            // The market price is shown only when it exceeds the sale price. INVISIBLE, rather
            // than GONE, keeps the item height the same when it is hidden.
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.del_price, View.VISIBLE);
                holder.setText(R.id.del_price, "¥" + StringUtil.formatPrice((float) bean.getMarketPrice()));
            } else {
                holder.setVisibility(R.id.del_price, View.INVISIBLE);
            }

            holder.setViewSize(R.id.re_imag_parent, DisplayUtil.dip2px(70), 4, 1, 1);

            // A missing badge image collapses its view with GONE. The badge URL is the image host
            // plus the relative path from the bean.
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.im_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.im_batch, View.VISIBLE);
                holder.setImageView(R.id.im_batch, "http://img.mall-service.example/" + bean.getActivityBatchImg());

            }

            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("skuId", bean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                }
            });
        });


        // Binds one group-buy item: its price, a market price shown only when higher, the required
        // group size, up to three member avatars and an optional badge.
        groupAdapter.setItemBindViewHolder((holder, bean, positon) -> {
            holder.setViewSize(R.id.re_imag_parent, DisplayUtil.dip2px(56), 3, 1, 1);
            holder.setImageView(R.id.item_content, "http://img.mall-service.example/" + bean.getImgCover());
            holder.setText(R.id.tv_price, "¥" + StringUtil.formatPrice(bean.getApiPrice()));
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.tv_del, View.VISIBLE);
                holder.setText(R.id.tv_del, "¥" + StringUtil.formatPrice((float) bean.getMarketPrice()));
            } else {
                holder.setVisibility(R.id.tv_del, View.INVISIBLE);
            }
            // The group size from the bean is concatenated directly with the suffix, so a size of
            // 3 renders as "3" plus the suffix.
            String groupStr = bean.getGroupNum() + "人团";
            holder.setText(R.id.tv_group_count, groupStr);

            // setGropView refills the avatar stack from the head images each time this item is
            // bound.
            PileLayout mRepeatPle = (PileLayout) holder.getView(R.id.pile_layout);
            setGropView(bean.getHeadImg(), mRepeatPle);

            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.mall-service.example/" + bean.getActivityBatchImg());
            }

            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("skuId", bean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                }
            });
        });

        // Binds one coupon: its background tinted with the server colour, its face value, its
        // threshold and a button whose label and action depend on whether the user already holds
        // the coupon.
        discountsAdapter.setItemBindViewHolder((holder, bean, positon) -> {
            holder.setViewSize(R.id.re_top, DisplayUtil.dip2px(56), 3, 1, 1);
            holder.setViewSize(R.id.re_bottom, DisplayUtil.dip2px(56), 3, 210, 69);

            // Both background pieces share bean.getColor(). A value that Color.parseColor cannot
            // read throws while the item is being bound.
            setViewColor(holder.getView(R.id.re_top), holder.getView(R.id.re_bottom), bean.getColor());

            // Face value and threshold are cast to int, so fractions are dropped: a denomination
            // of 10.5 shows as "10" plus the unit.
            holder.setText(R.id.tv_price, (int) bean.getDenomination() + "元");
            holder.setText(R.id.tv_count, "满" + (int)bean.getSill() + "可用");
            if(bean.isHasLog()){
                holder.setText(R.id.tv_status, "去使用");
            }else{
                holder.setText(R.id.tv_status, "立即领取");
            }
            holder.setOnClickLisener(R.id.re_bottom, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!UserCacheUtil.checkLogin(getActivity())) {
                        return;
                    }
                    // The position is stored before any request goes out, because the claim reply
                    // needs it in order to mark this item.
                    currentPosition = holder.getLayoutPosition();
                    // A coupon the user already holds opens the goods search filtered by the
                    // ticket id, and the page is reloaded on return whatever the result. An
                    // unclaimed coupon is posted to the claim endpoint instead; the reply updates
                    // it under GET_YOUHUI.
                    if(bean.isHasLog()){
                        Bundle bundle = new Bundle();
                        bundle.putString("ticketId", bean.getId());
                        bundle.putString("market", market);
                        mystartActivityForResult(CategoryToSearchActivity.class, bundle, 120, new ActivityCallBackLisener() {
                            @Override
                            public void CallBack(int requestCode, int resultCode, Intent data) {
                                refreshHomeData();
                            }
                        });
                    }else{
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("id", bean.getId());
                        presenter.request(RequestType.POST, GET_YOUHUI, "https://app.mall-service.example/leno/api/home/ticket", map1, null);
                    }
                }
            });
        });

        // Binds one money-off item. Its TagFlowLayout gets a new adapter on every bind, built from
        // the bean's money-off strings.
        promotionAdapter.setItemBindViewHolder((holder, bean, positon) -> {

            holder.setImageView(R.id.item_iamge, "http://img.mall-service.example/" + bean.getImgCover());
            holder.setText(R.id.tv_price, "￥ " + StringUtil.formatPrice(bean.getApiPrice()));
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.del_price, View.VISIBLE);
                holder.setText(R.id.del_price, "￥ " + StringUtil.formatPrice((float) bean.getMarketPrice()));
            } else {
                holder.setVisibility(R.id.del_price, View.INVISIBLE);
            }
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.mall-service.example/" + bean.getActivityBatchImg());
            }

            // A new tag adapter is created on every bind, so a recycled row never keeps the tags
            // of the previous item.
            TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.tag_flow);
            PromotionTagAdapter adapter = new PromotionTagAdapter(getActivity(), bean.getMoneyOffStrs());
            flowLayout.setAdapter(adapter);

            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("skuId", bean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                }
            });
        });

        // Binds one paid-gift item: its image, name, price and sold count, an optional badge, and
        // a tap that opens the goods detail.
        presentAdapter.setItemBindViewHolder((holder, bean, positon) -> {
            holder.setViewSize(R.id.re_imge_parent, DisplayUtil.dip2px(42), 2, 1, 1);
            holder.setImageView(R.id.item_content, "http://img.mall-service.example/" + bean.getImgCover());
            holder.setText(R.id.tv_goods_name, bean.getName());
            holder.setText(R.id.tv_price, "￥ " + StringUtil.formatPrice(bean.getApiPrice()));
            holder.setText(R.id.tv_count, "已售" + bean.getSellCount());
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.mall-service.example/" + bean.getActivityBatchImg());
            }
            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("skuId", bean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                }
            });
        });

        // Check-in requires login; checkLogin returns false when the user is not logged in, and
        // nothing opens then. Each tap creates a new dialog, which calls back into getData and
        // onSingin.
        View.OnClickListener singinListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserCacheUtil.checkLogin(getActivity())) {
                    return;
                }
                singinDialog = new SinginDialog(getActivity());
                singinDialog.setOnEventLisenr(HomeFragment.this);
                singinDialog.Show();
            }
        };
        // The same listener is attached to the fixed and the floating search bars, because both
        // layouts contain the check-in, search and scan buttons.
        getView().findViewById(R.id.home_top_seach_bar).findViewById(R.id.re_qiandao).setOnClickListener(singinListener);
        getView().findViewById(R.id.head_top_search_bar).findViewById(R.id.re_qiandao).setOnClickListener(singinListener);


        // Search opens with the current market so that results are scoped the same way as the home
        // page.
        View.OnClickListener searchListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("market", market);
                mystartActivity(SearchActivity.class, bundle);
            }
        };
        getView().findViewById(R.id.home_top_seach_bar).findViewById(R.id.tv_search_btn).setOnClickListener(searchListener);
        getView().findViewById(R.id.head_top_search_bar).findViewById(R.id.tv_search_btn).setOnClickListener(searchListener);


        View.OnClickListener scanListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is what onActivityResult checks to recognise a scan result.
                mystartActivityForResult(CaptureActivity.class, 1);
            }
        };
        getView().findViewById(R.id.home_top_seach_bar).findViewById(R.id.im_erweima).setOnClickListener(scanListener);
        getView().findViewById(R.id.head_top_search_bar).findViewById(R.id.im_erweima).setOnClickListener(scanListener);


        // Each top option sets its own text size to 16sp and the others to 14sp. It then picks a
        // market, sets the bottom toggle and reloads both the page and the tabs. The third option
        // switches to shop tabs; the first two use goods tabs.
        rg_home_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // In each branch the market is saved before the reloads, because refreshHomeData
                // and getHotType read market when they build the requests. The sticky message then
                // carries the option's label to the category subscribers.
                switch (checkedId) {
                    case R.id.rb_top_menu_1:
                        rb_top_menu_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        rb_top_menu_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        rb_top_menu_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        rb_bottom_1.setChecked(true);
                        rb_bottom_2.setChecked(false);
                        shopType = rb_top_menu_1.getText().toString().trim();
                        market = "live";
                        UserCacheUtil.saveUserMarkter("live");
                        refreshHomeData();
                        getHotType(true);
                        EventBus.getDefault().postSticky(new EventBusMessageBean("刷新分类数据", rb_top_menu_1.getText().toString().trim()));
                        break;
                    case R.id.rb_top_menu_2:
                        rb_top_menu_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        rb_top_menu_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        rb_top_menu_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        rb_bottom_1.setChecked(true);
                        rb_bottom_2.setChecked(false);
                        shopType = rb_top_menu_2.getText().toString().trim();
                        market = "yield";
                        UserCacheUtil.saveUserMarkter("yield");
                        refreshHomeData();
                        getHotType(true);
                        EventBus.getDefault().postSticky(new EventBusMessageBean("刷新分类数据", rb_top_menu_2.getText().toString().trim()));
                        break;
                    case R.id.rb_top_menu_3:
                        rb_top_menu_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        rb_top_menu_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        rb_top_menu_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        rb_bottom_1.setChecked(false);
                        rb_bottom_2.setChecked(true);
                        shopType = rb_top_menu_3.getText().toString().trim();
                        market = "shop";
                        UserCacheUtil.saveUserMarkter("shop");
                        refreshHomeData();
                        getHotType(false);
                        EventBus.getDefault().postSticky(new EventBusMessageBean("刷新分类数据", rb_top_menu_3.getText().toString().trim()));
                        break;
                }

            }
        });

        // Tapping the error view retries the home request. That view is shown by onViewFailure or
        // onViewNetWorkError when HOME_PAGE fails.
        content_layout.setContentLayoutOnClickLisener(visibility -> refreshHomeData());


        // A pull reloads the page data and also tells the fragment of the visible tab to refresh.
        // The message names the category through the title at the ViewPager's current index. With
        // no tabs, only the page data reloads.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                refreshHomeData();
                // rb_bottom_2 marks shop tabs, so the shop refresh action is posted; otherwise the
                // goods action is posted.
                if (rb_bottom_2.isChecked()) {
                    if (titleList.size() > 0) {
                        EventBus.getDefault().post(new EventBusMessageBean("精选商铺刷新", "", titleList.get(vp_content.getCurrentItem()).getId()));
                    }
                } else {
                    if (titleList.size() > 0) {
                        EventBus.getDefault().post(new EventBusMessageBean("精选商品刷新", "", titleList.get(vp_content.getCurrentItem()).getId()));
                    }
                }
            }
        });


        // Load-more is handled by the visible tab fragment, which posts the load-finished action
        // back when it is done. With no tabs, the footer is closed here at once so that it does
        // not spin.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (rb_bottom_2.isChecked()) {
                    if (titleList.size() > 0) {
                        EventBus.getDefault().post(new EventBusMessageBean("精选商铺加载", "", titleList.get(vp_content.getCurrentItem()).getId()));
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                } else {

                    if (titleList.size() > 0) {
                        EventBus.getDefault().post(new EventBusMessageBean("精选商品加载", "", titleList.get(vp_content.getCurrentItem()).getId()));
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                }
            }
        });


        // When a flash-sale countdown ends, the page reloads after 3000 ms on the main looper, and
        // setViewData then starts the countdown for the next session.
        limit_time_seckill.setOnFinishLisener(() ->
                new Handler(requireActivity().getMainLooper()).postDelayed(() -> refreshHomeData(), 3000));
    }

    @Override
    public void onResume() {
        super.onResume();
        top_banner.startAutoPlay();
        // Restores the market from the checked top option in case the community screen had set
        // "community", then saves it again.
        if (rb_top_menu_1.isChecked()) {
            market = "live";
        } else if (rb_top_menu_2.isChecked()) {
            market = "yield";
        } else if (rb_top_menu_3.isChecked()) {
            market = "shop";
        }
        UserCacheUtil.saveUserMarkter(market);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Banner auto-play runs between onResume and onStop, so it does not scroll while the
        // screen is not visible.
        top_banner.stopAutoPlay();
    }

    /**
     * Fills the avatar stack with at most app_count (3) views of 22dp each. The first two views
     * show server avatars, and the third is always the placeholder icon. For example, 5 heads give
     * 3 views (avatar, avatar, icon), 2 heads give 2 avatars, and 3 heads give avatar, avatar,
     * icon.
     */
    private void setGropView(List<String> list, PileLayout group_layout) {
        int app_count = 3;
        int size = DisplayUtil.dip2px(22);

        // A null list leaves the layout untouched. An empty list clears all avatars and still sets
        // the height.
        if (list != null) {
            group_layout.removeAllViews();
            int num = 0;
            // num is min(size, 3): a list longer than 2 always yields 3 views.
            if (list.size() > app_count - 1) {
                num = app_count;
            } else {
                num = list.size();
            }
            for (int i = 0; i < num; i++) {
                @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.activeinfo_item_apply, group_layout, false);
                view.getLayoutParams().width = size;
                view.getLayoutParams().height = size;
                QyImageView imageView = view.findViewById(R.id.item_image);
                // Indices 0 and 1 load from the image host; index 2 uses the local placeholder
                // drawable.
                if (i <= app_count - 2) {
                    ImageLoadUtil.showImage(getActivity(), "http://img.mall-service.example/" + list.get(i), imageView);
                } else {
                    imageView.setImageResource(R.drawable.icon_tx);
                }
                group_layout.addView(view);
            }
            // The stack height is fixed to one avatar size so that it lines up with the views just
            // added.
            group_layout.getLayoutParams().height = size;
        }
    }


    /**
     * Creates the two coupon background vectors and tints both with the same parsed colour. A
     * vector that fails to inflate is skipped, which leaves that view's background unchanged.
     */
    private void setViewColor(View view1, View view2, String colorStr) {
        VectorDrawableCompat vectorDrawable = VectorDrawableCompat.create(requireActivity().getResources(), R.drawable.discounts_1, null);
        VectorDrawableCompat vectorDrawable2 = VectorDrawableCompat.create(requireActivity().getResources(), R.drawable.discounts_2, null);
        if (null != vectorDrawable) {
            // mutate gives this drawable its own state, so the tint does not leak to other
            // drawables loaded from the same resource.
            vectorDrawable.mutate(); // 只作用在自己身上

            vectorDrawable.setTint(Color.parseColor(colorStr)); // 矢量图
            view1.setBackground(vectorDrawable);
        }

        if (null != vectorDrawable2) {
            vectorDrawable2.mutate(); // 只作用在自己身上

            vectorDrawable2.setTint(Color.parseColor(colorStr)); // 矢量图
            view2.setBackground(vectorDrawable2);
        }
    }


    /**
     * One handler for all the bound buttons, routed by view id. The bottom toggle reloads the
     * tabs, while the activity buttons open their screens with the current market.
     */
    @OnClick({R.id.linLocation, R.id.rb_bottom_1, R.id.rb_bottom_2, R.id.tvMyCommunity, R.id.btn_seckill, R.id.btn_group, R.id.btn_promotion, R.id.btn_give, R.id.btn_getCoupon})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.rb_bottom_1:
                rb_bottom_1.setChecked(true);
                rb_bottom_2.setChecked(false);
                getHotType(true);
                break;
            case R.id.rb_bottom_2:
                rb_bottom_1.setChecked(false);
                rb_bottom_2.setChecked(true);
                getHotType(false);
                break;
            // Request code 111 is expected back as both the request and the result code. Only that
            // pair reloads the page, so closing the coupon screen any other way leaves the page as
            // it is.
            case R.id.btn_getCoupon:
                Bundle bundle0 = new Bundle();
                bundle0.putString("title", "领券优惠");
                bundle0.putString("market", market);
                mystartActivityForResult(HuodongCouponActivity.class, bundle0, 111, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                        if (requestCode == 111 && resultCode == 111) {
                            refreshHomeData();
                        }
                    }
                });
                break;
            case R.id.btn_seckill:
                Bundle bundle = new Bundle();
                bundle.putString("market", market);
                mystartActivity(SeckillActivity.class, bundle);
                break;
            case R.id.btn_group:
                Bundle bundle1 = new Bundle();
                bundle1.putString("market", market);
                mystartActivity(GroupMoreActivity.class, bundle1);
                break;
            case R.id.btn_promotion:
                Bundle bundle2 = new Bundle();
                bundle2.putString("market", market);
                mystartActivity(PromotionActivity.class, bundle2);
                break;
            case R.id.btn_give:
                Bundle bundle3 = new Bundle();
                bundle3.putString("market", market);
                // The gift screen also receives moneyOffImg from the last home response; it is
                // null if no response has been bound yet.
                bundle3.putString("moneyOffImg", moneyOffImg);
                mystartActivity(GiveActivity.class, bundle3);
                break;

            // The location switcher gets the current labels, the ids recorded by refreshHomeData
            // and the cached bazaar id and names, so that it can open on the current selection.
            case R.id.linLocation:
                Bundle bundle4 = new Bundle();
                bundle4.putString("shopType", shopType);
                bundle4.putString("market", market);
                bundle4.putString("area", tvLocation.getText().toString());
                bundle4.putString("shichang", tvMarket.getText().toString());
                bundle4.putString("tempProvinceId", tempProvinceId);
                bundle4.putString("tempCityId", tempCityId);
                bundle4.putString("tempAreaId", tempAreaId);
                bundle4.putString("tempBazaarId", UserCacheUtil.tempBazzarId());
                //临时的省市区名称
                bundle4.putString("tempProvinceName", UserCacheUtil.tempProvinceName());
                bundle4.putString("tempCityName", UserCacheUtil.tempCityName());
                bundle4.putString("tempAreaName", UserCacheUtil.tempCountyName());
                mystartActivityForResult(SwitchLocationActivity.class, bundle4, 2, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                        // Only result code 2 with data counts as a change. The labels then fall
                        // back to the nationwide and "all" texts when their value is empty.
                        if (requestCode == 2 && resultCode == 2 && data != null) {
                            String address = data.getExtras().getString("address");
                            String bazzar = data.getExtras().getString("bazzar");

                            // When both address and bazaar are empty the callback leaves the
                            // labels and data alone and returns.
                            if (TextUtils.isEmpty(address) && TextUtils.isEmpty(bazzar)) {
                                return;
                            }

                            if (TextUtils.isEmpty(address)) {
                                tvLocation.setText("全国");
                            } else {
                                tvLocation.setText(address);
                            }

                            if (TextUtils.isEmpty(bazzar)) {
                                tvMarket.setText("全部");
                            } else {
                                tvMarket.setText(bazzar);
                            }


                            // The reload reads the region from UserCacheUtil, not from the
                            // returned strings, so it relies on the switcher having updated the
                            // cache.
                            refreshHomeData();
                            if (rb_bottom_1.isChecked()) {
                                getHotType(true);
                            } else {
                                getHotType(false);
                            }
                        }
                    }
                });
                break;

            // Sets the market to "community" while the community screen is open. It is restored on
            // that screen's 1222/1222 result, and onResume also restores it.
            case R.id.tvMyCommunity:
                market = "community";
                UserCacheUtil.saveUserMarkter("community");
                mystartActivityForResult(CommunitySellerActivity.class, 1222, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                        // Resolves the market from the checked top option, just as onResume does,
                        // and saves it.
                        if (requestCode == 1222 && resultCode == 1222) {
                            if (rb_top_menu_1.isChecked()) {
                                market = "live";
                            } else if (rb_top_menu_2.isChecked()) {
                                market = "yield";
                            } else if (rb_top_menu_3.isChecked()) {
                                market = "shop";
                            }
                            UserCacheUtil.saveUserMarkter(market);
                        }
                    }
                });
                break;

        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the status bar style each time the fragment is shown again, since another
        // fragment may have changed it while this one was hidden.
        if (!hidden) {
            setStatusBarStyle(re_content, false);
        }
    }

    /**
     * Handles scan results only: request code 1, RESULT_OK, non-null data and a result_type of 1.
     * Any other combination is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                if (bundle.getInt("result_type") == 1) {
                    String results = data.getExtras().getString("result_string");
                    if (null == results || TextUtils.isEmpty(results)) {
                        ToastUtils.showToast("该二维码或条形码不可用", 1);
                    } else {
                        // A result starting with the prefix opens the shop whose id follows it.
                        // For example, the prefix followed by "42" opens shop "42".
                        if (results.contains("yixian-") && results.indexOf("yixian-") == 0) {
                            String id = results.substring("yixian-".length());
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("shopId", id);
                            mystartActivity(ShopInfoActivity.class, bundle1);
                        } else {
                            // An all-digit result is treated as a barcode and opens the goods
                            // search with it as both barcode and title. Anything else shows the
                            // unusable-code toast; the empty case was already caught above.
                            Pattern pattern = Pattern.compile("[0-9]*");
                            Matcher isNum = pattern.matcher(results);
                            if (isNum.matches()) {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("barCode", results);
                                bundle1.putString("title", results);
                                bundle1.putString("market", market);
                                mystartActivity(CategoryToSearchActivity.class, bundle1);
                            } else {
                                ToastUtils.showToast("该二维码或条形码不可用", 1);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Shows the full-screen loading view before each request, except during a pull-to-refresh and
     * for the two tab-category requests, which would otherwise cover a page already on screen.
     */
    @Override
    public void startRequest(int requestType) {
        if (!isRefresh) {
            if (requestType != GET_SHOP_TYPE && requestType != GET_GOODS_TYPE) {
                content_layout.showLoading();
            }
        }
    }

    @Override
    public void onViewResponse(int requestType, String result, HashMap<String, Object> hashMap, File file) {
        switch (requestType) {
            // A code of 200 binds the data; any other code shows the server message and keeps the
            // current page.
            case HOME_PAGE:
                HomePageEntity entity = GsonUtil.BeanFormToJson(result, HomePageEntity.class);
                if (entity.getCode() == 200) {
                    setViewData(entity.getData());
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
            // Rebuilds the goods tabs. Both lists are cleared first, so an empty result, a failed
            // result and a successful one all replace the previous tabs rather than adding to
            // them.
            case GET_GOODS_TYPE:
                ScreentEntity entity1 = GsonUtil.BeanFormToJson(result, ScreentEntity.class);
                if (entity1.getCode() == 200) {
                    titleList.clear();
                    fragmentList.clear();
                    // With no data or no level-1 list, the tabs are emptied and the clear action
                    // is posted so that the child lists drop their items. The method then returns,
                    // which skips the break.
                    if (entity1.getData() == null || entity1.getData().getSpuTypeLevel1s() == null) {
                        navigatorAdapter.setData(titleList);
                        vpAdapter.setData(fragmentList);
                        EventBus.getDefault().post(new EventBusMessageBean("清除数据"));
                        return;
                    }
                    // Each level-1 type adds one title and one goods fragment at the same index,
                    // keeping titleList aligned with the ViewPager pages.
                    for (int i = 0; i < entity1.getData().getSpuTypeLevel1s().size(); i++) {
                        HomeHotTypeEntity entity2 = new HomeHotTypeEntity();
                        entity2.setId(entity1.getData().getSpuTypeLevel1s().get(i).getId());
                        entity2.setName(entity1.getData().getSpuTypeLevel1s().get(i).getName());
                        titleList.add(entity2);
                        fragmentList.add(HomeSiftGoodsFragment.getInstance(entity1.getData().getSpuTypeLevel1s().get(i).getId(), market));
                    }
                    navigatorAdapter.setData(titleList);
                    vpAdapter.setData(fragmentList);
                } else {
                    // On a non-200 code the tabs are emptied and the clear action is posted, the
                    // same as for empty data, and then the server message is shown.
                    titleList.clear();
                    fragmentList.clear();
                    navigatorAdapter.setData(titleList);
                    vpAdapter.setData(fragmentList);
                    EventBus.getDefault().post(new EventBusMessageBean("清除数据"));
                    ToastUtils.showToast(entity1.getMsg(), 1);
                }
                break;
            // Same flow as the goods branch, but the data is a flat list of merchant types and
            // each tab gets a shop fragment.
            case GET_SHOP_TYPE:
                ShopTypeEntity entity2 = GsonUtil.BeanFormToJson(result, ShopTypeEntity.class);
                if (entity2.getCode() == 200) {
                    titleList.clear();
                    fragmentList.clear();
                    if (entity2.getData() == null) {
                        navigatorAdapter.setData(titleList);
                        vpAdapter.setData(fragmentList);
                        EventBus.getDefault().post(new EventBusMessageBean("清除数据"));
                        return;
                    }
                    for (int i = 0; i < entity2.getData().size(); i++) {
                        HomeHotTypeEntity entity3 = new HomeHotTypeEntity();
                        entity3.setId(entity2.getData().get(i).getId());
                        entity3.setName(entity2.getData().get(i).getName());
                        titleList.add(entity3);
                        fragmentList.add(HomeHotShopFragment.getInstance(entity2.getData().get(i).getId(), market));
                    }
                    navigatorAdapter.setData(titleList);
                    vpAdapter.setData(fragmentList);
                } else {
                    titleList.clear();
                    fragmentList.clear();
                    navigatorAdapter.setData(titleList);
                    vpAdapter.setData(fragmentList);
                    EventBus.getDefault().post(new EventBusMessageBean("清除数据"));
                    ToastUtils.showToast(entity2.getMsg(), 1);
                }
                break;
            // On success the dialog is marked as checked in and a success dialog shows the string
            // from the response data.
            case USET_SINGN_LOG:
                CommentSuccessEntity entity4 = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (entity4.getCode() == 200) {
                    singinDialog.singin();
                    SingleSuccessDialog.Show(getActivity(), (String) entity4.getData());
                } else {
                    ToastUtils.showToast(entity4.getMsg(), 1);
                }
                break;
            // Feeds the dialog calendar only when the log is non-empty, so an empty month leaves
            // the calendar as it is.
            case GETPSINGN_LOG:
                SinginEntity singinEntity = GsonUtil.BeanFormToJson(result, SinginEntity.class);
                if (singinEntity.getCode() == 200) {
                    if (singinEntity.getData().size() > 0) {
                        singinDialog.setCalendarData(singinEntity.getData());
                    }
                } else {
                    ToastUtils.showToast(singinEntity.getMsg(), 1);
                }
                break;
            case GET_YOUHUI:
                CommentSuccessEntity entity3 = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (entity3.getCode() == 200) {
                    // Marks the coupon at currentPosition as held and rebinds only that item, so
                    // its button changes to the use action.
                    discountsAdapter.getData().get(currentPosition).setHasLog(true);
                    discountsAdapter.notifyItemChanged(currentPosition);
                } else {
                    ToastUtils.showToast(entity3.getMsg(), 1);
                }
                break;
        }

    }

    /**
     * Every failure ends refresh mode, but only a failed HOME_PAGE replaces the page with the
     * retryable error view.
     */
    @Override
    public void onViewFailure(int requestType, int httpResultCode, IOException e) {
        isRefresh = false;
        if (requestType == HOME_PAGE) {
            content_layout.showError(getActivity().getString(R.string.service_error), 1);
        }
    }

    /**
     * Same handling as onViewFailure, but with the no-network message.
     */
    @Override
    public void onViewNetWorkError(int requestType) {
        isRefresh = false;
        if (requestType == HOME_PAGE) {
            content_layout.showError(getActivity().getString(R.string.not_net_work), 1);
        }
    }

    /**
     * Closes both the refresh header and the load-more footer whatever the outcome. The content
     * view is shown only when the presenter reports completion.
     */
    @Override
    public void onViewComplete(int requestType, boolean complete) {
        isRefresh = false;
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        if (complete) {
            content_layout.showContent();
        }
    }

    /**
     * 绑定首页数据
     */
    private void setViewData(HomePageEntity.DataBean data) {
        // A null data block leaves every section as it is. Each section below is shown only when
        // its list is non-null and non-empty, and hidden otherwise.
        if (data == null) {
            return;
        }
        // The banner list is rebuilt in place so that the click handler reads the same items the
        // banner shows.
        topBannerList.clear();
        topBannerList.addAll(data.getBanners());
        top_banner.setBannerData(R.layout.home_top_banner_item_layout, topBannerList);

        // Auto-play and looping are turned on only when there are at least two banners; a single
        // banner stays static.
        if (topBannerList.size() > 1) {
            top_banner.setAutoPlayAble(true);
            top_banner.setHandLoop(true);
            top_banner.startAutoPlay();
        }

        /**
         * 8:分类
         */
        List<HomeMenuEntity> menuList = new ArrayList<>();
        // The category menu uses merchant types in the shop market and goods level-1 types
        // otherwise. Both are converted to the same id, logo and name entries.
        if (market.equals("shop")) {
            if (data.getMerchantTypes() != null && data.getMerchantTypes().size() > 0) {
                for (int i = 0; i < data.getMerchantTypes().size(); i++) {
                    HomeMenuEntity entity = new HomeMenuEntity();
                    entity.setId(data.getMerchantTypes().get(i).getId());
                    entity.setMenuIcon(data.getMerchantTypes().get(i).getLogo());
                    entity.setMenuName(data.getMerchantTypes().get(i).getName());
                    menuList.add(entity);
                }
            }
        } else {
            if (data.getSpuTypeLevel1Vos() != null && data.getSpuTypeLevel1Vos().size() > 0) {
                for (int i = 0; i < data.getSpuTypeLevel1Vos().size(); i++) {
                    HomeMenuEntity entity = new HomeMenuEntity();
                    entity.setId(data.getSpuTypeLevel1Vos().get(i).getId());
                    entity.setMenuIcon(data.getSpuTypeLevel1Vos().get(i).getLogo());
                    entity.setMenuName(data.getSpuTypeLevel1Vos().get(i).getName());
                    menuList.add(entity);
                }
            }
        }

        // The menu entries are split into sublists by ListUtil, and each sublist becomes one pager
        // page. When there are no entries there are no pages, and the whole category block is
        // hidden.
        List<HomeMenuPageEntity> pages = new ArrayList<>();
        if (menuList.size() > 0) {
            List<List<HomeMenuEntity>> lists = ListUtil.getList(menuList, 10);
            for (int i = 0; i < lists.size(); i++) {
                HomeMenuPageEntity entity = new HomeMenuPageEntity();
                entity.setList(lists.get(i));
                pages.add(entity);
            }
        }

        menuViewPageAdapter.setData(pages);

        if(pages.size() > 0){
            layout_classs.setVisibility(View.VISIBLE);
        }else{
            layout_classs.setVisibility(View.GONE);
        }

        /**
         * 9:限时秒杀
         */
        if (data.getHomeActivityTimeJoinVos() != null && data.getHomeActivityTimeJoinVos().size() > 0) {
            // A current flash-sale list takes priority over the next-session list. The section
            // title and countdown then follow the rules below.
            ll_skill_parent.setVisibility(View.VISIBLE);
            skillAdapter.setData(data.getHomeActivityTimeJoinVos());
            if (!TextUtils.isEmpty(data.getEndTime())) {
//1.判断当前时间段有没有活动
//                如果有就是跟这个结束时间
//                2.没开始如果有就对应开始时间
//                3.如果没开始过，就提示没有秒杀活动
                Date endDate = TimeFormatUtil.string2date(data.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                // With an end time that is still in the future, the title shows the current
                // session and the countdown runs to that end. Once the end has passed, the next
                // begin time is used if it parses. If the end time does not parse, the next begin
                // time is tried directly.
                Date nextDate = TimeFormatUtil.string2date(data.getNextBeginTime(), "yyyy-MM-dd HH:mm:ss");
                if (endDate != null) {
                    long currentTime = System.currentTimeMillis();

                    // For example, an end 30 minutes ahead shows the current session's hour and
                    // counts down those 30 minutes. An end already passed switches to the next
                    // session's hour and start.
                    if (endDate.getTime() > currentTime) {
                        tv_skill_chang.setText("(" + data.getTime() + "点场)");
                        limit_time_seckill.startCountDown(endDate.getTime());
                    } else {
                        //结束时间比当前时间小
                        if (nextDate != null) {
                            tv_skill_chang.setText("(" + data.getNextTime() + "点场)");
                            limit_time_seckill.startCountDown(nextDate.getTime());
                        }
                    }

                } else {
                    //结束时间为空  开始时间不为空
                    if (nextDate != null) {
                        tv_skill_chang.setText("(" + data.getNextTime() + "点场)");
                        limit_time_seckill.startCountDown(nextDate.getTime());
                    }
                }
            } else {
                //没活动没有时间
                Date date = TimeFormatUtil.string2date(data.getNextBeginTime(), "yyyy-MM-dd HH:mm:ss");
                // With no end time, the next session's start drives the countdown. If that is
                // missing too, the title is cleared and any running countdown is cancelled.
                if (date != null) {
                    tv_skill_chang.setText("(" + data.getNextTime() + "点场)");
                    limit_time_seckill.startCountDown(date.getTime());
                } else {
                    tv_skill_chang.setText("");
                    limit_time_seckill.cancelCountDown();
                }
            }
        } else if (data.getHomeActivityTimeNextJoinVos() != null && data.getHomeActivityTimeNextJoinVos().size() > 0) {
            //有活动但是没开始 先保留  添加时间提示
            ll_skill_parent.setVisibility(View.VISIBLE);
            // Only upcoming items exist, so they are shown with a countdown to the next session's
            // start, or with no countdown when no start time parses.
            skillAdapter.setData(data.getHomeActivityTimeNextJoinVos());
            Date nextDate = TimeFormatUtil.string2date(data.getNextBeginTime(), "yyyy-MM-dd HH:mm:ss");
            if (nextDate != null) {
                tv_skill_chang.setText("(" + data.getNextTime() + "点场)");
                limit_time_seckill.startCountDown(nextDate.getTime());
            } else {
                tv_skill_chang.setText("");
                limit_time_seckill.cancelCountDown();
            }
        } else {
            //没活动
            ll_skill_parent.setVisibility(View.GONE);
        }
        /**
         * 10:拼团
         */
        if (data.getHomeMerchantGroupVos() != null && data.getHomeMerchantGroupVos().size() > 0) {
            // Group-buy items are shown as sent, with no limit on their number.
            ll_group_parent.setVisibility(View.VISIBLE);
            groupAdapter.setData(data.getHomeMerchantGroupVos());
        } else {
            ll_group_parent.setVisibility(View.GONE);
        }

        /**
         * 11:优惠券
         */
        if (data.getTicketApiVos() != null && data.getTicketApiVos().size() > 0) {
            // At most the first three coupons are shown; a list of five shows items 0, 1 and 2.
            ll_youhui_parent.setVisibility(View.VISIBLE);
            //只显示三个优惠券
            if(data.getTicketApiVos().size() > 3){
                List<HomePageEntity.DataBean.TicketsBean> list = new ArrayList<>();
                for(int i=0;i<3;i++){
                    list.add(data.getTicketApiVos().get(i));
                }
                discountsAdapter.setData(list);
            }else{
                discountsAdapter.setData(data.getTicketApiVos());
            }
        } else {
            ll_youhui_parent.setVisibility(View.GONE);
        }

        /**
         * 12:促销商品
         */
        if (data.getHomeMerchantMoneyOffVos() != null && data.getHomeMerchantMoneyOffVos().size() > 0) {
            // Money-off goods are shown in full when present.
            ll_promotion_parent.setVisibility(View.VISIBLE);
            promotionAdapter.setData(data.getHomeMerchantMoneyOffVos());
        } else {
            ll_promotion_parent.setVisibility(View.GONE);
        }

        // The center banner always holds exactly one entry built from the gift image, even when
        // that image is null. The image is also kept in moneyOffImg for the gift screen.
        centerBannerList.clear();
        HomeTopBannerEntity homeTopBannerEntity = new HomeTopBannerEntity();
        homeTopBannerEntity.setImg(data.getMerchantSpuGiveImg());
        moneyOffImg = data.getMerchantSpuGiveImg();
        centerBannerList.add(homeTopBannerEntity);
        center_banner.setBannerData(R.layout.home_top_banner_item_layout, centerBannerList);
        /**
         * 13:有偿赠送
         */
        if (data.getHomeMerchantGiveVos() != null && data.getHomeMerchantGiveVos().size() > 0) {
            // Paid-gift goods are shown in full when present.
            ll_song_parent.setVisibility(View.VISIBLE);
            presentAdapter.setData(data.getHomeMerchantGiveVos());
        } else {
            ll_song_parent.setVisibility(View.GONE);
        }


        // Called last so that the sticky layout works from the final visibility of every header
        // section set above.
        sticky_layout.updateTopViews();


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getData(int year, int month) {
        // Builds the date from year, month and the first day with no zero padding. For example,
        // month 3 becomes "-3-01" after the year.
        getSinginLog(year + "-" + month + "-01");
    }

    /**
     * Posts a check-in with no parameters. The reply, under USET_SINGN_LOG, marks the dialog as
     * checked in and shows the success dialog.
     */
    @Override
    public void onSingin(int year, int month, int day) {
        //此处签到信息回调
        //调用成功开启弹窗
        presenter.request(RequestType.POST, USET_SINGN_LOG, "https://app.mall-service.example/leno/api/home/signInLog", null, null);
    }

}
