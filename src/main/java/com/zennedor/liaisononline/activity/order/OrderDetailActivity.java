/*
 * Shows the details of one order, loaded by the id passed in the starting intent, and offers the
 * actions that suit the order's current state. initView reads the id and builds the adapters and
 * popups. initData then fetches the order and the list of cancel reasons through the presenter,
 * and onViewResponse routes each reply by its request code. setViewData stores the order in fields
 * (infoBean, payStatus, payPlatform, payWay, previewBean, invoiceVo, expressLog) that the item
 * binders and click handlers read later. It also sets the labels of the two bottom buttons, and
 * onClick chooses its action by matching those labels.
 */
package com.zennedor.liaisononline.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.goods.GoodsShopCarActivity;
import com.zennedor.liaisononline.activity.personal.FirstEvaluateActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.custom.PopupInvoiceInfo;
import com.zennedor.liaisononline.custom.PopupLogisticsInfo;
import com.zennedor.liaisononline.custom.PopupOrderCancel;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.OrderGoodsInfoEntity;
import com.zennedor.liaisononline.entity.OrderInfoEntity;
import com.zennedor.liaisononline.entity.SysttemCodeEntity;
import com.zennedor.liaisononline.listener.Callback;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.dialog.ConfirmDialog;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The annotation names the presenter type to create. getMvpPresenter in initView returns that
 * instance, and because this activity implements IMvpView, its startRequest, onViewResponse,
 * onViewFailure, onViewNetWorkError and onViewComplete methods handle each request the presenter
 * runs.
 */
