/*
 * Shows a paged list of after-sale records grouped by shop. Each shop row holds its own nested
 * list of items, with links to the shop, the item page and a new after-sale application. initView
 * reads the type argument, builds the outer adapter and presenter, and registers with EventBus;
 * onDestroy unregisters. Reloads come from pull-to-refresh, load-more or EventBus actions, and all
 * of them go through getDataList, whose request code tells onViewResponse whether to replace or
 * append rows. Around each request the fragment posts EventBus messages for other listeners, but
 * skips the start message while its own refresh gesture is running.
 */
package com.zennedor.liaisononline.fragment.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.order.AftermarketApplyActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.entity.AfterListEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 售后记录
 */
@CreatePresenter(IMvpPresenter.class)
public class AfterSaleFragment extends LBaseFragment implements IMvpView {

    /**
     * The key under which getInstance stores the type and initView reads it back.
     */
    private static final String ARG_PARAM = "type";
    @BindView(R.id.rvAfterSaleList)
    QyRecyclerView rvAfterSaleList;
    /**
     * market is an optional filter taken from an EventBus message. It stays in effect for later
     * requests, load-more included, until another such message replaces it.
     */
    private String type, market;
    private BaseRecyclerViewAdapter<AfterListEntity.DataBean.ListBean> commodityAdapter;
    private IMvpPresenter presenter;
    /**
     * Set by the refresh and load-more gestures so that startRequest skips its start event;
     * cleared in onViewComplete.
     */
    private boolean isRefresh;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private int pageIndex = 1;
    private final int GET_LIST = 1;
    private final int LOAD_LIST = 2;

    /**
     * Passes type through the arguments Bundle, so the value is available again when initView
     * calls getArguments.
     */
    public static AfterSaleFragment getInstance(String type) {
        AfterSaleFragment fragment = new AfterSaleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_after_sale;
    }

