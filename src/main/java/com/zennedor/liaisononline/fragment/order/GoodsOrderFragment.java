/*
 * Shows one tab of the user's goods orders as a paged list and runs the order actions on each row.
 * The tab label given to getInstance picks an order-status filter. initData loads page one and the
 * cancel-reason list; pull-to-refresh reloads page one and load-more fetches the next page. Every
 * request goes through the presenter with a numeric request code, and onViewResponse switches on
 * that code to fill the adapter, store cancel reasons or post EventBus refresh messages. The
 * adapter sets each row's status text and button labels from its payment data, and the click
 * handlers branch on those same labels.
 */
package com.zennedor.liaisononline.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsShopCarActivity;
import com.zennedor.liaisononline.activity.order.CommodityEvaluateActivity;
import com.zennedor.liaisononline.activity.order.OrderDetailActivity;
import com.zennedor.liaisononline.activity.order.OrderPay2Activity;
import com.zennedor.liaisononline.activity.order.UploadVoucherActivity;
import com.zennedor.liaisononline.activity.personal.FirstEvaluateActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.custom.PopupOrderCancel;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.OrderGoodsListEntity;
import com.zennedor.liaisononline.entity.OrderListEntity;
import com.zennedor.liaisononline.entity.SysttemCodeEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.dialog.ConfirmDialog;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ScreenUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The presenter is obtained through getMvpPresenter and cast to IMvpPresenter. Results come back
 * through the IMvpView callbacks, in the order startRequest, then onViewResponse, onViewFailure or
 * onViewNetWorkError, then onViewComplete.
 */
@CreatePresenter(IMvpPresenter.class)
public class GoodsOrderFragment extends LBaseFragment implements IMvpView {

    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    QyRecyclerView recycler;

    /**
     * Created once in initView and reused across reloads: setData replaces its rows for page one
     * and addData appends rows for later pages.
     */
    private MyAdapter adapter;

    /**
     * Tab label read from the arguments. initData maps it to orderStatus, and OnEvent compares it
     * with an event's typeId so a refresh reaches only the matching tab.
     */
    private String type;
    /**
     * One-based page number sent as pageNum. It is advanced before a load-more request and rolled
     * back if that request fails, so it always names the last page that loaded.
     */
    private int pageIndex = 1;

    private IMvpPresenter presenter;

    /**
     * Request codes passed to presenter.request and received again in every callback;
     * onViewResponse, onViewFailure, onViewNetWorkError and onViewComplete switch or test on them.
     */
    private final int GET_GOODS_LIST = 1;//获取商品订单列表
    private final int LOAD_GOODS_LIST = 2;//加载更多商品订单列表
    private final int CANCEL_ORDER = 3;//取消订单
    private final int DELTE_ORDER = 4;//删除订单
    private final int CONFRIM_ORDER = 5;//确认收货
    private final int TRY_BUY = 6;
    private final int GET_TUIHUO_YUAN = 7;

    /**
     * Set by both refresh listeners so startRequest skips the full-screen loading view while the
     * refresh header or footer shows progress. onViewComplete clears it.
     */
    private boolean isRefresh;
    /**
     * Optional market filter. It is set only by a "刷新全部订单" event, and once set it is sent with
     * every later list request from this fragment.
     */
    private String market;
    /**
     * Stays null for the "全部" tab or any unrecognised label, and getDataList then sends no
     * orderStatus parameter.
     */
    private String orderStatus;//0 待付款 1 待收货 2 已完成 3 已取消

