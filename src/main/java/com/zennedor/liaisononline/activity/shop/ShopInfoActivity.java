/*
 * Android screen for one merchant's storefront. It requests the shop's details and its category
 * data in parallel and shows the details as soon as they arrive. It builds a five-page pager with
 * a matching five-entry menu only after both responses have succeeded. Scrolling the sticky layout
 * fades the title bar and resizes one goods page. Clicks lead to scan, search, share, chat, cart,
 * category and follow actions. EventBus carries cart-refresh requests in and sends the menu's
 * filter and sort choices out to the pages. initData uses the presenter and shopId that initView
 * sets, so it relies on initView having run first.
 */
package com.zennedor.liaisononline.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.scan.CaptureActivity;
import com.zennedor.liaisononline.adapter.HomeGoodsTagAdapter;
import com.zennedor.liaisononline.adapter.ShopInfoTopBannerAdapter;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.dialog.SharedDialg;
import com.zennedor.liaisononline.dialog.ShopInfoDetails;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.ShopInfoEntity;
import com.zennedor.liaisononline.entity.ShopInfoTopBannerEntity;
import com.zennedor.liaisononline.entity.ShopTypeListEntity;
import com.zennedor.liaisononline.fragment.shop.ShopInfoActiveFragment;
import com.zennedor.liaisononline.fragment.shop.ShopInfoAllGoodsOneNewFragment;
import com.zennedor.liaisononline.fragment.shop.ShopInfoAllGoodsTwoFragment;
import com.zennedor.liaisononline.fragment.shop.ShopInfoHomeFragment;
import com.zennedor.liaisononline.fragment.shop.ShopInfoRecommendGoodsFragment;
import com.zennedor.liaisononline.fragment.shop.ShopInfoVideoFragment;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.zennedor.liaisononline.view.NoScrollViewPager;
import com.zennedor.liaisononline.view.ShopMenuView;
import com.zennedor.liaisononline.view.StickyNavLayout;
import com.netease.nim.uikit.api.NimUIKit;
import com.lorleria.qybaseutil.adapter.PageFragmentAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.ColorUtil;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ScreenUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyImageView;
import com.stx.xhb.xbanner.XBanner;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The annotation names the presenter type; initView casts getMvpPresenter() to IMvpPresenter, so
 * the two must agree.
 */
@CreatePresenter(IMvpPresenter.class)
public class ShopInfoActivity extends LBaseActivity implements IMvpView {

    //根布局
    @BindView(R.id.root_view)
    FrameLayout root_view;
    /**
     * Made visible only when the shop has money-off tags, together with top_tag.
     */
    @BindView(R.id.right_icon)
    ImageView right_icon;
    //系统状态栏，代替布局
    @BindView(R.id.re_title)
    RelativeLayout re_title;

    //第一个标题
    @BindView(R.id.ll_title_1)
    LinearLayout ll_title_1;
    //第二个标题
    @BindView(R.id.ll_title_2)
    LinearLayout ll_title_2;

    //头部信息
    @BindView(R.id.re_head)
    RelativeLayout re_head;
    //头部信息
    @BindView(R.id.ll_head_info)
    LinearLayout ll_head_info;
    //店铺banner
    @BindView(R.id.top_banner)
    XBanner top_banner;
    /**
     * Its measured height, minus title and status bar heights, sets how far the user scrolls
     * before the title bar becomes fully opaque.
     */
    @BindView(R.id.view_banner)
    View view_banner;

    //店铺logo
    @BindView(R.id.im_logo)
    QyImageView im_logo;
    //店铺名
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    //公告
    @BindView(R.id.tv_gonggao)
    TextView tv_gonggao;
    //商品标签
    @BindView(R.id.top_tag)
    TagFlowLayout top_tag;
    //关注人数
    @BindView(R.id.tv_guanzhu_count)
    TextView tv_guanzhu_count;
    //关注box
    @BindView(R.id.ct_guanzhu)
    CheckedTextView ct_guanzhu;

    //加载View
    @BindView(R.id.content_layout)
    ContentLayout content_layout;

    //吸顶滚动布局
    @BindView(R.id.nest_scroll)
    StickyNavLayout nest_scroll;

