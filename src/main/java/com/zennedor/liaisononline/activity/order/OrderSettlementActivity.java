/*
 * Runs the checkout screen. It posts the cart selection and the user's choices (address, delivery
 * way per merchant, coupons, points switch, invoice) to a preview endpoint, shows the returned
 * merchants and totals, and later posts the same choices plus pick-up merchant and remarks to the
 * submit endpoint. Every server reply comes back through onViewResponse, which branches on one of
 * four request codes. A successful preview runs setViewData, which rewrites the shared choice
 * fields (address id, selected coupon ids, isUseTicket, isUseIntegral) from the server's answer.
 * Changing the address, the points switch, a delivery way or closing the coupon popup calls
 * refreshData, so the preview is rebuilt after those changes. The inner adapter also writes each
 * merchant's delivery way into merchantFreightMaps while binding rows, and the next request sends
 * that map.
 */
package com.zennedor.liaisononline.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.address.AddressActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.custom.PopupCoupon;
import com.zennedor.liaisononline.custom.PopupPickUpGoods;
import com.zennedor.liaisononline.dialog.DeliveryWayChooseDialog;
import com.zennedor.liaisononline.dialog.DeliveryWayDescDialog;
import com.zennedor.liaisononline.dialog.InputPopDialog;
import com.zennedor.liaisononline.dialog.JfRuleDialog;
import com.zennedor.liaisononline.entity.ClearingEntity;
import com.zennedor.liaisononline.entity.DeliveryWayEntity;
import com.zennedor.liaisononline.entity.PreviewOrderEntity;
import com.zennedor.liaisononline.entity.SysttemCodeEntity;
import com.zennedor.liaisononline.entity.TickeStatusEntity;
import com.zennedor.liaisononline.entity.TicketChangeDtoEntity;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ScreenUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单结算
 */
