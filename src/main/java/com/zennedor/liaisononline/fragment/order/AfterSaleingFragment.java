/*
 * Shows a paged list of after-sale service cases for one audit group and lets the user cancel,
 * delete, ship back or confirm receipt of each one. Every server call goes through the presenter
 * with one of the request codes below, and the response, failure and completion callbacks branch
 * on that code. The fragment both posts and subscribes to EventBus messages, so a successful
 * action posts a refresh message that this same fragment receives in OnEvent to reload page 1.
 * getDataList and every click handler use the presenter that initView assigns.
 */
package com.zennedor.liaisononline.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.order.AftermarketApplyActivity;
import com.zennedor.liaisononline.activity.order.AftermarketDetailActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.dialog.GoodsOrderSendDialog;
import com.zennedor.liaisononline.entity.AfterSaleingListEntity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.ExpressComListEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.dialog.ConfirmDialog;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The annotation names IMvpPresenter as the presenter class, and initView casts getMvpPresenter()
 * back to that type.
 */
@CreatePresenter(value = IMvpPresenter.class)
public class AfterSaleingFragment extends LBaseFragment implements IMvpView {
    @BindView(R.id.rvAfterSaleing)
    QyRecyclerView rvAfterSaleing;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private static final String ARG_PARAM = "type";
    /**
     * Audit group shown in the list: 1, the default when no argument is given, requests statuses 0
     * and 2 to 8; any other value requests -1 and 1.
     */
    private int type = 1;
    private BaseRecyclerViewAdapter<AfterSaleingListEntity.DataBean.ListBean> commodityAdapter;
    private IMvpPresenter presenter;
    /**
     * 1-based number of the page to request next, with 10 rows per page.
     */
    private int pageIndex = 1;

    /**
     * Request codes are passed to the presenter and handed back to the callbacks; each code
     * selects a parsing branch in onViewResponse, and only LOAD_LIST rolls the page back on
     * failure.
     */
    private final int GET_LIST = 1;
    private final int LOAD_LIST = 2;
    private final int DELETE_SHOUHOU = 3;
    private final int GET_ECPRESS = 4;
    private final int SUBMIT_PEISONG = 5;//提交配送请求
    /**
     * True while a pull-to-refresh or pull-to-load request is running; startRequest reads it and
     * onViewComplete clears it.
     */
    private boolean isRefresh;
    /**
     * Courier companies are fetched in initData, and this same list object is handed to the
     * shipping dialog, so it is refilled in place rather than replaced.
     */
    private List<ExpressComListEntity.DataBean> expressList = new ArrayList<>();
    /**
     * Optional market filter taken from the list-refresh event; while it is null or empty the
     * parameter is left out of list requests.
     */
    private String market;

    public AfterSaleingFragment() {
    }

    /**
     * The audit group is stored in the arguments Bundle, where initView reads it back, so it is
     * kept when the framework recreates the fragment through the no-argument constructor.
     */
    public static AfterSaleingFragment getInstance(int type) {
        AfterSaleingFragment fragment = new AfterSaleingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        isUnBinder = false;
        // Falls back to group 1 when the argument is absent.
        type = getArguments().getInt(ARG_PARAM, 1);
        commodityAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.view_after_sale_ing);
        rvAfterSaleing.setAdapter(commodityAdapter);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * A load-more bumps pageIndex before the request and rolls it back if the request fails, so
     * a failed page is asked for again on the next scroll; a refresh always restarts at page 1.
     */
    public void getDataList(boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        // Example: type 1 sends auditStr "0,2,3,4,5,6,7,8" (the open cases), while type 2 sends
        // "-1,1" (the rejected and completed cases).
        if (type == 1)
            map.put("auditStr", "0,2,3,4,5,6,7,8");
        else
            map.put("auditStr", "-1,1");
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "10");
        if (!TextUtils.isEmpty(market)) {
            map.put("market", market);
        }
        // The request code, not the URL, tells onViewResponse whether to replace the rows or
        // append to them.
        if (isLoadMore) {
            presenter.request(RequestType.GET, LOAD_LIST, "https://app.shop.example/leno/api/user/afterSaleList", map, null);
        } else {
            presenter.request(RequestType.GET, GET_LIST, "https://app.shop.example/leno/api/user/afterSaleList", map, null);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getDataList(false);
        // The courier list loads alongside the first page, so the shipping dialog has entries to
        // offer.
        presenter.request(RequestType.GET, GET_ECPRESS, "https://app.shop.example/leno/common/expressCom", null, null);

    }