    //菜单
    @BindView(R.id.shop_menu)
    ShopMenuView<ShopTypeListEntity.DataBean> shop_menu;

    /**
     * Pages change only through the menu's OnClick calling setCurrentItem; the adapter holds the
     * five pages built in setShopType.
     */
    @BindView(R.id.id_stickynavlayout_viewpager)
    NoScrollViewPager id_stickynavlayout_viewpager;

    //自营
    @BindView(R.id.tv_ziying)
    TextView tv_ziying;

    //支持提货
    @BindView(R.id.tv_tihuo)
    TextView tv_tihuo;

    //购物车
    @BindView(R.id.tv_shop_car)
    TextView tv_shop_car;

    //底部
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Exactly one of the two all-goods fields below is assigned per shop, chosen by market in
     * setShopType. The other stays null, which is why callers null-check them.
     */
    private ShopInfoHomeFragment shopInfoHomeFragment;
    private ShopInfoAllGoodsOneNewFragment shopInfoAllGoodsOneFragment;
    private ShopInfoAllGoodsTwoFragment shopInfoAllGoodsTwoFragment;
    private ShopInfoActiveFragment shopInfoActiveFragment;
    private ShopInfoRecommendGoodsFragment shopInfoRecommendFragment;
    private ShopInfoVideoFragment shopInfoVideoFragment;

    /**
     * Wraps the same tagList instance, so setViewData refills tagList in place and then notifies
     * this adapter rather than creating a new one.
     */
    private HomeGoodsTagAdapter childAdapter;

    /**
     * Empty until setShopType passes it the page list.
     */
    private PageFragmentAdapter fragmentAdapter;

    private IMvpPresenter presenter;

    /**
     * Holds a single entry, the shop's background image, rebuilt on every shop-info response.
     */
    private List<ShopInfoTopBannerEntity> topBannerList = new ArrayList<>();
    private List<String> tagList = new ArrayList<>();

    /**
     * Caches the category response so that, if it arrives before the shop info, the GET_SHOP_INFO
     * branch can still call setShopType with it later.
     */
    private ShopTypeListEntity typeBean;