@CreatePresenter(IMvpPresenter.class)
public class OrderSettlementActivity extends LBaseActivity implements IMvpView {
    /**
     * Request codes handed to the presenter with each call; onViewResponse and onViewComplete
     * switch on the same value to tell which reply arrived.
     */
    private final int GET_PRVIEW_ORDER = 1;
    private final int GET_TICKE_LIST = 2;
    private final int GET_JIFEN = 3;
    private final int SUBMIT_ODRDER = 4;

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.rvCommodityList)
    QyRecyclerView rvCommodityList;
    @BindView(R.id.iv_tihuo_cancel)
    ImageView iv_tihuo_cancel;
    @BindView(R.id.tv_tihuo_name)
    TextView tv_tihuo_name;
    @BindView(R.id.linPickUpGoods)
    LinearLayout linPickUpGoods;
    @BindView(R.id.sw_btn)
    Switch sw_btn;
    @BindView(R.id.tv_you_hui)
    TextView tv_you_hui;
    @BindView(R.id.tv_fapiao)
    TextView tv_fapiao;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_user_address)
    TextView tv_user_address;
    @BindView(R.id.tvTotalDistributionFee)
    TextView tvTotalDistributionFee;
    @BindView(R.id.tv_jianman)
    TextView tv_jianman;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @BindView(R.id.tv_add_address)
    TextView tv_add_address;
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_youhui)
    TextView tv_youhui;
    @BindView(R.id.tvJf)
    TextView tvJf;
    @BindView(R.id.tv_goods_total_price)
    TextView tv_goods_total_price;
    //物流描述
    private String communityDescription;             //社区配送描述
    /**
     * The delivery descriptions stay null until the first successful preview, when setViewData
     * fills them; getDeliveryEntityList reads them each time a delivery dialog opens.
     */
    private String expressDescription;               //城市快递描述
    private String immediatelyDescription;           //即时配送描述
    private String logisticsDescription;             //城市物流描述
    private String normalExpressDescription;         //普通快递描述
    private String normalLogisticsDescription;       //普通物流描述
    private String onlineServiceDescription;         //在线服务描述
    private String dtdServiceDescription;            //上门服务描述

    /**
     * Cart ids and group ids come from the launching intent and are sent unchanged; empty or
     * absent values are left out of the request bodies.
     */
    private String cartIds;
    private String groupId;
    private String spuGroupId;
    /**
     * isGroup is only sent when spuGroupId is non-empty.
     */
    private boolean isGroup;
    /**
     * Set only by the invoice screen's result: true for a chosen invoice type, false after the
     * "不开票" choice.
     */
    private boolean isMakeOutAnInvoice;
    /**
     * Mirrors the points switch, but setViewData overwrites it from each preview, so the server's
     * answer wins.
     */
    private boolean isUseIntegral;
    /**
     * Starts true so the first preview asks the server to apply coupons. Later it is set by the
     * coupon popup and by setViewData, and it is sent as the string "true" or "false", not as a
     * boolean.
     */
    private boolean isUseTicket = true;
    /**
     * Invoice details returned by the invoice screen; null when no invoice is chosen, and then
     * left out of both requests.
     */
    private HashMap<String, String> invoiceClearingDto;//发票相关信息
    /**
     * Null means no address. It is set by the address screen result and by setViewData, and
     * gotoPay refuses to submit while it is empty.
     */
    private String shippingAddressId;//收货地址ID
    /**
     * Maps merchant id to delivery code. It is filled during adapter binding and by the delivery
     * dialog, and cleared when a new address is chosen because the old choices may no longer
     * apply.
     */
    private HashMap<String, String> merchantFreightMaps = new HashMap<>();//物流方式
    /**
     * Sent only on submit, so picking or cancelling a pick-up point does not recompute the
     * preview.
     */
    private String pickUpMerchantId;//自提商家ID
    /**
     * Ids of the selected coupons, kept free of duplicates by the contains check in the popup
     * callback. setViewData rebuilds it from the coupons the server marks as picked.
     */
    private List<String> pitchOnTicket = new ArrayList<>();
    /**
     * Last full coupon list reported by the popup, with its isPickUp flags. While it is non-empty,
     * every preview that returns coupons re-runs refreshTicket with this list.
     */
    private List<PreviewOrderEntity.DataBean.TicketCartVosBean> cartTicket = new ArrayList<>();

    private PopupPickUpGoods popupPickUpGoods;//自提列表弹框
    /**
     * Pick-up merchants from the latest preview, shown by popupPickUpGoods when the pick-up row is
     * tapped.
     */
    private List<PreviewOrderEntity.DataBean.MerchantPickUpCartVosBean> pickUpList = new ArrayList<>();//自提列表

    /**
     * Comes from the preview; when false, the invoice row shows a toast instead of opening the
     * invoice screen.
     */
    private boolean canMakeOutAnInvoice;
    private PopupCoupon popupCoupon;
    private IMvpPresenter presenter;
    private MyAdapter myAdapter;
    /**
     * type and property hold the invoice choice returned by the invoice screen and are passed back
     * to it when it is opened again; both reset to null for "不开票".
     */
    private String type;
    private String property;
    /**
     * Points rule text loaded by the GET_JIFEN request; null until that reply arrives, and handed
     * as-is to JfRuleDialog.
     */
    private String jifenGuiZhe;
    private PreviewOrderEntity.DataBean.InvoiceMajor invoiceMajor;
    private PreviewOrderEntity.DataBean.InvoiceCartVo invoiceCartVo;
    /**
     * These payment figures are cached from the latest preview and passed to the payment screen
     * after a successful submit.
     */
    private boolean canDownPayment;//是否允许预售付尾款
    private float downPaymentMoney;//首付款金额
    private float finalPayment;//尾款
    private float allFreightMoney;//物流费
    /**
     * Filled from getPayMoney in setViewData, not from getAllSpuMoney.
     */
    private float allSpuMoney;//待支付

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_settlement;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        // Missing extras give null strings and a false isGroup; refreshData and gotoPay skip the
        // empty strings.
        cartIds = getIntent().getStringExtra("cartIds");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        groupId = getIntent().getStringExtra("groupId");
        spuGroupId = getIntent().getStringExtra("spuGroupId");
        myAdapter = new MyAdapter(this);
        rvCommodityList.setAdapter(myAdapter);
        rvCommodityList.setFocusable(false);
        // The presenter gets this activity as its view, so the IMvpView callbacks below receive
        // its progress, replies and errors.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        // Popup is full screen width and four fifths of the height, using integer division: a
        // 1920-pixel-high screen gives 1920 - 384 = 1536.
        popupPickUpGoods = new PopupPickUpGoods(this, ScreenUtil.getScreenSize(this)[0],
                ScreenUtil.getScreenSize(this)[1] - ScreenUtil.getScreenSize(this)[1] / 5);
        //优惠券
        popupCoupon = new PopupCoupon(this, ScreenUtil.getScreenSize(this)[0], ScreenUtil.getScreenSize(this)[1] - ScreenUtil.getScreenSize(this)[1] / 5, bean -> {
            // Popup callback for one toggled coupon: a checked coupon's id is added once, an
            // unchecked one is removed.
            if (bean.isCheck()) {
                if (!pitchOnTicket.contains(bean.getId())) {
                    pitchOnTicket.add(bean.getId());
                }
            } else {
                pitchOnTicket.remove(bean.getId());
            }
            // The popup's full list replaces cartTicket so later previews can re-send the same
            // selection flags.
            cartTicket.clear();
            cartTicket.addAll(bean.getList());
            // isUseTicket becomes true only if at least one coupon in the list is picked;
            // unchecking the last coupon turns it false.
            boolean isSelectPickUp = false;//是否有选中的券
            for (int i = 0; i < cartTicket.size(); i++) {
                if (cartTicket.get(i).isPickUp()) {
                    isSelectPickUp = true;
                    break;
                }
            }
            isUseTicket = isSelectPickUp;
            // Asks the server which coupons can still be combined with the current picks; the
            // reply updates canOverlay on ticketList.
            refreshTicket(cartTicket);
        });
        // Closing the coupon popup rebuilds the preview, so totals only change after the popup is
        // dismissed, not on every toggle.
        popupCoupon.setOnCloseLisener(() -> {
            refreshData();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first preview and the points rule request are started together; the rule reply does
        // not end the loading state (see onViewComplete).
        refreshData();
        HashMap<String, String> map = new HashMap<>();
        // The codeKey and type pair picks the points rule entry from the system code endpoint.
        map.put("codeKey", "integral_rule");
        map.put("type", "integral");
        presenter.request(RequestType.GET, GET_JIFEN, "https://app.shop.example/leno/commonApi/getSysCode", map, null);
    }

    private void refreshTicket(List<PreviewOrderEntity.DataBean.TicketCartVosBean> list) {
        // Splits the coupons by their isPickUp flag into picked (ticketPitchOnDtos) and unpicked
        // (ticketAllDtos), each carrying the coupon id and its product ids. Example: A picked, B
        // and C not picked gives picked [A] and all [B, C].
        List<TicketChangeDtoEntity.TicketAllDtos> ticketAllDtos = new ArrayList<>();
        List<TicketChangeDtoEntity.TicketAllDtos> ticketPitchOnDtos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TicketChangeDtoEntity.TicketAllDtos ticketAllDtos1 = new TicketChangeDtoEntity.TicketAllDtos();
            ticketAllDtos1.setTicketId(list.get(i).getId());
            ticketAllDtos1.setSpuIds(list.get(i).getSpuIds());
            if (list.get(i).isPickUp()) {
                ticketPitchOnDtos.add(ticketAllDtos1);
            } else {
                ticketAllDtos.add(ticketAllDtos1);
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("ticketAllDtos", ticketAllDtos);
        map.put("ticketPitchOnDtos", ticketPitchOnDtos);
        presenter.requestJson(RequestType.JSONPOST, GET_TICKE_LIST, "https://app.shop.example/leno/api/cart/cart/ticket", map, null);
    }

    private void refreshData() {
        // Builds the preview body. Optional keys are left out when empty, and pickUpMerchantId and
        // merchant remarks are never sent here, only on submit.
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(cartIds)) {
            map.put("cartIds", cartIds);
        }
        if (!TextUtils.isEmpty(groupId)) {
            map.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(spuGroupId)) {
            map.put("spuGroupId", spuGroupId);
        }
        if (invoiceClearingDto != null && invoiceClearingDto.size() > 0) {
            map.put("invoiceClearingDto", invoiceClearingDto);
        }
        // isGroup is gated on spuGroupId, while groupId is sent on its own; gotoPay nests groupId
        // under the spuGroupId check instead.
        if (!TextUtils.isEmpty(spuGroupId)) {
            map.put("isGroup", isGroup);
        }
        map.put("isMakeOutAnInvoice", isMakeOutAnInvoice);
        map.put("isUseIntegral", isUseIntegral);
        // isUseTicket is sent as a string, while the two flags above are sent as booleans.
        map.put("isUseTicket", isUseTicket + "");
        if (merchantFreightMaps != null && merchantFreightMaps.size() > 0) {
            map.put("merchantFreightMaps", merchantFreightMaps);
        }
        if (pitchOnTicket != null && pitchOnTicket.size() > 0) {
            map.put("pitchOnTicket", pitchOnTicket);//选中的可用券ID
        }
        if (!TextUtils.isEmpty(shippingAddressId)) {
            map.put("shippingAddressId", shippingAddressId);
        }
        // Same channel code that gotoPay sends.
        map.put("channelType", "1001202");//渠道类型
        presenter.requestJson(RequestType.JSONPOST, GET_PRVIEW_ORDER, "https://app.shop.example/leno/api/cart/clearing/preview", map, null);
    }

    @OnClick({R.id.linPickUpGoods, R.id.linToAddress, R.id.tvSubmitOrder, R.id.linCoupon, R.id.linInvoice, R.id.rlFreight, R.id.re_left_btn, R.id.rlJfRule, R.id.tv_add_address})
    public void onClick(View view) {
        // One Bundle variable is reused by the branches that open another screen; each branch
        // creates a new instance.
        Bundle bundle;
        switch (view.getId()) {
            case R.id.re_left_btn://返回
                onBackPressed();
                break;
            case R.id.rlJfRule://积分规则
                new JfRuleDialog(this, jifenGuiZhe).show();
                break;
            case R.id.tvSubmitOrder://提交订单
                gotoPay();
                break;
            case R.id.linCoupon://点击优惠券
                // ticketList is filled only by a preview that returned coupons; while it is empty
                // the popup is not opened.
                if (ticketList.size() <= 0) {
                    ToastUtils.showToast("暂无可用优惠卷", 1);
                    return;
                }
                if (popupCoupon != null && !popupCoupon.isShowing()) {
                    // The current picks are pushed into the popup before it is shown, so it
                    // reflects selections made on the server side too.
                    popupCoupon.setSelectIds(pitchOnTicket);
                    popupCoupon.showPopupWindow();
                }
                break;
            case R.id.linInvoice://点击发票
                if (!canMakeOutAnInvoice) {
                    ToastUtils.showToast("不支持在线开票，请联系商家", 1);
                    return;
                }
                bundle = new Bundle();
                bundle.putSerializable("invoiceMajor", invoiceMajor);
                bundle.putSerializable("invoiceCartVo", invoiceCartVo);
                bundle.putString("type", type);
                bundle.putString("property", property);
                // Existing invoice details go to the invoice screen only when some are held.
                if (invoiceClearingDto != null && invoiceClearingDto.size() > 0) {
                    bundle.putSerializable("invoiceClearingDto", invoiceClearingDto);
                }
                // Acts only when data is non-null and both request and result codes are 101. The
                // choice is stored but no new preview is requested; it goes with the next preview
                // or submit.
                mystartActivityForResult(InvoiceActivity.class, bundle, 101, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                        if (data == null) {
                            return;
                        }
                        if (requestCode == 101 && resultCode == 101) {
                            type = data.getStringExtra("type");
                            // "不开票" resets every invoice field and the label; any other type
                            // stores the returned type, property and details and labels the row by
                            // whether type is "normal".
                            if (type.equals("不开票")) {
                                isMakeOutAnInvoice = false;
                                type = null;
                                property = null;
                                invoiceClearingDto = null;
                                tv_fapiao.setText("不开票");
                            } else {
                                isMakeOutAnInvoice = true;
                                type = data.getStringExtra("type");
                                property = data.getStringExtra("property");
                                invoiceClearingDto = (HashMap<String, String>) data.getSerializableExtra("info");
                                if (type.equals("normal")) {
                                    tv_fapiao.setText("普通发票");
                                } else {
                                    tv_fapiao.setText("增值税专用发票");
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.tv_add_address://选择收货地址
            // Both the add-address text and the address row open the same picker with request code
            // 100.
            case R.id.linToAddress://选择收货地址
                bundle = new Bundle();
                bundle.putString("from", "下单选地址");
                mystartActivityForResult(AddressActivity.class, bundle, 100, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                        if (data == null) {
                            return;
                        }
                        if (requestCode == 100 && resultCode == 100) {
                            // A new address clears the delivery choices and the pick-up merchant,
                            // because they were chosen for the previous address.
                            merchantFreightMaps.clear();//清楚物流选择记录
                            pickUpMerchantId = null;//清楚自提选择记录
                            tv_tihuo_name.setText("请选择");
                            shippingAddressId = data.getStringExtra("id");//返回收货地址ID
                            // An id of "删除" clears the address id; the following preview then
                            // shows the server's default or first address, or the add-address
                            // prompt.
                            if (shippingAddressId.equals("删除")) {
                                shippingAddressId = null;
                            }
                            refreshData();
                        }
                    }
                });
                break;
            case R.id.linPickUpGoods://点击自提
                if (popupPickUpGoods != null && !popupPickUpGoods.isShowing()) {
                    // The popup is refreshed with the pick-up list from the latest preview before
                    // it is shown.
                    popupPickUpGoods.setData(pickUpList);
                    popupPickUpGoods.showPopupWindow();
                }
                break;
            case R.id.rlFreight://点击运费详情
                // Flattens every merchant's type groups into one list, stamping each group in
                // place with its merchant's name and level so the freight detail screen can label
                // them.
                List<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean> list = new ArrayList<>();
                for (int i = 0; i < myAdapter.getData().size(); i++) {
                    for (int j = 0; j < myAdapter.getData().get(i).getCartClearingTypeVos().size(); j++) {
                        myAdapter.getData().get(i).getCartClearingTypeVos().get(j).setShopName(myAdapter.getData().get(i).getName());
                        myAdapter.getData().get(i).getCartClearingTypeVos().get(j).setLevel(myAdapter.getData().get(i).getLevel());
                        list.add(myAdapter.getData().get(i).getCartClearingTypeVos().get(j));
                    }
                }
                bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) list);
                mystartActivity(FreightDetailActivity.class, bundle);
                break;
        }
    }

    //提交订单
    private void gotoPay() {
        // Submitting needs an address id; without one only a toast is shown.
        if (TextUtils.isEmpty(shippingAddressId)) {
            ToastUtils.showToast("收货地址不能为空", 1);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(cartIds)) {
            map.put("cartIds", cartIds);
        }
        // isGroup and groupId are sent only together with a non-empty spuGroupId.
        if (!TextUtils.isEmpty(spuGroupId)) {
            map.put("spuGroupId", spuGroupId);
            map.put("isGroup", isGroup);
            if (!TextUtils.isEmpty(groupId)) {
                map.put("groupId", groupId);
            }
        }
        if (invoiceClearingDto != null && invoiceClearingDto.size() > 0) {
            map.put("invoiceClearingDto", invoiceClearingDto);
        }
        map.put("isMakeOutAnInvoice", isMakeOutAnInvoice);
        map.put("isUseIntegral", isUseIntegral);
        map.put("isUseTicket", isUseTicket + "");
        if (merchantFreightMaps != null && merchantFreightMaps.size() > 0) {
            map.put("merchantFreightMaps", merchantFreightMaps);
        }
        if (pitchOnTicket != null && pitchOnTicket.size() > 0) {
            map.put("pitchOnTicket", pitchOnTicket);//选中的可用券ID
        }
        if (!TextUtils.isEmpty(shippingAddressId)) {
            map.put("shippingAddressId", shippingAddressId);
        }
        // Pick-up merchant and merchant remarks are sent only here, never in the preview request.
        if (!TextUtils.isEmpty(pickUpMerchantId)) {
            map.put("pickUpMerchantId", pickUpMerchantId);
        }
        if (merchantRemarkMaps != null && merchantRemarkMaps.size() > 0) {
            map.put("merchantRemarkMaps", merchantRemarkMaps);
        }
        map.put("channelType", "1001202");//渠道类型

        // The reply arrives as SUBMIT_ODRDER in onViewResponse, which opens payment on success.
        presenter.requestJson(RequestType.JSONPOST, SUBMIT_ODRDER, "https://app.shop.example/leno/api/cart/clearing", map, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Picking a pick-up point sets the label, shows the cancel icon, stores the id and tells
        // the popup which entry is current. No preview refresh follows, since the id is only used
        // on submit.
        popupPickUpGoods.setOnEventLisener((bean) -> {
            tv_tihuo_name.setText(bean.getName());
            iv_tihuo_cancel.setVisibility(View.VISIBLE);
            pickUpMerchantId = bean.getId();
            popupPickUpGoods.dismiss();
            if (popupPickUpGoods != null) {
                popupPickUpGoods.setCurrentPickUpId(pickUpMerchantId);
            }
        });
        // CompoundButton calls this listener only when the checked state changes, so setViewData
        // calling setChecked with the current state does not start another preview, but a state it
        // changes does.
        sw_btn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isUseIntegral = isChecked;
            refreshData();
        });
        // Cancelling pick-up restores the "请选择" label and clears the stored id and the popup's
        // current entry.
        iv_tihuo_cancel.setOnClickListener((view) -> {
            iv_tihuo_cancel.setVisibility(View.GONE);
            tv_tihuo_name.setText("请选择");
            pickUpMerchantId = null;
            if (popupPickUpGoods != null) {
                popupPickUpGoods.setCurrentPickUpId(null);
            }
        });
    }

    @Override
    public void startRequest(int requestType) {
        // Every request, including the points rule request, switches the content area to its
        // loading view.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String json, HashMap<String, Object> params, File file) {
        PreviewOrderEntity previewOrderEntity = null;
        TickeStatusEntity tickeStatusEntity = null;
        SysttemCodeEntity systtemCodeEntity = null;
        ClearingEntity clearingEntity = null;
        switch (requestType) {
            case GET_PRVIEW_ORDER://获取预览订单数据
                // Each reply is parsed into its entity type, and code 200 counts as success; any
                // other code shows the server's message.
                previewOrderEntity = GsonUtil.BeanFormToJson(json, PreviewOrderEntity.class);
                if (previewOrderEntity.getCode() == 200) {
                    setViewData(previewOrderEntity.getData());
                } else {
                    ToastUtils.showToast(previewOrderEntity.getMsg(), 1);
                }
                break;
            case GET_TICKE_LIST:
                tickeStatusEntity = GsonUtil.BeanFormToJson(json, TickeStatusEntity.class);
                if (tickeStatusEntity.getCode() == 200) {
                    // Copies canOverlay from the reply onto the coupon in ticketList with the same
                    // id. This is a nested scan, so each coupon is checked against every returned
                    // entry.
                    if (tickeStatusEntity.getData().getTicketAllDtos() != null && tickeStatusEntity.getData().getTicketAllDtos().size() > 0) {
                        for (int i = 0; i < ticketList.size(); i++) {
                            for (int j = 0; j < tickeStatusEntity.getData().getTicketAllDtos().size(); j++) {
                                if (ticketList.get(i).getId().equals(tickeStatusEntity.getData().getTicketAllDtos().get(j).getTicketId())) {
                                    ticketList.get(i).setCanOverlay(tickeStatusEntity.getData().getTicketAllDtos().get(j).isCanOverlay());
                                }
                            }
                        }
                    }
                    // The popup gets ticketList on any successful reply, even when the reply lists
                    // no coupons.
                    popupCoupon.setData(ticketList);
                } else {
                    ToastUtils.showToast(tickeStatusEntity.getMsg(), 1);
                }
                break;
            case GET_JIFEN:
                systtemCodeEntity = GsonUtil.BeanFormToJson(json, SysttemCodeEntity.class);
                if (systtemCodeEntity.getCode() == 200) {
                    jifenGuiZhe = systtemCodeEntity.getData().getCodeValue();
                } else {
                    ToastUtils.showToast(systtemCodeEntity.getMsg(), 1);
                }
                break;
            case SUBMIT_ODRDER://提交订单
                clearingEntity = GsonUtil.BeanFormToJson(json, ClearingEntity.class);
                // On success two EventBus messages are posted, the payment screen is opened with
                // the new order id and the amounts cached from the last preview, and this screen
                // finishes.
                if (clearingEntity.getCode() == 200) {
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                    EventBus.getDefault().post(new EventBusMessageBean("初始化首页"));
                    Bundle bundle = new Bundle();
                    bundle.putString("id", clearingEntity.getData());
                    bundle.putBoolean("canDownPayment", canDownPayment);
                    bundle.putFloat("allFreightMoney", allFreightMoney);
                    bundle.putFloat("allSpuMoney", allSpuMoney);
                    bundle.putFloat("downPaymentMoney", downPaymentMoney);
                    bundle.putFloat("finalPayment", finalPayment);
                    mystartActivity(OrderPay2Activity.class, bundle);
                    finish();
                } else {
                    ToastUtils.showToast(clearingEntity.getMsg(), 1);
                }
                break;
        }
    }


    @Override
    public void onViewFailure(int requestType, int errorCode, IOException ex) {
        // Server and network failures only show a toast.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isSuccess) {
        // The points rule request leaves the loading view as it is; every other request switches
        // the content area back to its content.
        if (requestType == GET_JIFEN) {
            return;
        }
        content_layout.showContent();
    }

    private void setViewData(PreviewOrderEntity.DataBean data) {
        //物流描述
        communityDescription = data.getCommunityDescription();
        expressDescription = data.getExpressDescription();
        immediatelyDescription = data.getImmediatelyDescription();
        logisticsDescription = data.getLogisticsDescription();
        normalExpressDescription = data.getNormalExpressDescription();
        normalLogisticsDescription = data.getNormalLogisticsDescription();
        onlineServiceDescription = data.getOnlineServiceDescription();
        dtdServiceDescription = data.getDtdServiceDescription();
        // Address choice: with no selected address but a non-empty list, the first list entry is
        // shown and its id adopted; otherwise the selected address is used; with neither, the
        // add-address prompt shows and the id is cleared.
        if (data.getShippingAddress() == null && data.getShippingAddresses() != null && data.getShippingAddresses().size() > 0) {
            PreviewOrderEntity.DataBean.ShippingAddressesBean shippingAddressesBean = data.getShippingAddresses().get(0);
            ll_user_info.setVisibility(View.VISIBLE);
            tv_add_address.setVisibility(View.GONE);
            tv_user_address.setText(shippingAddressesBean.getProvinceName() + shippingAddressesBean.getCityName() + shippingAddressesBean.getCountyName() + shippingAddressesBean.getAddress());
            tv_user_name.setText(shippingAddressesBean.getName());
            tv_user_phone.setText(shippingAddressesBean.getPhone());
            shippingAddressId = shippingAddressesBean.getId();
        } else if (data.getShippingAddress() != null) {
            ll_user_info.setVisibility(View.VISIBLE);
            tv_add_address.setVisibility(View.GONE);
            tv_user_address.setText(data.getShippingAddress().getProvinceName() + data.getShippingAddress().getCityName() + data.getShippingAddress().getCountyName() + data.getShippingAddress().getAddress());
            tv_user_name.setText(data.getShippingAddress().getName());
            tv_user_phone.setText(data.getShippingAddress().getPhone());
            shippingAddressId = data.getShippingAddress().getId();
        } else {
            ll_user_info.setVisibility(View.GONE);
            tv_add_address.setVisibility(View.VISIBLE);
            shippingAddressId = null;
        }
        //自提列表
        if (data.getMerchantPickUpCartVos() != null && data.getMerchantPickUpCartVos().size() > 0) {
            // The pick-up row shows only when the preview lists pick-up merchants; otherwise the
            // stored pick-up id is cleared.
            linPickUpGoods.setVisibility(View.VISIBLE);
            pickUpList.clear();
            pickUpList.addAll(data.getMerchantPickUpCartVos());
        } else {
            linPickUpGoods.setVisibility(View.GONE);
            pickUpMerchantId = null;
        }
        // Setting the merchants re-binds the rows, and binding writes delivery ways into
        // merchantFreightMaps.
        myAdapter.setData(data.getCartClearingMerchantVos());
        // A negative pay amount is shown as 0, so -3.5 becomes 0.0; the cached allSpuMoney below
        // keeps the raw value.
        tvTotalPrice.setText(StringUtil.formatPrice(data.getPayMoney() < 0 ? 0.0 : data.getPayMoney()));
        canMakeOutAnInvoice = data.getCanMakeOutAnInvoice();
        if (!canMakeOutAnInvoice) {
            tv_fapiao.setText("不支持在线开票，请联系商家");
        }
        invoiceMajor = data.getInvoiceMajor();
        invoiceCartVo = data.getInvoiceCartVo();
        // Coupons and picks are rebuilt from scratch on each preview; the server's isPickUp flags
        // decide which ids count as selected.
        ticketList.clear();
        pitchOnTicket.clear();
        if (data.getTicketCartVos() != null && data.getTicketCartVos().size() > 0) {
            ticketList.addAll(data.getTicketCartVos());
            // After a popup selection, the combinability check is re-run with that list before the
            // popup is updated; without one, the popup gets the server's list directly.
            if (cartTicket.size() > 0) {
                refreshTicket(cartTicket);
            } else {
                popupCoupon.setData(ticketList);
            }
            for (int i = 0; i < data.getTicketCartVos().size(); i++) {
                if (data.getTicketCartVos().get(i).isPickUp()) {
                    pitchOnTicket.add(data.getTicketCartVos().get(i).getId());
                }
            }
            // With any picked coupon, the row shows the discount amount and isUseTicket becomes
            // true; with coupons but none picked it shows the prompt; with no coupons it shows
            // "不可用".
            if (pitchOnTicket.size() > 0) {
                tv_you_hui.setText("￥" + StringUtil.formatPrice(data.getTicketPrice()));
                isUseTicket = true;
            } else {
                tv_you_hui.setText("请选择优惠券");
                isUseTicket = false;
            }
            popupCoupon.setSelectIds(pitchOnTicket);
        } else {
            tv_you_hui.setText("不可用");
            isUseTicket = false;
        }
        // The switch is hidden when points cannot be used, and then isUseIntegral is forced false;
        // otherwise both follow the server's isUseIntegral.
        if (data.isCanUseIntegral()) {
            sw_btn.setVisibility(View.VISIBLE);
            if (data.isUseIntegral()) {
                sw_btn.setChecked(true);
                isUseIntegral = true;
            } else {
                sw_btn.setChecked(false);
                isUseIntegral = false;
            }
        } else {
            sw_btn.setVisibility(View.GONE);
            isUseIntegral = false;
        }

        // Hint shown only for a positive balance: 1200 points with a threshold of 1000 gives
        // "共1200，满1000可用".
        if (data.getUserIntegral() <= 0) {
            tvJf.setVisibility(View.GONE);
        } else {
            tvJf.setVisibility(View.VISIBLE);
            tvJf.setText(String.format("共%d，满%d可用", data.getUserIntegral(), data.getIntegralSill()));
        }
        // Summary lines: goods total, freight added, money-off and coupon amounts subtracted.
        tv_goods_total_price.setText("￥" + StringUtil.formatPrice(data.getAllSpuMoney()));
        tvTotalDistributionFee.setText("+ ￥" + StringUtil.formatPrice(data.getAllFreightMoney()));
        tv_jianman.setText("- ￥" + StringUtil.formatPrice(data.getAllMoneyOffMoney()));
        tv_youhui.setText("- ￥" + StringUtil.formatPrice(data.getTicketPrice()));
        // These figures are kept for the payment screen opened after submit.
        allFreightMoney = data.getAllFreightMoney();
        allSpuMoney = data.getPayMoney();
        canDownPayment = data.isCanDownPayment();
        downPaymentMoney = data.getDownPaymentMoney();
        finalPayment = data.getFinalPayment();
    }

    /**
     * Coupons offered by the latest preview; refreshTicket replies update their canOverlay flag,
     * and the list feeds the coupon popup and the coupon-row check.
     */
    private List<PreviewOrderEntity.DataBean.TicketCartVosBean> ticketList = new ArrayList<>();

    // 初始化配送信息
    private List<DeliveryWayEntity> getDeliveryEntityList(List<String> codeList) {
        // Maps each known delivery code to an entity with its label and cached description, in
        // input order; unknown codes are dropped and a null or empty input gives an empty list.
        // Example: ["express", "foo"] gives one express entry.
        List<DeliveryWayEntity> list = new ArrayList<>();
        if (codeList != null && codeList.size() != 0) {
            for (String deliveryCode : codeList) {
                switch (deliveryCode) {
                    case "community":
                        list.add(new DeliveryWayEntity(deliveryCode, "社区配送", communityDescription));
                        break;
                    case "immediately":
                        list.add(new DeliveryWayEntity(deliveryCode, "即时配送", immediatelyDescription));
                        break;
                    case "express":
                        list.add(new DeliveryWayEntity(deliveryCode, "城市快递", expressDescription));
                        break;
                    case "logistics":
                        list.add(new DeliveryWayEntity(deliveryCode, "城市物流", logisticsDescription));
                        break;
                    case "normalExpress":
                        list.add(new DeliveryWayEntity(deliveryCode, "普通快递", normalExpressDescription));
                        break;
                    case "normalLogistics":
                        list.add(new DeliveryWayEntity(deliveryCode, "普通物流", normalLogisticsDescription));
                        break;
                    case "onlineService":
                        list.add(new DeliveryWayEntity(deliveryCode, "在线服务", onlineServiceDescription));
                        break;
                    case "dtdService":
                        list.add(new DeliveryWayEntity(deliveryCode, "上门服务", dtdServiceDescription));
                        break;
                    default:
                        break;
                }
            }
        }
        return list;
    }

    /**
     * One row per merchant; ViewType chooses between the multi-product layout (VIEW_TYPE_ONE) and
     * the single-product layout (VIEW_TYPE_TWO).
     */
    class MyAdapter extends BaseRecyclerViewAdapter<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean> implements BaseRecyclerViewAdapter.OnMultiItemBindView<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean> {
        private Context context;
        private final static int VIEW_TYPE_ONE = 1;
        private final static int VIEW_TYPE_TWO = 2;

        public MyAdapter(Context context) {
            // ViewType supplies the type and layout for each item before binding.
            super(context, new ViewType());
            this.context = context;
            setOnMultiItemBindView(this);
        }

        @Override
        public void setMultiItemBindViewHolder(BaseViewHolder holder, PreviewOrderEntity.DataBean.CartClearingMerchantVosBean item, int itemViewType, int position) {
            TextView tvLogisticsType = (TextView) holder.getView(R.id.tvLogisticsType);
            TextView tvRemark = (TextView) holder.getView(R.id.tvRemark);
            // Known level codes add a suffix to the shop name; any other value adds nothing.
            String level = "";//等级（boutique（专营店）、flagship（旗舰店）、monopoly（专卖店））
            switch (item.getLevel()) {
                case "boutique":
                    level = "专营店";
                    break;
                case "flagship":
                    level = "旗舰店";
                    break;
                case "monopoly":
                    level = "专卖店";
                    break;
                default:
                    break;
            }
            holder.setText(R.id.tv_shop_name, item.getName() + level);
            if (item.getBusinessType().equals("self")) {
                holder.setVisibility(R.id.tv_self, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_self, View.GONE);
            }

            //运费
            holder.setText(R.id.tv_yunfei, "￥" + StringUtil.formatPrice(item.getFreightPrice()));
            switch (itemViewType) {
                case VIEW_TYPE_ONE:
                    // Collects every product from all of this merchant's type groups into one
                    // list.
                    List<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean> list = new ArrayList<>();
                    for (int i = 0; i < item.getCartClearingTypeVos().size(); i++) {
                        for (int j = 0; j < item.getCartClearingTypeVos().get(i).getCartClearingSpuVos().size(); j++) {
                            list.add(item.getCartClearingTypeVos().get(i).getCartClearingSpuVos().get(j));
                        }
                    }
                    QyRecyclerView recycler = (QyRecyclerView) holder.getView(R.id.recycler);
                    // A new child adapter is created on every bind, showing product thumbnails.
                    BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(context, R.layout.search_item_two_child_layout);
                    recycler.setAdapter(adapter);
                    List<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean> previewList = new ArrayList<>();
                    float price = 0;
                    // Only the first five products get thumbnails, but the price adds up all of
                    // them: 2 × 10.0 plus 1 × 5.5 gives 25.5. The count shown is the number of
                    // product lines, not the sum of quantities.
                    for (int i = 0; i < list.size(); i++) {
                        if (i < 5) {
                            previewList.add(list.get(i));
                        }
                        price += list.get(i).getApiPrice() * list.get(i).getNum();
                    }
                    holder.setText(R.id.tv_price, "￥" + StringUtil.formatPrice(price));//总价
                    holder.setText(R.id.tv_count, "共" + list.size() + "件");//总数量
                    adapter.setData(previewList);
                    List<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean> finalList = list;
                    // Both the more row and any thumbnail open the full product list of this
                    // merchant.
                    holder.setOnClickLisener(R.id.linMore, (v) -> {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", (Serializable) finalList);
                        mystartActivity(SettlementCommodityListActivity.class, bundle);
                    });
                    adapter.setItemBindViewHolder((BaseRecyclerViewAdapter.OnItemBindView<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean>) (holder1, data, position1) -> {
                        holder1.setImageView(R.id.goods_cove, "http://img.shop.example/" + data.getImgCover());
                        List<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean> finalList1 = list;
                        holder1.setItemOnCliclLisener((view) -> {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list", (Serializable) finalList1);
                            mystartActivity(SettlementCommodityListActivity.class, bundle);
                        });
                    });

                    // In this layout the merchant's delivery way is written into the map on every
                    // bind, even when it is null, replacing any earlier value.
                    merchantFreightMaps.put(item.getId(), item.getFreightWay());
                    break;
                case VIEW_TYPE_TWO:
                    // A merchant with no type groups returns here, skipping the remark, delivery
                    // label and click handlers set below.
                    if (item.getCartClearingTypeVos().size() <= 0) {
                        return;
                    }
                    // This layout shows only the first product of the first type group.
                    holder.setImageView(R.id.imgCommodityPic, "http://img.shop.example/" + item.getCartClearingTypeVos().get(0).getCartClearingSpuVos().get(0).getImgCover());
                    holder.setText(R.id.tvCommodityName, item.getCartClearingTypeVos().get(0).getCartClearingSpuVos().get(0).getSpuName());
                    holder.setText(R.id.tvCommodityDesc, StringUtil.getOrderSkuStr(item.getCartClearingTypeVos().get(0).getCartClearingSpuVos().get(0).getSpeJsonValue()));
                    holder.setText(R.id.tv_price, "￥" + StringUtil.formatPrice(item.getCartClearingTypeVos().get(0).getCartClearingSpuVos().get(0).getApiPrice()));//商品价格
                    holder.setText(R.id.tv_count, "x" + item.getCartClearingTypeVos().get(0).getCartClearingSpuVos().get(0).getNum());//商品数量

                    QyRecyclerView rvGift = (QyRecyclerView) holder.getView(R.id.rvGift);
                    // The gift list appears only when that product names a merchant gift, and it
                    // shows that single gift.
                    if (TextUtils.isEmpty(item.getCartClearingTypeVos().get(0).getCartClearingSpuVos().get(0).getMerchantGiveSpuName())) {
                        rvGift.setVisibility(View.GONE);
                    } else {
                        rvGift.setVisibility(View.VISIBLE);
                        BaseRecyclerViewAdapter giftAdapter = new BaseRecyclerViewAdapter<>(context, R.layout.view_commodity_gift);
                        rvGift.setAdapter(giftAdapter);
                        List<String> giftList = new ArrayList<>();
                        giftList.add(item.getCartClearingTypeVos().get(0).getCartClearingSpuVos().get(0).getMerchantGiveSpuName());

                        giftAdapter.setItemBindViewHolder((BaseRecyclerViewAdapter.OnItemBindView<String>) (holder1, data, position1) -> {
                            holder1.setText(R.id.tv_goods_name, "【赠品】" + data);
                        });
                        giftAdapter.setData(giftList);
                    }
                    break;
                default:
                    break;
            }

            // Remarks are read from merchantRemarkMaps by merchant id, so they survive re-binding
            // and preview refreshes.
            String remark = "";
            if (!TextUtils.isEmpty(merchantRemarkMaps.get(item.getId()))) {
                remark = merchantRemarkMaps.get(item.getId());
            }
            tvRemark.setText(remark);
            // A missing delivery way shows "请选择"; a known code shows its label, and an unknown
            // code leaves the label as it was.
            if (TextUtils.isEmpty(item.getFreightWay())) {
                tvLogisticsType.setText("请选择");
            } else {
                switch (item.getFreightWay()) {
                    case "community":
                        tvLogisticsType.setText("社区配送");
                        break;
                    case "immediately":
                        tvLogisticsType.setText("即时配送");
                        break;
                    case "express":
                        tvLogisticsType.setText("城市快递");
                        break;
                    case "logistics":
                        tvLogisticsType.setText("城市物流");
                        break;
                    case "normalExpress":
                        tvLogisticsType.setText("普通快递");
                        break;
                    case "normalLogistics":
                        tvLogisticsType.setText("普通物流");
                        break;
                    case "onlineService":
                        tvLogisticsType.setText("在线服务");
                        break;
                    case "dtdService":
                        tvLogisticsType.setText("上门服务");
                        break;
                    default:
                        break;
                }
                // Here the server's delivery way is stored only when the merchant has no entry
                // yet, so a choice already in the map is kept.
                if (!merchantFreightMaps.containsKey(item.getId())) {
                    merchantFreightMaps.put(item.getId(), item.getFreightWay());
                }
            }

            holder.setOnClickLisener(R.id.linLogistics, (v) -> {
                // Opens the delivery chooser only when the merchant lists delivery ways; without
                // any, the user is asked to pick an address first.
                if (item.getFreightWays() != null && item.getFreightWays().size() > 0) {
                    List<DeliveryWayEntity> freightWays = getDeliveryEntityList(item.getFreightWays());
                    // 配送列表
                    int index = -1;
                    // 匹配配送方式
                    String defWay = merchantFreightMaps.get(item.getId());
                    // Preselects the list position whose code equals the stored choice. Example:
                    // stored "logistics" in [express, logistics] gives index 1; no match leaves
                    // -1.
                    if (defWay != null) {
                        // 匹配
                        for (int i = 0; i < freightWays.size(); i++) {
                            if (freightWays.get(i).getDeliveryCode().equals(defWay)) {
                                index = i;
                                break;
                            }
                        }
                    }
                    // A chosen way overwrites this merchant's entry and rebuilds the preview with
                    // it.
                    DeliveryWayChooseDialog.show(OrderSettlementActivity.this, freightWays, index, (ostionIndex, entity) -> {
                        // 更新配送方式
                        merchantFreightMaps.put(item.getId(), entity.getDeliveryCode());
                        refreshData();
                    });
                } else {
                    ToastUtils.showToast("请先选择收货地址", 1);
                }
            });

            holder.setOnClickLisener(R.id.re_peisong_details, (v) -> {//配送方式说明文档
                // Shows the description of each delivery way this merchant offers; unknown codes
                // are not listed.
                List<DeliveryWayEntity> freightWays = getDeliveryEntityList(item.getFreightWays());
                DeliveryWayDescDialog.show(OrderSettlementActivity.this, freightWays);
            });
            holder.setOnClickLisener(R.id.linFreightDetail, (v) -> {
                // Stamps the merchant's name and level on each of its groups before opening the
                // freight detail screen with them.
                for (int i = 0; i < item.getCartClearingTypeVos().size(); i++) {
                    item.getCartClearingTypeVos().get(i).setShopName(item.getName());
                    item.getCartClearingTypeVos().get(i).setLevel(item.getLevel());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) item.getCartClearingTypeVos());
                mystartActivity(FreightDetailActivity.class, bundle);
            });
            holder.setOnClickLisener(R.id.tvRemark, (v) -> {
                // Focus inside the list is blocked before the input popup opens.
                rvCommodityList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The popup starts from the shown remark; the result is stored for this merchant
                // and all rows are redrawn, with no preview refresh.
                InputPopDialog.Show(OrderSettlementActivity.this, rlRoot, tvRemark.getText().toString(), (result) -> {
                    merchantRemarkMaps.put(item.getId(), result);
                    myAdapter.notifyDataSetChanged();
                });
            });
        }
    }

    /**
     * Merchant id to remark text, written by the remark popup and sent only on submit; previews
     * never clear it.
     */
    private HashMap<String, String> merchantRemarkMaps = new HashMap<>();

    /**
     * Returns a two-element array of view type and layout. Two or more type groups, or one group
     * with two or more products, use the multi-product layout; one product or no groups use the
     * single-product layout.
     */
    private class ViewType implements BaseRecyclerViewAdapter.OnItemViewTypeLayout<PreviewOrderEntity.DataBean.CartClearingMerchantVosBean> {
        @Override
        public int[] setItemViewType(PreviewOrderEntity.DataBean.CartClearingMerchantVosBean itemBean, int layoutPosition) {
            int[] array = new int[2];
            if (itemBean.getCartClearingTypeVos().size() > 1) {//多个类别
                array[0] = MyAdapter.VIEW_TYPE_ONE;
                array[1] = R.layout.view_settlement_list_more;
            } else {
                if (itemBean.getCartClearingTypeVos().size() > 0) {
                    if (itemBean.getCartClearingTypeVos().get(0).getCartClearingSpuVos().size() > 1) {//多个商品
                        array[0] = MyAdapter.VIEW_TYPE_ONE;
                        array[1] = R.layout.view_settlement_list_more;
                    } else {//单个商品
                        array[0] = MyAdapter.VIEW_TYPE_TWO;
                        array[1] = R.layout.view_settlement_list;
                    }
                } else {
                    array[0] = MyAdapter.VIEW_TYPE_TWO;
                    array[1] = R.layout.view_settlement_list;
                }
            }
            return array;
        }
    }


}
