/*
 * Builds and runs a shopping home screen that switches between the live, yield and shop markets,
 * plus community from a tvMyCommunity click. initView creates one adapter per home section and a
 * pager of child fragments. addLisener wires scrolling, clicks, refresh and load-more. initData
 * shows the cached location and calls refreshHomeData, whose HOME_PAGE response goes through
 * onViewResponse into setViewData, which fills or hides each section. The market field is shared
 * state: tab changes, onResume and activity results rewrite it and save it with
 * UserCacheUtil.saveUserMarkter, and most launched screens get it in their bundle; refresh and
 * load-more signals travel over EventBus, registered in initView and unregistered in onDestroy.
 */
package com.zennedor.liaisononline.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.zennedor.liaisononline.activity.transactions.HotstroeMoreActivity;
import com.zennedor.liaisononline.activity.transactions.HuodongCouponActivity;
import com.zennedor.liaisononline.activity.transactions.PromotionActivity;
import com.zennedor.liaisononline.activity.transactions.SeckillActivity;
import com.zennedor.liaisononline.activity.transactions.TejiaMoreActivity;
import com.zennedor.liaisononline.adapter.HomeGoodsTagAdapter;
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
import com.zennedor.liaisononline.fragment.home.HomeLikeGoodsFragment;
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
import com.xl.ratingbar.MyRatingBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The presenter taken in initView sends results back through this class's IMvpView methods. Each
 * result carries one of the int request codes declared below, and onViewResponse, onViewFailure
 * and onViewNetWorkError switch on that code.
 */
@CreatePresenter(IMvpPresenter.class)
public class HomeFragmentNew extends LBaseFragment implements IMvpView, SinginDialog.OnEventLisenr {


    /**
     * Two search bars are bound. head_top_search_bar sits in the scrolling header.
     * home_top_seach_bar is shown by scrollPercent only after the header has scrolled past the
     * logo and tab content. addLisener gives both bars the same sign-in, search and scan click
     * handlers.
     */
    @BindView(R.id.head_top_search_bar)
    LinearLayout head_top_search_bar;
    @BindView(R.id.rg_home_menu)
    RadioGroup rg_home_menu;
    @BindView(R.id.home_top_seach_bar)
    LinearLayout home_top_seach_bar;
    /**
     * Holds the header sections above the tab pager. Its stick offset is set in the banner's
     * pre-draw listener, and its stick state decides whether load-more is enabled.
     */
    @BindView(R.id.sticky_layout)
    StickyNavLayout sticky_layout;
    @BindView(R.id.top_banner)
    XBanner top_banner;

    @BindView(R.id.vp_grid_menu)
    ViewPager vp_grid_menu;
    @BindView(R.id.pointer)
    LinearLayout pointer;
    @BindView(R.id.skill_recycler)
    QyRecyclerView skill_recycler;
    @BindView(R.id.tejia_recycler)
    QyRecyclerView tejia_recycler;
    @BindView(R.id.group_recycler)
    QyRecyclerView group_recycler;
    @BindView(R.id.discounts_recycler)
    QyRecyclerView discounts_recycler;
    @BindView(R.id.promotion_recycler)
    QyRecyclerView promotion_recycler;
    @BindView(R.id.present_recycler)
    QyRecyclerView present_recycler;
    @BindView(R.id.jxgoods_recycler)
    QyRecyclerView jxgoods_recycler;
    @BindView(R.id.jxstore_recycler)
    QyRecyclerView jxstore_recycler;
    @BindView(R.id.llTabContent)
    LinearLayout llTabContent;
    /**
     * Child-fragment pager fed by vpAdapter from fragmentList. It starts with a single
     * HomeLikeGoodsFragment, and the GET_GOODS_TYPE and GET_SHOP_TYPE responses rebuild it.
     */
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPagerCompat vp_content;