    /**
     * Join flags for the two parallel requests, each set only on a response code of 200. Neither
     * is ever reset, so a later RefreshData success finds both true and runs setShopType again,
     * rebuilding the pages and menu.
     */
    private boolean isLoadEndInfo;
    private boolean isLoadEndType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_info;
    }

    /**
     * These heights are filled once by the pre-draw listener in addLisener, the first time the
     * header has a non-zero measured height.
     */
    private int headHeight;
    private int bannerViewHeight;
    private int titleHeight;
    private int headInfoHeight;
    /**
     * Scroll distance at which the title bar switches to opaque. For example, a 600 px banner, 120
     * px title and 60 px status bar give 420.
     */
    private int changeColorHeight;
    private int statusBarHeigh;
    private int windowHeiht;
    private int bottomHeight;
    /**
     * Taken from the shop info. It picks the all-goods page variant and is passed to the pages and
     * to the cart and barcode screens.
     */
    private String market;
    /**
     * Reused buffer for getLocationInWindow, so each scroll callback avoids a new array.
     */
    private int[] viewLocation = new int[2];

    @Override
    protected void initView() {
        super.initView();
        // Starts in the transparent-title style; the scroll listener makes the same call with true
        // once the bar is opaque, and false again below the threshold.
        setStatusBarStyle(re_title,false);

        top_banner.loadImage(new ShopInfoTopBannerAdapter(ShopInfoActivity.this));

        childAdapter = new HomeGoodsTagAdapter(ShopInfoActivity.this, tagList);
        top_tag.setAdapter(childAdapter);

        // Must be known before the first pre-draw, because both changeColorHeight and the stick
        // offset subtract or add it.
        statusBarHeigh = ScreenUtil.getStatusBarHeight(ShopInfoActivity.this);

        fragmentAdapter = new PageFragmentAdapter(getSupportFragmentManager());
        id_stickynavlayout_viewpager.setAdapter(fragmentAdapter);
        id_stickynavlayout_viewpager.setScroll(false);

        shopId = getIntent().getStringExtra("shopId");

        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        // With five pages and a limit of five on each side, no page is ever released, so each
        // fragment keeps its list and filter state while the user switches pages.
        id_stickynavlayout_viewpager.setOffscreenPageLimit(5);

        // Needed for the Event subscriber to receive cart-refresh messages; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

    }

    /**
     * Returns the same menu view as getPositionView, typed with its item bean.
     */
    public ShopMenuView<ShopTypeListEntity.DataBean> getShowView(){
        return shop_menu;
    }

    @Override
    protected void initData() {
        super.initData();

        // Both requests go out at once, and their responses may come back in either order.
        // onViewResponse and onViewComplete use the two join flags to cope with this.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", shopId);
        presenter.request(RequestType.GET, GET_SHOP_INFO, "https://app.mall.example/leno/api/type/merchantInfo", map, null);

        HashMap<String, String> map2 = new HashMap<>();
        map2.put("createMan", shopId);
        presenter.request(RequestType.GET, GET_SHOP_TYPE, "https://app.mall.example/leno/api/type/merchantInfo/spuType", map2, null);
    }

    /**
     * Accessors expose the sticky layout, the menu and the loading container to other code. They
     * return the views bound in this activity and nothing else.
     */
    public StickyNavLayout getStickyNavLayout(){
        return nest_scroll;
    }

    public View getPositionView(){
        return shop_menu;
    }

    public ContentLayout getContentLayout(){
        return content_layout;
    }

    /**
     * 重新加载店铺信息
     */
    public void RefreshData(){
        // Reuses GET_SHOP_INFO, so startRequest shows the loading view and a success both
        // refreshes the header and rebuilds pages and menu, since both join flags are already
        // true.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", shopId);
        presenter.request(RequestType.GET, GET_SHOP_INFO, "https://app.mall.example/leno/api/type/merchantInfo", map, null);
    }

    /**
     * Distinct from codes 1 to 4. It hits the same endpoint as the shop info, but its response
     * only updates the cart label, and startRequest skips the loading view for it.
     */
    private final int GET_SHOP_CAR_COUNT = 5;

    @Subscribe
    public void Event(EventBusMessageBean bean){
        // Only the refresh-cart action is handled. Other actions, including the ones this activity
        // posts from its own menu listener, reach this subscriber and are ignored.
        if (bean.getAction().equals("刷新购物车")){
            HashMap<String, String> map = new HashMap<>();
            map.put("id", shopId);
            presenter.request(RequestType.GET, GET_SHOP_CAR_COUNT, "https://app.mall.example/leno/api/type/merchantInfo", map, null);
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Repeats on each frame until the header has been laid out with a non-zero height, then
        // records all heights and removes itself. Returning false cancels the frame being drawn,
        // including the pass that records the heights.
        re_head.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                headHeight = re_head.getMeasuredHeight();
                if (headHeight > 0) {
                    bannerViewHeight = view_banner.getMeasuredHeight();
                    titleHeight = ll_title_1.getMeasuredHeight();
                    headInfoHeight = ll_head_info.getMeasuredHeight();
                    changeColorHeight = bannerViewHeight - titleHeight - statusBarHeigh;
                    // Makes the menu stick just below the title bar plus status bar; for example,
                    // 120 plus 60 sticks it 180 px from the top.
                    nest_scroll.setStickOffset(titleHeight + statusBarHeigh);

                    // Window and bottom-bar heights are used only to size the menu of the second
                    // all-goods variant while scrolling.
                    windowHeiht = root_view.getMeasuredHeight();
                    bottomHeight = ll_bottom.getMeasuredHeight();

                    re_head.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                return false;
            }
        });

        shop_menu.setOnItemClickLisener(new ShopMenuView.OnItemClickLisener<ShopTypeListEntity.DataBean>() {
            @Override
            public void OnClick(int position, String title, ShopTypeListEntity.DataBean bean) {
                // Menu position maps straight to the pager page because setShopType builds both
                // lists in the same order.
                id_stickynavlayout_viewpager.setCurrentItem(position);
            }

            @Override
            public void onMenuChildClick(int parentDex, int childDex, String childName, ShopTypeListEntity.DataBean bean, boolean isSortDex) {
                // Index 1 is the 全品 entry in setShopType's order. A null bean posts a null
                // payload, and otherwise the chosen category id is posted.
                if (parentDex==1){
                    if (bean==null){
                        EventBus.getDefault().post(new EventBusMessageBean("商铺详情全品",null));
                    }else {
                        EventBus.getDefault().post(new EventBusMessageBean("商铺详情全品",bean.getId()));
                    }

                }else if (parentDex==3){//筛选
                    // The child name is first mapped to a local index, then to the payload the
                    // recommend page receives. For example, 新品 posts "4" and 销量 posts "0". 价格
                    // posts "1" or "2" depending on isSortDex, and 仅看有货 posts the name itself.
                    // These names must match those built in setShopType; any other name leaves -1
                    // and posts nothing.
                    int sortId = -1;
                    switch (childName){
                        case "新品":
                            sortId = 0;
                            break;
                        case "销量":
                            sortId = 1;
                            break;
                        case "价格":
                            sortId = 2;
                            break;
                        case "仅看有货":
                            sortId = 3;
                            break;
                    }
                    switch (sortId){
                        case 0://新品
                            EventBus.getDefault().post(new EventBusMessageBean("商铺详情推荐", "4"));
                            break;
                        case 1://销量
                            EventBus.getDefault().post(new EventBusMessageBean("商铺详情推荐", "0"));
                            break;
                        case 2://价格升降排序
                            if (isSortDex){
                                EventBus.getDefault().post(new EventBusMessageBean("商铺详情推荐", "1"));
                            }else {
                                EventBus.getDefault().post(new EventBusMessageBean("商铺详情推荐", "2"));
                            }
                            break;
                        case 3://仅看有货
                            EventBus.getDefault().post(new EventBusMessageBean("商铺详情推荐", "仅看有货"));
                            break;
                    }
                }
            }

            @Override
            public void viewModel(String topTitle, boolean isTwoModel) {
                //切换对应页面的列表显示模式
                switch (topTitle){
                    // Only the first all-goods variant is switched, and the null check covers
                    // shops where the second variant was built instead.
                    case "全品":
                        if (shopInfoAllGoodsOneFragment != null) {
                            shopInfoAllGoodsOneFragment.switchoverViewModel(isTwoModel);
                        }
                        break;
                    case "推荐":
                        shopInfoRecommendFragment.switchoverViewModel(isTwoModel);
                        break;
                }
            }
        });

        nest_scroll.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void scrollPercent(float percent, float scrollY) {
                // Past the threshold, the title bar becomes opaque #F2F2F2 and the second title
                // row replaces the first. Below it, the alpha grows linearly; for example, a
                // scrollY of 210 with a changeColorHeight of 420 gives 0.5.
                if (scrollY > changeColorHeight) {
                    re_title.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    ll_title_1.setVisibility(View.INVISIBLE);
                    ll_title_2.setVisibility(View.VISIBLE);
                    setStatusBarStyle(re_title,true);
                } else {
                    float alpha = Math.abs(scrollY) * 1.0f / changeColorHeight;
                    re_title.setBackgroundColor(ColorUtil.getColorWithAlpha(alpha, Color.parseColor("#F2F2F2")));
                    ll_title_1.setVisibility(View.VISIBLE);
                    ll_title_2.setVisibility(View.INVISIBLE);
                    setStatusBarStyle(re_title,false);
                }

                // Gives that page the pager's visible height: window height minus the pager's top
                // in the window minus the bottom bar. For example, 2000 − 700 − 150 = 1150 px.
                if (shopInfoAllGoodsTwoFragment!=null){
                    id_stickynavlayout_viewpager.getLocationInWindow(viewLocation);
                    shopInfoAllGoodsTwoFragment.setMenuHeight(windowHeiht-viewLocation[1]-bottomHeight);
                }
            }

            // No action is taken on stick changes; the title bar is driven by scrollPercent alone.
            @Override
            public void isStick(boolean stuck) {
                //是否吸住
            }
        });
    }

    @OnClick({R.id.re_back1, R.id.re_back2, R.id.im_erweima_1, R.id.im_erweima_2, R.id.tv_seacher_1, R.id.tv_seacher_2, R.id.re_share, R.id.tv_im, R.id.tv_shop_car,R.id.ll_info,R.id.tv_goods_type,R.id.ct_guanzhu})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.re_back1:
            case R.id.re_back2:
                onBackPressed();
                break;
            case R.id.im_erweima_1:
            case R.id.im_erweima_2:
                // Request code 1 is the only code onActivityResult accepts.
                mystartActivityForResult(CaptureActivity.class, 1);
                break;
            case R.id.tv_seacher_1:
            case R.id.tv_seacher_2:
                Bundle bundle = new Bundle();
                bundle.putString("shopId",shopId);
                mystartActivity(ShopGoodsSeacherActivity.class,bundle);
                break;
            case R.id.re_share:
                // Sharing needs both the shop name and the logo URL, and both stay empty until
                // setViewData has run. Appending "" turns the CharSequence into a String for the
                // check.
                if (TextUtils.isEmpty(tv_shop_name.getText()+"")||TextUtils.isEmpty(imgLogo)){
                    ToastUtils.showToast("商铺信息暂不完整",100);
                    return;
                }
                SharedDialg.ShowShared(ShopInfoActivity.this, tv_shop_name.getText()+"", "https://wap.mall.example/storedetail/" + shopId, "刚刚在示例商城看到一个不错的店铺，好东西要一起分享，快来看看吧", imgLogo);
                break;
            case R.id.tv_im:
                if (!UserCacheUtil.checkLogin(ShopInfoActivity.this)) return;
                // imId comes from the shop info and is empty before it loads. TextUtils.isEmpty
                // also treats a null account id as empty.
                if (TextUtils.isEmpty(imId)){
                    ToastUtils.showToast("暂无客服账号！",100);
                    return;
                }
                NimUIKit.startP2PSession(this, imId);
                break;
            case R.id.tv_shop_car:
                if (!UserCacheUtil.checkLogin(ShopInfoActivity.this)) return;
                Bundle bundle2 = new Bundle();
                bundle2.putString("shopId",shopId);
                bundle2.putString("market",market);
                mystartActivity(ShopCarActivity.class,bundle2);
                break;
            case R.id.ll_info:
                // shopInfo is null until the first successful shop-info response.
                ShopInfoDetails.Show(ShopInfoActivity.this,shopInfo);
                break;
            case R.id.tv_goods_type:
                Bundle bundle3 = new Bundle();
                bundle3.putString("shopId",shopId);
                mystartActivity(ShopGoodsTypeActivity.class,bundle3);
                break;
            case R.id.ct_guanzhu:
                if (!UserCacheUtil.checkLogin(ShopInfoActivity.this)) return;
                HashMap<String, String> rmap = new HashMap<>();
                rmap.put("merchantId", shopId);
                rmap.put("type", "merchant");//取消关注  merchantId：商家id  type merchant店铺
                // The follow request is chosen from the box's current checked state. The box and
                // the count change only when the server answers 200, so repeated taps before a
                // reply send the same request again.
                if (ct_guanzhu.isChecked()){
                    //取消关注 请求
                    presenter.request(RequestType.DELETE, DELETE_GUANZHU, "https://app.mall.example/leno/api/type/comment/collect", rmap, null);
                }else {
                    //关注 请求
                    presenter.request(RequestType.POST, GRANZHU_SHOP, "https://app.mall.example/leno/api/type/comment/collect", rmap, null);
                }
                break;
        }
    }

    //------------数据请求数据处理
    private final int GET_SHOP_INFO = 1;
    /**
     * Request codes tell responses apart in the callbacks below; code 5 is declared with the Event
     * subscriber.
     */
    private final int GET_SHOP_TYPE = 2;
    private final int GRANZHU_SHOP = 3;
    private final int DELETE_GUANZHU = 4;
    //------------数据请求声明

    private String shopId;

    /**
     * Last shop details received, passed to the info dialog and the home page.
     */
    private ShopInfoEntity.DataBean shopInfo;
    private String imId = "";
    /**
     * Local follower count, seeded from the shop info and adjusted by one on each confirmed follow
     * or unfollow, without refetching.
     */
    private int collectCount = 0;

    /**
     * The cart-count refresh runs silently; every other request covers the screen with the loading
     * view.
     */
    @Override
    public void startRequest(int requestCode) {
        //请求开始
        if (requestCode==GET_SHOP_CAR_COUNT){
            return;
        }
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String data, HashMap<String, Object> exts, File file) {
        switch (requestCode) {
            default:

                break;
            case GET_SHOP_CAR_COUNT:
                // Parsed as a full shop-info response, but only the cart count is used, so the
                // header and pages are left untouched.
                ShopInfoEntity shopInfoEntity = GsonUtil.BeanFormToJson(data, ShopInfoEntity.class);
                if (shopInfoEntity.getCode() == 200) {
                    tv_shop_car.setText("购物车(" + shopInfoEntity.getData().getCartCount() + ")");
                }else {
                    ToastUtils.showToast(shopInfoEntity.getMsg(),1);
                }
                break;
            case GET_SHOP_INFO:
                ShopInfoEntity shopInfoEntity2 = GsonUtil.BeanFormToJson(data, ShopInfoEntity.class);
                if (shopInfoEntity2.getCode() == 200) {
                    // setViewData runs before the join check, so market and shopInfo are already
                    // set when setShopType needs them, whichever of the two responses arrived
                    // first.
                    isLoadEndInfo = true;
                    setViewData(shopInfoEntity2.getData());
                    if (isLoadEndInfo && isLoadEndType) {
                        setShopType(typeBean);
                    }
                } else {
                    ToastUtils.showToast(shopInfoEntity2.getMsg(), 1);
                }
                break;
            case GET_SHOP_TYPE:
                ShopTypeListEntity shopTypeListEntity = GsonUtil.BeanFormToJson(data, ShopTypeListEntity.class);
                if (shopTypeListEntity.getCode() == 200) {
                    // Kept for the case where shop info is still pending; the GET_SHOP_INFO branch
                    // then passes this cached value to setShopType.
                    this.typeBean = shopTypeListEntity;
                    isLoadEndType = true;
                    if (isLoadEndInfo && isLoadEndType) {
                        setShopType(shopTypeListEntity);
                    }
                } else {
                    ToastUtils.showToast(shopTypeListEntity.getMsg(), 1);
                }
                break;
            case GRANZHU_SHOP:
                //关注
                CommentSuccessEntity successEntity = GsonUtil.BeanFormToJson(data, CommentSuccessEntity.class);
                if (successEntity.getCode()==200){
                    collectCount ++;
                    tv_guanzhu_count.setText(collectCount+"人关注");
                    ct_guanzhu.setChecked(true);
                    ct_guanzhu.setText("已关注");
                }else {
                    ToastUtils.showToast(successEntity.getMsg(),1);
                }
                break;
            case DELETE_GUANZHU:
                //取消关注
                CommentSuccessEntity successEntity2 = GsonUtil.BeanFormToJson(data, CommentSuccessEntity.class);
                if (successEntity2.getCode()==200){
                    collectCount --;
                    tv_guanzhu_count.setText(collectCount+"人关注");
                    ct_guanzhu.setChecked(false);
                    ct_guanzhu.setText("关注");
                }else {
                    ToastUtils.showToast(successEntity2.getMsg(),1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int e, IOException excetion) {
        // Any failure shows the same service-error toast, whatever the request; onViewComplete
        // then decides what happens to the loading view.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        // For the shop-info and category pair, the loading view stays until both join flags are
        // true, so the first of the two to finish leaves it showing. Any other successful request,
        // or any unsuccessful one, shows the content at once.
        if (isSuccess) {
            switch (requestCode){
                default:
                    content_layout.showContent();
                    break;
                case GET_SHOP_INFO:
                case GET_SHOP_TYPE:
                    if (isLoadEndType && isLoadEndInfo) {
                        content_layout.showContent();
                    }
                    break;

            }
        } else {
            content_layout.showContent();
        }
    }

    /**
     * Full logo URL. It stays empty until setViewData runs, which the share click relies on.
     */
    private String imgLogo = "";
    private void setViewData(ShopInfoEntity.DataBean data) {
        market=data.getMarket();
        this.shopInfo=data;
        //banner
        topBannerList.clear();
        // Banner paths from the server are relative, so the image host prefix is added, as it is
        // for the logo below.
        topBannerList.add(new ShopInfoTopBannerEntity("http://img.mall.example/" + data.getAppBackground()));
        top_banner.setBannerData(R.layout.shop_info_top_banner_layout, topBannerList);

        //商品标签
        tagList.clear();
        tv_shop_car.setText("购物车(" + data.getCartCount() + ")");
        // A null or empty money-off list hides both the tag row and its icon; otherwise the shared
        // tagList is refilled and the adapter is told.
        if (data.getMoneyOffStrs() != null && data.getMoneyOffStrs().size()>0) {
            top_tag.setVisibility(View.VISIBLE);
            tagList.addAll(data.getMoneyOffStrs());
            childAdapter.notifyDataChanged();
            right_icon.setVisibility(View.VISIBLE);
        } else {
            top_tag.setVisibility(View.GONE);
            right_icon.setVisibility(View.GONE);
        }
        //是否支持提货
        if (data.isIsPickUp()) {
            tv_tihuo.setVisibility(View.VISIBLE);
        } else {
            tv_tihuo.setVisibility(View.GONE);
        }

        //是否为自营
        if (!TextUtils.isEmpty(data.getBusinessType()) && data.getBusinessType().equals("self")) {
            tv_ziying.setVisibility(View.VISIBLE);
        } else {
            tv_ziying.setVisibility(View.GONE);
        }

        imgLogo = "http://img.mall.example/" + data.getLogo();
        ImageLoadUtil.showImage(this, "http://img.mall.example/" + data.getLogo(), im_logo);
        String shopType;
        // Maps the level code to a suffix for the shop name. For example, a name of "X" with level
        // flagship shows "X旗舰店"; any unlisted level adds nothing.
        switch (data.getLevel()) {
            case "boutique":
                shopType = "专营店";
                break;
            case "flagship":
                shopType = "旗舰店";
                break;
            case "monopoly":
                shopType = "专卖店";
                break;
            default:
                shopType = "";
                break;
        }

        // An empty name leaves the label blank even when a level suffix exists.
        tv_shop_name.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName() + shopType);
        //公告，关注人数，是否关注
        tv_gonggao.setText(TextUtils.isEmpty(data.getNotice()) ? "" : "公告：" + data.getNotice());

        collectCount = data.getCollectCount();
        tv_guanzhu_count.setText(data.getCollectCount() + "人关注");

        if (data.isCollect()){
            ct_guanzhu.setChecked(true);
            ct_guanzhu.setText("已关注");
        }else {
            ct_guanzhu.setChecked(false);
            ct_guanzhu.setText("关注");
        }

        // Read by the chat click; a null or empty value there shows the no-account toast.
        imId = data.getImAccid();

    }

    /**
     * Runs only after both join flags are set, and again after each successful RefreshData. Page
     * order here must match the menu order built below and the indices checked in
     * onMenuChildClick.
     */
    private void setShopType(ShopTypeListEntity shopTypeListEntity) {
        //fragment
        shopInfoHomeFragment = shopInfoHomeFragment.getInstance("首页",market,shopInfo);
        shopInfoActiveFragment = shopInfoActiveFragment.getInstance("活动",market,shopId);
        shopInfoRecommendFragment = shopInfoRecommendFragment.getInstance("推荐",market,shopId);

        shopInfoVideoFragment = ShopInfoVideoFragment.getInstance("视频",market,shopId);

        List<Fragment> fragment = new ArrayList<>();
        fragment.add(shopInfoHomeFragment);
        // Only a market of exactly "shop" uses the second all-goods variant; any other value,
        // including empty or null, uses the first.
        if (!TextUtils.isEmpty(market)&&market.equals("shop")){
            shopInfoAllGoodsTwoFragment = shopInfoAllGoodsTwoFragment.getInstance("全品",shopId);
            fragment.add(shopInfoAllGoodsTwoFragment);
        }else {
            shopInfoAllGoodsOneFragment = shopInfoAllGoodsOneFragment.getInstance("全品",shopId);
            fragment.add(shopInfoAllGoodsOneFragment);
        }
        fragment.add(shopInfoActiveFragment);
        fragment.add(shopInfoRecommendFragment);
        fragment.add(shopInfoVideoFragment);
        fragmentAdapter.setData(fragment);

        List<ShopMenuView.ShopMenuBean<ShopTypeListEntity.DataBean>> menuList = new ArrayList<>();

        // Builds five top-level entries in pager order, with 首页 selected first. Only 推荐 at index 3
        // gets a child menu.
        for (int i = 0; i < 5; i ++){
            ShopMenuView.ShopMenuBean<ShopTypeListEntity.DataBean> oneBean = new ShopMenuView.ShopMenuBean<>();
            switch (i){
                case 0:
                    oneBean.setOneMenuName("首页");
                    oneBean.setCheck(true);
                    oneBean.setShowChildMenu(false);
                    break;
                case 1:
                    oneBean.setOneMenuName("全品");
                    oneBean.setCheck(false);
                    oneBean.setShowChildMenu(false);
                    break;
                case 2:
                    oneBean.setOneMenuName("活动");
                    oneBean.setCheck(false);
                    oneBean.setShowChildMenu(false);
                    break;
                case 3:
                    oneBean.setOneMenuName("推荐");
                    oneBean.setCheck(false);
                    oneBean.setShowChildMenu(true);
                    List<ShopMenuView.ShopMenuBean.ChildBean<ShopTypeListEntity.DataBean>> list2 = new ArrayList<>();
                    //获取二级数据
                    for (int a =0;a<4;a++){
                        ShopMenuView.ShopMenuBean.ChildBean<ShopTypeListEntity.DataBean> twoBean = new ShopMenuView.ShopMenuBean.ChildBean<>();
                        twoBean.setCheck(false);
                        twoBean.setParentPosition(i);
                        switch (a){
                            case 0:
                                twoBean.setChildMenuName("新品");
                                twoBean.setCheck(false);
                                twoBean.setIsort(false);
                                break;
                            case 1:
                                twoBean.setChildMenuName("销量");
                                twoBean.setIsort(false);
                                break;
                            case 2:
                                twoBean.setChildMenuName("价格");
                                twoBean.setIsort(true);
                                break;
                            case 3:
                                twoBean.setChildMenuName("仅看有货");
                                twoBean.setIsort(false);
                                break;
                        }
                        list2.add(twoBean);
                    }
                    oneBean.setChildList(list2);
                    break;
                case 4:
                    oneBean.setOneMenuName("视频");
                    oneBean.setCheck(false);
                    oneBean.setShowChildMenu(false);
                    break;
            }
            menuList.add(oneBean);
        }

        // The menu is filled only here, so before both responses arrive it has no entries to
        // click.
        shop_menu.setDate(menuList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only an OK result from the scanner started with request code 1 is handled.
        if (resultCode != RESULT_OK || requestCode != 1) {
            return;
        }
        Bundle bundle = data.getExtras();
        int resultType = bundle.getInt("result_type");
        if (resultType != 1) return;
        String result = bundle.getString("result_string");
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToast("该二维码或条形码不可用", 1);
            return;
        }
        // Only all-digit results are treated as barcodes; "[0-9]*" would also match an empty
        // string, but that case was rejected just above. For example, "12345" opens the barcode
        // search for this shop, while "ab12" shows the unusable-code toast.
        Pattern check_addr = Pattern.compile("[0-9]*");
        if (check_addr.matcher(result).matches()) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("barCode", result);
            bundle2.putString("title", result);
            bundle2.putString("market", market);
            bundle2.putString("shopId", shopId);
            mystartActivity(ShopBarcodeToSearchActivity.class, bundle2);
        } else {
            ToastUtils.showToast("该二维码或条形码不可用", 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so the destroyed activity stops receiving
        // cart-refresh events.
        EventBus.getDefault().unregister(this);
    }
}