    /**
     * The type string must be one of the five labels handled in initData to get a status filter.
     * It is also the typeId that "刷新订单列表" events must carry to reload this tab.
     */
    public static GoodsOrderFragment getInstance(String type){
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        GoodsOrderFragment orderFragment = new GoodsOrderFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // isUnBinder is a base-class flag; this fragment sets it to false before any view setup.
        isUnBinder = false;
        adapter = new MyAdapter(getActivity());
        recycler.setAdapter(adapter);
        // initData switches on this value and OnEvent compares against it, so it is read from the
        // arguments here. A fragment made without getInstance would have no arguments to read.
        type = getArguments().getString("type");
        // Registered here and unregistered in onDestroy, so this instance receives refresh events
        // while it exists.
        EventBus.getDefault().register(this);
        // The presenter is needed by every request below, including the two started in initData.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
        // Maps the tab label to the server's orderStatus value. For example, "待收货" sends
        // orderStatus=1, while "全部" leaves it null so all orders come back.
        switch (type){
            case "全部":
                orderStatus = null;
                break;
            case "待付款":
                orderStatus = "0";
                break;
            case "待收货":
                orderStatus = "1";
                break;
            case "已完成":
                orderStatus = "2";
                break;
            case "已取消":
                orderStatus = "3";
                break;
        }
        // Loads page one with isLoad false. The cancel-reason request below runs as a separate
        // call with its own request code.
        getDataList(false);

        // Both keys carry the same value. The response is split on "&&" in onViewResponse and
        // fills cancelList for the cancel popup.
        HashMap<String, String> map = new HashMap<>();
        map.put("codeKey", "cancelOrderReason");
        map.put("type", "cancelOrderReason");
        presenter.request(RequestType.GET, GET_TUIHUO_YUAN, "https://app.shop.example/leno/commonApi/getSysCode", map, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // A pull-to-refresh resets to page one and replaces the adapter data.
        refresh.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            getDataList(false);
        });
        // Load-more also sets isRefresh so the loading view stays hidden. getDataList(true)
        // advances pageIndex before the request.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = true;
            getDataList(true);
        });
    }

    @Subscribe
    public void OnEvent(EventBusMessageBean messageBean){
        // Actions are matched by their exact string, so a sender must use the same literal text.
        switch (messageBean.getAction()){
            case "刷新全部订单":
                // The market value from the message is kept and reused by later requests. Every
                // fragment instance that receives this event reloads page one, whatever its tab.
                market = messageBean.getMsg();
                getDataList(false);
                break;
            case "刷新订单列表":
                // A sender posts one message per tab it wants refreshed. Only the fragment whose
                // type equals the typeId reloads; the others ignore it.
                if (messageBean.getTypeId().equals(type)){
                    getDataList(false);
                }
                break;
        }
    }

    /**
     * Builds the query for one page of orders. isLoad true moves to the next page (pageIndex 2
     * becomes 3) and uses LOAD_GOODS_LIST. false resets to 1 and uses GET_GOODS_LIST, so the
     * response either appends or replaces.
     */
    private void getDataList(boolean isLoad){
        if (isLoad){
            pageIndex++;
        }else {
            pageIndex = 1;
        }


        // The page size is fixed at 10. For example, the third load-more after a refresh asks for
        // pageNum=4, which covers orders 31 to 40.
        HashMap map = new HashMap();
        map.put("pageNum", pageIndex+"");
        map.put("pageSize", "10");

        // Empty or null filters are left out of the query entirely rather than sent as blank
        // parameters.
        if (!TextUtils.isEmpty(market)){
            map.put("market", market);
        }
        if (!TextUtils.isEmpty(orderStatus)){
            map.put("orderStatus", orderStatus);
        }
        // The two request codes hit the same endpoint with the same parameters; they differ only
        // in how onViewResponse applies the rows.
        if (isLoad){
            presenter.request(RequestType.GET,LOAD_GOODS_LIST, "https://app.shop.example/leno/api/user/orders", map, null);
        }else{
            presenter.request(RequestType.GET,GET_GOODS_LIST, "https://app.shop.example/leno/api/user/orders", map, null);
        }
    }

    @Override
    public void startRequest(int requestType) {
        // During pull-to-refresh or load-more the refresh layout already shows progress, so the
        // content-layout loading view is skipped.
        if (isRefresh){
            return;
        }
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String json, HashMap<String, Object> hashMap, File file) {
        // Each branch parses the JSON into the entity for that request and treats code 200 as
        // success. Otherwise it shows the server's msg as a toast.
        switch (requestType){
            case GET_GOODS_LIST:
                OrderListEntity orderlistEntity = GsonUtil.BeanFormToJson(json, OrderListEntity.class);
                if(orderlistEntity.getCode() == 200){
                    // Page one replaces the whole list, which drops rows from earlier pages.
                    adapter.setData(orderlistEntity.getData().getList());
                }else {
                    ToastUtils.showToast(orderlistEntity.getMsg(), 1);
                }
                break;
            case LOAD_GOODS_LIST:
                OrderListEntity loadListEntity = GsonUtil.BeanFormToJson(json, OrderListEntity.class);
                if(loadListEntity.getCode() == 200){
                    adapter.addData(loadListEntity.getData().getList());
                }else {
                    // A non-200 load-more undoes the increment from getDataList, so the next
                    // attempt asks for the same page again.
                    pageIndex--;
                    ToastUtils.showToast(loadListEntity.getMsg(), 1);
                }
                break;
            case CANCEL_ORDER:
                CommentSuccessEntity cancelEntity = GsonUtil.BeanFormToJson(json, CommentSuccessEntity.class);
                if(cancelEntity.getCode() == 200){
                    // After a cancel, the tabs whose contents can change are told to reload: "全部",
                    // "待付款", "待收货" and "已取消". This tab is among them, so it refreshes too.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "","全部"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "","待付款"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "","待收货"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "","已取消"));
                }else {
                    ToastUtils.showToast(cancelEntity.getMsg(), 1);
                }
                break;
            case DELTE_ORDER:
                CommentSuccessEntity delteEntity = GsonUtil.BeanFormToJson(json, CommentSuccessEntity.class);
                if(delteEntity.getCode() == 200){
                    // A delete refreshes "全部", "已完成" and "已取消", the tabs that can hold deletable
                    // orders.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "","全部"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "","已完成"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "","已取消"));
                }else {
                    ToastUtils.showToast(delteEntity.getMsg(), 1);
                }
                break;
            case CONFRIM_ORDER:
                CommentSuccessEntity confrimEntity = GsonUtil.BeanFormToJson(json, CommentSuccessEntity.class);
                if(confrimEntity.getCode() == 200){
                    // Confirming receipt refreshes "全部", "待收货" and "已完成", the tabs an order leaves
                    // or enters at that point.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "","全部"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "","待收货"));
                    EventBus.getDefault().post(new EventBusMessageBean("刷新订单列表", "","已完成"));
                }else {
                    ToastUtils.showToast(confrimEntity.getMsg(), 1);
                }
                break;
            case TRY_BUY:
                CommentSuccessEntity tryBuyEntity = GsonUtil.BeanFormToJson(json, CommentSuccessEntity.class);
                if(tryBuyEntity.getCode() == 200){
                    // When buy-again succeeds the cart screen opens, with type "购物车" passed in the
                    // bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("type","购物车");
                    mystartActivity(GoodsShopCarActivity.class,bundle);
                }else {
                    ToastUtils.showToast(tryBuyEntity.getMsg(), 1);
                }
                break;
            case GET_TUIHUO_YUAN:
                SysttemCodeEntity systtemCodeEntity = GsonUtil.BeanFormToJson(json, SysttemCodeEntity.class);
                if (systtemCodeEntity.getCode() == 200){
                    // Besides the refresh event, the codeValue string is split on "&&" into
                    // separate reasons. For example, "A&&B&&C" gives three entries.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新我的页面的数据"));
                    String[] s = StringUtil.String2Array(systtemCodeEntity.getData().getCodeValue(), "&&");
                    // If the split returns null, the previous cancelList is kept rather than
                    // cleared.
                    if (s != null){
                        // cancelList is cleared and refilled in place, not replaced, so a popup
                        // already holding a reference to it sees the new reasons.
                        cancelList.clear();
                        cancelList.addAll(Arrays.asList(s));
                    }
                }else {
                    ToastUtils.showToast(systtemCodeEntity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int status, IOException e) {
        // Only a failed load-more rolls back pageIndex; a failed page-one request leaves it at 1.
        if (requestType == LOAD_GOODS_LIST){
            pageIndex--;
        }
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        // Same rollback as onViewFailure, for requests that could not reach the network.
        if (requestType == LOAD_GOODS_LIST){
            pageIndex--;
        }
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isSuccess) {
        // Runs after every request, so isRefresh always returns to false and the next request
        // without a refresh gesture shows the loading view again.
        isRefresh = false;
        // The cancel-reason request is not the list, so finishing it does not switch the content
        // layout to the list.
        if (requestType != GET_TUIHUO_YUAN) {
            content_layout.showContent();
        }
        // Both are finished on every completion, including non-list requests, so neither the
        // header nor the footer is left spinning.
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }

    /**
     * 订单列表适配一张商品和多张商品图显示的两种布局类型
     */
    private class ViewType implements BaseRecyclerViewAdapter.OnItemViewTypeLayout<OrderListEntity.DataBean.ListBean> {

        /**
         * Returns the view-type code and layout id as a two-element array. The row's goods JSON is
         * parsed and counted: two or more goods use the multi-image layout, while zero or one use
         * the single-goods layout.
         */
        @Override
        public int[] setItemViewType(OrderListEntity.DataBean.ListBean listBean, int position) {
            int[] ints = new int[2];
            // This parse is repeated in setMultiItemBindViewHolder for the same row, because the
            // layout choice and the binding each need the goods list.
            OrderGoodsListEntity[] orderGoodsListEntities = GsonUtil.BeanFormToJson(listBean.getCartClearingSpuJson(), OrderGoodsListEntity[].class);
            List<OrderGoodsListEntity> list = new ArrayList<>(Arrays.asList(orderGoodsListEntities));
            if(list.size() > 1){
                ints[0] = MyAdapter.VIEW_TYPE_TWO;
                ints[1] = R.layout.search_item_two_layout;
            }else {
                ints[0] = MyAdapter.VIEW_TYPE_ONE;
                ints[1] = R.layout.search_item_one_layout;
            }
            return ints;
        }
    }

    /**
     * Binds one order row. It sets the status text and the two buttons from payStatus, then fills
     * goods, price and shop, then attaches click handlers. The handlers read the button text at
     * click time, so the label written here decides the action.
     */
    private class MyAdapter extends BaseRecyclerViewAdapter<OrderListEntity.DataBean.ListBean>  implements BaseRecyclerViewAdapter.OnMultiItemBindView<OrderListEntity.DataBean.ListBean>{

        /**
         * These codes must match the values ViewType returns, because the bind switch on viewType
         * relies on them.
         */
        private static final int VIEW_TYPE_ONE = 1;
        private static final int VIEW_TYPE_TWO = 2;
        private Context context;

        public MyAdapter(Context context) {
            // The ViewType instance decides each row's layout before binding happens.
            super(context,new GoodsOrderFragment.ViewType());
            this.context = context;
            // The adapter registers itself as the multi-type binder, so setMultiItemBindViewHolder
            // runs for every row.
            setOnMultiItemBindView(this);
        }

        @Override
        public void setMultiItemBindViewHolder(BaseViewHolder baseViewHolder, OrderListEntity.DataBean.ListBean listBean, int viewType, int position) {
            TextView btn = (TextView) baseViewHolder.getView(R.id.tv_btn);
            TextView btn_pay = (TextView) baseViewHolder.getView(R.id.tv_btn_pay);

            // Rows are recycled, and some earlier branches hide the pay button. It is made visible
            // first so that only the branches that need it hidden hide it.
            btn_pay.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the shop row's space in the layout. The rlToSeller click handler
            // checks the same empty name and does nothing.
            if (TextUtils.isEmpty(listBean.getMerchantName())){
                baseViewHolder.setVisibility(R.id.ll_shop_name, View.INVISIBLE);
            }else {
                baseViewHolder.setVisibility(R.id.ll_shop_name, View.VISIBLE);
            }
            // payPlatform is compared with "advance" or "receive", and payWay with "offline", to
            // choose the labels below. Both are also forwarded to the pay screen.
            String orderIsFront = listBean.getPayPlatform();
            String fromMethod = listBean.getPayWay();
            // payStatus -1 to 6 each get their own status text and buttons. This set of codes
            // differs from the orderStatus values sent by initData.
            switch (listBean.getPayStatus()) {
                case -1:


                    baseViewHolder.setText(R.id.tv_status,"已取消");

                    baseViewHolder.setVisibility(R.id.tv_btn_pay,View.VISIBLE);
                    baseViewHolder.setVisibility(R.id.tv_btn,View.VISIBLE);
                    // These two labels route clicks to the delete confirmation and to the
                    // buy-again request.
                    baseViewHolder.setText(R.id.tv_btn,"删除订单");
                    baseViewHolder.setText(R.id.tv_btn_pay,"再次购买");
                    break;
                case 0:

                    baseViewHolder.setText(R.id.tv_status,"待付款");

                    baseViewHolder.setVisibility(R.id.tv_btn_pay,View.VISIBLE);
                    baseViewHolder.setVisibility(R.id.tv_btn,View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_btn,"取消订单");
                    // "立即支付" is the default label here and may be changed below when an offline
                    // payment is under finance review.
                    baseViewHolder.setText(R.id.tv_btn_pay,"立即支付");
                    //判断是否需要后台审核
                    if (!TextUtils.isEmpty(orderIsFront) && orderIsFront.equals("advance")) {
                        //预付款
                        if (!TextUtils.isEmpty(fromMethod) && fromMethod.equals("offline")) {
                            //若为线下支付则判断有无录入线下支付信息
                            if (listBean.getFinanceAdvance() != null) {
                                //若财务已录入信息则判断状态 0 待审核  1 审核通过  -1 审核驳回
                                if (listBean.getFinanceAdvance().getStatus() == 0) {
                                    // While review is pending, the pay button is hidden and tv_btn
                                    // reads "等待验收". No case in the tv_btn click switch matches
                                    // that label, so tapping it does nothing.
                                    baseViewHolder.setVisibility(R.id.tv_btn_pay,View.GONE);
                                    baseViewHolder.setVisibility(R.id.tv_btn,View.VISIBLE);
                                    // If review passed (status 1), the labels set above are kept
                                    // as they are.
                                    baseViewHolder.setText(R.id.tv_btn,"等待验收");
                                } else if (listBean.getFinanceAdvance().getStatus() == 1) {
                                    //审核通过
                                } else if (listBean.getFinanceAdvance().getStatus() == -1) {
                                    //审核驳回
                                    baseViewHolder.setText(R.id.tv_btn_pay,"上传凭证");
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(orderIsFront) && orderIsFront.equals("receive")) {
                        //到货付款
                        if (!TextUtils.isEmpty(fromMethod) && fromMethod.equals("offline")) {
                            //若为线下支付则判断有无录入线下支付信息
                            if (listBean.getFinanceFirstParagraph() != null) {
                                //若财务已录入信息则判断状态 0 待审核  1 审核通过  -1 审核驳回
                                if (listBean.getFinanceFirstParagraph().getStatus() == 0) {
                                    baseViewHolder.setVisibility(R.id.tv_btn_pay,View.GONE);
                                    baseViewHolder.setVisibility(R.id.tv_btn,View.VISIBLE);
                                    // Same review handling as the advance branch, but checking the
                                    // first-payment finance record.
                                    baseViewHolder.setText(R.id.tv_btn,"等待验收");
                                } else if (listBean.getFinanceFirstParagraph().getStatus() == 1) {
                                    //审核通过
                                } else if (listBean.getFinanceFirstParagraph().getStatus() == -1) {
                                    //审核驳回
                                    baseViewHolder.setText(R.id.tv_btn_pay,"上传凭证");
                                }
                            }
                        }
                    }
                    break;
                case 1:

                    baseViewHolder.setText(R.id.tv_status,"待发货");

                    baseViewHolder.setVisibility(R.id.tv_btn_pay,View.GONE);
                    baseViewHolder.setVisibility(R.id.tv_btn,View.VISIBLE);

                    // For offline orders whose cancelAudit is "7", the cancel action is replaced
                    // by a label with no click case. Every other order in this state can be
                    // cancelled.
                    if ("offline".equals(fromMethod) && "7".equals(listBean.getCancelAudit())) {
                        baseViewHolder.setText(R.id.tv_btn,"等待验收");
                    }else {
                        baseViewHolder.setText(R.id.tv_btn,"取消订单");
                    }
                    break;
                case 2:
                    baseViewHolder.setText(R.id.tv_status,"待收货");

                    // orderIsFront and fromMethod are dereferenced directly here, unlike in case
                    // 0, which checks for empty values first.
                    if (orderIsFront.equals("receive")) {
                        //到货付款
                        if (fromMethod.equals("offline")) {
                            //线下支付
                            if (listBean.getFinanceBalancePayment() != null) {
                                if (listBean.getFinanceBalancePayment().getStatus() == 0) {
                                    baseViewHolder.setVisibility(R.id.tv_btn_pay, View.GONE);
                                    baseViewHolder.setVisibility(R.id.tv_btn, View.VISIBLE);
                                    baseViewHolder.setText(R.id.tv_btn, "等待验收");
                                } else if (listBean.getFinanceBalancePayment().getStatus() == 1) {
                                    //审核通过
                                    baseViewHolder.setVisibility(R.id.tv_btn_pay, View.GONE);
                                    // Once the balance payment passes review, both buttons are
                                    // hidden and the row offers no action.
                                    baseViewHolder.setVisibility(R.id.tv_btn, View.GONE);
                                } else if (listBean.getFinanceBalancePayment().getStatus() == -1) {
                                    //重新上传
                                    baseViewHolder.setVisibility(R.id.tv_btn_pay, View.VISIBLE);
                                    baseViewHolder.setVisibility(R.id.tv_btn, View.GONE);
                                    baseViewHolder.setText(R.id.tv_btn_pay, "上传凭证");
                                }
                            } else {
                                //若财务无录入信息则支付尾款
                                baseViewHolder.setVisibility(R.id.tv_btn_pay, View.VISIBLE);
                                baseViewHolder.setVisibility(R.id.tv_btn, View.GONE);
                                // With no finance record yet, an offline balance is paid by
                                // uploading a voucher. The "支付尾款" click sends offline orders to
                                // UploadVoucherActivity.
                                baseViewHolder.setText(R.id.tv_btn_pay, "支付尾款");
                            }
                        } else {
                            //线上支付   支付尾款
                            baseViewHolder.setVisibility(R.id.tv_btn_pay, View.VISIBLE);
                            baseViewHolder.setVisibility(R.id.tv_btn, View.GONE);
                            baseViewHolder.setText(R.id.tv_btn_pay, "支付尾款");
                        }
                    } else if (orderIsFront.equals("advance")) {
                        //预付款   无论线上线下 都可以确认收货
                        baseViewHolder.setVisibility(R.id.tv_btn_pay, View.GONE);
                        baseViewHolder.setVisibility(R.id.tv_btn, View.VISIBLE);
                        // Prepaid orders go straight to "确认收货", which posts payStatus 3 through
                        // CONFRIM_ORDER.
                        baseViewHolder.setText(R.id.tv_btn, "确认收货");
                    }

                    break;
                case 3:

                    baseViewHolder.setText(R.id.tv_status,"待评价");

                    baseViewHolder.setVisibility(R.id.tv_btn_pay,View.VISIBLE);
                    baseViewHolder.setVisibility(R.id.tv_btn,View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_btn,"删除订单");
                    // "评价商品" opens the single-goods review screen or the order-level review
                    // screen, depending on the row's view type.
                    baseViewHolder.setText(R.id.tv_btn_pay,"评价商品");
                    break;
                case 4:
                    baseViewHolder.setText(R.id.tv_status,"已完成");

                    baseViewHolder.setVisibility(R.id.tv_btn_pay,View.GONE);
                    baseViewHolder.setVisibility(R.id.tv_btn,View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_btn,"删除订单");
                    break;
                case 5:
                    baseViewHolder.setText(R.id.tv_status,"已拒收");

                    baseViewHolder.setVisibility(R.id.tv_btn_pay,View.GONE);
                    baseViewHolder.setVisibility(R.id.tv_btn,View.VISIBLE);
                    baseViewHolder.setText(R.id.tv_btn,"删除订单");
                    break;
                case 6:
                    //拼团订单
                    baseViewHolder.setText(R.id.tv_status,"待成团");

                    baseViewHolder.setVisibility(R.id.tv_btn_pay,View.GONE);
                    baseViewHolder.setVisibility(R.id.tv_btn,View.VISIBLE);
                    // Group-buy orders can only be cancelled from this list; the pay button is
                    // hidden.
                    baseViewHolder.setText(R.id.tv_btn,"取消订单");

                    break;
            }


            // The level code becomes a suffix on the merchant name. An empty or unrecognised level
            // adds nothing.
            String levelType = "";
            if(!TextUtils.isEmpty(listBean.getLevel())){
                switch (listBean.getLevel()){
                    case "flagship":
                        levelType = "旗舰店";
                        break;
                    case "boutique":
                        levelType = "专营店";
                        break;
                    case "monopoly":
                        levelType = "专卖店";
                        break;
                }
            }


            // The merchant name is concatenated as returned, so a null name would appear as the
            // text "null" followed by the suffix.
            baseViewHolder.setText(R.id.tvSellerName, listBean.getMerchantName() + levelType);
            // The payMoney float is passed to StringUtil.formatPrice and shown after a "￥" sign.
            baseViewHolder.setText(R.id.tv_price,"￥"+ StringUtil.formatPrice(listBean.getPayMoney()));
            baseViewHolder.setText(R.id.tv_goods_count,"共" + listBean.getCartClearingSpuNum() + "件");

            // Parsed again from the row's JSON, this list supplies the goods shown in both layouts
            // and the first item used by the single-goods review action.
            OrderGoodsListEntity[] orderGoodsListEntities = GsonUtil.BeanFormToJson(listBean.getCartClearingSpuJson(), OrderGoodsListEntity[].class);
            List<OrderGoodsListEntity> list = new ArrayList<>();
            list.addAll(Arrays.asList(orderGoodsListEntities));
            switch (viewType) {
                case VIEW_TYPE_ONE:
                    // The single-goods layout is also used for an empty goods list. In that case a
                    // background colour replaces the image and the name is cleared, so recycled
                    // rows keep no stale content.
                    if(list.size() > 0){
                        baseViewHolder.setImageView(R.id.goods_cove,"http://img.shop.example/" + list.get(0).getSpuImg());
                        baseViewHolder.setText(R.id.tv_goods_name,list.get(0).getSpuName());
                    }else {
                        baseViewHolder.setImageView(R.id.goods_cove,R.color.colorWindBg);
                        baseViewHolder.setText(R.id.tv_goods_name,"");
                    }
                    break;
                case VIEW_TYPE_TWO:
                    QyRecyclerView recyclerView = (QyRecyclerView) baseViewHolder.getView(R.id.recycler);
                    // A new child adapter is created on every bind of a multi-goods row and shows
                    // one image per goods item.
                    BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(context,R.layout.search_item_two_child_layout);
                    recyclerView.setAdapter(adapter);
                    adapter.setData(list);
                    adapter.setItemBindViewHolder((BaseRecyclerViewAdapter.OnItemBindView<OrderGoodsListEntity>) (itemViewHolder, orderGoodsListEntity, position1) -> {
                        itemViewHolder.setImageView(R.id.goods_cove,"http://img.shop.example/" + orderGoodsListEntity.getSpuImg());
                        // Tapping any child image opens the parent order's detail, the same target
                        // as tapping the row content.
                        itemViewHolder.setItemOnCliclLisener(view -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("id",listBean.getId());
                            mystartActivity(OrderDetailActivity.class,bundle);
                        });
                    });
                    break;
            }


            baseViewHolder.setOnClickLisener(R.id.tv_btn, v -> {
                // The action comes from the button's current text, not from payStatus. Any label
                // change in the status switch must match a case here, or the tap does nothing.
                switch (btn.getText().toString().trim()){
                    case "取消订单":
                        // which == 1 is treated as confirmation; any other value closes without a
                        // request.
                        ConfirmDialog.showIos(getActivity(), "系统提示", "是否要取消该订单?", new ConfirmDialog.ConfirmResult(){
                            @Override
                            public void response(int which) {
                                if(which == 1){
                                    // The popup spans the full screen width and 60% of its height.
                                    // For example, a 1920-pixel-tall screen gives a 1152-pixel
                                    // popup. The chosen reason is sent with payStatus -1 as the
                                    // cancel update.
                                    PopupOrderCancel popupOrderCancel = new PopupOrderCancel(getActivity(), ScreenUtil.getScreenSize(getActivity())[0], (int) (ScreenUtil.getScreenSize(getActivity())[1] * 0.6), "取消原因", reason -> {
                                        HashMap map = new HashMap();
                                        map.put("id",listBean.getId());
                                        map.put("payStatus","-1");
                                        map.put("cancelReason",reason);
                                        presenter.request(RequestType.POST,CANCEL_ORDER, "https://app.shop.example/leno/api/user/orders/update",map,null);
                                    });
                                    // The popup receives cancelList as filled by the cancel-reason
                                    // response. If that response has not arrived yet, the list is
                                    // still empty.
                                    popupOrderCancel.setData(cancelList);
                                    popupOrderCancel.showPopupWindow();
                                }
                            }
                        });
                        break;
                    case "删除订单":
                        ConfirmDialog.showIos(getActivity(), "系统提示", "是否删除该内容?", new ConfirmDialog.ConfirmResult() {
                            @Override
                            public void response(int which) {
                                if(which == 1){
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id", listBean.getId());
                                    // Deletion uses the same update endpoint with delFlag 1 rather
                                    // than a separate delete call.
                                    map.put("delFlag", "1");
                                    presenter.request(RequestType.POST, DELTE_ORDER,"https://app.shop.example/leno/api/user/orders/update", map,null);
                                }
                            }
                        });

                        break;
                    case "确认收货":
                        ConfirmDialog.showIos(getActivity(), "系统提示", "是否确认收货?", new ConfirmDialog.ConfirmResult() {
                            @Override
                            public void response(int which) {
                                if(which == 1){
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id", listBean.getId());
                                    // Confirming receipt sets payStatus 3, which the status switch
                                    // shows as "待评价" with a review button.
                                    map.put("payStatus", "3");
                                    presenter.request(RequestType.POST, CONFRIM_ORDER,"https://app.shop.example/leno/api/user/orders/update", map,null);
                                }
                            }
                        });
                        break;
                }
            });
            baseViewHolder.setOnClickLisener(R.id.tv_btn_pay, v -> {
                // Like tv_btn, the pay button's action comes from its current label.
                switch (btn_pay.getText().toString().trim()){
                    case "再次购买":
                        HashMap<String, String> map = new HashMap<>();
                        map.put("orderId", listBean.getId());
                        // On success, TRY_BUY in onViewResponse opens the cart screen.
                        presenter.request(RequestType.GET, TRY_BUY,"https://app.shop.example/leno/api/user/buyAgain", map,null);
                        break;
                    case "立即支付":
                        Bundle bundle_Two = new Bundle();
                        bundle_Two.putString("id",listBean.getId());
                        // The amounts are passed as floats from the row. payPlatform and payWay
                        // are added only when non-empty, so the pay screen must cope with their
                        // absence.
                        bundle_Two.putFloat("allFreightMoney",listBean.getFreightMoney());
                        bundle_Two.putFloat("allSpuMoney",listBean.getPayMoney());
                        bundle_Two.putFloat("downPaymentMoney",listBean.getPayMoneyFirstParagraph());
                        bundle_Two.putFloat("finalPayment",listBean.getPayMoneyBalancePayment());
                        bundle_Two.putBoolean("canDownPayment",listBean.isCanDownPayment());
                        if(!TextUtils.isEmpty(orderIsFront)){
                            bundle_Two.putString("payPlatform",orderIsFront);
                        }
                        if(!TextUtils.isEmpty(fromMethod)){
                            bundle_Two.putString("payWay",fromMethod);
                        }
                        mystartActivity(OrderPay2Activity.class,bundle_Two);
                        break;
                    case "评价商品":
                        // A single-goods row goes straight to the per-item review screen using the
                        // first goods entry. A multi-goods row opens the order-level review screen
                        // with only the order id.
                        if (viewType == VIEW_TYPE_ONE) {
                            //单个商品直接进入评价
                            if (list.isEmpty()) {
                                // A row with no goods entries has nothing to review, so the tap is
                                // ignored.
                                break;
                            }
                            Bundle bundle_first = new Bundle();
                            bundle_first.putString("spuId", list.get(0).getSpuId());
                            bundle_first.putString("skuId", list.get(0).getSkuId());
                            bundle_first.putString("orderId", listBean.getId());
                            // The order-detail id comes from the first entry of detailsApiVos,
                            // cast to DetailsApiVos, so the order is expected to have at least one
                            // detail record.
                            bundle_first.putString("orderDetailsId", ((OrderListEntity.DetailsApiVos) listBean.getDetailsApiVos().get(0)).getId());
                            bundle_first.putString("goodsImage", list.get(0).getSpuImg());
                            bundle_first.putString("goodsName", list.get(0).getSpuName());
                            bundle_first.putString("skuValue", list.get(0).getSkuSpeJson());
                            bundle_first.putFloat("price", listBean.getPayMoney());
                            bundle_first.putInt("goodsCount", list.get(0).getNum());
                            bundle_first.putBoolean("isAddComment", false);
                            mystartActivity(FirstEvaluateActivity.class, bundle_first);
                        } else {
                            Bundle bundle_comment = new Bundle();
                            bundle_comment.putString("id",listBean.getId());
                            mystartActivity(CommodityEvaluateActivity.class,bundle_comment);
                        }
                        break;
                    case "上传凭证":
                        // Prepaid orders upload against plan "2" for the full payMoney. Other
                        // orders use plan "1" with the balance amount when payStatus is 2, and
                        // otherwise plan "0" with the first-payment amount.
                        if (orderIsFront.equals("advance")) {
                            //预付款    上传凭证
                            Bundle bundle_up = new Bundle();
                            bundle_up.putFloat("price", listBean.getPayMoney());
                            bundle_up.putString("orderId", listBean.getId());
                            bundle_up.putString("plan", "2");
                            // The existing record's id, cert and auditReason are passed only when
                            // the matching isPut flag is true and the record is present. Without
                            // them the upload screen gets only the order, plan and price.
                            if (listBean.isPutFinanceAdvance()) {
                                if (listBean.getFinanceAdvance() != null) {
                                    bundle_up.putString("id", listBean.getFinanceAdvance().getId());
                                    bundle_up.putString("files", listBean.getFinanceAdvance().getCert());
                                    bundle_up.putString("auditReason", listBean.getFinanceAdvance().getAuditReason());
                                }
                            }
                            mystartActivity(UploadVoucherActivity.class, bundle_up);
                        } else {
                            Bundle bundle_up = new Bundle();
                            bundle_up.putString("orderId", listBean.getId());
                            // payStatus 2 is the awaiting-receipt state, where the voucher is for
                            // the balance payment; the earlier state uses the first payment.
                            if (listBean.getPayStatus() == 2) {
                                bundle_up.putString("plan", "1");
                                bundle_up.putFloat("price", listBean.getPayMoneyBalancePayment());
                                if (listBean.isPutFinanceBalancePayment()) {
                                    if (listBean.getFinanceBalancePayment() != null) {
                                        bundle_up.putString("id", listBean.getFinanceBalancePayment().getId());
                                        bundle_up.putString("files", listBean.getFinanceBalancePayment().getCert());
                                        bundle_up.putString("auditReason", listBean.getFinanceBalancePayment().getAuditReason());
                                    }
                                }
                            } else {
                                bundle_up.putString("plan", "0");
                                bundle_up.putFloat("price", listBean.getPayMoneyFirstParagraph());
                                if (listBean.isPutFinanceFirstParagraph()) {
                                    if (listBean.getFinanceFirstParagraph() != null) {
                                        bundle_up.putString("id", listBean.getFinanceFirstParagraph().getId());
                                        bundle_up.putString("files", listBean.getFinanceFirstParagraph().getCert());
                                        bundle_up.putString("auditReason", listBean.getFinanceFirstParagraph().getAuditReason());
                                    }
                                }
                            }
                            mystartActivity(UploadVoucherActivity.class, bundle_up);
                        }


                        break;
                    case "支付尾款":
                        // Offline balance payment goes to voucher upload with plan "1" and the
                        // balance price. Online payment reuses the pay screen with isPayEnd true
                        // and canDownPayment forced to true.
                        if (fromMethod.equals("offline")) {
                            //线下支付
                            Bundle bundle_up = new Bundle();
                            bundle_up.putFloat("price", listBean.getPayMoneyBalancePayment());
                            bundle_up.putString("orderId", listBean.getId());
                            bundle_up.putString("plan", "1");
                            mystartActivity(UploadVoucherActivity.class, bundle_up);
                        } else {
                            //线上支付
                            Bundle bundle_end = new Bundle();
                            bundle_end.putString("id",listBean.getId());
                            bundle_end.putFloat("allFreightMoney",listBean.getFreightMoney());
                            bundle_end.putFloat("allSpuMoney",listBean.getPayMoney());
                            bundle_end.putFloat("downPaymentMoney",listBean.getPayMoneyFirstParagraph());
                            bundle_end.putFloat("finalPayment",listBean.getPayMoneyBalancePayment());
                            bundle_end.putBoolean("canDownPayment",true);
                            bundle_end.putBoolean("isPayEnd",true);
                            if(!TextUtils.isEmpty(orderIsFront)){
                                bundle_end.putString("payPlatform",orderIsFront);
                            }
                            if(!TextUtils.isEmpty(fromMethod)){
                                bundle_end.putString("payWay",fromMethod);
                            }
                            mystartActivity(OrderPay2Activity.class,bundle_end);
                        }
                        break;
                }
            });

            baseViewHolder.setOnClickLisener(R.id.rlToSeller, v -> {
                // Rows with no merchant name have the shop row hidden, and a tap here is ignored
                // so ShopInfoActivity never gets an order without a shop.
                if (TextUtils.isEmpty(listBean.getMerchantName())){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("shopId", listBean.getMerchantId());
                mystartActivity(ShopInfoActivity.class, bundle);
            });
            // Tapping the row body opens the order detail with the order id. Multi-goods rows also
            // do this from each child image.
            baseViewHolder.setOnClickLisener(R.id.linContent, v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", listBean.getId());
                mystartActivity(OrderDetailActivity.class, bundle);
            });

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so the bus keeps no reference to this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancel reasons shared between the cancel-reason response and every cancel popup. It is empty
     * until that response succeeds and is refilled in place on each later success.
     */
    private List<String> cancelList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        // Layout holding the content layout, refresh layout and recycler bound by the BindView
        // fields above.
        return R.layout.fragment_goods_order_layout ;
    }
}
