/*
 * Shows the detail page for one product, given as an "id" and an optional "skuId" from the
 * launching intent, and runs the buy, cart, group-buy, favourite and reminder actions from that
 * page. Every network call goes through the MVP presenter with a request code, and onViewResponse
 * dispatches each result by that code. The goods-info response is drawn by setViewData, which fans
 * out to the banner, activity-price, shop and content helpers. Purchases chain two requests
 * (buyNow, then a validation post) before the settlement screen opens. initView must wire the
 * presenter and initData must create the Handler before the first load, because response handling
 * posts countdown and auto-scroll work to that Handler.
 */
package com.zennedor.liaisononline.activity.goods;

import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.address.AddressActivity;
import com.zennedor.liaisononline.activity.order.OrderSettlementActivity;
import com.zennedor.liaisononline.activity.order.VideoPlayActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.adapter.GoodsInfoPageAdapter;
import com.zennedor.liaisononline.adapter.GoodsInfoTagAdapter;
import com.zennedor.liaisononline.adapter.GoodsInfoTopBannerAdapter;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.dialog.AddGroupDialog;
import com.zennedor.liaisononline.dialog.DeliveryWayChooseDialog;
import com.zennedor.liaisononline.dialog.DeliveryWayDescDialog;
import com.zennedor.liaisononline.dialog.GoodsGroupDialog;
import com.zennedor.liaisononline.dialog.GoodsInfoDialog;
import com.zennedor.liaisononline.dialog.GoodsInfoServiceDialog;
import com.zennedor.liaisononline.dialog.GoodsPromotionDialog;
import com.zennedor.liaisononline.dialog.SharedDialg;
import com.zennedor.liaisononline.entity.AddShopCarEntity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.DeliveryListEntity;
import com.zennedor.liaisononline.entity.DeliveryWayEntity;
import com.zennedor.liaisononline.entity.FreightMoneyEntity;
import com.zennedor.liaisononline.entity.GoodsEvaluateEntity;
import com.zennedor.liaisononline.entity.GoodsInfoBannerEntity;
import com.zennedor.liaisononline.entity.GoodsInfoEntity;
import com.zennedor.liaisononline.entity.PreviewOrderEntity;
import com.zennedor.liaisononline.entity.SkuVosEntity;
import com.zennedor.liaisononline.entity.UserBuyEntity;
import com.zennedor.liaisononline.util.CheckUtil;
import com.zennedor.liaisononline.util.ListUtil;
import com.zennedor.liaisononline.util.SpecificationUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.zennedor.liaisononline.view.CountDownTextView;
import com.zennedor.liaisononline.view.DeleteLineTextView;
import com.zennedor.liaisononline.view.GoodsInfoSkillTimeView;
import com.zennedor.liaisononline.view.GoodsInfoViewPager;
import com.zennedor.liaisononline.view.NavSelectedTextView;
import com.netease.nim.uikit.api.NimUIKit;
import com.lorleria.qybaseutil.activity.ShowImageActivity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.ColorUtil;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.LogUtil;
import com.lorleria.qybaseutil.util.ScreenUtil;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.util.ViewHeightUtil;
import com.lorleria.qybaseutil.util.WebViewUtil;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyImageView;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.stx.xhb.xbanner.XBanner;
import com.xl.ratingbar.MyRatingBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The base MVP plumbing builds an IMvpPresenter for this screen; initView fetches it through
 * getMvpPresenter and registers this activity as its view.
 */
@CreatePresenter(IMvpPresenter.class)
public class GoodsInfoActivity extends LBaseActivity implements GoodsInfoDialog.ShopInfoUploadLisener, IMvpView {