@CreatePresenter(IMvpPresenter.class)
public class OrderDetailActivity extends LBaseActivity implements IMvpView {

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvReceiverAddress)
    TextView tvReceiverAddress;
    @BindView(R.id.tvReceiverPhone)
    TextView tvReceiverPhone;
    @BindView(R.id.tvReceiverName)
    TextView tvReceiverName;
    @BindView(R.id.tvLogisticsInfo)
    TextView tvLogisticsInfo;
    @BindView(R.id.tvLogisticsNo)
    TextView tvLogisticsNo;
    @BindView(R.id.linToInvoice)
    LinearLayout linToInvoice;
    @BindView(R.id.rvCommodityList)
    QyRecyclerView rvCommodityList;
    @BindView(R.id.layout_button)
    LinearLayout layoutButton;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.tv_fapiao)
    TextView tv_fapiao;
    /**
     * Lists the order as merchant groups parsed from the order's cart-clearing JSON. It is shown
     * only while the order is unpaid (status 0), or when it is canceled (status -1) and has no
     * order details.
     */
    private BaseRecyclerViewAdapter<OrderGoodsInfoEntity.CartClearingMerchantVosBean> commodityAdapter;
    /**
     * Lists the order's detail rows for all other states. Its binder reads the payStatus field to
     * decide whether each row gets an after-sale button, so payStatus must be assigned before this
     * adapter receives data.
     */
    private BaseRecyclerViewAdapter<OrderInfoEntity.DataBean.OrderDetailsBean> rvShopAdapter;
    @BindView(R.id.rv_shop)
    QyRecyclerView rv_shop;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_youhuijuan)
    TextView tv_youhuijuan;
    @BindView(R.id.tv_active_price)
    TextView tv_active_price;
    @BindView(R.id.ll_pay_type)
    LinearLayout ll_pay_type;
    @BindView(R.id.tv_jifeng)
    TextView tv_jifeng;
    @BindView(R.id.tv_yunfei)
    TextView tv_yunfei;
    @BindView(R.id.tv_shifu)
    TextView tv_shifu;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.ll_list_content)
    LinearLayout ll_list_content;
    @BindView(R.id.re_pay_money)
    RelativeLayout re_pay_money;
    @BindView(R.id.pay_line)
    View pay_line;
    @BindView(R.id.tv_btn_pay)
    CheckedTextView tv_btn_pay;
    /**
     * Set in initView and used for every request. Each request passes one of the integer codes
     * below, and onViewResponse switches on that same code.
     */
    private IMvpPresenter presenter;
    /**
     * Created once in initView and reused for every tap. Each tap refills the popup with the
     * current invoiceVo before showing it.
     */
    private PopupInvoiceInfo invoiceInfo;
    /**
     * Shared by the logistics row and the courier row. onClick fills it from expressLog and
     * infoBean just before showing it.
     */
    private PopupLogisticsInfo logisticsInfo;
    /**
     * Order id taken from the "id" intent extra. Every request this screen makes sends it, under
     * the key "id" or "orderId".
     */
    private String id;
    /**
     * Request codes. onViewResponse uses them to tell replies apart, so each code must stay unique
     * among the requests this class sends.
     */
    private final int GET_INFO = 1;
    private final int CANCEL_ORDER = 3;
    private final int DELTE_ORDER = 4;
    private final int CONFRIM_ORDER = 5;
    private final int TRY_BUY = 6;
    private final int GET_TUIHUO_YUAN = 7;
    @BindView(R.id.tv_creat_time)
    TextView tv_creat_time;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_buy_time)
    TextView tv_buy_time;
    @BindView(R.id.ll_puy_time)
    LinearLayout ll_puy_time;
    @BindView(R.id.tv_peisong)
    TextView tv_peisong;
    @BindView(R.id.ll_peisongfanshi)
    LinearLayout ll_peisongfanshi;
    @BindView(R.id.tvDistributionName)
    TextView tvDistributionName;
    @BindView(R.id.tvDistributionPhone)
    TextView tvDistributionPhone;
    @BindView(R.id.tvDistributionType)
    TextView tvDistributionType;
    @BindView(R.id.re_peisong)
    RelativeLayout re_peisong;
    @BindView(R.id.ll_wuliu)
    LinearLayout ll_wuliu;
    @BindView(R.id.time_line)
    View time_line;
    /**
     * Popup where the user picks a cancel reason. Its callback sends the cancel request, and its
     * choices come from cancelList.
     */
    private PopupOrderCancel orderCancel;
    /**
     * Invoice of the last loaded order, assigned near the end of setViewData. It stays null when
     * the order has no invoice, and in that case the invoice row is hidden.
     */
    private OrderInfoEntity.DataBean.InvoiceVo invoiceVo;
    /**
     * Parsed in setViewData from the order's cart-clearing JSON. It supplies the merchant groups
     * for the commodityAdapter and the amounts that the pay-now action sends to the payment
     * screen.
     */
    private OrderGoodsInfoEntity previewBean;
    /**
     * Payment platform and pay way of the current order. setViewData compares them with
     * "advance"/"receive" and "offline" to choose the buttons, and onClick compares them again to
     * choose the payment or voucher screen.
     */
    private String payPlatform;
    private String payWay;
    /**
     * Last loaded order. The logistics popup and the balance-payment and voucher actions read
     * delivery data, amounts and finance records from it.
     */
    private OrderInfoEntity.DataBean infoBean;
    /**
     * Cancel-reason labels filled from the system-code reply. The list is cleared and refilled in
     * place, so the popup always gets the same list object.
     */
    private List<String> cancelList = new ArrayList<>();
    /**
     * Express log entries for the logistics popup. setViewData clears the list on every load, then
     * refills it only when a delivery number or courier name is present, so repeated reloads never
     * stack duplicate entries.
     */
    private List<OrderInfoEntity.DataBean.OrderDetailsBean.ExpressLogs> expressLog = new ArrayList<>();
    /**
     * Numeric order state copied from the last load. The cases that setViewData handles are 0, 1,
     * 2, 3, 4, -1, 5 and 6, and the after-sale button appears only for 3 and 4.
     */
    private int payStatus;

    /**
     * Prepares everything the later steps depend on. id and presenter are set here, and initData
     * uses both right away to build its requests.
     */
    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), false);
        id = getIntent().getStringExtra("id");
        presenter = (IMvpPresenter) getMvpPresenter();
        // Links the presenter to this view, so that the callbacks below receive this screen's
        // request results.
        presenter.setModel(this);
        commodityAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.order_item_layout);
        rvCommodityList.setAdapter(commodityAdapter);
        // Stops the nested lists from taking focus.
        rvCommodityList.setFocusable(false);
        rvShopAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_commodity_list);
        rv_shop.setAdapter(rvShopAdapter);
        rv_shop.setFocusable(false);
        // Both popups use the full screen width and 80% of the height, truncated by the int cast.
        // For example, a screen 1080 by 1920 gives popups of 1080 by 1536. The cancel popup below
        // uses 60% of the height, which is 1152 on the same screen.
        invoiceInfo = new PopupInvoiceInfo(OrderDetailActivity.this, ScreenUtil.getScreenSize(this)[0], (int) (ScreenUtil.getScreenSize(this)[1] * 0.8));
        logisticsInfo = new PopupLogisticsInfo(OrderDetailActivity.this, ScreenUtil.getScreenSize(this)[0], (int) (ScreenUtil.getScreenSize(this)[1] * 0.8));
        // Once the user picks a reason, this callback posts the cancel request. The reply, under
        // CANCEL_ORDER, broadcasts refresh events and reloads the page.
        orderCancel = new PopupOrderCancel(this, ScreenUtil.getScreenSize(this)[0], (int) (ScreenUtil.getScreenSize(this)[1] * 0.6), "取消原因", new Callback<String>() {
            @Override
            public void onCallback(String data) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", id);
                // Sends payStatus -1, the same value that setViewData shows as canceled, together
                // with the chosen reason text.
                map.put("payStatus", "-1");
                map.put("cancelReason", data);
                presenter.request(RequestType.POST, CANCEL_ORDER, "https://app.shop.example/leno/api/user/orders/update", map, null);
            }
        });
    }

    /**
     * Issues two independent GET requests: the order details (GET_INFO) and the cancel-reason
     * codes (GET_TUIHUO_YUAN). The cancel and confirm-receipt replies call this method again,
     * which refetches both.
     */
    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        presenter.request(RequestType.GET, GET_INFO, "https://app.shop.example/leno/api/user/ordersInfo", map, null);
        HashMap<String, String> map1 = new HashMap<>();
        // The system-code key and type both name the cancel-reason set. Its value comes back as
        // one string with "&&" between the entries.
        map1.put("codeKey", "cancelOrderReason");
        map1.put("type", "cancelOrderReason");
        presenter.request(RequestType.GET, GET_TUIHUO_YUAN, "https://app.shop.example/leno/commonApi/getSysCode", map1, null);
    }

    /**
     * Installs the row binders for both lists. Nothing is bound until setViewData hands data to
     * the adapters.
     */
    @Override
    protected void addLisener() {
        super.addLisener();
        commodityAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<OrderGoodsInfoEntity.CartClearingMerchantVosBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, OrderGoodsInfoEntity.CartClearingMerchantVosBean bean, int position) {
                // Adds a suffix to the shop name by merchant level. Only "flagship", "boutique"
                // and "monopoly" map to a suffix; an empty or other level leaves the name bare.
                String levelName = "";
                if (!TextUtils.isEmpty(bean.getLevel())) {
                    switch (bean.getLevel()) {
                        case "flagship":
                            levelName = "旗舰店";
                            break;
                        case "boutique":
                            levelName = "专营店";
                            break;
                        case "monopoly":
                            levelName = "专卖店";
                            break;
                    }
                }
                holder.setText(R.id.tv_shop_name, bean.getName() + levelName);
                if (!TextUtils.isEmpty(bean.getRemark())) {
                    holder.setVisibility(R.id.tv_remak, View.VISIBLE);
                    holder.setText(R.id.tv_remak, bean.getRemark());
                } else {
                    holder.setVisibility(R.id.tv_remak, View.GONE);
                }
                // Each merchant row gets a fresh child adapter on every bind, so a recycled row
                // never shows the goods of a previous merchant.
                QyRecyclerView view = holder.getView(R.id.rv_child);
                BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter<>(OrderDetailActivity.this, R.layout.view_commodity_list);
                view.setAdapter(adapter);
                List<OrderGoodsInfoEntity.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean> cartClearingSpuVos = new ArrayList<>();
                // Flattens every type group's goods into one list. For example, type groups
                // holding 2 goods and 1 good give a child list of 3 rows, in group order.
                for (int i = 0; i < bean.getCartClearingTypeVos().size(); i++) {
                    cartClearingSpuVos.addAll(bean.getCartClearingTypeVos().get(i).getCartClearingSpuVos());
                }
                adapter.setData(cartClearingSpuVos);
                adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<OrderGoodsInfoEntity.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean>() {
                    @Override
                    public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, OrderGoodsInfoEntity.CartClearingMerchantVosBean.CartClearingTypeVosBean.CartClearingSpuVosBean bean, int position) {
                        // Hides the per-item action button here, because the after-sale button is
                        // only offered through the order-detail list.
                        holder.setVisibility(R.id.tv_btn, View.GONE);
                        // The image URL is a fixed image host followed by the item's cover path.
                        holder.setImageView(R.id.imgCommodity, "http://img.shop.example/" + bean.getImgCover());
                        holder.setText(R.id.tvCommodityName, bean.getSpuName());
                        holder.setText(R.id.tvCommodityDesc, StringUtil.getSkuStr(bean.getSpeJsonValue()));
                        holder.setText(R.id.tv_price, StringUtil.formatPrice(bean.getApiPrice()));
                        holder.setText(R.id.tv_count, "x" + bean.getNum());
                        // The gift line appears only when the item's running activity is "give"
                        // and it names a gift product id. Otherwise the row is hidden, which also
                        // resets it when a row is reused.
                        if ("give".equals(bean.getUnderwayActivity()) && !TextUtils.isEmpty(bean.getMerchantGiveSpuId())) {
                            holder.setVisibility(R.id.ll_give, View.VISIBLE);
                            holder.setText(R.id.tv_give_name, "【赠品】" + bean.getMerchantGiveSpuName());
                        } else {
                            holder.setVisibility(R.id.ll_give, View.GONE);
                        }
                        // Shows the divider under every row but the last. For example, with 3
                        // items, positions 0 and 1 show it and position 2 hides it.
                        if (holder.getLayoutPosition() < adapter.getData().size() - 1) {
                            holder.setVisibility(R.id.vSplit, View.VISIBLE);
                        } else {
                            holder.setVisibility(R.id.vSplit, View.GONE);
                        }
                        // Tapping the gift line opens the gift's own product page, using the
                        // merchant gift spu and sku ids rather than those of the bought item.
                        holder.setOnClickLisener(R.id.ll_give, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", bean.getMerchantGiveSpuId());
                                bundle.putString("skuId", bean.getMerchantGiveSkuId());
                                mystartActivity(GoodsInfoActivity.class, bundle);
                            }
                        });
                        holder.setOnClickLisener(R.id.re_content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", bean.getSpuId());
                                bundle.putString("skuId", bean.getSkuId());
                                mystartActivity(GoodsInfoActivity.class, bundle);
                            }
                        });
                    }
                });
                // Tapping the shop header opens that merchant's shop page, keyed by the merchant
                // bean's id.
                holder.setOnClickLisener(R.id.ll_shop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", bean.getId());
                        mystartActivity(ShopInfoActivity.class, bundle);
                    }
                });
            }
        });
        // Binds one order-detail row. It shows the after-sale action when allowed and links the
        // row, its gift line and its button to their target screens.
        rvShopAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<OrderInfoEntity.DataBean.OrderDetailsBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, OrderInfoEntity.DataBean.OrderDetailsBean bean, int position) {
                // Return or exchange is offered only when payStatus is 3 or 4 and the row allows
                // after-sale. The label reads as details when an after-sale case already exists,
                // and as an application otherwise. For example, status 3 with canAfterSale true
                // and afterSale false shows the application label.
                if (payStatus == 3 || payStatus == 4) {
                    if (bean.isCanAfterSale()) {
                        holder.setVisibility(R.id.tv_btn, View.VISIBLE);
                        if (bean.isAfterSale()) {
                            holder.setText(R.id.tv_btn, "退换详情");
                        } else {
                            holder.setText(R.id.tv_btn, "退换申请");
                        }
                    } else {
                        holder.setVisibility(R.id.tv_btn, View.GONE);
                    }
                } else {
                    holder.setVisibility(R.id.tv_btn, View.GONE);
                }
                holder.setImageView(R.id.imgCommodity, "http://img.shop.example/" + bean.getSpuImg());
                holder.setText(R.id.tvCommodityName, bean.getSpuName());
                holder.setText(R.id.tvCommodityDesc, StringUtil.getSkuStr(bean.getSkuSpeJson()));
                holder.setText(R.id.tv_price, StringUtil.formatPrice(bean.getPrice()));
                holder.setText(R.id.tv_count, "x" + bean.getNum());
                // The gift line here depends on the detail's activity type and gift name. The
                // goods list above checks the gift spu id instead.
                if ("give".equals(bean.getActivityType()) && !TextUtils.isEmpty(bean.getMerchantGiveName())) {
                    holder.setVisibility(R.id.ll_give, View.VISIBLE);
                    holder.setText(R.id.tv_give_name, "【赠品】" + bean.getMerchantGiveName());
                } else {
                    holder.setVisibility(R.id.ll_give, View.GONE);
                }
                holder.setOnClickLisener(R.id.ll_give, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getMerchantGiveSpuId());
                        bundle.putString("skuId", bean.getMerchantGiveSkuId());
                        mystartActivity(GoodsInfoActivity.class, bundle);
                    }
                });
                holder.setOnClickLisener(R.id.re_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getSpuId());
                        bundle.putString("skuId", bean.getSkuId());
                        mystartActivity(GoodsInfoActivity.class, bundle);
                    }
                });
                // The button's action follows the row's afterSale flag: it opens the existing case
                // by its afterSale id, or starts a new application for this order and detail id.
                holder.setOnClickLisener(R.id.tv_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.isAfterSale()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getAfterSaleId());
                            mystartActivity(AftermarketDetailActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", id);
                            bundle.putString("orderDetailsId", bean.getId());
                            // Waits for request and result code 1002 from the application screen.
                            // On that result it reloads the order, so the row relabels itself once
                            // a case exists.
                            mystartActivityForResult(AftermarketApplyActivity.class, bundle, 1002, new ActivityCallBackLisener() {
                                @Override
                                public void CallBack(int requestCode, int resultCode, Intent data) {
                                    if (requestCode == 1002 && resultCode == 1002) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("id", id);
                                        presenter.request(RequestType.GET, GET_INFO, "https://app.shop.example/leno/api/user/ordersInfo", map, null);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Click handler for every bound button. The two bottom buttons have no fixed meaning: their
     * handlers switch on the label that setViewData last set. A label with no case here, such as
     * the waiting-for-review label, does nothing when tapped.
     */
    @OnClick({R.id.re_left_btn, R.id.linToInvoice, R.id.rlLogistics, R.id.tv_btn, R.id.tv_btn_pay, R.id.re_peisong})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linToInvoice:
                // Opens the invoice popup only when it is not already showing, so repeated taps do
                // not stack popups.
                if (invoiceInfo != null && !invoiceInfo.isShowing()) {
                    invoiceInfo.setData(invoiceVo);
                    invoiceInfo.showPopupWindow();
                }
                break;
            case R.id.rlLogistics:
            case R.id.re_peisong:
                if (logisticsInfo != null && !logisticsInfo.isShowing()) {
                    // A "company" delivery type fills the popup in company mode with the company
                    // name and tracking number. Any other type passes the courier's name and phone
                    // instead. Both modes use the same expressLog list.
                    if (!TextUtils.isEmpty(infoBean.getDeliveryType()) && infoBean.getDeliveryType().equals("company")) {
                        logisticsInfo.setData(expressLog, true, infoBean.getDeliveryComName(), infoBean.getDeliveryNo());
                    } else {
                        logisticsInfo.setData(expressLog, false, infoBean.getCourierName(), infoBean.getCourierPhone());
                    }
                    logisticsInfo.showPopupWindow();
                }
                break;
            case R.id.re_left_btn:
                this.finish();
                break;
            case R.id.tv_btn:
                switch (tv_btn.getText().toString().trim()) {
                    case "取消订单":
                        // Cancelling takes two steps: the user confirms, then picks a reason from
                        // the popup filled with cancelList. The request itself is sent by the
                        // popup callback set up in initView.
                        ConfirmDialog.showIos(OrderDetailActivity.this, "系统提示", "是否要取消该订单?", new ConfirmDialog.OnEvenetLisener() {
                            @Override
                            public void OnEvent(int sure) {
                                if (sure == 1) {
                                    if (orderCancel != null && !orderCancel.isShowing()) {
                                        orderCancel.setData(cancelList);
                                        orderCancel.showPopupWindow();
                                    }
                                }
                            }
                        });
                        break;
                    case "删除订单":
                        // Deleting sets delFlag to 1 on the order. A successful reply closes this
                        // screen instead of reloading it.
                        ConfirmDialog.showIos(OrderDetailActivity.this, "系统提示", "是否删除该内容?", new ConfirmDialog.OnEvenetLisener() {
                            @Override
                            public void OnEvent(int sure) {
                                if (sure == 1) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id", id);
                                    map.put("delFlag", "1");
                                    presenter.request(RequestType.POST, DELTE_ORDER, "https://app.shop.example/leno/api/user/orders/update", map, null);
                                }
                            }
                        });
                        break;
                    case "确认收货":
                        // Confirming receipt posts payStatus 3, the state that setViewData shows
                        // as awaiting evaluation.
                        ConfirmDialog.showIos(OrderDetailActivity.this, "系统提示", "是否确认收货?", new ConfirmDialog.OnEvenetLisener() {
                            @Override
                            public void OnEvent(int sure) {
                                if (sure == 1) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id", id);
                                    map.put("payStatus", "3");
                                    presenter.request(RequestType.POST, CONFRIM_ORDER, "https://app.shop.example/leno/api/user/orders/update", map, null);
                                }
                            }
                        });
                        break;
                }
                break;
            case R.id.tv_btn_pay:
                switch (tv_btn_pay.getText().toString().trim()) {
                    case "再次购买":
                        // Asks the server to put the order's goods back into the cart. A success
                        // reply opens the shopping cart screen.
                        HashMap<String, String> buymap = new HashMap<>();
                        buymap.put("orderId", id);
                        presenter.request(RequestType.GET, TRY_BUY, "https://app.shop.example/leno/api/user/buyAgain", buymap, null);
                        break;
                    case "评价商品":
                        // An order with more than one detail row opens the multi-item evaluation
                        // screen using only the order id. Otherwise every field of the first row
                        // is passed to the single-item evaluation screen.
                        if (rvShopAdapter.getData().size() > 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            mystartActivity(CommodityEvaluateActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("spuId", rvShopAdapter.getData().get(0).getSpuId());
                            bundle.putString("skuId", rvShopAdapter.getData().get(0).getSkuId());
                            bundle.putString("orderId", id);
                            bundle.putString("orderDetailsId", rvShopAdapter.getData().get(0).getId());
                            bundle.putString("goodsImage", rvShopAdapter.getData().get(0).getSpuImg());
                            bundle.putString("goodsName", rvShopAdapter.getData().get(0).getSpuName());
                            bundle.putString("skuValue", rvShopAdapter.getData().get(0).getSkuSpeJson());
                            bundle.putFloat("price", rvShopAdapter.getData().get(0).getPrice());
                            bundle.putInt("goodsCount", rvShopAdapter.getData().get(0).getNum());
                            // Reloads the order only when the evaluation screen returns request
                            // and result code 102 with a true "comment" extra. A missing intent
                            // returns early, before any extra is read.
                            mystartActivityForResult(FirstEvaluateActivity.class, bundle, 102, new ActivityCallBackLisener() {
                                @Override
                                public void CallBack(int requestCode, int resultCode, Intent data) {
                                    if (data == null) {
                                        return;
                                    }
                                    if (requestCode == 102 && resultCode == 102) {
                                        boolean comment = data.getBooleanExtra("comment", false);
                                        if (comment) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("id", id);
                                            presenter.request(RequestType.GET, GET_INFO, "https://app.shop.example/leno/api/user/ordersInfo", map, null);
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    case "立即支付":
                        // Pay now takes its amounts from previewBean, the parsed cart-clearing
                        // data. allSpuMoney carries the preview's payMoney. The platform and pay
                        // way are sent only when they are non-empty.
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putFloat("allFreightMoney", previewBean.getAllFreightMoney());
                        bundle.putFloat("allSpuMoney", previewBean.getPayMoney());
                        bundle.putFloat("downPaymentMoney", previewBean.getDownPaymentMoney());
                        bundle.putFloat("finalPayment", previewBean.getFinalPayment());
                        bundle.putBoolean("canDownPayment", previewBean.isCanDownPayment());
                        if (!TextUtils.isEmpty(payPlatform)) {
                            bundle.putString("payPlatform", payPlatform);
                        }
                        if (!TextUtils.isEmpty(payWay)) {
                            bundle.putString("payWay", payWay);
                        }
                        mystartActivity(OrderPay2Activity.class, bundle);
                        break;
                    case "支付尾款":
                        // For offline pay, paying the balance means uploading a voucher with plan
                        // "1" and the balance amount. Otherwise the payment screen opens with both
                        // instalments, canDownPayment and isPayEnd set to true.
                        if (payWay.equals("offline")) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putFloat("price", infoBean.getPayMoneyBalancePayment());
                            bundle1.putString("orderId", infoBean.getId());
                            bundle1.putString("plan", "1");
                            mystartActivity(UploadVoucherActivity.class, bundle1);
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("id", infoBean.getId());
                            bundle1.putFloat("allFreightMoney", infoBean.getFreightMoney());
                            bundle1.putFloat("allSpuMoney", infoBean.getPayMoney());
                            bundle1.putFloat("downPaymentMoney", infoBean.getPayMoneyFirstParagraph());
                            bundle1.putFloat("finalPayment", infoBean.getPayMoneyBalancePayment());
                            bundle1.putBoolean("canDownPayment", true);
                            bundle1.putBoolean("isPayEnd", true);

                            if (!TextUtils.isEmpty(payPlatform)) {
                                bundle1.putString("payPlatform", payPlatform);
                            }
                            if (!TextUtils.isEmpty(payWay)) {
                                bundle1.putString("payWay", payWay);
                            }
                            mystartActivity(OrderPay2Activity.class, bundle1);
                        }
                        break;
                    case "上传凭证":
                        // The voucher plan depends on platform and state. For "advance" it is plan
                        // "2" with the full payMoney. For other platforms, payStatus 2 gives plan
                        // "1" with the balance amount, and any other status gives plan "0" with
                        // the first instalment. The matching finance record's id, certificate and
                        // audit reason are added only when that record was submitted and is
                        // present.
                        if (payPlatform.equals("advance")) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putFloat("price", infoBean.getPayMoney());
                            bundle1.putString("orderId", infoBean.getId());
                            bundle1.putString("plan", "2");
                            if (infoBean.isPutFinanceAdvance() && infoBean.getFinanceAdvance() != null) {
                                bundle1.putString("id", infoBean.getFinanceAdvance().getId());
                                bundle1.putString("files", infoBean.getFinanceAdvance().getCert());
                                bundle1.putString("auditReason", infoBean.getFinanceAdvance().getAuditReason());
                            }
                            mystartActivity(UploadVoucherActivity.class, bundle1);
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("orderId", infoBean.getId());
                            // For example, with platform "receive" and payStatus 2, the balance
                            // record is the one that gets resubmitted.
                            if (infoBean.getPayStatus() == 2) {
                                bundle1.putString("plan", "1");
                                bundle1.putFloat("price", infoBean.getPayMoneyBalancePayment());
                                if (infoBean.isPutFinanceBalancePayment() && infoBean.getFinanceBalancePayment() != null) {
                                    bundle1.putString("id", infoBean.getFinanceBalancePayment().getId());
                                    bundle1.putString("files", infoBean.getFinanceBalancePayment().getCert());
                                    bundle1.putString("auditReason", infoBean.getFinanceBalancePayment().getAuditReason());
                                }
                            } else {
                                bundle1.putString("plan", "0");
                                bundle1.putFloat("price", infoBean.getPayMoneyFirstParagraph());
                                if (infoBean.isPutFinanceFirstParagraph() && infoBean.getFinanceFirstParagraph() != null) {
                                    bundle1.putString("id", infoBean.getFinanceFirstParagraph().getId());
                                    bundle1.putString("files", infoBean.getFinanceFirstParagraph().getCert());
                                    bundle1.putString("auditReason", infoBean.getFinanceFirstParagraph().getAuditReason());
                                }
                            }
                            mystartActivity(UploadVoucherActivity.class, bundle1);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Every request shows the loading state. onViewComplete switches back to content whatever the
     * outcome.
     */
    @Override
    public void startRequest(int requestCode) {
        content_layout.showLoading();
    }

    /**
     * Parses each reply by request code. Each branch checks code 200 for success and otherwise
     * shows the server message as a toast.
     */
    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> paramMap, File file) {
        switch (requestCode) {
            case GET_INFO:
                OrderInfoEntity orderInfoEntity = GsonUtil.BeanFormToJson(result, OrderInfoEntity.class);
                // A failed order load closes the screen, because without order data nothing here
                // can be shown or acted on.
                if (orderInfoEntity.getCode() == 200) {
                    setViewData(orderInfoEntity.getData());
                } else {
                    this.finish();
                    ToastUtils.showToast(orderInfoEntity.getMsg(), 1);
                }
                break;
            case CANCEL_ORDER:
                // A successful cancel posts EventBus events: one to refresh the personal page and
                // one for each order-list tab the order could leave or join. The screen then
                // reloads itself through initData.
                CommentSuccessEntity commentSuccessEntity1 = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (commentSuccessEntity1.getCode() == 200) {
                    EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "全部"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "待付款"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "待收货"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "已取消"));
                    initData();
                } else {
                    ToastUtils.showToast(commentSuccessEntity1.getMsg(), 1);
                }
                break;
            case CONFRIM_ORDER:
                // Confirming receipt refreshes the tabs the order leaves and the tab it moves to,
                // then reloads this screen.
                CommentSuccessEntity commentSuccessEntity2 = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (commentSuccessEntity2.getCode() == 200) {
                    EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "全部"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "待收货"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "已完成"));
                    initData();
                } else {
                    ToastUtils.showToast(commentSuccessEntity2.getMsg(), 1);
                }
                break;
            case DELTE_ORDER:
                // A successful delete refreshes the lists that could have held the order and then
                // closes this screen, since the order no longer exists to show.
                CommentSuccessEntity commentSuccessEntity = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (commentSuccessEntity.getCode() == 200) {
                    EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "全部"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "已完成"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "", "已取消"));
                    finish();
                } else {
                    ToastUtils.showToast(commentSuccessEntity.getMsg(), 1);
                }
                break;
            case TRY_BUY:
                // Buy again only needs the success code. It then refreshes the personal page and
                // opens the cart screen with the type "购物车".
                CommentSuccessEntity commentSuccessEntity3 = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (commentSuccessEntity3.getCode() == 200) {
                    EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "购物车");
                    mystartActivity(GoodsShopCarActivity.class, bundle);
                } else {
                    ToastUtils.showToast(commentSuccessEntity3.getMsg(), 1);
                }
                break;
            case GET_TUIHUO_YUAN:
                SysttemCodeEntity codeEntity = GsonUtil.BeanFormToJson(result, SysttemCodeEntity.class);
                if (codeEntity.getCode() == 200) {
                    // Splits the code value on "&&". For example, "A&&B&&C" gives three reasons. A
                    // null result leaves the previous list untouched.
                    String[] temp = StringUtil.String2Array(codeEntity.getData().getCodeValue(), "&&");
                    if (temp != null) {
                        cancelList.clear();
                        cancelList.addAll(Arrays.asList(temp));
                    }
                } else {
                    ToastUtils.showToast(codeEntity.getMsg(), 1);
                }
                break;
        }
    }

    /**
     * A server failure on any request shows one generic toast. The request code and the exception
     * are not used.
     */
    @Override
    public void onViewFailure(int requestCode, int errorNo, IOException e) {
        ToastUtils.showToast(R.string.service_error, 1);
    }

    /**
     * A network error on any request shows one generic toast, whatever the request code.
     */
    @Override
    public void onViewNetWorkError(int errorNo) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    /**
     * Runs for every request, successful or not, and takes the loading state off the content
     * layout.
     */
    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        content_layout.showContent();
    }

    /**
     * Saves the order in fields, then updates the whole page from it: status label and buttons,
     * receiver, item list, invoice, delivery, order number and time, payment type, delivery method
     * and amounts. Each call overwrites the state left by the previous call, so reloading after an
     * action updates the page in place.
     */
    private void setViewData(OrderInfoEntity.DataBean data) {
        infoBean = data;
        payPlatform = data.getPayPlatform();
        payWay = data.getPayWay();
        // payStatus must be set before rvShopAdapter.setData further down, because the row binder
        // reads it to decide on after-sale buttons.
        payStatus = data.getPayStatus();
        // The cart-clearing JSON is parsed on every load. The unpaid list and the pay-now action
        // read it.
        previewBean = GsonUtil.BeanFormToJson(data.getCartClearingVoJson(), OrderGoodsInfoEntity.class);
        layoutButton.setVisibility(View.VISIBLE);
        // Chooses the status text and the two bottom buttons. Each case sets visibility itself,
        // because an earlier load may have left a button hidden or showing.
        switch (data.getPayStatus()) {
            case 0:
                //待支付
                tvOrderStatus.setText("待付款");
                tv_btn_pay.setVisibility(View.VISIBLE);
                tv_btn.setVisibility(View.VISIBLE);
                tv_btn.setText("取消订单");
                tv_btn_pay.setText("立即支付");
                tv_btn_pay.setChecked(true);
                // For an unpaid offline order, the finance record's status overrides the default
                // buttons. Status 0 hides pay and shows the waiting label. Status -1 swaps pay for
                // voucher upload. Any other status, or no record at all, keeps pay now. "advance"
                // reads the advance record and "receive" reads the first-instalment record.
                if (!TextUtils.isEmpty(payPlatform) && payPlatform.equals("advance")) {
                    if (!TextUtils.isEmpty(payWay) && payWay.equals("offline")) {
                        if (data.getFinanceAdvance() != null) {
                            if (data.getFinanceAdvance().getStatus() == 0) {
                                tv_btn_pay.setVisibility(View.GONE);
                                tv_btn.setVisibility(View.VISIBLE);
                                tv_btn.setText("等待验收");
                            } else if (data.getFinanceAdvance().getStatus() == -1) {
                                //上传凭证
                                tv_btn_pay.setText("上传凭证");
                                tv_btn_pay.setChecked(false);
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(payPlatform) && payPlatform.equals("receive")) {
                    if (!TextUtils.isEmpty(payWay) && payWay.equals("offline")) {
                        if (data.getFinanceFirstParagraph() != null) {
                            if (data.getFinanceFirstParagraph().getStatus() == 0) {
                                tv_btn_pay.setVisibility(View.GONE);
                                tv_btn.setVisibility(View.VISIBLE);
                                tv_btn.setText("等待验收");
                            } else if (data.getFinanceFirstParagraph().getStatus() == -1) {
                                //上传凭证
                                tv_btn_pay.setText("上传凭证");
                                tv_btn_pay.setChecked(false);
                            }
                        }
                    }
                }
                break;
            case 1:
                //待发货
                tvOrderStatus.setText("待发货");
                tv_btn_pay.setVisibility(View.GONE);
                // For an order awaiting shipment, offline pay with cancelAudit "7" shows the
                // waiting label in place of the cancel button.
                if ("offline".equals(payWay) && "7".equals(data.getCancelAudit())) {
                    tv_btn.setVisibility(View.VISIBLE);
                    tv_btn.setText("等待验收");
                } else {
                    tv_btn.setVisibility(View.VISIBLE);
                    tv_btn.setText("取消订单");
                }
                break;
            case 2:
                //待收货
                tvOrderStatus.setText("待收货");
                // With "receive" and offline pay, the balance record decides the buttons. No
                // record means pay the balance; status 0 means waiting; -1 means upload a voucher;
                // any other status means confirm receipt. Non-offline pay always offers paying the
                // balance, and "advance" orders go straight to confirm receipt.
                if (payPlatform.equals("receive")) {
                    if (payWay.equals("offline")) {
                        if (data.getFinanceBalancePayment() != null) {
                            if (data.getFinanceBalancePayment().getStatus() == 0) {
                                tv_btn_pay.setVisibility(View.GONE);
                                tv_btn.setVisibility(View.VISIBLE);
                                tv_btn.setText("等待验收");
                            } else if (data.getFinanceBalancePayment().getStatus() == -1) {
                                tv_btn_pay.setVisibility(View.VISIBLE);
                                tv_btn.setVisibility(View.GONE);
                                //上传凭证
                                tv_btn_pay.setText("上传凭证");
                                tv_btn_pay.setChecked(false);
                            } else {
                                tv_btn_pay.setVisibility(View.GONE);
                                tv_btn.setVisibility(View.VISIBLE);
                                tv_btn.setText("确认收货");
                            }
                        } else {
                            tv_btn_pay.setVisibility(View.VISIBLE);
                            tv_btn.setVisibility(View.GONE);
                            tv_btn_pay.setText("支付尾款");
                            tv_btn_pay.setChecked(true);
                        }
                    } else {
                        tv_btn_pay.setVisibility(View.VISIBLE);
                        tv_btn.setVisibility(View.GONE);
                        tv_btn_pay.setText("支付尾款");
                        tv_btn_pay.setChecked(true);
                    }
                } else if (payPlatform.equals("advance")) {
                    tv_btn_pay.setVisibility(View.GONE);
                    tv_btn.setVisibility(View.VISIBLE);
                    tv_btn.setText("确认收货");
                }
                break;
            // Awaiting evaluation offers delete and evaluate. The evaluate label is read in
            // onClick to open the evaluation screens.
            case 3:
                //待评价
                tvOrderStatus.setText("待评价");
                tv_btn_pay.setVisibility(View.VISIBLE);
                tv_btn.setVisibility(View.VISIBLE);
                tv_btn.setText("删除订单");
                tv_btn_pay.setText("评价商品");
                tv_btn_pay.setChecked(false);
                break;
            case 4:
                //已完成
                tvOrderStatus.setText("已完成");
                tv_btn_pay.setVisibility(View.GONE);
                tv_btn.setVisibility(View.VISIBLE);
                tv_btn.setText("删除订单");
                break;
            case -1:
                //已取消
                tvOrderStatus.setText("已取消");
                tv_btn_pay.setVisibility(View.VISIBLE);
                tv_btn.setVisibility(View.VISIBLE);
                tv_btn.setText("删除订单");
                tv_btn_pay.setText("再次购买");
                tv_btn_pay.setChecked(true);
                break;
            // Rejected orders offer only delete.
            case 5:
                //已拒收
                tvOrderStatus.setText("已拒收");
                tv_btn_pay.setVisibility(View.GONE);
                tv_btn.setVisibility(View.VISIBLE);
                tv_btn.setText("删除订单");
                break;
            // Orders waiting for a group to fill offer only cancel, through the same reason popup
            // as unpaid orders.
            case 6:
                //待成团
                tvOrderStatus.setText("待成团");
                tv_btn_pay.setVisibility(View.GONE);
                tv_btn.setVisibility(View.VISIBLE);
                tv_btn.setText("取消订单");
                break;
        }
        tvReceiverName.setText(TextUtils.isEmpty(data.getShippingName()) ? "" : data.getShippingName());
        tvReceiverPhone.setText(TextUtils.isEmpty(data.getShippingPhone()) ? "" : data.getShippingPhone());
        tvReceiverAddress.setText(TextUtils.isEmpty(data.getShippingAddress()) ? "" : data.getShippingAddress());
        // Unpaid orders show the per-merchant preview list and hide the payment-type block and
        // time line, since no payment has been recorded yet.
        if (data.getPayStatus() == 0) {
            time_line.setVisibility(View.GONE);
            ll_pay_type.setVisibility(View.GONE);
            ll_list_content.setVisibility(View.GONE);
            rvCommodityList.setVisibility(View.VISIBLE);
            commodityAdapter.setData(previewBean.getCartClearingMerchantVos());
        } else {
            time_line.setVisibility(View.VISIBLE);
            ll_pay_type.setVisibility(View.VISIBLE);
            // Canceled orders with order details show the merchant block and detail rows like the
            // other states, but hide the payment type and time line. Canceled orders without
            // details fall back to the preview list, as unpaid orders do.
            if (data.getPayStatus() == -1) {
                if (data.getOrderDetails() != null && data.getOrderDetails().size() > 0) {
                    re_pay_money.setVisibility(View.VISIBLE);
                    pay_line.setVisibility(View.VISIBLE);
                    ll_pay_type.setVisibility(View.GONE);
                    time_line.setVisibility(View.GONE);
                    String levelName = "";
                    // Same level-to-suffix mapping as the merchant rows. An empty or unknown level
                    // adds nothing.
                    if (!TextUtils.isEmpty(data.getLevel())) {
                        switch (data.getLevel()) {
                            case "flagship":
                                levelName = "旗舰店";
                                break;
                            case "boutique":
                                levelName = "专营店";
                                break;
                            case "monopoly":
                                levelName = "专卖店";
                                break;
                        }
                    }
                    tv_shop_name.setText(data.getMerchantName() + levelName);
                    // The remark line shows only when there is a remark, so orders without one
                    // leave no blank line.
                    if (TextUtils.isEmpty(data.getRemark())) {
                        tv_remark.setVisibility(View.GONE);
                    } else {
                        tv_remark.setVisibility(View.VISIBLE);
                        tv_remark.setText(TextUtils.isEmpty(data.getRemark()) ? "" : data.getRemark());
                    }
                    ll_list_content.setVisibility(View.VISIBLE);
                    rvCommodityList.setVisibility(View.GONE);
                    rvShopAdapter.setData(data.getOrderDetails());
                } else {
                    time_line.setVisibility(View.GONE);
                    ll_pay_type.setVisibility(View.GONE);
                    ll_list_content.setVisibility(View.GONE);
                    rvCommodityList.setVisibility(View.VISIBLE);
                    commodityAdapter.setData(previewBean.getCartClearingMerchantVos());
                }
            } else {
                re_pay_money.setVisibility(View.VISIBLE);
                pay_line.setVisibility(View.VISIBLE);
                String levelName = "";
                if (!TextUtils.isEmpty(data.getLevel())) {
                    switch (data.getLevel()) {
                        case "flagship":
                            levelName = "旗舰店";
                            break;
                        case "boutique":
                            levelName = "专营店";
                            break;
                        case "monopoly":
                            levelName = "专卖店";
                            break;
                    }
                }
                tv_shop_name.setText(data.getMerchantName() + levelName);
                if (TextUtils.isEmpty(data.getRemark())) {
                    tv_remark.setVisibility(View.GONE);
                } else {
                    tv_remark.setVisibility(View.VISIBLE);
                    tv_remark.setText(TextUtils.isEmpty(data.getRemark()) ? "" : data.getRemark());
                }
                ll_list_content.setVisibility(View.VISIBLE);
                rvCommodityList.setVisibility(View.GONE);
                rvShopAdapter.setData(data.getOrderDetails());
            }
        }

        // A null invoice hides the invoice row. Type "normal" without a company name reads as
        // personal, and with one shows the company. Any other type is shown as a VAT special
        // invoice with the company name.
        if (data.getInvoiceVo() == null) {
            linToInvoice.setVisibility(View.GONE);
        } else {
            linToInvoice.setVisibility(View.VISIBLE);
            if (data.getInvoiceVo().getType().equals("normal")) {
                if (TextUtils.isEmpty(data.getInvoiceVo().getComName())) {
                    tv_fapiao.setText("普通发票-个人");
                } else {
                    tv_fapiao.setText("普通发票-" + data.getInvoiceVo().getComName());
                }
            } else {
                tv_fapiao.setText("增值税专用发票-" + data.getInvoiceVo().getComName());
            }
        }
        // Clearing first ensures that a reload replaces the log entries instead of adding to them.
        // The list is refilled below only when a delivery block is actually shown.
        expressLog.clear();
        if (data.getExpressLogs() != null && data.getExpressLogs().size() > 0) {
            // With logs present, "company" delivery shows the tracking row only when a delivery
            // number exists, and shows the first log entry's node as the latest step. Otherwise
            // the courier row shows only when a courier name exists. Without logs, both rows stay
            // hidden.
            if (!TextUtils.isEmpty(data.getDeliveryType()) && data.getDeliveryType().equals("company")) {
                if (TextUtils.isEmpty(data.getDeliveryNo())) {
                    re_peisong.setVisibility(View.GONE);
                    ll_wuliu.setVisibility(View.GONE);
                } else {
                    expressLog.addAll(data.getExpressLogs());
                    //普通物流
                    re_peisong.setVisibility(View.GONE);
                    ll_wuliu.setVisibility(View.VISIBLE);
                    tvLogisticsNo.setText(data.getDeliveryComName() + "：" + data.getDeliveryNo());
                    tvLogisticsInfo.setText(data.getExpressLogs().get(0).getNode());
                }
            } else {
                if (TextUtils.isEmpty(data.getCourierName())) {
                    re_peisong.setVisibility(View.GONE);
                    ll_wuliu.setVisibility(View.GONE);
                } else {
                    expressLog.addAll(data.getExpressLogs());
                    //配送员
                    re_peisong.setVisibility(View.VISIBLE);
                    ll_wuliu.setVisibility(View.GONE);

                    tvDistributionType.setText("人员配送");

                    // Each courier line is left empty when its value is missing, instead of
                    // showing a bare prefix.
                    tvDistributionName.setText(TextUtils.isEmpty(data.getCourierName()) ? "" : "联系人：" + data.getCourierName());
                    tvDistributionPhone.setText(TextUtils.isEmpty(data.getCourierPhone()) ? "" : "联系电话：" + data.getCourierPhone());
                }
            }
        } else {
            ll_wuliu.setVisibility(View.GONE);
            re_peisong.setVisibility(View.GONE);
        }

        // Shows the order number, or the group number when the order number is empty.
        tv_order_no.setText(TextUtils.isEmpty(data.getOrderNo()) ? data.getOrderGroupNo() : data.getOrderNo());
        tv_creat_time.setText(TextUtils.isEmpty(data.getCreateTime()) ? "" : data.getCreateTime());
        // The payment line is written only when both platform and way are set. "advance" reads as
        // full payment and any other platform as cash on delivery. The three WeChat ways, the
        // three Alipay ways and "offline" each map to one label.
        if (!TextUtils.isEmpty(payPlatform) && !TextUtils.isEmpty(payWay)) {
            String type = "";
            String way = null;
            if (payPlatform.equals("advance")) {
                type = "全款支付";
            } else {
                type = "货到付款";
            }
            if (payWay.equals("wechatapp") || "wechatpc".equals(payWay) || "wechatapi".equals(payWay)) {
                way = "微信";
            } else if (payWay.equals("alipayapp") || "alipaypc".equals(payWay) || "alipaywap".equals(payWay)) {
                way = "支付宝";
            } else if (payWay.equals("offline")) {
                way = "对公支付";
            }
            tv_pay_type.setText(type + "-" + way);
        }
        // The paid-time row shows only for states other than -1 and 0 that carry a non-empty pay
        // time.
        if (-1 != data.getPayStatus() && data.getPayStatus() != 0 && !TextUtils.isEmpty(data.getPayTime())) {
            ll_puy_time.setVisibility(View.VISIBLE);
            tv_buy_time.setText(data.getPayTime());
        } else {
            ll_puy_time.setVisibility(View.GONE);
        }
        // The delivery-method row shows for non-canceled orders with a distribution way. Six
        // values map to labels; any other value keeps the row visible with its previous text.
        if (!TextUtils.isEmpty(data.getDistributionWay()) && -1 != data.getPayStatus()) {
            ll_peisongfanshi.setVisibility(View.VISIBLE);
            if (data.getDistributionWay().equals("community")) {
                tv_peisong.setText("社区配送");
            } else if (data.getDistributionWay().equals("immediately")) {
                tv_peisong.setText("即时配送");
            } else if (data.getDistributionWay().equals("express")) {
                tv_peisong.setText("城市快递");
            } else if (data.getDistributionWay().equals("logistics")) {
                tv_peisong.setText("城市物流");
            } else if (data.getDistributionWay().equals("normalExpress")) {
                tv_peisong.setText("普通快递");
            } else if (data.getDistributionWay().equals("normalLogistics")) {
                tv_peisong.setText("普通物流");
            }
        } else {
            ll_peisongfanshi.setVisibility(View.GONE);
        }
        // Saved here for the invoice popup, which reads this field when the invoice row is tapped.
        invoiceVo = data.getInvoiceVo();
        // Amount rows: deductions (coupon, discount, points) take a minus prefix and freight a
        // plus, while goods total and amount paid carry no sign. All values pass through
        // StringUtil.formatPrice.
        tv_goods_price.setText("¥ " + StringUtil.formatPrice(data.getSpuMoney()));
        tv_youhuijuan.setText("- ¥" + StringUtil.formatPrice(data.getTicketMoney()));
        tv_active_price.setText("- ¥" + StringUtil.formatPrice(data.getDiscount()));
        tv_jifeng.setText("- ¥" + StringUtil.formatPrice(data.getIntegralMoney()));
        tv_yunfei.setText("+ ¥" + StringUtil.formatPrice(data.getFreightMoney()));
        tv_shifu.setText("¥" + StringUtil.formatPrice(data.getPayMoney()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }
}
