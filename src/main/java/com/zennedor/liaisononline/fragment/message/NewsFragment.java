/*
 * Shows a paged list of message notifications with pull-to-refresh, and opens an order or
 * after-sale detail screen when a message is tapped. initView builds the adapter and presenter,
 * and initData loads page 1. addLisener wires row binding and the retry, refresh and load-more
 * callbacks, and each of these goes through getListData. The presenter answers through the
 * IMvpView callbacks, where the request code picked by getListData decides whether new rows
 * replace or extend the list. pageIndex is the state carried from one request to the next.
 */
package com.zennedor.liaisononline.fragment.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.order.AftermarketDetailActivity;
import com.zennedor.liaisononline.activity.order.OrderDetailActivity;
import com.zennedor.liaisononline.entity.MsgListEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.lorleria.qybaseutil.adapter.ContentLayoutOnClickLisener;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * @desc 消息通知
 */
@CreatePresenter(IMvpPresenter.class)
public class NewsFragment extends LBaseFragment implements IMvpView {

    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.contentLayout)
    ContentLayout contentLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private IMvpPresenter presenter;
    private BaseRecyclerViewAdapter<MsgListEntity.DataBean.ListBean> adapter;
    /**
     * While this is set, startRequest leaves the loading view hidden; onViewComplete clears it
     * after every request.
     */
    private boolean isRefresh;
    /**
     * The page last requested; getListData either resets it to 1 or advances it by one before
     * sending.
     */
    private int pageIndex = 1;
    /**
     * Request codes passed to the presenter and handed back in the callbacks, so a response is
     * routed either to replace the rows (GET_LIST) or to append to them (LOAD_LIST).
     */
    private final int GET_LIST = 1;
    private final int LOAD_LIST = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.item_news_layout);
        recycler.setAdapter(adapter);
        // getListData dereferences presenter, so this assignment has to happen before the first
        // request.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
        getListData(false);
    }

    /**
     * Builds the query for one page of 20 messages. A fresh load (isLoad false) resets pageIndex
     * to 1 and sends GET_LIST. A load-more advances it first, so after two load-mores the request
     * carries pageNum "3" and the code LOAD_LIST.
     */
    private void getListData(boolean isLoad) {
        if (isLoad)
            pageIndex = pageIndex + 1;
        else
            pageIndex = 1;
        HashMap map = new HashMap();
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "20");
        if (isLoad)
            presenter.request(RequestType.GET, LOAD_LIST, "https://app.shop.example/leno/api/message/list", map, null);
        else
            presenter.request(RequestType.GET, GET_LIST, "https://app.shop.example/leno/api/message/list", map, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<MsgListEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, final MsgListEntity.DataBean.ListBean bean, final int position) {
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_time, bean.getCreateTime());
                holder.setText(R.id.tv_content, bean.getContent());
                TextView tvToOrder = (TextView) holder.getView(R.id.tvToOrderDetail);
                // Only type 0 hides the link, and INVISIBLE rather than GONE keeps the view's
                // space in the row.
                tvToOrder.setVisibility(bean.getType() == 0 ? View.INVISIBLE : View.VISIBLE);
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 opens nothing. Type 2 opens the after-sale detail, and types 1
                        // and 3 to 6 open the order detail. Any other type falls through without
                        // navigating. Each target receives the message's fkId under the key "id".
                        if (bean.getType() == 0) {
                            return;
                        }
                        if (bean.getType() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getFkId());
                            mystartActivity(OrderDetailActivity.class, bundle);
                        } else if (bean.getType() == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getFkId());
                            mystartActivity(AftermarketDetailActivity.class, bundle);
                        } else if (bean.getType() == 3) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getFkId());
                            mystartActivity(OrderDetailActivity.class, bundle);
                        } else if (bean.getType() == 4) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getFkId());
                            mystartActivity(OrderDetailActivity.class, bundle);
                        } else if (bean.getType() == 5) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getFkId());
                            mystartActivity(OrderDetailActivity.class, bundle);
                        } else if (bean.getType() == 6) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getFkId());
                            mystartActivity(OrderDetailActivity.class, bundle);
                        }
                    }
                });
            }
        });
        // Tapping the error view retries from page 1.
        contentLayout.setContentLayoutOnClickLisener(new ContentLayoutOnClickLisener() {
            @Override
            public void OnErrorClick(int position) {
                getListData(false);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData(true);
            }
        });
    }

    @Override
    public void startRequest(int requestType) {
        // Skipped while isRefresh is set, so the full-screen loading view is not shown on top of
        // the list's own refresh indicator.
        if (isRefresh)
            return;
        contentLayout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> map, File file) {
        // A non-200 code shows the server's msg as a toast and leaves the current rows in place.
        // With 200, GET_LIST replaces the rows and LOAD_LIST appends the new page.
        switch (requestType) {
            case GET_LIST:
                MsgListEntity bean = GsonUtil.BeanFormToJson(response, MsgListEntity.class);
                if (bean.getCode() == 200)
                    adapter.setData(bean.getData().getList());
                else
                    ToastUtils.showToast(bean.getMsg(), 1);
                break;
            case LOAD_LIST:
                MsgListEntity b = GsonUtil.BeanFormToJson(response, MsgListEntity.class);
                if (b.getCode() == 200)
                    adapter.addData(b.getData().getList());
                else
                    ToastUtils.showToast(b.getMsg(), 1);
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int code, IOException e) {
        // Service failures and network errors use the same error view; the first argument is true
        // only for network errors.
        contentLayout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        contentLayout.showError(true, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean success) {
        // Content is shown only after success, so after a failure the error view set by
        // onViewFailure or onViewNetWorkError stays up. Both finish calls run because the code
        // does not track which gesture started the request.
        if (success)
            contentLayout.showContent();
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
        isRefresh = false;
    }
}