    @BindView(R.id.top_banner)
    XBanner top_banner;
    @BindView(R.id.tv_skill_price)
    TextView tv_skill_price;
    @BindView(R.id.tv_del_skill_price)
    DeleteLineTextView tv_del_skill_price;
    @BindView(R.id.tv_skill_yugao_time)
    TextView tv_skill_yugao_time;
    @BindView(R.id.tv_skill_yugao_price)
    TextView tv_skill_yugao_price;
    @BindView(R.id.tv_putong_price)
    TextView tv_putong_price;
    @BindView(R.id.tv_delele_price)
    DeleteLineTextView tv_delele_price;
    @BindView(R.id.tv_tixing)
    CheckedTextView tv_tixing;
    @BindView(R.id.skill_time)
    GoodsInfoSkillTimeView skill_time;
    @BindView(R.id.tag_flow)
    TagFlowLayout tag_flow;
    @BindView(R.id.ct_collect)
    CheckedTextView ct_collect;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.ll_youhui)
    LinearLayout ll_youhui;
    @BindView(R.id.tv_goods_youhui)
    TextView tv_goods_youhui;
    @BindView(R.id.tv_pinjia)
    TextView tv_pinjia;
    @BindView(R.id.comment_recycler)
    QyRecyclerView comment_recycler;
    @BindView(R.id.web_view_goods_content)
    WebView web_view_goods_content;
    @BindView(R.id.web_view_goods_after_sale)
    WebView web_view_goods_after_sale;
    @BindView(R.id.goods_page)
    GoodsInfoViewPager goods_page;
    @BindView(R.id.shop_logo)
    QyImageView shop_logo;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_guimo)
    TextView tv_guimo;
    @BindView(R.id.tv_shop_goods_count)
    TextView tv_shop_goods_count;
    @BindView(R.id.ll_point)
    LinearLayout ll_point;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.back_bt)
    QyImageView back_bt;
    @BindView(R.id.share_bt)
    QyImageView share_bt;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.tv_add_shop_car)
    TextView tv_add_shop_car;
    @BindView(R.id.re_skill_layout)
    RelativeLayout re_skill_layout;
    @BindView(R.id.tag_recycler)
    QyRecyclerView tag_recycler;
    @BindView(R.id.ll_skill_time_parent)
    LinearLayout ll_skill_time_parent;
    @BindView(R.id.ll_skill_yugao)
    LinearLayout ll_skill_yugao;
    @BindView(R.id.ll_chuxiao)
    LinearLayout ll_chuxiao;
    @BindView(R.id.group_recycler)
    QyRecyclerView group_recycler;
    @BindView(R.id.tv_group_count)
    TextView tv_group_count;
    @BindView(R.id.ll_like_parent)
    LinearLayout ll_like_parent;
    @BindView(R.id.sv_top_view)
    ScrollView sv_top_view;
    @BindView(R.id.recycler_goods_property)
    QyRecyclerView recycler_goods_property;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.ll_price_parent)
    LinearLayout ll_price_parent;
    @BindView(R.id.ll_active_parent)
    LinearLayout ll_active_parent;
    @BindView(R.id.ll_commemt_parent)
    LinearLayout ll_commemt_parent;
    /**
     * Full screen width in pixels, captured in initView. The scroll listener uses it as the scroll
     * distance at which the title bar becomes fully opaque.
     */
    private int screenWidth;
    GoodsInfoDialog goodsInfoDialog;
    private BaseRecyclerViewAdapter<GoodsEvaluateEntity.DataBean.ListBean> commentAdapter;
    private GoodsInfoTagAdapter tagAdapter;
    private GoodsInfoPageAdapter pageAdapter;
    private BaseRecyclerViewAdapter<GoodsInfoEntity.DataBean.SpuInfoGiveVosBean> tagRecyclerAdapter;
    private BaseRecyclerViewAdapter<GoodsInfoEntity.DataBean.MerchantGroupSpuInfoVos> groupAdapter;
    private Handler handler;
    @BindView(R.id.ll_goods_content)
    LinearLayout ll_goods_content;
    @BindView(R.id.ll_goods_property)
    LinearLayout ll_goods_property;
    @BindView(R.id.ll_goods_after_sale)
    LinearLayout ll_goods_after_sale;
    @BindView(R.id.stv_goods_comment)
    NavSelectedTextView stv_goods_comment;
    @BindView(R.id.stv_goods_intro)
    NavSelectedTextView stv_goods_intro;
    @BindView(R.id.stv_params)
    NavSelectedTextView stv_params;
    @BindView(R.id.stv_after_sale)
    NavSelectedTextView stv_after_sale;
    @BindView(R.id.ll_goods_tab)
    LinearLayout ll_goods_tab;
    @BindView(R.id.tv_sku_value)
    TextView tv_sku_value;
    /**
     * Space reserved above each section when mapping scroll positions to section tabs, so a
     * section counts as reached 80dp before its top meets the screen top; tab clicks scroll to the
     * same offset.
     */
    private final int viewTopOffset = DisplayUtil.dip2px(80);
    @BindView(R.id.tv_delivery_way_name)
    TextView tv_delivery_way_name;
    @BindView(R.id.tv_goods_rece_time)
    TextView tv_goods_rece_time;
    @BindView(R.id.tv_goods_rece_local)
    TextView tv_goods_rece_local;
    @BindView(R.id.iv_delivery_desc)
    ImageView iv_delivery_desc;
    @BindView(R.id.ll_goods_delivery_group)
    LinearLayout ll_goods_delivery_group;
    @BindView(R.id.tv_goods_fee_base)
    TextView tv_goods_fee_base;

    @BindView(R.id.tv_goods_send_local)
    TextView tv_goods_send_local;

    @BindView(R.id.cl_special_offer_root)
    ConstraintLayout cl_special_offer_root;
    @BindView(R.id.tv_activity_api_price)
    TextView tv_activity_api_price;
    @BindView(R.id.tv_activity_market_price)
    TextView tv_activity_market_price;
    @BindView(R.id.tv_special_hour)
    TextView tv_special_hour;
    @BindView(R.id.tv_special_minute)
    TextView tv_special_minute;
    @BindView(R.id.tv_special_second)
    TextView tv_special_second;


    //定参数
    private final int GOTO_PAY_1 = 100;
    /**
     * Request codes for the second step of buying: after buyNow returns cart ids, one of these
     * three tags the validation post for normal, group or stand-alone purchase. onViewResponse
     * uses the tag to decide which extras go to the settlement screen.
     */
    private final int GOTO_PAY_2 = 101;
    private final int GOTO_PAY_3 = 102;


    /**
     * 所有的可以得商品轮播图片
     */
    private List<GoodsInfoBannerEntity> bannerList = new ArrayList<>();

    /**
     * 该商品得所有优惠卷
     */
    private List<GoodsInfoEntity.DataBean.TicketApiVos> tagList = new ArrayList<>();

    /**
     * 该商品拼团的列表
     */
    private List<GoodsInfoEntity.DataBean.MerchantGroupSpuInfoVos> groupList = new ArrayList<>();

    private String shopId;

    /**
     * spuId
     */
    private String id;
    /**
     * Public result-code constant; within this class the address screen is launched with
     * addressRequestCode instead.
     */
    public static final int ADDRESS_RESULT_CODE = 101;
    private IMvpPresenter presenter;
    /**
     * SKU currently shown. It starts from the intent extra, is replaced when the spec dialog
     * returns another SKU or callBack runs, and is sent with every goods-info reload. setViewData
     * needs it to match one of the returned SKUs.
     */
    String skuId;

    /**
     * 默认参数
     */
    private Boolean hasSpe = false;

    /**
     * =获取商品信息=
     */
    private final int GET_GOODS_INFO = 1;
    /**
     * =加入购物车=
     */
    private final int ADD_GOODS_CAR = 2;
    /**
     * 收藏商品
     */
    private final int SHOUCHANG_GOODS = 3;

    /**
     * 取消收藏
     */
    private final int DELETE_SHOUCHANG_GOODS = 4;
    /**
     * 立即购买（普通、满减、赠品）
     */
    private final int LIKE_BAY = 5;
    /**
     * 立即购买（拼团）
     */
    private final int GROUP_BAY = 6;

    /**
     * 立即购买（单独购买）
     */
    private final int NOT_GROUP_BUY = 8;
    /**
     * Request code for turning the flash-sale reminder on or off; a successful reply triggers a
     * full reload so the button state comes back from the server.
     */
    private final int TIXIN_SETING = 7;
    /**
     * Request code for the delivery-fee lookup sent by updateTransportFee.
     */
    private final int CALCULATE_FEE = 10;

    /**
     * 配送方式列表
     */
    private final int DELIVERY_LIST = 9;
    /**
     * Cart id string from the last successful buyNow reply. It is kept so the settlement screen
     * can receive it once the validation reply arrives.
     */
    private String cartIds;

    /**
     * SKUs of the loaded product, refilled on each goods-info load. It feeds the spec dialog and
     * getCurrentOnlySkuVos.
     */
    List<SkuVosEntity> skuVosEntityList = new ArrayList<>();

    /**
     * Raw spec-list JSON from the server, handed to SpecificationUtil together with the SKU list
     * whenever the spec dialog opens.
     */
    String speJsonListValue;
    /**
     * Reminder id from the flash-sale info. The reminder button posts it back to switch the
     * reminder on or off.
     */
    private String remindId;
    /**
     * 特价活动剩余时间
     */
    private long second, minute, hour;

    private List<GoodsInfoEntity.DataBean.SysServiceConfigBean> serviceList = new ArrayList<>();
    /**
     * Purchase mode read by togoPay: 2 is group buying, 1 is buying alone from a group product,
     * and 0 is an ordinary purchase. Any other value sends nothing.
     */
    private int isGroup;
    /**
     * Group to join. It is null when starting a new group and set from the chosen row when joining
     * one. setViewData clears it on every load.
     */
    String groupId;
    /**
     * Group-activity id of the product, taken from goods info or from a joined group row, and
     * passed along on group and stand-alone purchases.
     */
    private String spuGroupId;

    /**
     * Chat account of the shop's customer service. The service button refuses to open a chat while
     * it is empty.
     */
    private String imAccid;
    @BindView(R.id.ll_group_parent)
    LinearLayout ll_group_parent;
    @BindView(R.id.ll_service)
    LinearLayout ll_service;
    @BindView(R.id.tv_service_name)
    TextView tv_service_name;

    /**
     * Single click dispatcher bound by ButterKnife. Most buying actions first pass a login check,
     * and the purchase buttons skip the spec dialog when getCurrentOnlySkuVos finds a single
     * in-stock SKU that is already selected.
     */
    @OnClick({R.id.fl_back, R.id.fl_share, R.id.tv_shop, R.id.ct_collect, R.id.ll_guige_select, R.id.ll_shop, R.id.ll_youhui, R.id.ll_chuxiao
            , R.id.re_more_comment, R.id.re_more_group, R.id.ll_service, R.id.tv_add_shop_car, R.id.tv_pay,R.id.tv_shop_car
    ,R.id.tv_kefu,R.id.tv_tixing})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.fl_share: {
                // Sharing needs both the product name and a first banner path. When the first
                // banner entry is a video without images its path is empty, so sharing is refused.
                String imgUrl = "";
                if (bannerList.size() > 0) {
                    imgUrl = bannerList.get(0).getPath();
                }
                if (TextUtils.isEmpty("" + tv_goods_name.getText()) || TextUtils.isEmpty(imgUrl)) {
                    ToastUtils.showToast("商品信息暂不完整", 100);
                    return;
                }
                SharedDialg.ShowShared(this, "" + tv_goods_name.getText(), "https://wap.shop.example/detail/" + id, "我在示例商城发现了一个不错的商品，赶快来看看吧", imgUrl);
            }
            break;
            case R.id.ll_chuxiao: {
                // Lists the promotion rows currently held by tagRecyclerAdapter. Picking an item
                // opens another instance of this screen for that spu and sku.
                GoodsPromotionDialog.Show(GoodsInfoActivity.this, tagRecyclerAdapter.getData(), new GoodsPromotionDialog.OnEventLisener() {
                    @Override
                    public void OnEvent(String spuId, String sku) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", spuId);
                        bundle.putString("skuId", sku);
                        mystartActivity(GoodsInfoActivity.class, bundle);
                    }
                });
            }
            break;
            case R.id.ll_guige_select:
                // Group products open the spec dialog in group mode; the boolean passed here is
                // true, whereas the pay button passes false for the same dialog.
                if (!TextUtils.isEmpty(underwayActivity) && underwayActivity.equals("group")) {
                    //拼单
                    goodsInfoDialog.Show(true, "拼单抢购", "拼团", SpecificationUtil.createSpecification(speJsonListValue, skuVosEntityList, skuId), skuVosEntityList);
                } else {
                    goodsInfoDialog.Show("购买", "不确定", SpecificationUtil.createSpecification(speJsonListValue, skuVosEntityList, skuId), skuVosEntityList);
                }

                break;
            case R.id.ll_service:
                if (serviceList.size() <= 0) {
                    ToastUtils.showToast("没有可展示的服务", 1);
                    return;
                }
                GoodsInfoServiceDialog.Show(GoodsInfoActivity.this, serviceList);
                break;
            case R.id.ct_collect:
                // The checked state of the favourite button picks the verb on the same endpoint: a
                // checked button sends DELETE to remove the favourite, an unchecked one sends POST
                // to add it. The button only changes once the reply succeeds.
                if (!UserCacheUtil.checkLogin(this)) return;
                HashMap<String, String> collevtMap = new HashMap<>();
                collevtMap.put("isFromCart", "false");
                collevtMap.put("spuId", id);
                collevtMap.put("type", "spu");
                if (ct_collect.isChecked()) {
                    //取消收藏
                    presenter.request(RequestType.DELETE, DELETE_SHOUCHANG_GOODS, "https://app.shop.example/leno/api/type/comment/collect", collevtMap, null);
                } else {
                    //收藏
                    presenter.request(RequestType.POST, SHOUCHANG_GOODS, "https://app.shop.example/leno/api/type/comment/collect", collevtMap, null);
                }
                break;
            case R.id.ll_shop:
            case R.id.tv_shop: {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shopId);
                mystartActivity(ShopInfoActivity.class, bundle);
            }

            break;
            case R.id.ll_youhui: {
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", id);
                mystartActivity(GoodsCouponActivity.class, bundle);
            }
            break;
            case R.id.re_more_comment: {
                Bundle bundle = new Bundle();
                bundle.putString("spuId", id);
                mystartActivityForResult(EvaluateCenterActivity.class, bundle, 120, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                        //从评价中心返回，刷新数据

                        getGoodsInfo();
                    }
                });
            }
            break;
            case R.id.re_more_group:
                // Joining an existing group from the full list: the first callback gives the
                // group's data, the confirm dialog asks again, and a second login check guards the
                // actual purchase. A join keeps the product-level spuGroupId, sets groupId and
                // buys one unit of the current SKU.
                GoodsGroupDialog.Show(this, groupList, (targetGroupId, nickname, residueNum, endTime, headImgs) -> {
                    if (!UserCacheUtil.checkLogin(GoodsInfoActivity.this)) return;
                    AddGroupDialog.Show(GoodsInfoActivity.this, nickname, residueNum, endTime, headImgs, new AddGroupDialog.OnEventLisener() {
                        @Override
                        public void OnEvent(String s, String s1, int i, String s2, List<String> list) {
                            if (!UserCacheUtil.checkLogin(GoodsInfoActivity.this)) return;
                            groupId = targetGroupId;

                            isGroup = 2;
                            togoPay(1, id, skuId);
                        }
                    });
                });
                break;
            case R.id.tv_add_shop_car: {
                if (!UserCacheUtil.checkLogin(this)) return;
                // On group products this button reads "单独购买" (set by setUnderwayActivity), so the
                // same view either buys alone or adds to the cart depending on its label.
                SkuVosEntity onlyData = getCurrentOnlySkuVos();
                if (tv_add_shop_car.getText().toString().equals("单独购买")) {
                    if (onlyData != null) {
                        callBack("单独购买", onlyData, 1);
                    } else {
                        goodsInfoDialog.Show("单独购买", "拼团", SpecificationUtil.createGroupSpecification(speJsonListValue, skuVosEntityList, skuId), skuVosEntityList);
                    }
                } else {
                    if (onlyData != null) {
                        callBack("购物车", onlyData, 1);
                    } else {
                        goodsInfoDialog.Show("购物车", "确定", SpecificationUtil.createSpecification(speJsonListValue, skuVosEntityList, skuId), skuVosEntityList);
                    }
                }
            }
            break;
            case R.id.tv_pay: {
                if (!UserCacheUtil.checkLogin(this)) return;
                SkuVosEntity onlyData = getCurrentOnlySkuVos();
                // On a group product the pay button starts a new group. callBack clears groupId
                // for this label, so no existing group is joined.
                if (!TextUtils.isEmpty(underwayActivity) && underwayActivity.equals("group")) {
                    //拼单
                    if (onlyData != null) {
                        callBack("拼单抢购", onlyData, 1);
                    } else {
                        goodsInfoDialog.Show(false, "拼单抢购", "拼团", SpecificationUtil.createSpecification(speJsonListValue, skuVosEntityList, skuId), skuVosEntityList);
                    }

                } else {
                    if (onlyData != null) {
                        callBack("购买", onlyData, 1);
                    } else {
                        goodsInfoDialog.Show("购买", "确定", SpecificationUtil.createSpecification(speJsonListValue, skuVosEntityList, skuId), skuVosEntityList);
                    }

                }
            }
            break;
            case R.id.tv_shop_car:{
                if(!UserCacheUtil.checkLogin(this)) return;
                Bundle bundle=new Bundle();
                bundle.putString("type", "购物车");
                mystartActivity(GoodsShopCarActivity.class,bundle);
            }
            break;
            case R.id.tv_kefu:
                if (!UserCacheUtil.checkLogin(this)) return;
                if (TextUtils.isEmpty(imAccid)) {
                    ToastUtils.showToast("未获取到客服信息", 1);
                    return;
                }
                NimUIKit.startP2PSession(this, imAccid);
                break;
            case R.id.tv_tixing:
                if (!UserCacheUtil.checkLogin(this)) return;
                // The reminder button's checked state means no reminder is set yet (see
                // setUnderwayActivity), so a checked button asks to remind and an unchecked one
                // asks to cancel.
                HashMap<String, String> tixingMap = new HashMap<>();
                tixingMap.put("remindId", remindId);
                if (tv_tixing.isChecked()) {
                    tixingMap.put("remindAction", "remind");
                } else {
                    tixingMap.put("remindAction", "cancel");
                }
                presenter.request(RequestType.POST, TIXIN_SETING, "https://app.shop.example/leno/api/home/activity/spu/remind", tixingMap, null);
                break;
        }
    }

    /**
     * 时间变化广播，整点刷新商品信息
     */

    private BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_TIME_TICK arrives once a minute, so checking for minute zero reloads the
            // product once per hour. This lets a scheduled flash sale switch from preview to
            // running without user action.
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            if (minute == 0) {
                //每小时整点刷新数据
                getGoodsInfo();
            }
        }
    };
    private boolean isStartTime;

    /**
     * 注册时间变化广播
     */

    private void initTimePrompt() {
        // The flag keeps the receiver from being registered twice, and onDestroy reads the same
        // flag to unregister only a receiver that was actually registered.
        if (!isStartTime) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            registerReceiver(mTimeReceiver, intentFilter);
            isStartTime = true;
        }
    }

    /*****获取商品信息****/

    final void getGoodsInfo() {
        // Loads product details for the spu id, adding skuId only when one is known. The reply is
        // handled under GET_GOODS_INFO in onViewResponse.
        HashMap<String, String> param = new HashMap<>();
        param.put("id", id);
        if (!TextUtils.isEmpty(skuId)) {
            param.put("skuId", skuId);
        }
        presenter.request(RequestType.GET, GET_GOODS_INFO, "https://app.shop.example/leno/api/type/spuInfo", param, null);
    }

    /**
     * underwayActivity holds the product's current activity type ("group", "seckill", "off",
     * "give", "promotions" or empty) and decides how the spec dialog and pay buttons behave.
     * merchantId is sent with the delivery-way request when known.
     */
    private String underwayActivity, merchantId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(ll_title, true);
        // Only the width element of the returned array is used.
        int[] screenSize = ScreenUtil.getScreenSize(this);
        screenWidth = screenSize[0];
        top_banner.loadImage(new GoodsInfoTopBannerAdapter(this));
        tagAdapter = new GoodsInfoTagAdapter(this, tagList);
        tag_flow.setAdapter(tagAdapter);
        tagRecyclerAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.goods_info_tag_recycler_item_layout);
        tag_recycler.setAdapter(tagRecyclerAdapter);
        commentAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.evaluate_item_layout);
        comment_recycler.setAdapter(commentAdapter);
        pageAdapter = new GoodsInfoPageAdapter(this, ll_point, goods_page);
        goods_page.setAdapter(pageAdapter);
        goodsInfoDialog = new GoodsInfoDialog(GoodsInfoActivity.this, this);
        groupAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.goods_group_item_layout);
        group_recycler.setAdapter(groupAdapter);

        // Both extras are read here; skuId may be absent, and setViewData then shows an error
        // toast because no SKU matches.
        id = getIntent().getStringExtra("id");
        skuId = getIntent().getStringExtra("skuId");
        // The presenter must be wired before any request, so it is set here in initView ahead of
        // the first getGoodsInfo in initData.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        // Registered here and unregistered in onDestroy; while registered, an "初始化首页" event
        // reloads this product.
        EventBus.getDefault().register(this);
        // 设置平滑滚动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    //指定过度快慢的值
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel for the smooth scroll. On a 480 dpi screen that
                        // is 300/480 = 0.625 ms per pixel, so a 200-pixel row takes about 125 ms.
                        return 300f / displayMetrics.densityDpi;
                    }

                    //固定滚动到顶部
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        // Ignores the snap preference and always lines up the target row's top
                        // with the list's top, so each auto-scroll step starts a clean page of
                        // rows.
                        return (boxStart - viewStart);
                    }

                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        // This layout manager drives the group list's auto-scroll, which the Handler triggers with
        // smoothScrollToPosition.
        group_recycler.getRecyclerView().setLayoutManager(linearLayoutManager);

        // The delivery section appears only for a logged-in user, since delivery ways and fees
        // depend on a shipping address.
        boolean loged = UserCacheUtil.checkLogin(this, false);
        ll_goods_delivery_group.setVisibility(loged ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取配送方式信息
     */
    final void getDeliveryWayList() {
        // Needs a shipping address id. Without one it warns and sends nothing; merchantId is added
        // only when the goods info has supplied it.
        if (null == shippingId) {
            ToastUtils.showToast("请先设置收货地址", 1);
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        if (null != merchantId) param.put("merchantId", merchantId);
        param.put("shippingAddressId", shippingId);
        presenter.request(RequestType.POST, DELIVERY_LIST, "https://app.shop.example/leno//api/user/getDeliveryType", param, null);
    }

    @Subscribe
    public void Event(EventBusMessageBean bean) {
        if (bean.getAction().equals("初始化首页")) {
            getGoodsInfo();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Message 1 auto-scrolls the group list every 3 seconds while it holds more than two
        // entries. The Handler is built here, before getGoodsInfo, because response handling posts
        // to it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:

                        // Each step advances two rows from the first fully visible one. Once the
                        // last row is fully visible it jumps back to the top. With 5 groups the
                        // list goes 0 → 2 → 4, then back to 0.
                        if (groupAdapter.getData().size() > 2) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) group_recycler.getRecyclerView().getLayoutManager();
                            if (linearLayoutManager != null) {
                                int firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                                int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                                //自动滚动事件
                                //到达末尾时，跳升置0
                                if (lastItemPosition == groupAdapter.getData().size() - 1) {
                                    //触发rv滚动
                                    group_recycler.getRecyclerView().scrollToPosition(0);
                                } else {
                                    //平滑滚动
                                    //触发rv滚动
                                    group_recycler.getRecyclerView().smoothScrollToPosition(firstItemPosition + 2);
                                }
                            }
                            // Re-arms itself, so the loop continues until the list has two entries
                            // or fewer, when the pending messages are removed.
                            handler.sendEmptyMessageDelayed(1, 3000);
                        } else {
                            handler.removeMessages(1);
                        }
                        break;
                }
            }
        };
        getGoodsInfo();
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Waits for the first pre-draw in which the title bar has a height, then sizes the banner
        // once and removes the listener.
        top_banner.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (ll_title.getHeight() > 0) {
                    ViewHeightUtil.setViewHeight(GoodsInfoActivity.this, top_banner, 0, 1, 1, 1);
                    top_banner.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning false cancels the current draw pass, so frames are skipped until the
                // title bar has been measured.
                return false;
            }
        });
        // A video entry opens the player with its first frame. An image entry opens the gallery
        // built from image entries only.
        top_banner.setOnItemClickListener((banner, model, view, position) -> {
            GoodsInfoBannerEntity entity = (GoodsInfoBannerEntity) model;
            if (entity.getType().equals("video")) {
                Bundle bundle = new Bundle();
                bundle.putString("firstFrame", entity.getPath());
                bundle.putString("video", entity.getVideoPath());
                mystartActivity(VideoPlayActivity.class, bundle);
            } else {
                List<String> resList = new ArrayList<>();
                boolean isFrameImage = false;
                for (GoodsInfoBannerEntity bannerEntity : bannerList) {
                    if (bannerEntity.getType().equals("video")) {
                        isFrameImage = true;
                        continue;
                    }
                    resList.add(bannerEntity.getPath());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("resList", (Serializable) resList);
                // setBannerData places the video entry first, so when one exists image positions
                // shift by one. With a video plus images A, B, C, tapping banner position 2 opens
                // gallery index 1, which is B.
                bundle.putInt("position", isFrameImage ? (position - 1) : (position));
                bundle.putBoolean("isBlack", true);
                mystartActivity(ShowImageActivity.class, ActivityOptions.makeSceneTransitionAnimation(GoodsInfoActivity.this), bundle);
            }
        });

        // Fades the title bar in as the page scrolls, then highlights the tab of the section under
        // the title bar.
        sv_top_view.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY >= screenWidth) {
                ll_title.setBackgroundColor(Color.parseColor("#E73C3C"));
                back_bt.setBackgroundColor(Color.parseColor("#00000000"));
                share_bt.setBackgroundColor(Color.parseColor("#00000000"));
                stv_goods_comment.setAlpha(1);
                stv_goods_intro.setAlpha(1);
                stv_params.setAlpha(1);
                stv_after_sale.setAlpha(1);
                ll_goods_tab.setVisibility(View.VISIBLE);
            } else {
                // Fraction of the fade reached. With a screen width of 1080 and scrollY 540, alpha
                // is 0.5 and the title background is half-opaque red.
                float alpha = Math.abs(scrollY) * 1.0f / screenWidth;
                ll_title.setBackgroundColor(ColorUtil.getColorWithAlpha(alpha, Color.parseColor("#E73C3C")));
                // The round button backgrounds fade the other way. At scrollY 0 they get 1 − 0 −
                // 0.65 = 0.35 alpha, and past alpha 0.35 the computed value drops below zero.
                back_bt.setBackgroundColor(ColorUtil.getColorWithAlpha(1 - alpha - 0.65f, Color.parseColor("#5C000000")));
                share_bt.setBackgroundColor(ColorUtil.getColorWithAlpha(1 - alpha - 0.65f, Color.parseColor("#5C000000")));
                alpha = Math.min(alpha, 1);
                if (alpha > 0) {
                    ll_goods_tab.setVisibility(View.VISIBLE);
                } else {
                    ll_goods_tab.setVisibility(View.INVISIBLE);
                }
                stv_goods_comment.setAlpha(alpha);
                stv_goods_intro.setAlpha(alpha);
                stv_params.setAlpha(alpha);
                stv_after_sale.setAlpha(alpha);
            }
            // Section thresholds are recomputed on every scroll because section tops move as web
            // content loads. Above the comment threshold no branch matches, and the last selected
            // tab stays.
            int commentNavStartPosition = ll_commemt_parent.getTop() - viewTopOffset;
            int goodsContentNavStartPosition = ll_goods_content.getTop() - viewTopOffset;
            int propertyNavStartPosition = ll_goods_property.getTop() - viewTopOffset;
            int afterSaleNavStartPosition = ll_goods_after_sale.getTop() - viewTopOffset;
            if (scrollY >= commentNavStartPosition && scrollY < goodsContentNavStartPosition) {
                changedNavState(0);
            } else if (scrollY >= goodsContentNavStartPosition && scrollY < propertyNavStartPosition) {
                changedNavState(1);
            } else if (scrollY >= propertyNavStartPosition && scrollY < afterSaleNavStartPosition) {
                changedNavState(2);
            } else if (scrollY >= afterSaleNavStartPosition) {
                changedNavState(3);
            }
        });

        // Each promotion row opens the same promotion dialog as the promotion strip, showing every
        // row rather than only the tapped one.
        tagRecyclerAdapter.setItemBindViewHolder((holder, bean, param1) -> {
            holder.setText(R.id.tv_type, bean.getType());
            holder.setText(R.id.tv_content, bean.getName());
            holder.setItemOnCliclLisener(v -> {
                GoodsPromotionDialog.Show(GoodsInfoActivity.this, tagRecyclerAdapter.getData(), (spuId, sku) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", spuId);
                    bundle.putString("skuId", sku);
                    mystartActivity(GoodsInfoActivity.class, bundle);
                });
            });
        });
        commentAdapter.setItemBindViewHolder((holder, bean, param1) -> {
            holder.setImageView(R.id.user_head, "http://img.shop.example/" + bean.getHeadImg());
            holder.setText(R.id.tv_user_name, bean.getNickname());
            holder.setText(R.id.tv_time, bean.getCreateTime());
            MyRatingBar pingjia = (MyRatingBar) holder.getView(R.id.bar1);
            // Scores come on a scale twice the star count; a score of 7 shows 3.5 stars.
            pingjia.setStar(bean.getScore() / 2f);
            holder.setText(R.id.tv_content, bean.getContent());
            holder.setText(R.id.tv_guige, StringUtil.getSkuStr(bean.getSpeJsonValue()));
            holder.setText(R.id.tv_msg_count, "" + bean.getCommentResCount());
            if (TextUtils.isEmpty(bean.getAddToComment())) {
                holder.setVisibility(R.id.ll_zuijia, View.GONE);
            } else {
                holder.setVisibility(R.id.ll_zuijia, View.VISIBLE);
                holder.setText(R.id.tv_add_comment, bean.getAddToComment());
            }
            // An attachment type of "image" shows a nested grid of the comma-separated image
            // paths. Any other non-empty type is shown as a video cover that opens the player, and
            // no type hides both.
            if (!TextUtils.isEmpty(bean.getAffixType())) {
                if (bean.getAffixType().equals("image")) {
                    holder.setVisibility(R.id.re_video, View.GONE);
                    QyRecyclerView itemRecycler = (QyRecyclerView) holder.getView(R.id.item_recycler);
                    // A new ItemAdapter is created on every bind, so a recycled row never keeps
                    // another comment's images.
                    ItemAdapter listAdapter = new ItemAdapter(itemRecycler);
                    itemRecycler.setAdapter(listAdapter);
                    if (!TextUtils.isEmpty(bean.getAffix())) {
                        String[] the = StringUtil.String2Array(bean.getAffix(), ",");
                        if (null != the) {
                            listAdapter.setData(Arrays.asList(the));
                        }
                        holder.setVisibility(R.id.item_recycler, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.item_recycler, View.GONE);
                    }

                } else {
                    holder.setViewHeight(R.id.re_video, DisplayUtil.dip2px(56), 3, 1, 1);
                    holder.setVisibility(R.id.item_recycler, View.GONE);
                    holder.setVisibility(R.id.re_video, View.VISIBLE);
                    holder.setImageView(R.id.video_cove, "http://img.shop.example/" + bean.getAffixImgCover());
                    holder.setOnClickLisener(R.id.re_video, v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("firstFrame", bean.getAffixImgCover());
                        bundle.putString("video", bean.getVideoCover());
                        mystartActivity(VideoPlayActivity.class, bundle);
                    });
                }
            } else {
                holder.setVisibility(R.id.item_recycler, View.GONE);
                holder.setVisibility(R.id.re_video, View.GONE);
            }

            // Opens the reply page for this comment; its result callback does nothing, so the
            // detail page is not reloaded afterwards.
            holder.setOnClickLisener(R.id.ll_info, v -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("contentBean", bean);
                mystartActivityForResult(ReplyEvaluateActivity.class, bundle, 110, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                    }
                });
            });
        });
        groupAdapter.setItemBindViewHolder((holder, vos, position1) -> {
            // Rows are not recycled so each countdown view stays tied to its own group's end time
            // instead of being reused for another group.
            holder.setIsRecyclable(false);
            holder.setImageView(R.id.item_image, "http://img.shop.example/" + vos.getHeadImg());
            holder.setText(R.id.tv_user_name, vos.getNickname());
            holder.setText(R.id.tv_count, "" + vos.getResidueNum());
            TextView tv_confrim = (TextView) holder.getView(R.id.tv_confrim);
            // A group flagged by isGroup gets a disabled join button.
            if (vos.isGroup()) {
                tv_confrim.setEnabled(false);
            } else {
                tv_confrim.setEnabled(true);
            }
            CountDownTextView view = (CountDownTextView) holder.getView(R.id.item_count_down);
            // End times are parsed as "yyyy-MM-dd HH:mm:ss". A time that fails to parse leaves the
            // countdown unstarted.
            Date date = TimeFormatUtil.string2date(vos.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                view.startCountDown(date.getTime());
            }
            holder.setOnClickLisener(R.id.tv_confrim, v -> {
                if (!UserCacheUtil.checkLogin(GoodsInfoActivity.this)) return;
                List<String> headimgs = new ArrayList<>();
                headimgs.add(vos.getHeadImg());
                // The owner's avatar goes first, followed by the members', for the confirm dialog.
                headimgs.addAll(vos.getMemberHeadImg());
                AddGroupDialog.Show(GoodsInfoActivity.this, vos.getNickname(), "" + vos.getResidueNum(), vos.getEndTime(), headimgs, new AddGroupDialog.OnEventLisener() {
                    @Override
                    public void OnEvent(String s, String s1, int i, String s2, List<String> list) {
                        if (!UserCacheUtil.checkLogin(GoodsInfoActivity.this)) return;
                        // Joining from a row takes both groupId and spuGroupId from that row, then
                        // buys one unit of the current SKU in group mode.
                        groupId = vos.getId();
                        isGroup = 2;
                        spuGroupId = vos.getSpuGroupId();
                        togoPay(1, id, skuId);
                    }
                });
            });
        });


        // An empty id means the dialog was cancelled and the same id means nothing changed. Only a
        // different SKU is stored and followed by a full reload, which redraws prices and banner
        // for that SKU.
        goodsInfoDialog.setMyOnDismissListener(sKuId -> {
            LogUtil.v("map", "sKuId=" + sKuId + "skuId=" + skuId);
            if (TextUtils.isEmpty(sKuId)) {
                //取消
            } else {
                if (sKuId.equals(skuId)) {
                    //没有变化
                } else {
                    //拿到最新的skuid，重新刷新页面sku
                    skuId = sKuId;
                    getGoodsInfo();
                }
            }
        });

        tv_delivery_way_name.setOnClickListener(v -> showDeliveryWaysDialog());// 选择商品的配送方式
        tv_goods_rece_local.setOnClickListener(v -> {
            Bundle bd = new Bundle();
            bd.putString("from", "商品详情");
            // 选中的地址由 AddressResultCallBack 带回（结果码 101，地址在 "data" 里）
            mystartActivityForResult(AddressActivity.class, bd, addressRequestCode, new AddressResultCallBack(this));
        });// 打开收货地址
        iv_delivery_desc.setOnClickListener(v -> showDeliveryWayDescDialog());// 查看配送信息

        // Starts with the comment tab selected so a tab is highlighted before any scroll event.
        changedNavState(0);
        stv_goods_comment.setOnClickListener(v -> {
            changedNavState(0);
            // Each tab scrolls its section to viewTopOffset below the top, which is the same
            // threshold the scroll listener uses, so the listener keeps the tab just selected.
            sv_top_view.scrollTo(0, ll_commemt_parent.getTop() - viewTopOffset);
        });
        stv_goods_intro.setOnClickListener(v -> {
            changedNavState(1);
            sv_top_view.scrollTo(0, ll_goods_content.getTop() - viewTopOffset);
        });
        stv_params.setOnClickListener(v -> {
            changedNavState(2);
            sv_top_view.scrollTo(0, ll_goods_property.getTop() - viewTopOffset);
        });
        stv_after_sale.setOnClickListener(v -> {
            changedNavState(3);
            sv_top_view.scrollTo(0, ll_goods_after_sale.getTop() - viewTopOffset);
        });
    }

    /**
     * Clears all four tabs, then selects the one for position 0–3 (comments, intro, parameters,
     * after-sale). Any other value leaves every tab unselected.
     */
    public void changedNavState(int position) {
        stv_goods_comment.setSelected(false);
        stv_goods_intro.setSelected(false);
        stv_after_sale.setSelected(false);
        stv_params.setSelected(false);
        switch (position) {
            case 0:
                stv_goods_comment.setSelected(true);
                break;
            case 1:
                stv_goods_intro.setSelected(true);
                break;
            case 2:
                stv_params.setSelected(true);
                break;
            case 3:
                stv_after_sale.setSelected(true);
                break;
        }
    }

    /**
     * Sends the fee lookup only once both a shipping address and a delivery way are known;
     * otherwise the call does nothing.
     */
    private void updateTransportFee() {
        if (null != shippingId && null != freightWay) {
            HashMap<String, String> param = new HashMap<>();
            param.put("skuId", skuId);
            param.put("spuId", id);
            param.put("shippingId", shippingId);
            param.put("freightWay", freightWay);
            presenter.request(RequestType.POST, CALCULATE_FEE, "https://app.shop.example/leno/api/merchant/spu/getMerchantTypePrice", param, null);
        }
    }

    /**
     * Shows the delivery descriptions that came with the goods info, or a toast when there are
     * none.
     */
    private void showDeliveryWayDescDialog() {
        if (null == deliveryInfos || deliveryInfos.isEmpty()) {
            ToastUtils.showToast("暂无配送说明", 1);
            return;
        }
        DeliveryWayDescDialog.show(this, deliveryInfos);
    }

    /**
     * Needs an address first and a loaded delivery-way list second, each with its own toast.
     */
    private void showDeliveryWaysDialog() {
        if (null == shippingId) {
            ToastUtils.showToast("请先设置收货地址", 1);
            return;
        }

        if (null == deliveryWays || deliveryWays.isEmpty()) {
            ToastUtils.showToast("暂无配送方式信息", 1);
            return;
        }
        // checkedIndex both pre-selects the last choice and is updated on each pick. The picked
        // way's code becomes freightWay, which the fee lookup then sends.
        DeliveryWayChooseDialog.show(this, deliveryWays, checkedIndex, (ix, item) -> {
            // 每次OnDialog完成后，下一次呼出对话框需要呼出上次的状态
            checkedIndex = ix;

            tv_delivery_way_name.setText(item.getDeliveryName());
            tv_goods_rece_time.setText(item.getDeliveryTime());

            // 选择配送方式后，改变配送费
            freightWay = item.getDeliveryCode();
            updateTransportFee();
        });
    }

    @Override
    public void callBack(String type, SkuVosEntity bean, int count) {
        // Called by the spec dialog and directly by the buttons. The dialog is dismissed first, so
        // the direct single-SKU path also closes any open dialog.
        goodsInfoDialog.dismiss();
        if (!UserCacheUtil.checkLogin(this)) return;
        tv_sku_value.setText(StringUtil.getInfoSkuStr(bean.getSpeJsonValue()));
        // A SKU whose own activity is "promotions" gets the timed special-offer block; any other
        // SKU gets the plain price.
        if (checkActivitySku(bean)) {
            showPromotionSkuInfo(bean);
        } else {
            showNormalSkuInfo(bean);
        }
        // Remembers the SKU so later reloads and group joins use it.
        skuId = bean.getId();
        // The type string is the label the action was started with: "拼单抢购" starts a new group,
        // "单独购买" buys alone, "购买" buys normally and "购物车" adds to the cart. Any other label only
        // updates the SKU display.
        switch (type) {
            case "拼单抢购": {
                isGroup = 2;
                // Clearing groupId makes the group purchase open a new group instead of joining
                // the one last used.
                groupId = null;
                togoPay(count, bean.getSpuId(), bean.getId());
            }
            break;
            case "单独购买":
                isGroup = 1;
                togoPay(count, bean.getSpuId(), bean.getId());
                break;
            case "购买": {
                isGroup = 0;
                togoPay(count, bean.getSpuId(), bean.getId());
            }
            break;
            case "购物车": {
                HashMap<String, String> map = new HashMap<>();
                map.put("skuId", bean.getId());
                map.put("spuId", bean.getSpuId());
                map.put("num", "" + count);
                map.put("market", UserCacheUtil.getUserMarkter());
                presenter.request(RequestType.POST, ADD_GOODS_CAR, "https://app.shop.example/leno/api/cart/insertOrUpdate", map, null);
            }
            break;
        }
    }

    /**
     * 返回唯一一个有库存且已选中的sku
     */
    private SkuVosEntity getCurrentOnlySkuVos() {
        // A direct purchase without the spec dialog is allowed only for a product with exactly one
        // SKU.
        if (null == skuVosEntityList || skuVosEntityList.size() != 1) {
            return null;
        }
        // That SKU must also be the selected one and have stock above zero. One SKU with stock 5
        // and the same id as skuId is returned; stock 0 returns null and the dialog opens instead.
        if (skuVosEntityList.get(0).getId().equals(skuId)
                && skuVosEntityList.get(0).getApiRepertory() > 0) {
            return skuVosEntityList.get(0);
        } else {
            return null;
        }
    }

    /**
     * The id parameter shadows the spu-id field. Callers pass either the field or the SKU's own
     * spu id.
     */
    private void togoPay(int count, String id, String skuId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("market", UserCacheUtil.getUserMarkter());
        map.put("num", "" + count);
        map.put("skuId", skuId);
        map.put("spuId", id);
        //拼团
        if (isGroup == 2) {
            // All three modes call buyNow with the same parameters. Only the request code differs,
            // and that code decides which validation step follows.
            presenter.request(RequestType.POST, GROUP_BAY, "https://app.shop.example/leno/api/cart/buyNow", map, null);
        } else if (isGroup == 1) {
            //单独购买
            presenter.request(RequestType.POST, NOT_GROUP_BUY, "https://app.shop.example/leno/api/cart/buyNow", map, null);
        }
        //普通
        else if (isGroup == 0) {
            presenter.request(RequestType.POST, LIKE_BAY, "https://app.shop.example/leno/api/cart/buyNow", map, null);
        }
    }

    @Override
    public void startRequest(int requestCode) {
        // Every request shows the loading layout; onViewComplete hides it again, except between
        // the two purchase steps.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String responseInfo, HashMap<String, Object> requestAllParams, File file) {
        // Each reply is parsed into the entity for its request code, and a code of 200 means
        // success. Other codes show the server's message, and the purchase cases also hide the
        // loading layout because onViewComplete kept it.
        switch (requestCode) {
            case GET_GOODS_INFO: {
                GoodsInfoEntity entity = GsonUtil.BeanFormToJson(responseInfo, GoodsInfoEntity.class);
                if (entity.getCode() == 200) {
                    setViewData(entity.getData());
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
            }
            break;
            //加入购物车
            case ADD_GOODS_CAR: {
                AddShopCarEntity addShopCarEntity = GsonUtil.BeanFormToJson(responseInfo, AddShopCarEntity.class);
                if (addShopCarEntity.getCode() == 200) {
                    ToastUtils.showToast("商品已添加到购物车", 1);
                    // Tells other screens to reload their cart after a successful add.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                } else {
                    ToastUtils.showToast(addShopCarEntity.getMsg(), 1);
                }
            }
            break;
            case SHOUCHANG_GOODS: {
                AddShopCarEntity addShopCarEntity = GsonUtil.BeanFormToJson(responseInfo, AddShopCarEntity.class);
                if (addShopCarEntity.getCode() == 200) {
                    ct_collect.setChecked(true);
                    ct_collect.setText("已收藏");
                } else {
                    ToastUtils.showToast(addShopCarEntity.getMsg(), 1);
                }
            }
            break;
            case DELETE_SHOUCHANG_GOODS: {
                AddShopCarEntity addShopCarEntity = GsonUtil.BeanFormToJson(responseInfo, AddShopCarEntity.class);
                if (addShopCarEntity.getCode() == 200) {
                    ct_collect.setChecked(false);
                    ct_collect.setText("收藏");
                } else {
                    ToastUtils.showToast(addShopCarEntity.getMsg(), 1);
                }
            }
            break;
            case LIKE_BAY: {
                UserBuyEntity userBuyEntity = GsonUtil.BeanFormToJson(responseInfo, UserBuyEntity.class);
                if (userBuyEntity.getCode() == 200) {
                    // buyNow's data is the cart id string. It is kept in cartIds and also sent for
                    // validation; the settlement screen opens only after validation succeeds.
                    cartIds = userBuyEntity.getData();
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("cartIds", userBuyEntity.getData());
                    presenter.requestJson(RequestType.JSONPOST, GOTO_PAY_1, "https://app.shop.example/leno/api/cart/spuValid", param, null);
                } else {
                    content_layout.showContent();
                    ToastUtils.showToast(userBuyEntity.getMsg(), 1);
                }

            }
            break;
            case GROUP_BAY: {
                UserBuyEntity userBuyEntity = GsonUtil.BeanFormToJson(responseInfo, UserBuyEntity.class);
                if (userBuyEntity.getCode() == 200) {
                    cartIds = userBuyEntity.getData();
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("cartIds", userBuyEntity.getData());
                    param.put("spuGroupId", spuGroupId);
                    // Group validation carries the group flag, spuGroupId and groupId. groupId is
                    // null when a new group is being started.
                    param.put("isGroup", true);
                    param.put("groupId", groupId);
                    presenter.requestJson(RequestType.JSONPOST, GOTO_PAY_2, "https://app.shop.example/leno/api/cart/spuValid", param, null);
                } else {
                    content_layout.showContent();
                    ToastUtils.showToast(userBuyEntity.getMsg(), 1);
                }
            }
            break;
            case TIXIN_SETING: {
                CommentSuccessEntity userBuyEntity = GsonUtil.BeanFormToJson(responseInfo, CommentSuccessEntity.class);
                if (userBuyEntity.getCode() == 200) {
                    //重新刷新
                    getGoodsInfo();
                } else {
                    ToastUtils.showToast(userBuyEntity.getMsg(), 1);
                }
            }
            break;
            case NOT_GROUP_BUY: {
                UserBuyEntity userBuyEntity = GsonUtil.BeanFormToJson(responseInfo, UserBuyEntity.class);
                if (userBuyEntity.getCode() == 200) {
                    cartIds = userBuyEntity.getData();
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("cartIds", userBuyEntity.getData());
                    param.put("spuGroupId", spuGroupId);
                    param.put("isGroup", false);
                    presenter.requestJson(RequestType.JSONPOST, GOTO_PAY_3, "https://app.shop.example/leno/api/cart/spuValid", param, null);
                } else {
                    content_layout.showContent();
                    ToastUtils.showToast(userBuyEntity.getMsg(), 1);
                }
            }// 单独购买
            break;

            // After a new delivery-way list arrives, the previous choice is kept only if its code
            // is still in the list; otherwise the choice, fee and time are reset to placeholders.
            case DELIVERY_LIST: {
                DeliveryListEntity entity = GsonUtil.BeanFormToJson(responseInfo, DeliveryListEntity.class);
                if (entity.getCode() == 200) {
                    deliveryWays = entity.getData();
                    if (CheckUtil.checkList(deliveryWays) && null != freightWay) {
                        int len = deliveryWays.size();
                        boolean find = false;
                        // The loop does not stop at the first match, so with duplicate codes the
                        // last match sets checkedIndex and the name.
                        for (int ix = 0; ix < len; ++ix) {
                            if (deliveryWays.get(ix).getDeliveryCode().equals(freightWay)) {
                                checkedIndex = ix;
                                tv_delivery_way_name.setText(deliveryWays.get(ix).getDeliveryName());
                                find = true;
                            }
                        }
                        if (!find) {
                            checkedIndex = -1;
                            freightWay = null;
                            tv_delivery_way_name.setText(R.string.goods_info_action_delivery_selector_top);
                            tv_goods_fee_base.setText(R.string.goods_info_text_placeholder_string);
                            tv_goods_rece_time.setText(R.string.goods_info_text_placeholder_string);
                        }
                    }
                } else {
                    tv_delivery_way_name.setText(R.string.goods_info_no_delivery_data);
                    ToastUtils.showToast(entity.getMsg(), 1);
                }

                // Runs whatever the outcome, but sends a request only when both an address and a
                // delivery way are still set.
                updateTransportFee();
            }
            break;
            case CALCULATE_FEE: {// 配送费计算信息
                FreightMoneyEntity entity = GsonUtil.BeanFormToJson(responseInfo, FreightMoneyEntity.class);
                if (entity.getCode() == 200) {
                    // Builds a string like "商家距离您3.2公里；" followed by the chosen way's delivery
                    // time, added only while checkedIndex is a valid index into the current list.
                    StringBuilder strb = new StringBuilder();
                    strb.append("商家距离您");
                    strb.append(StringUtil.formatDistance(entity.getData().getDistance()))
                            .append("公里；");
                    if (null != deliveryWays && deliveryWays.size() > 0 && checkedIndex >= 0 && checkedIndex < deliveryWays.size()) {
                        strb.append(deliveryWays.get(checkedIndex).getDeliveryTime());
                    }
                    {
                        String freightNote = entity.getData().getFreightNote();
                        if (null != freightNote && freightNote.length() > 0) {
                            tv_goods_fee_base.setText(freightNote);
                        } else {
                            tv_goods_fee_base.setText(R.string.goods_info_text_placeholder_string);
                        }
                        tv_goods_rece_time.setText(strb);
                    }
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
            }
            break;
            case GOTO_PAY_1: {
                PreviewOrderEntity previewOrderEntity = GsonUtil.BeanFormToJson(responseInfo, PreviewOrderEntity.class);
                if (previewOrderEntity.getCode() == 200) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cartIds", cartIds);
                    mystartActivity(OrderSettlementActivity.class, bundle);
                } else {
                    ToastUtils.showToast(previewOrderEntity.getMsg(), 1);
                }
            }
            break;
            // Group settlement carries groupId and spuGroupId in addition to the cart ids.
            case GOTO_PAY_2:
                PreviewOrderEntity previewOrderEntity = GsonUtil.BeanFormToJson(responseInfo, PreviewOrderEntity.class);
                if (previewOrderEntity.getCode() == 200) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cartIds", cartIds);
                    bundle.putBoolean("isGroup", true);
                    bundle.putString("groupId", groupId);
                    bundle.putString("spuGroupId", spuGroupId);
                    mystartActivity(OrderSettlementActivity.class, bundle);
                } else {
                    ToastUtils.showToast(previewOrderEntity.getMsg(), 1);
                }
                break;
            case GOTO_PAY_3:
                PreviewOrderEntity previewOrderEntity1 = GsonUtil.BeanFormToJson(responseInfo, PreviewOrderEntity.class);
                if (previewOrderEntity1.getCode() == 200) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cartIds", cartIds);
                    bundle.putBoolean("isGroup", false);
                    bundle.putString("spuGroupId", spuGroupId);
                    mystartActivity(OrderSettlementActivity.class, bundle);
                } else {
                    ToastUtils.showToast(previewOrderEntity1.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int failureCode, IOException e) {
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean success) {
        // On failure the loading layout is always hidden. On success the buyNow codes return early
        // so loading stays up until their validation request finishes.
        if (!success) {
            content_layout.showContent();
        } else {
            if (requestCode == LIKE_BAY || requestCode == GROUP_BAY || requestCode == NOT_GROUP_BUY) {
                return;
            }
        }
        content_layout.showContent();
    }

    /**
     * Draws a goods-info reply. Shared state (chat account, spec JSON, SKU list, delivery notes)
     * is refreshed before the selected SKU is looked up, so it is updated even when the lookup
     * fails.
     */
    private void setViewData(GoodsInfoEntity.DataBean bean) {
        if (null == bean) {
            return;
        }
        imAccid = bean.getImAccid();
        spuGroupId = bean.getSpuGroupId();
        speJsonListValue = bean.getSpeJsonListValue();
        skuVosEntityList.clear();
        if (null != bean.getSkuVos()) {
            skuVosEntityList.addAll(bean.getSkuVos());
        }
        deliveryInfos = bean.getDeliveryTypeInfos();
        // Each load forgets any group chosen earlier; joining paths set groupId again just before
        // buying.
        groupId = null;

        hasSpe = bean.getHasSpe();
        // The banner list is cleared here and refilled by setBannerData, so it never mixes entries
        // from two loads.
        bannerList.clear();
        SkuVosEntity skuBean = null;

        // The selected SKU must be among the returned SKUs. With an empty skuId, or one not
        // returned, the error toast shows and the rest of the page keeps its previous content.
        if (null != bean.getSkuVos()) {
            for (int ix = 0; ix < bean.getSkuVos().size(); ++ix) {
                if (!TextUtils.isEmpty(skuId) && skuId.equals(bean.getSkuVos().get(ix).getId())) {
                    skuBean = bean.getSkuVos().get(ix);
                    break;
                }
            }
        }
        if (null == skuBean) {
            ToastUtils.showToast("商品信息错误", 1);
            return;
        }
        setBannerData(skuBean);

        tv_sku_value.setText(StringUtil.getInfoSkuStr(skuBean.getSpeJsonValue()));

        List<GoodsInfoEntity.DataBean.SysServiceConfigBean> sysServiceConfigViewVos = bean.getSysServiceConfigViewVos();
        // serviceList may become null here; the service click handler calls size() on it.
        serviceList = sysServiceConfigViewVos;
        if (null != sysServiceConfigViewVos && !sysServiceConfigViewVos.isEmpty()) {
            ll_service.setVisibility(View.VISIBLE);
            tv_service_name.setText(serviceList.get(0).getName());
        } else {
            ll_service.setVisibility(View.GONE);
        }
        // 商品名称
        tv_goods_name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        if (bean.isCollect()) {
            //表示收藏
            ct_collect.setText("已收藏");
            ct_collect.setChecked(true);
        } else {
            ct_collect.setText("收藏");
            ct_collect.setChecked(false);
        }

        if (TextUtils.isEmpty(bean.getSellTitile())) {
            tv_goods_youhui.setVisibility(View.GONE);
        } else {
            tv_goods_youhui.setVisibility(View.VISIBLE);
            tv_goods_youhui.setText(bean.getSellTitile());
        }
        if (bean.getTicketApiVos() != null && bean.getTicketApiVos().size() > 0) {
            ll_youhui.setVisibility(View.VISIBLE);

            tagList.clear();
            // The coupon tags show at most the first three coupons; the full list is on the coupon
            // page.
            tagList.addAll(bean.getTicketApiVos().size() > 3 ? bean.getTicketApiVos().subList(0, 3) : bean.getTicketApiVos());
            tagAdapter.notifyDataChanged();
        } else {
            ll_youhui.setVisibility(View.GONE);
        }

        // Decides the price block and the activity strip for the selected SKU, and stores
        // underwayActivity for the buttons.
        setUnderwayActivity(skuBean, bean.getUnderwayActivity(), bean.getApiPrice(), bean.isSeckill(), bean.getActivitySpuInfoVo(), bean.getMoneyOffStrs(), bean.getSpuInfoGiveVos(),
                bean.getGroupCount(), bean.getMerchantGroupSpuInfoVos());
        // The whole promotions block hides only when both the coupon row and the promotion row are
        // hidden.
        if (View.GONE == ll_youhui.getVisibility() && View.GONE == ll_chuxiao.getVisibility())
            ll_active_parent.setVisibility(View.GONE);//活动全部为空的时候，隐藏促销活动父布局
        else ll_active_parent.setVisibility(View.VISIBLE);
        if (bean.getCommentApiVos() != null && bean.getCommentApiVos().size() > 0) {
            comment_recycler.setVisibility(View.VISIBLE);
            tv_pinjia.setText("评价" + (("(" + bean.getCommentCount()) + ")"));
            commentAdapter.setData(bean.getCommentApiVos());
        } else {
            comment_recycler.setVisibility(View.GONE);
            tv_pinjia.setText("评价" + "(0)");
        }
        setMerchantInfoData(bean.getMerchantSpuInfoVo());
        if (bean.getSpuRecommendVos() != null && bean.getSpuRecommendVos().size() > 0) {
            ll_like_parent.setVisibility(View.VISIBLE);
            // Recommendations are grouped by ListUtil with a size argument of 9, and each
            // resulting sublist becomes one pager page.
            List<List<GoodsInfoEntity.DataBean.SpuRecommmendVosBean>> goodsList = ListUtil.getGoodsList(bean.getSpuRecommendVos(), 9);
            List<GoodsInfoPageAdapter.GoodsInfoListbean> list = new ArrayList<>();
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsInfoPageAdapter.GoodsInfoListbean goodsInfoListbean = new GoodsInfoPageAdapter.GoodsInfoListbean();
                goodsInfoListbean.setList(goodsList.get(i));
                list.add(goodsInfoListbean);
            }
            pageAdapter.setData(list);
        } else {
            ll_like_parent.setVisibility(View.GONE);
        }
        tv_goods_send_local.setText(bean.getMerchantAddress());
        if (null != bean.getMerchantSpuInfoVo()) {
            merchantId = bean.getMerchantSpuInfoVo().getId();
        }
        // The intro HTML comes from the selected SKU's publicity data, so it changes with the SKU.
        String topContent = skuBean.getSpuPublicity() != null ? skuBean.getSpuPublicity().getInfo() : "";
        // After-sale HTML is the sale description followed by a "</br>" break and the price
        // description.
        String afterContent = (null == bean.getSaleDesc() ? "" : bean.getSaleDesc()) + "</br>" + bean.getPriceDescription();
        setGoodsContentData(topContent, afterContent, bean.getSpuPropertyTranslateVos());
    }

    /**
     * Appends to bannerList, which the caller has just cleared. With a video, the first entry is
     * the video, using the first image as its poster or an empty path when there are no images;
     * all images then follow.
     */
    private void setBannerData(SkuVosEntity data) {
        String replace = data.getSpuPublicity() == null ? "" : data.getSpuPublicity().getImgs();
        String video = data.getSpuPublicity() == null ? "" : data.getSpuPublicity().getVideo();
        String[] imgUrlList = StringUtil.String2Array(replace, ",");
        if (!TextUtils.isEmpty(video)) {
            GoodsInfoBannerEntity bannerEntity = new GoodsInfoBannerEntity();
            bannerEntity.setType("video");
            bannerEntity.setVideoPath("http://img.shop.example/" + video);
            if (imgUrlList != null && imgUrlList.length > 0) {
                // The first image appears twice, once as the video poster and once as the first
                // image entry. With images A, B the list is video(A), A, B.
                bannerEntity.setPath("http://img.shop.example/" + imgUrlList[0]);
                bannerList.add(bannerEntity);
                for (String bean : imgUrlList) {
                    GoodsInfoBannerEntity bannerEntity1 = new GoodsInfoBannerEntity();
                    bannerEntity1.setPath("http://img.shop.example/" + bean);
                    bannerEntity1.setType("image");
                    bannerList.add(bannerEntity1);
                }
            } else {
                bannerEntity.setPath("");
                bannerList.add(bannerEntity);
            }
        } else {
            if (imgUrlList != null && imgUrlList.length > 0) {
                for (String bean : imgUrlList) {
                    GoodsInfoBannerEntity bannerEntity1 = new GoodsInfoBannerEntity();
                    bannerEntity1.setPath("http://img.shop.example/" + bean);
                    bannerEntity1.setType("image");
                    bannerList.add(bannerEntity1);
                }
            }
        }
        // Hands the finished list to the banner with its item layout.
        top_banner.setBannerData(R.layout.goods_info_banner_item_layout, bannerList);
    }

    /**
     * group=拼单
     * give =赠品
     * off 满减
     * seckill 秒杀
     * promotions 促销
     */
    private void setUnderwayActivity(SkuVosEntity skuVos, String underwayActivity, double apiPrice, Boolean seckill, GoodsInfoEntity.DataBean.ActivitySpuInfoVo
                                             activitySpuInfoVo
            , List<String> moneyOffStrs, List<GoodsInfoEntity.DataBean.SpuInfoGiveVosBean> giveVos, int groupCount
            , List<GoodsInfoEntity.DataBean.MerchantGroupSpuInfoVos> merchantGroupSpuInfoVos) {
        // Three prices are prepared: first is the product-level price, second the SKU's price and
        // third the SKU's market price, which appears struck through only when it is higher than
        // the SKU's price.
        this.underwayActivity = underwayActivity;
        String first = "￥" + StringUtil.formatPrice(apiPrice);
        String second = "￥" + StringUtil.formatPrice(skuVos.getApiPrice());
        String third = "￥" + StringUtil.formatPrice(skuVos.getMarketPrice());
        // No activity: the plain price block with the SKU's price. INVISIBLE rather than GONE
        // keeps the struck-price space so the layout does not shift.
        if (TextUtils.isEmpty(underwayActivity)) {
            re_skill_layout.setVisibility(View.GONE);
            ll_group_parent.setVisibility(View.GONE);
            ll_price_parent.setVisibility(View.VISIBLE);
            ll_skill_yugao.setVisibility(View.GONE);
            ll_chuxiao.setVisibility(View.GONE);
            tv_putong_price.setText(second);
            if (skuVos.getMarketPrice() > skuVos.getApiPrice()) {
                tv_delele_price.setVisibility(View.VISIBLE);
                tv_delele_price.setText(third);
            } else {
                tv_delele_price.setVisibility(View.INVISIBLE);
            }
        } else {
            if (skuVos.getMarketPrice() > skuVos.getApiPrice()) {
                tv_delele_price.setVisibility(View.VISIBLE);
                tv_delele_price.setText(third);
            } else {
                tv_delele_price.setVisibility(View.INVISIBLE);
            }
            switch (underwayActivity) {
                case "seckill": {
                    // The activity type alone is not enough; the seckill flag must also be true,
                    // otherwise the normal price block is shown.
                    if (seckill) {
                        re_skill_layout.setVisibility(View.VISIBLE);
                        ll_group_parent.setVisibility(View.GONE);
                        ll_chuxiao.setVisibility(View.GONE);
                        ll_price_parent.setVisibility(View.GONE);
                        if (null != activitySpuInfoVo) {
                            /**
                             * 提醒信息的id
                             */
                            remindId = activitySpuInfoVo.getRemindId();
                            // A reminder already set leaves the button unchecked with "取消提醒"; no
                            // reminder leaves it checked with "提醒我". The click handler relies on
                            // this mapping.
                            if (activitySpuInfoVo.isRemind()) {
                                tv_tixing.setChecked(false);
                                tv_tixing.setText("取消提醒");

                            } else {
                                tv_tixing.setChecked(true);
                                tv_tixing.setText("提醒我");
                            }
                            // Chooses preview or running mode by comparing the begin time with
                            // now. A begin time that fails to parse changes neither sub-layout.
                            long currentTimeMillis = System.currentTimeMillis();
                            //判断开始时间再开抢，还是正在抢
                            String beginTime = activitySpuInfoVo.getBeginTime();
                            String endTime = activitySpuInfoVo.getEndTime();
                            Date startTimeDate = TimeFormatUtil.string2date(beginTime, "yyyy-MM-dd HH:mm:ss");
                            Date endTimeDate = TimeFormatUtil.string2date(endTime, "yyyy-MM-dd HH:mm:ss");
                            if (startTimeDate != null) {
                                // Before the start the preview shows the start time as "MM月dd日
                                // HH:mm" and the seckill price. It also registers the minute-tick
                                // receiver so the page reloads at the next full hour.
                                if (startTimeDate.getTime() > currentTimeMillis) {
                                    //等待活动开始
                                    initTimePrompt();
                                    ll_skill_yugao.setVisibility(View.VISIBLE);
                                    ll_skill_time_parent.setVisibility(View.GONE);
                                    String date2string = TimeFormatUtil.date2string(startTimeDate, "MM月dd日 HH:mm");
                                    tv_skill_yugao_time.setText(date2string);
                                    tv_skill_yugao_price.setText("秒杀价" + " " + StringUtil.formatPrice(activitySpuInfoVo.getPrice()));
                                    tv_skill_price.setText(StringUtil.formatPrice(apiPrice));
                                    if (skuVos.getMarketPrice() > activitySpuInfoVo.getPrice()) {
                                        tv_del_skill_price.setVisibility(View.VISIBLE);
                                        tv_del_skill_price.setText(third);
                                    } else {
                                        tv_del_skill_price.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    // Running sale: the countdown runs to the end time. An end
                                    // time that fails to parse leaves both sub-layouts as they
                                    // were.
                                    if (endTimeDate != null) {
                                        //活动进行中
                                        ll_skill_yugao.setVisibility(View.GONE);
                                        ll_skill_time_parent.setVisibility(View.VISIBLE);
                                        skill_time.startCountDown(endTimeDate.getTime());
                                        tv_skill_price.setText(StringUtil.formatPrice(apiPrice));
                                        if (skuVos.getMarketPrice() > apiPrice) {
                                            tv_del_skill_price.setVisibility(View.VISIBLE);
                                            tv_del_skill_price.setText(third);
                                        } else {
                                            tv_del_skill_price.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        re_skill_layout.setVisibility(View.GONE);
                        ll_group_parent.setVisibility(View.GONE);
                        ll_chuxiao.setVisibility(View.GONE);
                        ll_price_parent.setVisibility(View.VISIBLE);
                        ll_skill_yugao.setVisibility(View.GONE);
                        tv_putong_price.setText(second);
                        if (skuVos.getMarketPrice() > skuVos.getApiPrice()) {
                            tv_delele_price.setVisibility(View.VISIBLE);
                            tv_delele_price.setText(third);
                        } else {
                            tv_delele_price.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
                case "off": {
                    re_skill_layout.setVisibility(View.GONE);
                    ll_group_parent.setVisibility(View.GONE);
                    ll_chuxiao.setVisibility(View.GONE);
                    ll_price_parent.setVisibility(View.VISIBLE);
                    ll_skill_yugao.setVisibility(View.GONE);
                    tv_putong_price.setText(first);
                    List<GoodsInfoEntity.DataBean.SpuInfoGiveVosBean> selectList = new ArrayList<>();
                    if (null != moneyOffStrs && moneyOffStrs.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // Joins the money-off texts with commas into one synthetic promotion row;
                        // ["A", "B"] becomes "A,B" with type "满减".
                        for (int i = 0; i < moneyOffStrs.size(); i++) {
                            if (i < moneyOffStrs.size() - 1) {
                                stringBuilder.append(moneyOffStrs.get(i)).append(",");
                            } else {
                                stringBuilder.append(moneyOffStrs.get(i));
                            }
                        }
                        GoodsInfoEntity.DataBean.SpuInfoGiveVosBean vos = new GoodsInfoEntity.DataBean.SpuInfoGiveVosBean();
                        vos.setName(stringBuilder.toString());
                        vos.setType("满减");
                        selectList.add(vos);
                    }
                    if (selectList.size() <= 0) {
                        ll_chuxiao.setVisibility(View.GONE);
                    } else {
                        ll_chuxiao.setVisibility(View.VISIBLE);
                        tagRecyclerAdapter.setData(selectList);
                    }
                }
                break;
                case "give": {
                    re_skill_layout.setVisibility(View.GONE);
                    ll_group_parent.setVisibility(View.GONE);
                    ll_price_parent.setVisibility(View.VISIBLE);
                    ll_skill_yugao.setVisibility(View.GONE);
                    ll_chuxiao.setVisibility(View.GONE);
                    tv_putong_price.setText(first);
                    List<GoodsInfoEntity.DataBean.SpuInfoGiveVosBean> selectList = new ArrayList<>();
                    if (null != giveVos && giveVos.size() > 0) {
                        for (int i = 0; i < giveVos.size(); i++) {
                            // Marks only the first gift as first, and every gift gets the type
                            // "赠品" before being shown as a promotion row.
                            if (i == 0) {
                                giveVos.get(i).setFirst(true);
                            } else {
                                giveVos.get(i).setFirst(false);
                            }
                            giveVos.get(i).setType("赠品");
                            selectList.add(giveVos.get(i));
                        }
                    }
                    if (selectList.size() <= 0) {
                        ll_chuxiao.setVisibility(View.GONE);
                    } else {
                        ll_chuxiao.setVisibility(View.VISIBLE);
                        tagRecyclerAdapter.setData(selectList);
                    }
                }
                break;
                case "group": {
                    re_skill_layout.setVisibility(View.GONE);
                    ll_chuxiao.setVisibility(View.GONE);
                    ll_price_parent.setVisibility(View.VISIBLE);
                    ll_skill_yugao.setVisibility(View.GONE);
                    tv_putong_price.setText(first);
                    // Group mode relabels both bottom buttons; the click handler reads the cart
                    // button's label to decide between buying alone and adding to the cart.
                    tv_group_count.setText(groupCount + "人在拼单");
                    tv_pay.setText("拼单抢购");
                    tv_add_shop_car.setText("单独购买");
                    groupList.clear();
                    if (null != merchantGroupSpuInfoVos && merchantGroupSpuInfoVos.size() > 0) {
                        ll_group_parent.setVisibility(View.VISIBLE);
                        groupList.addAll(merchantGroupSpuInfoVos);
                    } else {
                        ll_group_parent.setVisibility(View.GONE);
                    }
                    // Two or more groups give a 146dp list, twice the 73dp used for a single
                    // group.
                    if (groupList.size() > 1) {
                        group_recycler.getLayoutParams().height = DisplayUtil.dip2px(146);
                    } else {
                        group_recycler.getLayoutParams().height = DisplayUtil.dip2px(73);
                    }
                    groupAdapter.setData(groupList);
                    // Pending auto-scroll messages are removed first so a reload never starts a
                    // second loop; a new loop starts only with more than two groups.
                    handler.removeMessages(1);
                    if (groupAdapter.getData().size() > 2) {
                        handler.sendEmptyMessageDelayed(1, 3000);
                    }
                }
                break;
                case "promotions": {
                    // For "promotions" only the promotion row is hidden when there are no
                    // money-off texts. The price block is left to the check below.
                    if (null == moneyOffStrs || moneyOffStrs.isEmpty()) {
                        ll_chuxiao.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
        // A SKU in a promotion takes priority over every activity layout above and shows the
        // special-offer block with its own countdown.
        if (checkActivitySku(skuVos)) {
            showPromotionSkuInfo(skuVos);
        } else if (Arrays.asList("seckill", "off", "give", "group").contains(underwayActivity)) {
            // The activity price layout chosen above stays; only a leftover promotion view is cleared.
            handler.removeCallbacks(activityTimeRunnable);
            // For the four activity types the special-offer block is hidden; for no activity,
            // "promotions" without a promoted SKU, or an unknown type, the plain SKU price is
            // shown.
            cl_special_offer_root.setVisibility(View.GONE);
        } else {
            showNormalSkuInfo(skuVos);
        }
    }


    private void setMerchantInfoData(GoodsInfoEntity.DataBean.MerchantSpuInfoVoBean bean) {
        if (null == bean) {
            return;
        }
        shopId = bean.getId();
        ImageLoadUtil.showImage(GoodsInfoActivity.this, "http://img.shop.example/" + bean.getLogo(), shop_logo);
        tv_shop_name.setText(bean.getName());
        // Maps the registration type to a tax-scale label. An unlisted type leaves the previous
        // text.
        switch (bean.getRegisterType()) {
            case "individual":
                tv_guimo.setText("纳税规模：个体户");
                break;
            case "normal":
                tv_guimo.setText("纳税规模：一般纳税人");
                break;
            case "other":
                tv_guimo.setText("纳税规模：其他");
                break;
            case "small":
                tv_guimo.setText("纳税规模：小规模纳税人");
                break;
        }
        // Shows the goods count, a run of spaces, then the favourites count followed by "收藏".
        String stringBuilder = "商品数量：" + bean.getSpuCount() + ("           " + bean.getCollectCount()) +
                "收藏";
        tv_shop_goods_count.setText(stringBuilder);
    }

    private void setGoodsContentData(String topContent, String afterContent, List<GoodsInfoEntity.DataBean.SpuPropertyTranslateVos> spuPropertyTranslateVos) {
        // Tapping an image in either web view opens the gallery over every image of that same
        // HTML, starting at the tapped one.
        WebViewUtil.initView(web_view_goods_content, url -> showImage(topContent, url));
        WebViewUtil.InitData(web_view_goods_content, TextUtils.isEmpty(topContent) ? "" : topContent);
        WebViewUtil.initView(web_view_goods_after_sale, url -> showImage(afterContent, url));
        WebViewUtil.InitData(web_view_goods_after_sale, TextUtils.isEmpty(afterContent) ? "" : afterContent);
        // A new adapter is built per load. With no properties the list keeps its previous adapter
        // and rows.
        if (null != spuPropertyTranslateVos && spuPropertyTranslateVos.size() > 0) {
            BaseRecyclerViewAdapter<GoodsInfoEntity.DataBean.SpuPropertyTranslateVos> baseRecyclerViewAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.goods_info_guige_item_layout);
            recycler_goods_property.setAdapter(baseRecyclerViewAdapter);
            baseRecyclerViewAdapter.setItemBindViewHolder((holder, bean, position) -> {
                holder.setText(R.id.tv_name, bean.getPropertyName());
                holder.setText(R.id.tv_value, bean.getPrivateValue());
            });
            baseRecyclerViewAdapter.setData(spuPropertyTranslateVos);

        }
    }

    private boolean checkActivitySku(SkuVosEntity bean) {
        // Only the SKU's own activity field counts; the product-level activity is ignored here.
        return bean.getUnderwayActivity() != null && bean.getUnderwayActivity().equals("promotions");
    }

    private void showNormalSkuInfo(SkuVosEntity bean) {
        // Stops a running special-offer countdown before switching to the plain price.
        handler.removeCallbacks(activityTimeRunnable);
        cl_special_offer_root.setVisibility(View.GONE);
        ll_price_parent.setVisibility(View.VISIBLE);
        tv_del_skill_price.setVisibility(View.INVISIBLE);
        tv_putong_price.setVisibility(View.VISIBLE);
        tv_putong_price.setText("￥" + StringUtil.formatPrice(bean.getApiPrice()));
    }

    private void showPromotionSkuInfo(SkuVosEntity bean) {
        // Remaining time in milliseconds to the SKU's activity time. Its seconds are split into
        // hour, minute and second texts.
        long activityTime = bean.getActivityTime() - System.currentTimeMillis();
        ll_price_parent.setVisibility(View.GONE);
        cl_special_offer_root.setVisibility(View.VISIBLE);
        // These prices are appended as raw doubles without formatPrice; 9.9 shows as "¥9.9".
        tv_activity_api_price.setText(new StringBuilder("¥").append(bean.getApiPrice()));
        tv_activity_market_price.setText(new StringBuilder("¥").append(bean.getMarketPrice()));
        String[] times = TimeFormatUtil.getTimes(activityTime / 1000);
        tv_special_hour.setText(times[0]);
        tv_special_minute.setText(times[1]);
        tv_special_second.setText(times[2]);
        /**
         * 实例化倒计时时间
         */
        hour = Long.parseLong(tv_special_hour.getText().toString());
        minute = Long.parseLong(tv_special_minute.getText().toString());
        second = Long.parseLong(tv_special_second.getText().toString());
        // Any earlier countdown is removed so only one ticks after reloads or SKU changes.
        handler.removeCallbacks(activityTimeRunnable);
        startActivityTimer();
    }

    private Runnable activityTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts down one second per run with borrowing. From 01:00:00 it goes to 00:59:59 and
            // from 00:05:00 to 00:04:59; at 00:00:00 nothing changes.
            if (second == 0) {
                // Borrowing from the hour happens only when minutes are zero; otherwise a minute
                // is borrowed first.
                if (hour > 0 && minute == 0) {
                    second = 59;
                    minute = 59;
                    hour = hour - 1;
                } else if (minute > 0) {
                    second = 59;
                    minute = minute - 1;
                }
            } else {

                second = second - 1;
            }
            // The views are checked for null before the leading-zero texts are written.
            if (tv_special_minute != null)
                tv_special_minute.setText(minute < 10 ? "0" + minute : String.valueOf(minute));
            if (tv_special_second != null)
                tv_special_second.setText(second < 10 ? "0" + second : String.valueOf(second));
            if (tv_special_hour != null)
                tv_special_hour.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
            // Schedules the next tick, or stops once all three counters reach zero.
            changedActivityTime();
        }
    };

    private void startActivityTimer() {
        // The first tick runs after one second, so the initial values stay on screen for a full
        // second.
        changedActivityTime();
    }

    private void changedActivityTime() {
        // Re-posts the Runnable with a one-second delay until hour, minute and second are all
        // zero.
        if (hour == 0 && minute == 0 && second == 0) {
            handler.removeCallbacks(activityTimeRunnable);
        } else {
            handler.postDelayed(activityTimeRunnable, 1000);
        }
    }

    private void showImage(String content, String url) {
        // Collects the image URLs from the HTML and opens the gallery at the tapped one. A URL not
        // found in the list opens at index 0.
        String[] imageUrlsFromHtml = WebViewUtil.getImageUrlsFromHtml(content);
        List<String> resList = Arrays.asList(imageUrlsFromHtml);
        int position = 0;
        for (int i = 0; i < resList.size(); i++) {
            if (resList.get(i).equals(url)) {
                position = i;
                break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("resList", (Serializable) resList);
        bundle.putInt("position", position);
        bundle.putBoolean("isBlack", true);
        mystartActivity(ShowImageActivity.class, ActivityOptions.makeSceneTransitionAnimation(GoodsInfoActivity.this), bundle);
    }


    /**
     * Thumbnail grid for one comment's images. It binds its own rows and opens the full image list
     * at the tapped position.
     */
    private class ItemAdapter extends BaseRecyclerViewAdapter<String> implements BaseRecyclerViewAdapter.OnItemBindView<String> {

        private QyRecyclerView recyclerView;

        public ItemAdapter(QyRecyclerView recyclerView) {
            super(GoodsInfoActivity.this, R.layout.evaluate_childe_item_layout);
            setItemBindViewHolder(this);
            this.recyclerView = recyclerView;
        }


        @Override
        public void setItemBindViewHolder(BaseViewHolder holder, String bean, int position) {
            // Rows are sized from a 56dp base through setViewSize, the same base the comment video
            // area uses.
            holder.setViewSize(R.id.re_item_root, DisplayUtil.dip2px(56), 3, 1, 1);
            holder.setImageView(R.id.item_content, "http://img.shop.example/" + bean);
            // The gallery gets every image of this comment with the host prefix added, so the
            // tapped position matches the list order.
            holder.setItemOnCliclLisener(v -> {
                List<String> resList = new ArrayList<>();
                for (String bean1 : ItemAdapter.this.getData()) {
                    resList.add("http://img.shop.example/" + bean1);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("resList", (Serializable) resList);
                bundle.putInt("position", position);
                bundle.putBoolean("isBlack", true);
                mystartActivity(ShowImageActivity.class, ActivityOptions.makeSceneTransitionAnimation(GoodsInfoActivity.this), bundle);
            });
        }
    }

    /**
     * Delivery code of the chosen way. It is null until picked, and reset when a new list no
     * longer contains it.
     */
    private String freightWay;// 当前商品配送方式编号
    /**
     * Address id for delivery; delivery lists and fees need it. It is package-visible and not
     * assigned within this class.
     */
    String shippingId;// 当前商品存储的配送地址id
    /**
     * Index of the chosen delivery way in deliveryWays; -1 means none.
     */
    private int checkedIndex = -1;
    /**
     * Request code passed when opening the address screen for a result.
     */
    int addressRequestCode = 101;
    /**
     * Selectable delivery ways from the last delivery-list reply, and the descriptions from the
     * goods info shown by the info icon.
     */
    private List<DeliveryWayEntity> deliveryWays;
    private List<DeliveryWayEntity> deliveryInfos;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws for a receiver that was never registered, so the flag set in
        // initTimePrompt guards the call.
        if (isStartTime) {
            unregisterReceiver(mTimeReceiver);
        }
        // Drops the pending countdown and auto-scroll work so the Handler stops touching this
        // activity's views after it is destroyed.
        handler.removeCallbacks(activityTimeRunnable);
        handler.removeMessages(1);
        EventBus.getDefault().unregister(this);
    }
}