    @Subscribe
    public void OnEvent(EventBusMessageBean bean) {
        switch (bean.getAction()) {
            case "刷新售后订单列表":
                // The message body becomes the market filter for this request and for every later
                // list request until another such event replaces it.
                market = bean.getMsg();
                getDataList(false);
                break;
            case "刷新状态列表":
                // This fragment posts that message after a successful cancel, delete, shipment or
                // receipt, and it reloads from page 1 with the current filter.
                getDataList(false);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_after_saleing;
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Binds each row; the audit code decides the status text, which of the two buttons is
        // visible and what label each one carries.
        commodityAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setText(R.id.tv_service_num, "服务单号：" + bean.getAfterSaleNo());
            holder.setImageView(R.id.imgCommodity, "http://img.shop.example/" + bean.getSpuInfo().getSpuImg());
            holder.setText(R.id.tvCommodityName, bean.getSpuInfo().getSpuName());
            holder.setText(R.id.tv_count, "x" + bean.getNum());
            TextView tvSubmit = (TextView) holder.getView(R.id.tvSubmit);
            TextView tvCancelAfterSale = (TextView) holder.getView(R.id.tvCancelAfterSale);
            // Any type other than salesReturn is labelled as an exchange.
            String shouhou = bean.getType().equals("salesReturn") ? "退货" : "换货";


            // Statuses -1, 0 and 2 offer cancel, status 1 offers delete, status 2 also offers
            // shipping, and status 6 offers receipt confirmation; every other listed status hides
            // both buttons.
            switch (bean.getAudit()) {
                case -1://审核失败
                    tvCancelAfterSale.setText("取消申请");
                    tvCancelAfterSale.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.GONE);
                    holder.setText(R.id.tvStatus, shouhou + "：审核失败");
                    break;
                case 0://待审核
                    tvCancelAfterSale.setText("取消申请");
                    tvCancelAfterSale.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.GONE);
                    holder.setText(R.id.tvStatus, shouhou + "：待审核");
                    break;
                case 1://已完成
                    tvCancelAfterSale.setText("删除");
                    tvCancelAfterSale.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.GONE);
                    holder.setText(R.id.tvStatus, shouhou + "：已完成");
                    break;
                case 2://待用户回寄
                    tvCancelAfterSale.setText("取消申请");
                    tvCancelAfterSale.setVisibility(View.VISIBLE);
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvSubmit.setText("提交配送");
                    holder.setText(R.id.tvStatus, shouhou + "：待用户回寄");
                    break;
                case 3://待商家收货
                    tvCancelAfterSale.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.GONE);
                    holder.setText(R.id.tvStatus, shouhou + "：待商家收货");
                    break;
                case 4://待商家新发
                    tvCancelAfterSale.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.GONE);
                    holder.setText(R.id.tvStatus, shouhou + "：待商家新发");
                    break;
                case 5:
                    tvCancelAfterSale.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.GONE);
                    holder.setText(R.id.tvStatus, shouhou + "：退款中");
                    break;
                case 6:
                    tvCancelAfterSale.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvSubmit.setText("确认收货");
                    holder.setText(R.id.tvStatus, shouhou + "：已新发");
                    break;
                case 7:
                    tvCancelAfterSale.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.GONE);
                    holder.setText(R.id.tvStatus, shouhou + "：退款待审核");
                    break;
                case 8:
                    tvCancelAfterSale.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.GONE);
                    holder.setText(R.id.tvStatus, shouhou + "：退款审核失败");
                    break;
            }
            // The click handlers branch on the button's current text, not on the audit code, so
            // the labels set above select the action, and changing a label string means changing
            // the matching check here.
            tvSubmit.setOnClickListener(v -> {
                String trim = tvSubmit.getText().toString().trim();
                if (trim.equals("提交配送")) {
                    //弹出配送弹框
                    GoodsOrderSendDialog.Show(getActivity(), null, expressList, (dialog, comBean, trackingNo) -> {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("deliveryComUser", comBean.getComCode());
                        params.put("deliveryNoUser", trackingNo);
                        params.put("id", bean.getId());
                        presenter.request(RequestType.POST, SUBMIT_PEISONG, "https://app.shop.example/leno/api/user/distribution", params, null);
                    });
                } else if (trim.equals("确认收货")) {
                    // which == 1 is the confirm choice; any other choice sends nothing.
                    ConfirmDialog.showIos(getActivity(), "系统提示", "是否确认收货?", which -> {
                        if (which == 1) {

                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", bean.getId());
                            map.put("audit", "1");
                            // This reuses SUBMIT_PEISONG so the response takes the same success
                            // path, which posts the list refresh event.
                            presenter.request(RequestType.POST, SUBMIT_PEISONG, "https://app.shop.example/leno/api/user/afterSaleApplyFor", map, null);

                        }
                    });
                }
            });

            holder.setOnClickLisener(R.id.tvCancelAfterSale,
                    v -> {
                        if (tvCancelAfterSale.getText().toString().equals("删除")) {
                            ConfirmDialog.showIos(getActivity(), "系统提示", "是否删除该内容?", which -> {
                                if (which == 1) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id", bean.getId());
                                    // delFlag 1 sends a delete for completed cases through the
                                    // cancel endpoint; the cancel branch below calls the same
                                    // endpoint without it.
                                    map.put("delFlag", "1");
                                    presenter.request(RequestType.POST, DELETE_SHOUHOU, "https://app.shop.example/leno/api/user/cancelAfterSale", map, null);
                                }
                            });
                        } else if (tvCancelAfterSale.getText().toString().equals("取消申请")) {
                            ConfirmDialog.showIos(getActivity(), "系统提示", "是否取消申请?", which -> {
                                if (which == 1) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id", bean.getId());
                                    presenter.request(RequestType.POST, DELETE_SHOUHOU, "https://app.shop.example/leno/api/user/cancelAfterSale", map, null);
                                }
                            });
                        }
                    });

            holder.setItemOnCliclLisener(v -> {
                // Rejected cases (audit -1) open the apply screen with the case, order and
                // order-line ids so they can be resubmitted; all others open the detail screen
                // with only the case id.
                if (bean.getAudit() == -1) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", bean.getId());
                    bundle2.putString("orderId", bean.getOrderId());
                    bundle2.putString("orderDetailsId", bean.getOrderDetailsId());
                    mystartActivity(AftermarketApplyActivity.class, bundle2);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());

                    mystartActivity(AftermarketDetailActivity.class, bundle);
                }
            });
        });

        refresh.setOnRefreshListener(refreshLayout -> {
            // isRefresh is set for both gestures, so startRequest skips its loading message while
            // the pull indicator is showing.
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
        // Requests that did not start from a pull gesture, such as the first load, event reloads
        // and actions, post a loading message on the default bus, and onViewComplete posts the
        // matching finished message.
        if (isRefresh)
            return;
        EventBus.getDefault().post(new EventBusMessageBean("售后加载"));
    }

    @Override
    public void onViewResponse(int requestType, String json, HashMap<String, Object> params, File file) {
        switch (requestType) {
            case GET_LIST:
                AfterSaleingListEntity entity = GsonUtil.BeanFormToJson(json, AfterSaleingListEntity.class);
                // Code 200 means success; any other code shows the server message and leaves the
                // current rows as they are.
                if (entity.getCode() == 200) {
                    commodityAdapter.setData(entity.getData().getList());
                } else
                    ToastUtils.showToast(entity.getMsg(), 1);
                break;
            case LOAD_LIST:
                AfterSaleingListEntity entity1 = GsonUtil.BeanFormToJson(json, AfterSaleingListEntity.class);
                if (entity1.getCode() == 200) {
                    // Appends the next page below the rows already shown.
                    commodityAdapter.addData(entity1.getData().getList());
                } else
                    ToastUtils.showToast(entity1.getMsg(), 1);
                break;
            case DELETE_SHOUHOU:
            case SUBMIT_PEISONG:
                CommentSuccessEntity entity2 = GsonUtil.BeanFormToJson(json, CommentSuccessEntity.class);
                if (entity2.getCode() == 200) {
                    // OnEvent in this fragment receives the event and reloads page 1, so the
                    // changed case shows its new status.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新状态列表"));
                } else
                    ToastUtils.showToast(entity2.getMsg(), 1);
                break;

            case GET_ECPRESS:
                ExpressComListEntity expressComListEntity = GsonUtil.BeanFormToJson(json, ExpressComListEntity.class);
                if (expressComListEntity.getCode() == 200) {
                    // The list is cleared and then refilled in place, so the object the dialog
                    // receives stays the same.
                    expressList.clear();
                    expressList.addAll(expressComListEntity.getData());
                } else
                    ToastUtils.showToast(expressComListEntity.getMsg(), 1);
                break;

        }
    }

    @Override
    public void onViewFailure(int requestType, int code, IOException e) {
        // Only load-more rolls back: if the request for page 3 fails, pageIndex drops back to 2,
        // so the next scroll asks for page 3 again, while GET_LIST needs no rollback because every
        // refresh resets to 1.
        if (requestType == LOAD_LIST)
            pageIndex--;
        ToastUtils.showToast(R.string.service_error, 1);

    }

    @Override
    public void onViewNetWorkError(int requestType) {
        // Applies the same rollback as onViewFailure to requests that failed for lack of a
        // network.
        if (requestType == LOAD_LIST)
            pageIndex--;
        ToastUtils.showToast(R.string.not_net_work, 1);

    }

    @Override
    public void onViewComplete(int requestType, boolean success) {
        // Runs for every request code, so it also ends any pull gesture and posts the finished
        // message after action requests.
        isRefresh = false;
        EventBus.getDefault().post(new EventBusMessageBean("售后加载完毕"));
        // Both indicators are closed because this callback does not know which gesture started the
        // request.
        refresh.finishLoadMore(true);
        refresh.finishRefresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