    @Override
    protected void initView() {
        super.initView();
        isUnBinder = false;
        // The fragment must be created through getInstance; otherwise getArguments returns null
        // and this line throws.
        type = getArguments().getString(ARG_PARAM);
        commodityAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.view_after_sale_commodity_list);
        rvAfterSaleList.setAdapter(commodityAdapter);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
        // Registered here and unregistered in onDestroy; OnEvent can receive events only between
        // those two points.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getDataList(false);
    }

    /**
     * The list-refresh action (as its comment names it) first takes the message's msg as the
     * market filter, then reloads page 1. The status-refresh action reloads page 1 and keeps the
     * current filter. Any other action is ignored.
     */
    @Subscribe
    public void OnEvent(EventBusMessageBean bean) {
        if (bean.getAction().equals("\u5237\u65b0\u552e\u540e\u8ba2\u5355\u5217\u8868")) { // 刷新售后订单列表
            market = bean.getMsg();
            getDataList(false);
        } else if (bean.getAction().equals("\u5237\u65b0\u72b6\u6001\u5217\u8868")) { //刷新状态列表
            getDataList(false);
        }
    }

    /**
     * Paging works as in a fresh/load-more pair: page size 10, with pageIndex reset to 1 or
     * advanced by one. market is sent only when it is neither null nor empty.
     */
    private void getDataList(boolean isLoad) {
        if (isLoad)
            pageIndex = pageIndex + 1;
        else
            pageIndex = 1;
        HashMap map = new HashMap();
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "10");
        if (!TextUtils.isEmpty(market))
            map.put("market", market);
        if (isLoad)
            presenter.request(RequestType.GET, LOAD_LIST, "https://app.shop.example/leno/api/user/afterSale", map, null);
        else
            presenter.request(RequestType.GET, GET_LIST, "https://app.shop.example/leno/api/user/afterSale", map, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        commodityAdapter.setItemBindViewHolder((holder, bean, position) -> {
            String flag = "";
            // A known merchant level adds a shop-type suffix directly after the name; an empty or
            // unknown level adds nothing.
            if (!TextUtils.isEmpty(bean.getMerchantLevel())) {
                switch (bean.getMerchantLevel()) {
                    case "flagship":
                        flag = "旗舰店";
                        break;
                    case "monopoly":
                        flag = "专卖店";
                        break;
                    case "boutique":
                        flag = "专营店";
                        break;
                }
            }
            holder.setText(R.id.tv_shop_name, bean.getMerchantName() + flag);
            QyRecyclerView rv = (QyRecyclerView) holder.getView(R.id.rvCommodity);
            holder.setOnClickLisener(R.id.linSeller, v -> {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", bean.getMerchantId());
                mystartActivity(ShopInfoActivity.class, bundle);
            });
            // A new inner adapter is built each time a shop row binds, and it lists that row's
            // after-sale items.
            BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.view_after_sale_commodity);
            adapter.setItemBindViewHolder((BaseRecyclerViewAdapter.OnItemBindView<AfterListEntity.DataBean.ListBean.AfterSaleApplyForDetailsVosBean>) (commodityHolder, commodityBean, position1) -> {
                commodityHolder.setImageView(R.id.imgCommodity, "http://img.shop.example/" + commodityBean.getSpuImg());
                commodityHolder.setText(R.id.tvCommodityName, commodityBean.getSpuName());
                commodityHolder.setText(R.id.tv_count, "x" + commodityBean.getBuyNum());
                TextView tvToAfterSale = (TextView) commodityHolder.getView(R.id.tvToAfterSale);
                TextView tvAfterSaleEnd = (TextView) commodityHolder.getView(R.id.tvAfterSaleEnd);

                // An item can start an after-sale application only within sellAfterSaleTime days
                // of its createTime. For example, 7 days gives 7 × 86,400,000 = 604,800,000 ms.
                // Once the current time passes createTime plus that amount, the button is disabled
                // and greyed and the end label is shown.
                Date date = TimeFormatUtil.string2date(commodityBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    long oneDayTime = 24 * 3600 * 1000;
                    long saleTime = commodityBean.getSellAfterSaleTime() * oneDayTime;
                    if (System.currentTimeMillis() > date.getTime() + saleTime) { //超过售后限制时间
                        tvAfterSaleEnd.setVisibility(View.VISIBLE);
                        tvToAfterSale.setEnabled(false);
                        tvToAfterSale.setTextColor(Color.parseColor("#AAAAAA"));
                        tvToAfterSale.setBackgroundResource(R.drawable.bg_after_sale_end);
                    } else {
                        tvAfterSaleEnd.setVisibility(View.GONE);
                        tvToAfterSale.setEnabled(true);
                        tvToAfterSale.setTextColor(Color.parseColor("#666666"));
                        tvToAfterSale.setBackgroundResource(R.drawable.bg_tuihuan_detail);
                    }
                } else {
                    // A createTime that does not parse in this pattern is treated as past the
                    // window.
                    tvAfterSaleEnd.setVisibility(View.VISIBLE);
                    tvToAfterSale.setEnabled(false);
                    tvToAfterSale.setTextColor(Color.parseColor("#AAAAAA"));
                    tvToAfterSale.setBackgroundResource(R.drawable.bg_after_sale_end);
                }
                // The listener is set in both cases. A disabled view does not deliver clicks, so
                // the listener acts only inside the window.
                tvToAfterSale.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", commodityBean.getOrderId());
                    bundle.putString("orderDetailsId", commodityBean.getOrderDetailsId());
                    mystartActivity(AftermarketApplyActivity.class, bundle);
                });
                commodityHolder.setOnClickLisener(R.id.re_content, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", commodityBean.getSpuId());
                    bundle.putString("skuId", commodityBean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                });
            });
            rv.setAdapter(adapter);
            adapter.setData(bean.getAfterSaleApplyForDetailsVos());
        });
        // Loads started by a gesture set isRefresh, so no start event is posted while the refresh
        // header or footer is already visible.
        refresh.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            getDataList(false);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = true;
            getDataList(true);
        });
    }

    @Override
    public void startRequest(int requestType) {
        // Loads started through EventBus leave isRefresh false, so they post this start event for
        // other listeners.
        if (isRefresh)
            return;
        EventBus.getDefault().post(new EventBusMessageBean("\u552e\u540e\u52a0\u8f7d"));
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> map, File file) {
        // As in the message list, code 200 replaces the rows for GET_LIST and appends them for
        // LOAD_LIST. Any other code toasts the server msg and keeps the existing rows.
        switch (requestType) {
            case GET_LIST:
                AfterListEntity bean = GsonUtil.BeanFormToJson(response, AfterListEntity.class);
                if (bean.getCode() == 200)
                    commodityAdapter.setData(bean.getData().getList());
                else
                    ToastUtils.showToast(bean.getMsg(), 1);
                break;
            case LOAD_LIST:
                AfterListEntity b = GsonUtil.BeanFormToJson(response, AfterListEntity.class);
                if (b.getCode() == 200)
                    commodityAdapter.addData(b.getData().getList());
                else
                    ToastUtils.showToast(b.getMsg(), 1);
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int code, IOException e) {
        // Failures only show a toast, and the existing rows stay.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isShow) {
        // Runs after every request, successful or not. It clears isRefresh, posts the completion
        // event even when no start event was sent, and stops both the refresh and the load-more
        // animations.
        isRefresh = false;
        EventBus.getDefault().post(new EventBusMessageBean("\u552e\u540e\u52a0\u8f7d\u5b8c\u6bd5"));
        refresh.finishLoadMore(true);
        refresh.finishRefresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