    @BindView(R.id.rb_top_menu_1)
    RadioButton rb_top_menu_1;
    @BindView(R.id.rb_top_menu_2)
    RadioButton rb_top_menu_2;
    @BindView(R.id.rb_top_menu_3)
    RadioButton rb_top_menu_3;
    @BindView(R.id.re_content)
    RelativeLayout re_content;
    @BindView(R.id.re_head_logo)
    RelativeLayout re_head_logo;
    @BindView(R.id.ll_skill_parent)
    LinearLayout ll_skill_parent;
    @BindView(R.id.ll_tejia_parent)
    LinearLayout ll_tejia_parent;
    @BindView(R.id.ll_group_parent)
    LinearLayout ll_group_parent;
    @BindView(R.id.ll_youhui_parent)
    LinearLayout ll_youhui_parent;
    @BindView(R.id.ll_promotion_parent)
    LinearLayout ll_promotion_parent;
    @BindView(R.id.ll_song_parent)
    LinearLayout ll_song_parent;
    @BindView(R.id.ll_jxgoods_parent)
    LinearLayout ll_jxgoods_parent;
    @BindView(R.id.ll_jxstore_parent)
    LinearLayout ll_jxstore_parent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.limit_time_seckill)
    SeckillTime limit_time_seckill;
    @BindView(R.id.tv_skill_chang)
    TextView tv_skill_chang;
    @BindView(R.id.layout_classs)
    LinearLayout layout_classs;
    /**
     * Switches between the loading, error and content states. Tapping the error state retries
     * refreshHomeData through the listener set in addLisener.
     */
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvMarket)
    TextView tvMarket;

    /**
     * Banners last bound to top_banner. The banner click listener indexes this list by position,
     * so it must be replaced together with setBannerData, as setViewData does.
     */
    private List<HomeTopBannerEntity> topBannerList = new ArrayList<>();
    /**
     * Current market key sent with requests and bundles. It is one of live, yield or shop, which
     * the three tabs select, or community while the community screen is open.
     */
    private String market = "live";
    /**
     * Request code for the home data request. It is matched in onViewResponse, onViewFailure and
     * onViewNetWorkError.
     */
    private final int HOME_PAGE=0x001;
    /**
     * navigatorAdapter and titleList hold the tab titles that the GET_GOODS_TYPE and GET_SHOP_TYPE
     * responses build alongside fragmentList.
     */
    private HomeTabAdapter navigatorAdapter;//标题适配器
    private List<HomeHotTypeEntity> titleList=new ArrayList<>();//标题集合
    private HomeMenuViewPageAdapter menuViewPageAdapter;//菜单适配器
    private List<Fragment> fragmentList=new ArrayList<>();//碎片集合
    private MyPagerFragmentAdapter vpAdapter;
    private BaseRecyclerViewAdapter<HomePageEntity.DataBean.HomeActivityTimeJoinVosBean> skillAdapter;
    private BaseRecyclerViewAdapter<HomePageEntity.DataBean.TejiaGoodsBean> tejiaAdapter;
    private BaseRecyclerViewAdapter<HomePageEntity.DataBean.HomeMerchantGroupVosBean> groupAdapter;
    private BaseRecyclerViewAdapter<HomePageEntity.DataBean.TicketsBean> discountsAdapter;
    private BaseRecyclerViewAdapter<HomePageEntity.DataBean.HomeMerchantMoneyOffVosBean> promotionAdapter;
    private BaseRecyclerViewAdapter< HomePageEntity.DataBean.HomeMerchantGiveVosBean > presentAdapter;
    private BaseRecyclerViewAdapter<HomePageEntity.DataBean.TejiaGoodsBean > jxGoodsAdapter;
    private BaseRecyclerViewAdapter<HomePageEntity.DataBean.HotStoreBean> hotStoreAdapter;
    /**
     * logoHeight and topContentHeight are measured in the banner's pre-draw listener and stay 0
     * until it runs. Their sum is both the StickyNavLayout stick offset and the scroll distance
     * past which the floating search bar appears.
     */
    private int logoHeight;
    private int topContentHeight;
    private IMvpPresenter presenter;
    /**
     * Set by pull-to-refresh. It is cleared on completion, failure or network error. While it is
     * true, startRequest skips the full-screen loading view, so the wave header is the only
     * progress indicator.
     */
    private boolean isRefresh;
    /**
     * Trimmed label of the checked tab. It is passed to the location picker as shopType.
     */
    private String shopType;
    private final int GET_GOODS_TYPE=10;
    private final int GET_SHOP_TYPE=11;
    /**
     * Request codes for the sign-in log query, the sign-in action and the coupon claim.
     * onViewResponse branches on each of them.
     */
    private final int USET_SINGN_LOG=12;
    private final int GETPSINGN_LOG=13;
    private final int GET_YOUHUI=14;
    /**
     * A new dialog is created on every sign-in click. The sign-in responses in onViewResponse
     * always update the most recently created one.
     */
    private SinginDialog singinDialog;
    /**
     * Gift banner image from the last home response. It is forwarded to GiveActivity when btn_give
     * is tapped.
     */
    private String moneyOffImg;
    /**
     * Adapter position of the coupon row last tapped for claiming. Only one position is kept, so
     * the GET_YOUHUI response marks whichever row was tapped most recently, not necessarily the
     * one the response belongs to.
     */
    private int currentPosition;
    /**
     * Region ids copied from the cache in refreshHomeData and handed to the location picker. Each
     * is overwritten only when the cache holds a non-empty id, so a cleared cache value leaves the
     * previous id here.
     */
    private String tempProvinceId;
    private String tempCityId;
    private String tempAreaId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_layout_new;
    }

    /**
     * One-time setup: refresh header style, one BaseRecyclerViewAdapter per home section, and the
     * content pager with its first child fragment. It also takes the presenter that every request
     * path in this class depends on, and registers for EventBus events.
     */
    @Override
    protected void initView() {
        super.initView();
        WaveSwipeHeader waveSwipeHeader=new WaveSwipeHeader(getActivity());
        waveSwipeHeader.setPrimaryColors(getResources().getColor(R.color.red_E33030),
                getResources().getColor(R.color.colorWhite));
        // The content does not move with the pulled header, so the wave header draws over the page
        // instead of pushing it down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshHeader(waveSwipeHeader);
        setStatusBarStyle(re_content, false);
        // Checking the first tab selects live as the starting market. The text sizes set below
        // match what the change listener applies when that tab is chosen.
        rg_home_menu.check(R.id.rb_top_menu_1);
        top_banner.loadImage(new HomeTopBannerAdapter(getActivity()));
        menuViewPageAdapter=new HomeMenuViewPageAdapter(getActivity(),
                R.layout.home_item_menu_view_pager_layout, pointer, vp_grid_menu);
        vp_grid_menu.setAdapter(menuViewPageAdapter);
        //skill
        skillAdapter=new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_skil_item_layout);
        skill_recycler.setAdapter(skillAdapter);
        //tejia
        tejiaAdapter=new BaseRecyclerViewAdapter<>(getActivity(),
                R.layout.home_skil_item_layout);
        tejia_recycler.setAdapter(tejiaAdapter);
        //enjoy group
        groupAdapter=new BaseRecyclerViewAdapter<>(getActivity(),
                R.layout.home_group_item_layout);
        group_recycler.setAdapter(groupAdapter);
        //discounts
        discountsAdapter=new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_discounts_item_layout);
        discounts_recycler.setAdapter(discountsAdapter);
        //promotion recycler
        promotionAdapter=new BaseRecyclerViewAdapter<>(getActivity(),R.layout.home_promotion_item_layout);
        promotion_recycler.setAdapter(promotionAdapter);
        //present
        presentAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_present_item_layout_new);
        present_recycler.setAdapter(presentAdapter);
        //jxgoods recycler
        jxGoodsAdapter=new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_jxgoods_item_layout);
        jxgoods_recycler.setAdapter(jxGoodsAdapter);
        //hot store
        hotStoreAdapter=new BaseRecyclerViewAdapter<>(getActivity(),R.layout.home_hot_shop_item_layout_new);
        jxstore_recycler.setAdapter(hotStoreAdapter);
        vpAdapter=new MyPagerFragmentAdapter(getChildFragmentManager());
        vp_content.setAdapter(vpAdapter);

        // The first child page gets the market value at this point, which is the field's initial
        // live.
        HomeLikeGoodsFragment homeLikeGoodsFragment=new HomeLikeGoodsFragment();
        Bundle bundle=new Bundle();
        bundle.putString("market",market);
        homeLikeGoodsFragment.setArguments(bundle);
        fragmentList.add(homeLikeGoodsFragment);
        vpAdapter.setData(fragmentList);
        rb_top_menu_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rb_top_menu_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rb_top_menu_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // These lines repeat the first tab's state here: the label becomes shopType, and live is
        // saved to the user cache before any request is sent.
        shopType = rb_top_menu_1.getText().toString().trim();
        market="live";
        UserCacheUtil.saveUserMarkter("live");
        presenter=(IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());

        EventBus.getDefault().register(this);
        // Posted sticky, so subscribers that register after this call still receive the latest
        // category-refresh event with the first tab's label.
        EventBus.getDefault().postSticky(new EventBusMessageBean("刷新分类数据", rb_top_menu_1.getText().toString().trim()));
    }
    @Override
    protected void initData() {
        // Builds the location label from the cached province, city and county names. Province and
        // city each add a trailing space. For example, province A, city B and no county give "A B
        // " with a trailing space. All three empty shows the nationwide label instead.
        super.initData();
        String tempLocation = "";
        tempLocation += (TextUtils.isEmpty(UserCacheUtil.tempProvinceName()) ? "" : (UserCacheUtil.tempProvinceName() + " "));
        tempLocation += (TextUtils.isEmpty(UserCacheUtil.tempCityName()) ? "" : (UserCacheUtil.tempCityName() + " "));
        tempLocation += (TextUtils.isEmpty(UserCacheUtil.tempCountyName()) ? "" : UserCacheUtil.tempCountyName());

        if (TextUtils.isEmpty(tempLocation)) {
            tvLocation.setText("全国");
        } else {
            tvLocation.setText(tempLocation);
        }

        // An empty cached bazaar name shows the "all markets" label.
        if (TextUtils.isEmpty(UserCacheUtil.tempBazzarName())) {
            tvMarket.setText("全部");
        } else {
            tvMarket.setText(UserCacheUtil.tempBazzarName());
        }
        // Reloads the home data with the current market, then saves that market to the user cache
        // again. EventBus calls this method again for the init action.
        refreshHomeData();
        UserCacheUtil.saveUserMarkter(market);
    }

    /**
     * Asks for sign-in history only when a login token is cached; without one nothing is sent and
     * the dialog calendar keeps its data. pageSize 10000 fetches the whole month in a single page,
     * and pageNum is always 1.
     */
    private void getSinginLog(String date){
        if (!TextUtils.isEmpty(UserCacheUtil.loadToken())){
            HashMap< String,String > map=new HashMap<>();
            map.put("dateStr", date);
            map.put("pageNum", "1");
            map.put("pageSize", "10000");
            presenter.request(RequestType.GET, GETPSINGN_LOG,
                    "https://app.mall.example/leno/api/home/signInLog", map,null);
        }

    }

    /**
     * Handles bus events on the posting thread, since no thread mode is given. The init action
     * re-runs initData, and the loading-complete action ends the load-more animation. Any other
     * action is ignored.
     */
    @Subscribe
    public void Event(EventBusMessageBean bean) {
        if (bean.getAction().equals("初始化首页")) {
            initData();
        }else if (bean.getAction().equals("加载完成")){
            refreshLayout.finishLoadMore(true);
        }
    }



    /**
     *
     * 刷新首页数据
     *
     */
    final void refreshHomeData() {
        //更新首页数据
        HashMap<String, String> map = new HashMap<String, String>();
        // Region and bazaar filters are read from the user cache and added only when non-empty, so
        // an unset level is left out of the query instead of being sent blank. The ids kept here
        // feed the location picker's bundle.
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
        // Always requests the first page of 10. The market field decides which market's sections
        // the response describes.
        map.put("market", market);
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        presenter.request(RequestType.GET, HOME_PAGE,
                "https://app.mall.example/leno/api/home/data", map,null);
    }



    @Override
    protected void addLisener() {
        super.addLisener();

        // Both callbacks come from StickyNavLayout as the header scrolls.
        sticky_layout.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void isStick(boolean stick) {
                //设置加载更多是否可用
                refreshLayout.setEnableLoadMore(stick);
            }

            @Override
            public void scrollPercent(float percent, float scrollY) {
                // Once scrollY reaches the measured logo height plus tab-content height, the
                // floating bar becomes visible with the sign-in icon and gradient background.
                // Below that threshold it goes back to white and invisible. For example, with
                // logoHeight 120 and topContentHeight 300, the bar shows from scrollY 420.
                if (scrollY >= logoHeight + topContentHeight) {
                    home_top_seach_bar.setVisibility(View.VISIBLE);
                    ((ImageView) home_top_seach_bar.findViewById(R.id.iv_qd)).setImageResource(R.drawable.icon_qd);
                    home_top_seach_bar.setBackground(getResources().getDrawable(R.drawable.home_bg));
                } else {
                    home_top_seach_bar.setBackground(new ColorDrawable(Color.WHITE));
                    ((ImageView) home_top_seach_bar.findViewById(R.id.iv_qd)).setImageResource(R.mipmap.icon_slices_normal);
                    home_top_seach_bar.setVisibility(View.INVISIBLE);
                }
                // Pull-to-refresh works only while the header is fully expanded, at percent 0.
                // Otherwise a downward drag inside the scrolled page would start a refresh.
                refreshLayout.setEnableRefresh(0 == percent ? true : false);
            }
        });

        // Runs before each draw until the search bar has a measured height. Each skipped pass
        // returns false, which cancels that frame's drawing. The first pass with a positive height
        // sizes the banner from 715 and 320, records the header heights, sets the stick offset and
        // removes the listener, so the work happens once.
        top_banner.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int w=home_top_seach_bar.getMeasuredHeight();
                if (w>0){
                    ViewHeightUtil.setViewHeight(getActivity(), top_banner,
                            0, 1, 715, 320);
                    logoHeight=re_head_logo.getMeasuredHeight();
                    topContentHeight=llTabContent.getMeasuredHeight();
                    top_banner.requestLayout();
                    top_banner.getViewTreeObserver().removeOnPreDrawListener(this);
                    sticky_layout.setStickOffset(logoHeight + topContentHeight);
                }
                return false;
            }
        });

        // The menu target is chosen by the market at click time. Shop menu items open the seller
        // search with the merchant type id, and all other markets open the goods category search
        // with the item id as spuTypeIds.
        menuViewPageAdapter.setOnMenuOnClickLisener((position, entity) -> {
            Bundle bundle = null;
            if(market.equals("shop")){
                bundle = new Bundle();
                bundle.putString("keyword", entity.getMenuName());
                bundle.putString("merchantTypeLevel1Id", entity.getId());
                bundle.putString("market", market);
                mystartActivity(SearchSellerActivity.class, bundle);
            }else {
                bundle = new Bundle();
                bundle.putString("title", entity.getMenuName());
                bundle.putString("spuTypeIds", entity.getId());
                bundle.putString("market", market);
                mystartActivity(CategoryToSearchActivity.class, bundle);
            }
        });

        // Dispatches on the banner's jump value. A null, empty or "empty" jump does nothing, and
        // so does any value not listed below. imgContext and url open the web view. spu opens
        // goods details with content as the goods id and skuId. merchant opens the shop with
        // content as the shop id.
        top_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                String jump = topBannerList.get(position).getJump();
                if (!TextUtils.isEmpty(jump)&&!jump.equals("empty")){
                    switch (jump) {
                        case "imgContext":
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "详情");
                            bundle.putString("content", topBannerList.get(position).getContent());
                            mystartActivity(WebViewActivity.class, bundle);
                            break;
                        case "spu":
                            bundle = new Bundle();
                            bundle.putString("id", topBannerList.get(position).getContent());
                            bundle.putString("skuId", topBannerList.get(position).getSkuId());
                            mystartActivity(GoodsInfoActivity.class, bundle);
                            break;
                        case "merchant":
                            bundle = new Bundle();
                            bundle.putString("shopId", topBannerList.get(position).getContent());
                            mystartActivity(ShopInfoActivity.class, bundle);
                            break;
                        case "url":
                            String linkStr = topBannerList.get(position).getContent();
                            if (!linkStr.contains("http://") && !linkStr.contains("https://")) {
                                linkStr = "http://" + linkStr;
                            }
                            bundle = new Bundle();
                            bundle.putString("title", "详情");
                            bundle.putString("content", linkStr);
                            mystartActivity(WebViewActivity.class, bundle);
                            break;
                    }
                }


            }
        });

        // Image paths from the server are relative and are joined to a fixed image host prefix.
        // The struck-through market price appears only when it is higher than the sale price.
        // Otherwise it is INVISIBLE rather than GONE, so the card keeps its layout space.
        skillAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setImageView(R.id.item_image, "http://img.mall.example/" + bean.getImgCover());
            holder.setText(R.id.tv_price, StringUtil.formatPrice(bean.getApiPrice()));
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.del_price, View.VISIBLE);
                holder.setText(R.id.del_price, "¥" + StringUtil.formatPrice((float) bean.getMarketPrice()));
            }else{
                holder.setVisibility(R.id.del_price, View.INVISIBLE);
            }
            holder.setViewSize(R.id.re_imag_parent, DisplayUtil.dip2px(70), 4, 1, 1);
            // The activity badge image is shown only when the item has a batch image path.
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.im_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.im_batch, View.VISIBLE);
                holder.setImageView(R.id.im_batch, "http://img.mall.example/" + bean.getActivityBatchImg());
            }
            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("skuId", bean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                }
            });
        });

        // Limited-time special items bind exactly like the seckill cards above. The same layout
        // and rules apply, and a tap opens goods details.
        tejiaAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setImageView(R.id.item_image, "http://img.mall.example/" + bean.getImgCover());
            holder.setText(R.id.tv_price, StringUtil.formatPrice(bean.getApiPrice()));
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.del_price, View.VISIBLE);
                holder.setText(R.id.del_price, "¥" + StringUtil.formatPrice(bean.getMarketPrice()));
            }else{
                holder.setVisibility(R.id.del_price, View.INVISIBLE);
            }
            holder.setViewSize(R.id.re_imag_parent, DisplayUtil.dip2px(70), 4, 1, 1);
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.im_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.im_batch, View.VISIBLE);
                holder.setImageView(R.id.im_batch, "http://img.mall.example/" + bean.getActivityBatchImg());
            }
            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("skuId", bean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                }
            });
        });

        // Group-buy cards show the sale price, the higher market price when present, the required
        // group size, and up to three member avatars via setGropView.
        groupAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setViewSize(R.id.re_imag_parent,DisplayUtil.dip2px(56), 3, 1, 1);
            holder.setImageView(R.id.item_content, "http://img.mall.example/" + bean.getImgCover());
            holder.setText(R.id.tv_price, "¥"+StringUtil.formatPrice(bean.getApiPrice()));
            if (bean.getMarketPrice()>bean.getApiPrice()){
                holder.setVisibility(R.id.tv_del,View.VISIBLE);
                holder.setText(R.id.tv_del, "¥" + StringUtil.formatPrice((float) bean.getMarketPrice()));
            }else{
                holder.setVisibility(R.id.tv_del,View.INVISIBLE);
            }
            holder.setText(R.id.tv_group_count, bean.getGroupNum()+"人团");
            PileLayout pileLayout=(PileLayout) holder.getView(R.id.pile_layout);
            setGropView(bean.getHeadImg(),pileLayout);
            if (TextUtils.isEmpty(bean.getActivityBatchImg())){
                holder.setVisibility(R.id.item_batch,View.GONE);
            }else{
                holder.setVisibility(R.id.item_batch,View.VISIBLE);
                holder.setImageView(R.id.item_batch,"http://img.mall.example/"+bean.getActivityBatchImg());
            }
            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("skuId", bean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                }
            });

        });

        // Coupon cards are tinted with the coupon's color string. Denomination and threshold are
        // cast to int, which truncates, so 9.9 shows as 9. The button text depends on whether the
        // user already holds the coupon, tracked by hasLog.
        discountsAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setViewSize(R.id.re_top, DisplayUtil.dip2px(56), 3, 1, 1);
            holder.setViewSize(R.id.re_bottom, DisplayUtil.dip2px(56), 3, 210, 69);
            setViewColor(holder.getView(R.id.re_top), holder.getView(R.id.re_bottom), bean.getColor());
            holder.setText(R.id.tv_price, (int) bean.getDenomination() + "元");
            holder.setText(R.id.tv_count, "满" + (int) bean.getSill() + "可用");
            if (bean.isHasLog()) {
                holder.setText(R.id.tv_status, "去使用");
            } else {
                holder.setText(R.id.tv_status, "立即领取");
            }
            holder.setOnClickLisener(R.id.re_bottom, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap requires login and records the tapped row for the claim response. A
                    // held coupon opens the ticket's goods search and refreshes home data on
                    // return, whatever the result code. An unheld coupon is claimed with a POST,
                    // and the GET_YOUHUI response flips the row to held.
                    if (!UserCacheUtil.checkLogin(getActivity())) return;
                    currentPosition = holder.getLayoutPosition();
                    if (bean.isHasLog()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ticketId", bean.getId());
                        bundle.putString("market", market);
                        mystartActivityForResult(CategoryToSearchActivity.class, bundle, 120, new ActivityCallBackLisener() {
                            @Override
                            public void CallBack(int requestCode, int resultCode, Intent intent) {
                                // 刷新首页
                                refreshHomeData();
                            }
                        });
                    } else {
                        HashMap< String,String > map=new HashMap<>();
                        map.put("id", bean.getId());
                        presenter.request(RequestType.POST, GET_YOUHUI,
                                "https://app.mall.example/leno/api/home/ticket", map,null);
                    }
                }
            });
        });
        // Money-off goods show their discount strings as tags through PromotionTagAdapter. A tap
        // opens goods details.
        promotionAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setImageView(R.id.item_iamge, "http://img.mall.example/" + bean.getImgCover());
            holder.setText(R.id.tv_price, "¥" + StringUtil.formatPrice(bean.getApiPrice()));
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.del_price, View.VISIBLE);
                holder.setText(R.id.del_price, "¥" + StringUtil.formatPrice((float) bean.getMarketPrice()));
            }else{
                holder.setVisibility(R.id.del_price, View.INVISIBLE);
            }
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.mall.example/" + bean.getActivityBatchImg());
            }
            TagFlowLayout tag_flow = (TagFlowLayout) holder.getView(R.id.tag_flow);
            tag_flow.setAdapter(new PromotionTagAdapter(getActivity(),bean.getMoneyOffStrs()));
            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 商品详情页
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("skuId", bean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                }
            });
        });

        // Gift cards hide the old price (GONE) when the sale price is at or above the market
        // price. They also show the name of the gift that comes with the goods.
        presentAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setViewSize(R.id.re_imge_parent, DisplayUtil.dip2px(42), 3, 1, 1);
            holder.setImageView(R.id.item_content, "http://img.mall.example/" + bean.getImgCover());
            holder.setText(R.id.tv_goods_name, bean.getName());
            holder.setText(R.id.tv_price, "¥" + StringUtil.formatPrice(bean.getApiPrice()));
            if (bean.getApiPrice() >= bean.getMarketPrice()) {
                holder.setVisibility(R.id.tv_price_old, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_price_old, View.VISIBLE);
                holder.setText(R.id.tv_price_old, "¥" + StringUtil.formatPrice(bean.getMarketPrice()));
            }
            holder.setText(R.id.tv_givegoods_name, "[赠品]" + bean.getMerchantGiveSpuName());
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.mall.example/" + bean.getActivityBatchImg());
            }
            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("skuId", bean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                }
            });
        });

        // Featured goods bind image, name and prices like the other goods sections. Tapping opens
        // goods details with the goods and sku ids.
        jxGoodsAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setImageView(R.id.item_image, "http://img.mall.example/" + bean.getImgCover());
            holder.setText(R.id.tv_price, "¥" + StringUtil.formatPrice(bean.getApiPrice()));
            holder.setText(R.id.tv_goods_name, bean.getName());
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.del_price, View.VISIBLE);
                holder.setText(R.id.del_price, "¥" + StringUtil.formatPrice(bean.getMarketPrice()));
            }else{
                holder.setVisibility(R.id.del_price, View.INVISIBLE);
            }
            holder.setViewSize(R.id.re_imge_parent, DisplayUtil.dip2px(70), 3, 1, 1);
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.mall.example/" + bean.getActivityBatchImg());
            }
            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("skuId", bean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                }
            });
        });

        // Hot-shop cards convert the score to half of it for the rating bar, so a score of 9 shows
        // 4.5 stars. Discount tags appear only when the list is non-empty.
        hotStoreAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setImageView(R.id.image_content, "http://img.mall.example/" + bean.getLogo());
            holder.setText(R.id.tv_goods_name, bean.getNameAndLevelStr());
            holder.setText(R.id.tv_address, bean.getAddress());
            MyRatingBar bar1 = (MyRatingBar) holder.getView(R.id.bar1);
            bar1.setStar(bean.getScore() / (float) 2.0);
            holder.setText(R.id.tv_count, "宝贝数量：" + bean.getSpuCount());
            TagFlowLayout tag_flow = (TagFlowLayout) holder.getView(R.id.tag_flow);
            if (bean.getMoneyOffStrs() != null && bean.getMoneyOffStrs().size() > 0) {
                tag_flow.setVisibility(View.VISIBLE);
                tag_flow.setAdapter(new HomeGoodsTagAdapter(getActivity(),bean.getMoneyOffStrs()));
            }else{
                tag_flow.setVisibility(View.GONE);
            }
            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", bean.getId());
                    mystartActivity(ShopInfoActivity.class, bundle);
                }
            });
        });
        // Both sign-in buttons require login, then open a new SinginDialog with this fragment as
        // its listener. The dialog's getData and onSingin callbacks below send the log query and
        // the sign-in request.
        getView().findViewById(R.id.home_top_seach_bar).findViewById(R.id.re_qiandao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserCacheUtil.checkLogin(getActivity())) return;
                singinDialog = new SinginDialog(getActivity());
                singinDialog.setOnEventLisenr(HomeFragmentNew.this);
                singinDialog.Show();
            }
        });
        getView().findViewById(R.id.head_top_search_bar).findViewById(R.id.re_qiandao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserCacheUtil.checkLogin(getActivity())) return;
                singinDialog = new SinginDialog(getActivity());
                singinDialog.setOnEventLisenr(HomeFragmentNew.this);
                singinDialog.Show();
            }
        });
        // Both search buttons open the search screen with the current market.
        getView().findViewById(R.id.home_top_seach_bar).findViewById(R.id.tv_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("market", market);
                mystartActivity(SearchActivity.class, bundle);
            }
        });
        getView().findViewById(R.id.head_top_search_bar).findViewById(R.id.tv_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("market", market);
                mystartActivity(SearchActivity.class, bundle);
            }
        });
        // Both scan buttons use request code 1. onActivityResult reads the scan result only for
        // that code.
        getView().findViewById(R.id.home_top_seach_bar).findViewById(R.id.im_erweima).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mystartActivityForResult(CaptureActivity.class, 1);
            }
        });
        getView().findViewById(R.id.head_top_search_bar).findViewById(R.id.im_erweima).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mystartActivityForResult(CaptureActivity.class, 1);
            }
        });



        // Each tab enlarges its own label to 16sp and sets the others to 14sp. It then sets and
        // saves the market (live, yield or shop) and reloads home data. Child pages get a plain
        // "refresh" event with the market and a sticky category event with the tab label.
        rg_home_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_top_menu_1:
                        rb_top_menu_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        rb_top_menu_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        rb_top_menu_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        shopType = rb_top_menu_1.getText().toString().trim();
                        market="live";
                        UserCacheUtil.saveUserMarkter("live");
                        refreshHomeData();
                        EventBus.getDefault().post(new EventBusMessageBean("刷新", market));
                        EventBus.getDefault().postSticky(new EventBusMessageBean("刷新分类数据", rb_top_menu_1.getText().toString().trim()));
                        break;
                    case R.id.rb_top_menu_2:
                        rb_top_menu_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        rb_top_menu_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        rb_top_menu_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        shopType = rb_top_menu_2.getText().toString().trim();
                        market="yield";
                        UserCacheUtil.saveUserMarkter("yield");
                        refreshHomeData();
                        EventBus.getDefault().post(new EventBusMessageBean("刷新", market));
                        EventBus.getDefault().postSticky(new EventBusMessageBean("刷新分类数据", rb_top_menu_2.getText().toString().trim()));
                        break;
                    case R.id.rb_top_menu_3:
                        rb_top_menu_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        rb_top_menu_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        rb_top_menu_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        shopType = rb_top_menu_3.getText().toString().trim();
                        market="shop";
                        UserCacheUtil.saveUserMarkter("shop");
                        refreshHomeData();
                        EventBus.getDefault().post(new EventBusMessageBean("刷新", market));
                        EventBus.getDefault().postSticky(new EventBusMessageBean("刷新分类数据", rb_top_menu_3.getText().toString().trim()));
                        break;
                }
            }
        });

        // Retry from the content layout's error state reloads home data.
        content_layout.setContentLayoutOnClickLisener(type -> {
            // 刷新首页数据
            refreshHomeData();
        });

        // Marks the refresh so startRequest does not cover the page with the loading view. It
        // reloads home data and tells child pages to refresh for the current market.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                refreshHomeData();
                EventBus.getDefault().post(new EventBusMessageBean("刷新", market));
            }
        });

        // The load-more animation stays open until an event with the loading-complete action
        // arrives in Event, or onViewComplete finishes it.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new EventBusMessageBean("加载", market));
            }
        });

        // When the seckill countdown ends, the home data is reloaded 3000 ms later on the main
        // thread. The new data then picks up the next session.
        limit_time_seckill.setOnFinishLisener(new SeckillTime.OnFinishLisener() {
            @Override
            public void finished() {
                new Handler(requireActivity().getMainLooper()).postDelayed(
                        () -> refreshHomeData(), 3000
                );
            }
        });
    }


    /**
     * Restarts banner autoplay, which onStop halted. It also recomputes market from the checked
     * tab, so a market of community set before opening the community screen is replaced by the
     * tab's market when this page resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        top_banner.startAutoPlay();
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
        top_banner.stopAutoPlay();
    }

    /**
     * Fills the avatar pile with at most three 22dp views. The first two load images and the third
     * always shows the default avatar. For example, five urls give two loaded images plus the
     * default. Two urls give two images, and null leaves the pile untouched.
     */
    private void setGropView(List<String> imageStr,PileLayout leView){
        int px = DisplayUtil.dip2px(22);
        if (imageStr!=null){
            leView.removeAllViews();//移除所有的view
            int len=imageStr.size()>2?3:imageStr.size();
            //设置图片，第三个位置显示默认头像
            for (int i = 0; i < len; i++) {
                View view = getLayoutInflater().inflate(R.layout.activeinfo_item_apply, leView, false);
                view.getLayoutParams().width = px;
                view.getLayoutParams().height = px;
                QyImageView image = (QyImageView) view.findViewById(R.id.item_image);
                if (i<=1) {
                    ImageLoadUtil.showImage(getActivity(),"http://img.mall.example/"+imageStr.get(i),image);
                }else{
                    image.setImageResource(R.drawable.icon_tx);
                }
                leView.addView(view);
            }
            // The pile height is fixed to one avatar size even when the list is empty.
            leView.getLayoutParams().height=px;
        }
    }

    /**
     * color must be a string Color.parseColor accepts, such as #RRGGBB. mutate gives each drawable
     * its own state, so tinting this card does not recolor other cards that use the same vector
     * resources.
     */
    private void setViewColor(View view1,View view2,String color){
        VectorDrawableCompat drawable1 =
                VectorDrawableCompat.create(requireActivity().getResources(), R.drawable.discounts_1, null);
        VectorDrawableCompat drawable2 =
                VectorDrawableCompat.create(requireActivity().getResources(), R.drawable.discounts_2, null);
        drawable1.mutate();
        drawable2.mutate();
        drawable1.setTint(Color.parseColor(color));
        drawable2.setTint(Color.parseColor(color));
        view1.setBackground(drawable1);
        view2.setBackground(drawable2);
    }

    /**
     * Click handler bound by ButterKnife for the listed section headers and buttons. Every branch
     * except location and community forwards the current market to the opened screen.
     */
    @OnClick({R.id.btn_promotion,
            R.id.btn_give,
            R.id.btn_getCoupon,
            R.id.btn_seckill,
            R.id.linLocation,
            R.id.ll_jxgoods_parent,
            R.id.btn_group,
            R.id.ll_jxstore_parent,
            R.id.ll_tejia_parent,
            R.id.tvMyCommunity})
    public void myClick(View v){
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.btn_promotion://促销
                bundle = new Bundle();
                bundle.putString("market", market);
                mystartActivity(PromotionActivity.class, bundle);
                break;
            case R.id.btn_give://赠
                bundle = new Bundle();
                bundle.putString("market", market);
                bundle.putString("moneyOffImg",moneyOffImg);
                mystartActivity(GiveActivity.class, bundle);
                break;
            case R.id.btn_getCoupon://领券
                bundle = new Bundle();
                bundle.putString("title", "领券优惠");
                bundle.putString("market", market);
                // The coupon center triggers a reload only when it returns result 111 for request
                // 111.
                mystartActivityForResult(HuodongCouponActivity.class, bundle, 111, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent intent) {
                        if (requestCode == 111 && resultCode == 111) {
                            refreshHomeData();
                        }
                    }
                });
                break;
            case R.id.btn_seckill://秒杀
                bundle = new Bundle();
                bundle.putString("market", market);
                mystartActivity(SeckillActivity.class, bundle);
                break;
            case R.id.ll_jxgoods_parent:// 精选商品
                bundle = new Bundle();
                bundle.putString("market", market);
                bundle.putString("title", "精选商品");
                mystartActivity(TejiaMoreActivity.class, bundle);
                break;
            case R.id.ll_tejia_parent://限时抢购
                bundle = new Bundle();
                bundle.putString("market", market);
                bundle.putString("title", "限时抢购");
                mystartActivity(TejiaMoreActivity.class, bundle);
                break;
            case R.id.btn_group://拼团
                bundle = new Bundle();
                bundle.putString("market", market);
                mystartActivity(GroupMoreActivity.class, bundle);
                break;
            case R.id.ll_jxstore_parent://热门商铺
                bundle = new Bundle();
                bundle.putString("market", market);
                bundle.putString("title", "热门商铺");
                mystartActivity(HotstroeMoreActivity.class, bundle);
                break;
            // Switches the market to community while the community screen is open. A 1222 result
            // restores the market from the checked tab, and onResume does the same on any return.
            case R.id.tvMyCommunity://社区
                market = "community";
                UserCacheUtil.saveUserMarkter("community");
                mystartActivityForResult(CommunitySellerActivity.class, 1222, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent intent) {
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
                // Opens the location picker with the current tab, market, labels and cached region
                // ids and names. On a result of 2 it reads the address and bazaar labels.
                case R.id.linLocation:// 选择地址
                    bundle = new Bundle();
                    bundle.putString("shopType", shopType);
                    bundle.putString("market", market);
                    bundle.putString("area", tvLocation.getText().toString());
                    bundle.putString("shichang", tvMarket.getText().toString());
                    bundle.putString("tempProvinceId", tempProvinceId);
                    bundle.putString("tempCityId", tempCityId);
                    bundle.putString("tempAreaId", tempAreaId);
                    bundle.putString("tempBazaarId",UserCacheUtil.tempBazzarId());
                    bundle.putString("tempProvinceName", UserCacheUtil.tempProvinceName());
                    bundle.putString("tempCityName",UserCacheUtil.tempCityName());
                    bundle.putString("tempAreaName", UserCacheUtil.tempCountyName());
                    mystartActivityForResult(SwitchLocationActivity.class, bundle, 2, new ActivityCallBackLisener() {
                        @Override
                        public void CallBack(int requestCode, int resultCode, Intent intent) {
                            if (requestCode == 2 && resultCode == 2) {
                                if (intent!=null) {
                                    String city = intent.getExtras().getString("address");
                                    String shichang = intent.getExtras().getString("bazzar");

                                    // If both returned labels are empty, nothing changes and no
                                    // reload happens. Otherwise an empty label falls back to its
                                    // default text and home data reloads.
                                    if (!TextUtils.isEmpty(city) || !TextUtils.isEmpty(shichang)) {
                                        if (TextUtils.isEmpty(city)) {
                                            tvLocation.setText("全国");
                                        } else {
                                            tvLocation.setText(city);
                                        }

                                        if (TextUtils.isEmpty(shichang)) {
                                            tvMarket.setText("全部");
                                        } else {
                                            tvMarket.setText(shichang);
                                        }
                                        // 更新首页数据
                                        refreshHomeData();
                                    }
                                }
                            }
                        }
                    });
                    break;
        }

    }






    /**
     * The status bar style is reapplied each time the fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setStatusBarStyle(re_content, false);
        }
    }

    /**
     * Handles only scan results: request code 1, RESULT_OK, and result_type 1. Anything else,
     * including null data, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        if (resultCode==Activity.RESULT_OK && requestCode==1) {
            int type = data.getExtras().getInt("result_type");
            if (type == 1) {
                String result = data.getExtras().getString("result_string");
                if (!TextUtils.isEmpty(result)) {
                    // Checked in order. A value starting with yixian- is a shop code, so
                    // yixian-123 opens shop 123. A value of digits only is a barcode searched by
                    // that number. Any other value containing yixianGoods is split on hyphens, so
                    // yixianGoods-A-B opens goods A with sku B. The first test does not catch
                    // yixianGoods- values, because that prefix has no hyphen directly after
                    // yixian.
                    if (result.contains("yixian-") && result.indexOf("yixian-") == 0) {// 扫描的二维码是店铺二维码
                        String shopId = result.substring(result.indexOf("-") + 1);
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", shopId);
                        mystartActivity(ShopInfoActivity.class, bundle);
                    } else if (Pattern.compile("[0-9]*").matcher(result).matches()) {// 条形码
                        Bundle bundle = new Bundle();
                        bundle.putString("barCode", result);
                        bundle.putString("title",result);
                        bundle.putString("market", market);
                        mystartActivity(CategoryToSearchActivity.class, bundle);
                    } else if (result.contains("yixianGoods")) {// 扫描的二维码是商品二维码
                        String[] strGoodsIds = result.split("-");
                        Bundle bundle = new Bundle();
                        bundle.putString("id", strGoodsIds[1]);
                        bundle.putString("skuId", strGoodsIds[2]);
                        mystartActivity(GoodsInfoActivity.class, bundle);
                    } else {
                        ToastUtils.showToast("该二维码或条形码不可用",1);
                    }
                }else{
                    ToastUtils.showToast("该二维码或条形码不可用",1);
                }
            }
        }
    }

    /**
     * Shows the full-screen loading view for any request started while isRefresh is false.
     */
    @Override
    public void startRequest(int requestType) {
        if (!isRefresh&&(requestType!=GET_SHOP_TYPE||requestType!=GET_GOODS_TYPE)){
            content_layout.showLoading();
        }
    }

    @Override
    public void onViewResponse(int requestType, String result, HashMap< String, Object > map, File file) {
        // Each response is parsed into its own entity type by request code. Code 200 means
        // success; any other code shows the server message as a toast.
        switch (requestType) {
            case HOME_PAGE:
                HomePageEntity entity= GsonUtil.BeanFormToJson(result,HomePageEntity.class);
                if (entity.getCode()==200){
                    //添加数据
                    setViewData(entity.getData());
                }else{
                    ToastUtils.showToast(entity.getMsg(),1);
                }
                break;
            // The dialog calendar is updated only for a non-empty log list. An empty month leaves
            // its previous marks.
            case GETPSINGN_LOG:
                SinginEntity entity1=GsonUtil.BeanFormToJson(result,SinginEntity.class);
                if (entity1.getCode()==200){
                    if (entity1.getData().size()>0) {
                        singinDialog.setCalendarData(entity1.getData());
                    }
                }else{
                    ToastUtils.showToast(entity1.getMsg(), 1);
                }
                break;
            // A successful sign-in marks the dialog and shows the success dialog with the response
            // data, cast to String.
            case USET_SINGN_LOG://签到
                CommentSuccessEntity entity2 = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (entity2.getCode() == 200) {
                    singinDialog.singin();
                    SingleSuccessDialog.Show(getActivity(), (String) entity2.getData());
                } else {
                    ToastUtils.showToast(entity2.getMsg(), 1);
                }
                break;
            // Marks the row recorded in currentPosition as held and redraws only that row, so its
            // button text changes to "use".
            case GET_YOUHUI://领取优惠卷
                CommentSuccessEntity entity3 = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (entity3.getCode() == 200) {
                    discountsAdapter.getData().get(currentPosition).setHasLog(true);
                    discountsAdapter.notifyItemChanged(currentPosition);
                } else {
                    ToastUtils.showToast(entity3.getMsg(), 1);
                }
                break;
            // Rebuilds tab titles and pages from the level-1 goods types, one
            // HomeSiftGoodsFragment per type with the current market. With no types or a failure
            // code, both lists are emptied and a "clear data" event is posted.
            case GET_GOODS_TYPE://获取二级分类
                ScreentEntity entity4 = GsonUtil.BeanFormToJson(result, ScreentEntity.class);
                if (entity4.getCode() == 200) {
                    titleList.clear();
                    fragmentList.clear();
                    if (entity4.getData() != null && entity4.getData().getSpuTypeLevel1s() != null) {
                        for (int i = 0; i < entity4.getData().getSpuTypeLevel1s().size(); i++) {
                            HomeHotTypeEntity entity5 = new HomeHotTypeEntity();
                            entity5.setId(entity4.getData().getSpuTypeLevel1s().get(i).getId());
                            entity5.setName(entity4.getData().getSpuTypeLevel1s().get(i).getName());
                            titleList.add(entity5);
                            fragmentList.add(HomeSiftGoodsFragment.getInstance(entity4.getData().getSpuTypeLevel1s().get(i).getId(), market));
                        }
                        navigatorAdapter.setData(titleList);
                        vpAdapter.setData(fragmentList);
                    } else {
                        // 清除原先数据
                        navigatorAdapter.setData(titleList);
                        vpAdapter.setData(fragmentList);
                        EventBus.getDefault().post(new EventBusMessageBean("清除数据"));
                    }
                } else {
                    titleList.clear();
                    fragmentList.clear();
                    navigatorAdapter.setData(titleList);
                    vpAdapter.setData(fragmentList);
                    EventBus.getDefault().post(new EventBusMessageBean("清除数据"));
                    ToastUtils.showToast(entity4.getMsg(), 1);
                }
                break;
            // Same rebuild for shop types, with one HomeHotShopFragment per type. A null data list
            // or a failure code empties the tabs and posts "clear data".
            case GET_SHOP_TYPE://获取二级分类
                ShopTypeEntity entity6 = GsonUtil.BeanFormToJson(result, ShopTypeEntity.class);
                if (entity6.getCode() == 200) {
                    titleList.clear();
                    fragmentList.clear();
                    if (entity6.getData() != null) {
                        for (int i = 0; i < entity6.getData().size(); i++) {
                            HomeHotTypeEntity entity5 = new HomeHotTypeEntity();
                            entity5.setId(entity6.getData().get(i).getId());
                            entity5.setName(entity6.getData().get(i).getName());
                            titleList.add(entity5);
                            fragmentList.add(HomeHotShopFragment.getInstance(entity6.getData().get(i).getId(), market));
                        }
                        navigatorAdapter.setData(titleList);
                        vpAdapter.setData(fragmentList);
                    } else {
                        // 清除原先数据
                        navigatorAdapter.setData(titleList);
                        vpAdapter.setData(fragmentList);
                        EventBus.getDefault().post(new EventBusMessageBean("清除数据"));
                    }
                } else {
                    titleList.clear();
                    fragmentList.clear();
                    navigatorAdapter.setData(titleList);
                    vpAdapter.setData(fragmentList);
                    EventBus.getDefault().post(new EventBusMessageBean("清除数据"));
                    ToastUtils.showToast(entity6.getMsg(), 1);
                }
                break;
        }
    }

    /**
     * Only a failed home request shows the service error in the content layout. Other request
     * failures just clear the refresh flag.
     */
    @Override
    public void onViewFailure(int requestType, int statusCode, IOException e) {
        isRefresh = false;
        switch (requestType) {
            case HOME_PAGE:
                content_layout.showError(requireActivity().getString(R.string.service_error), 1);
                break;
        }
    }

    /**
     * Only a home request without network shows the no-network error. Tapping it retries through
     * refreshHomeData.
     */
    @Override
    public void onViewNetWorkError(int requestType) {
        isRefresh = false;
        switch (requestType) {
            case HOME_PAGE:
                content_layout.showError(requireActivity().getString(R.string.not_net_work), 1);
                break;
        }
    }

    /**
     * Every completed request clears the refresh flag and closes both the refresh and load-more
     * animations. The content view is shown only on success, so an error view stays visible after
     * a failure.
     */
    @Override
    public void onViewComplete(int requestType, boolean success) {
        isRefresh = false;
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        if (success) {
            content_layout.showContent();
        }
    }


    /**
     * Null data returns early and leaves the previous content in place. Each later section is
     * shown only when its list is non-empty and hidden otherwise.
     */
    private void setViewData(HomePageEntity.DataBean data){
        if (data==null)return;
        //添加banner
        topBannerList.clear();
        topBannerList.addAll(data.getBanners());
        top_banner.setBannerData(R.layout.home_top_banner_item_layout, topBannerList);
        // Autoplay and manual looping start only when there are at least two banners. With one
        // banner, autoplay is never enabled here.
        if (topBannerList.size()>1) {
            top_banner.setAutoPlayAble(true);
            top_banner.setHandLoop(true);
            top_banner.startAutoPlay();
        }
        //添加菜单
        List<HomeMenuEntity> menuEntities=new ArrayList<>();
        // The menu source depends on the market. shop uses merchant types, and every other market
        // uses level-1 goods types. Both map id, logo and name into HomeMenuEntity.
        if (market.equals("shop")){
            if (data.getMerchantTypes()!=null&&data.getMerchantTypes().size()>0){
                for (int i=0;i<data.getMerchantTypes().size();i++){
                    HomeMenuEntity entity1=new HomeMenuEntity();
                    entity1.setId(data.getMerchantTypes().get(i).getId());
                    entity1.setMenuIcon(data.getMerchantTypes().get(i).getLogo());
                    entity1.setMenuName(data.getMerchantTypes().get(i).getName());
                    menuEntities.add(entity1);
                }
            }
        }else{
            if (data.getSpuTypeLevel1Vos()!=null&&data.getSpuTypeLevel1Vos().size()>0){
                for (int i=0;i<data.getSpuTypeLevel1Vos().size();i++){
                    HomeMenuEntity entity1=new HomeMenuEntity();
                    entity1.setId(data.getSpuTypeLevel1Vos().get(i).getId());
                    entity1.setMenuIcon(data.getSpuTypeLevel1Vos().get(i).getLogo());
                    entity1.setMenuName(data.getSpuTypeLevel1Vos().get(i).getName());
                    menuEntities.
                            add(entity1);
                }
            }
        }

        List<HomeMenuPageEntity> menuPageEntities=new ArrayList<>();
        if (menuEntities.size()>0){
            // Menu items are split by ListUtil.getList with 10 and each sublist becomes one pager
            // page. When there are no items the menu block is hidden.
            List< List<HomeMenuEntity> > pageList= ListUtil.getList(menuEntities, 10);
            for (int i=0;i<pageList.size();i++){
                HomeMenuPageEntity pageEntity=new HomeMenuPageEntity();
                pageEntity.setList(pageList.get(i));
                menuPageEntities.add(pageEntity);
            }
        }
        menuViewPageAdapter.setData(menuPageEntities);
        if (menuPageEntities.size()>0){
            layout_classs.setVisibility(View.VISIBLE);
        }else {
            layout_classs.setVisibility(View.GONE);
        }
        //限时抢购
        if (data.getHomeActivityTimeJoinVos()!=null&&data.getHomeActivityTimeJoinVos().size()>0){
            ll_skill_parent.setVisibility(View.VISIBLE);
            skillAdapter.setData(data.getHomeActivityTimeJoinVos());
            if (!TextUtils.isEmpty(data.getEndTime())){//正在进行中
                Date currentData=TimeFormatUtil.string2date(data.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                Date nextData=TimeFormatUtil.string2date(data.getNextBeginTime(), "yyyy-MM-dd HH:mm:ss");
                if (currentData!=null){
                    long currentTime=System.currentTimeMillis();
                    if (currentData.getTime()>currentTime){//现场时间小于结束时间
                        tv_skill_chang.setText(String.format(Locale.CHINA,"(%d点场)", data.getTime()));
                        limit_time_seckill.startCountDown(currentData.getTime());
                    }else{//下一场时间不等于空
                        if (nextData!=null){
                            tv_skill_chang.setText(String.format(Locale.CHINA,"(%s点场)", data.getNextTime()));
                            limit_time_seckill.startCountDown(nextData.getTime());
                        }
                    }
                }else{//下一场时间不等于空
                    if (nextData!=null){
                        tv_skill_chang.setText(String.format(Locale.CHINA,"(%s点场)", data.getNextTime()));
                        limit_time_seckill.startCountDown(nextData.getTime());
                    }
                }
            }else{
                Date nextData=TimeFormatUtil.string2date(data.getNextBeginTime(), "yyyy-MM-dd HH:mm:ss");
                if (nextData!=null){
                    tv_skill_chang.setText(String.format(Locale.CHINA,"(%s点场)", data.getNextTime()));
                    limit_time_seckill.startCountDown(nextData.getTime());
                }else{
                    tv_skill_chang.setText("");
                    limit_time_seckill.cancelCountDown();
                }
            }

        }else{
            // With no current items, upcoming session items fill the section and count down to the
            // next begin time. If there are none, the section is hidden.
            if (data.getHomeActivityTimeNextJoinVos()!=null&&data.getHomeActivityTimeNextJoinVos().size()>0){
                ll_skill_parent.setVisibility(View.VISIBLE);
                skillAdapter.setData(data.getHomeActivityTimeNextJoinVos());
                Date nextData=TimeFormatUtil.string2date(data.getNextBeginTime(), "yyyy-MM-dd HH:mm:ss");
                if (nextData!=null){
                    tv_skill_chang.setText(String.format(Locale.CHINA,"(%s点场)", data.getNextTime()));
                    limit_time_seckill.startCountDown(nextData.getTime());
                }else{
                    tv_skill_chang.setText("");
                    limit_time_seckill.cancelCountDown();
                }
            }else {
                ll_skill_parent.setVisibility(View.GONE);
            }
        }
        //特价
        if (data.getMerchantSpecialVos()!=null&&data.getMerchantSpecialVos().size()>0){
            ll_tejia_parent.setVisibility(View.VISIBLE);
            tejiaAdapter.setData(data.getMerchantSpecialVos());
        }else {
            ll_tejia_parent.setVisibility(View.GONE);
        }
        //拼团
        if (data.getHomeMerchantGroupVos()!=null&&data.getHomeMerchantGroupVos().size()>0){
            ll_group_parent.setVisibility(View.VISIBLE);
            groupAdapter.setData(data.getHomeMerchantGroupVos());
        }else {
            ll_group_parent.setVisibility(View.GONE);
        }
        //优惠卷
        if (data.getTicketApiVos()!=null&&data.getTicketApiVos().size()>0){
            ll_youhui_parent.setVisibility(View.VISIBLE);
            // At most three coupons are shown. For example, five coupons from the server bind only
            // the first three.
            if (data.getTicketApiVos().size()>3){
                List< HomePageEntity.DataBean.TicketsBean> list=new ArrayList<>();
                for (int i=0;i<3;i++){
                    list.add(data.getTicketApiVos().get(i));
                }
                discountsAdapter.setData(list);
            }else{
                discountsAdapter.setData(data.getTicketApiVos());
            }

        }else {
            ll_youhui_parent.setVisibility(View.GONE);
        }
        //满减
        if (data.getHomeMerchantMoneyOffVos()!=null&&data.getHomeMerchantMoneyOffVos().size()>0){
            ll_promotion_parent.setVisibility(View.VISIBLE);
            promotionAdapter.setData(data.getHomeMerchantMoneyOffVos());
        }else {
            ll_promotion_parent.setVisibility(View.GONE);
        }
        HomeTopBannerEntity entity=new HomeTopBannerEntity();
        entity.setImg(data.getMerchantSpuGiveImg());
        // The gift image is kept even when the gift section is hidden, so btn_give can still pass
        // it on.
        moneyOffImg=data.getMerchantSpuGiveImg();
        //赠
        if (data.getHomeMerchantGiveVos()!=null&&data.getHomeMerchantGiveVos().size()>0){
            ll_song_parent.setVisibility(View.VISIBLE);
            presentAdapter.setData(data.getHomeMerchantGiveVos());
        }else {
            ll_song_parent.setVisibility(View.GONE);
        }
        //精选商品
        if (data.getSpuApiListHotVos()!=null&&data.getSpuApiListHotVos().size()>0){
            ll_jxgoods_parent.setVisibility(View.VISIBLE);
            jxGoodsAdapter.setData(data.getSpuApiListHotVos());
        }else {
            ll_jxgoods_parent.setVisibility(View.GONE);
        }
        //热门商铺
        if (data.getMerchantApiListHotVos()!=null&&data.getMerchantApiListHotVos().size()>0){
            ll_jxstore_parent.setVisibility(View.VISIBLE);
            hotStoreAdapter.setData(data.getMerchantApiListHotVos());
        }else {
            ll_jxstore_parent.setVisibility(View.GONE);
        }
        // Called after every section's visibility is settled, so StickyNavLayout works from the
        // final header.
        sticky_layout.updateTopViews();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery to this fragment. It pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getData(int year, int month) {
        // Builds the first day of the requested month without zero-padding, so month 3 gives a
        // segment ending in -3-01.
        String str=year+"-"+month+"-01";
        getSinginLog(str);
    }

    @Override
    public void onSingin(int year, int month, int day) {
        // Signs in for today with a POST and no parameters. The USET_SINGN_LOG response updates
        // the dialog and shows the success dialog.
        presenter.request(RequestType.POST, USET_SINGN_LOG,
                "https://app.mall.example/leno/api/home/signInLog", null,null);
    }
}
