/*
 * Lists help articles for one category, paged 40 at a time, with pull-to-refresh and load-more.
 * The category id comes from the launching intent's "id" extra and goes into every request.
 * getDataList either resets pageIndex to 1 and requests with GET_LIST, whose response replaces the
 * adapter data, or advances it and requests with LOAD_LIST, whose response is appended. The two
 * gestures set isRefresh so that startRequest skips the full-screen loading view. onViewComplete
 * clears that flag along with both refresh indicators. Tapping an item opens a web view page with
 * the item's title and description.
 */
package com.zennedor.liaisononline.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.login.WebViewActivity;
import com.zennedor.liaisononline.entity.HelpListEntity;
import com.lorleria.qybaseutil.adapter.ContentLayoutOnClickLisener;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

@CreatePresenter(IMvpPresenter.class)
public class HelpListActivity extends LBaseActivity implements IMvpView {

    /**
     * The page last requested. It is 1 after any first-page load; for page 3 at 40 per page the
     * server is asked for items 81 to 120.
     */
    private int pageIndex = 1;
    private final int GET_LIST = 1;
    private final int LOAD_LIST = 2;
    /**
     * True while a gesture-started request is pending; it hides the full-screen loading view for
     * that request.
     */
    private boolean isRefresh;
    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.rvHelpList)
    QyRecyclerView rvHelpList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;

    private IMvpPresenter presenter;
    private BaseRecyclerViewAdapter<HelpListEntity.DataBean.ListBean> helpAdapter;
    /**
     * Category id read from the intent. If the extra is absent this is null and is still put into
     * the request map.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(),true);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        id = getIntent().getStringExtra("id");
        helpAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_help_list);
        rvHelpList.setAdapter(helpAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        getDataList(false);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        helpAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<HelpListEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, HelpListEntity.DataBean.ListBean bean, int position) {
                TextView tvName = (TextView) holder.getView(R.id.tvName);
                tvName.setText(bean.getTitle());
                // The listener captures the bean passed to this bind, so a tap opens the item
                // shown at this position. Its description is passed under the key "content".
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", bean.getTitle());
                        bundle.putString("content", bean.getDescription());
                        mystartActivity(WebViewActivity.class, bundle);
                    }
                });
            }
        });
        content_layout.setContentLayoutOnClickLisener(new ContentLayoutOnClickLisener(){
            @Override
            public void OnErrorClick(int errorCode) {
                getDataList(false);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more increments pageIndex before the request, for example from 2 to 3. A
                // failed load rolls it back, so the next load-more asks for the same page again.
                isRefresh = true;
                getDataList(true);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh also sets isRefresh, so the list stays visible while the header spinner
                // runs; getDataList(false) resets to page 1.
                isRefresh = true;
                getDataList(false);
            }
        });
    }

    private void getDataList(boolean isLoadList) {

        // Any call other than load-more restarts at page 1, and the earlier pages are dropped once
        // the response replaces the data.
        if (isLoadList) pageIndex++;
        else pageIndex = 1;

        HashMap<String, String> map = new HashMap<>();
        map.put("assistTypeId", id);
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "40");
        // The request code, not the URL, decides whether the response replaces or appends; both
        // calls hit the same endpoint with the same parameters.
        if (isLoadList)
            presenter.request(RequestType.GET, LOAD_LIST, "https://app.sample-host.example/leno/api/user/assist", map, null);
        else
            presenter.request(RequestType.GET, GET_LIST, "https://app.sample-host.example/leno/api/user/assist", map, null);
    }

    @OnClick(R.id.re_left_btn)
    public void onClick(View v) {
        if (v.getId() == R.id.re_left_btn) onBackPressed();
    }

    @Override
    public void startRequest(int requestCode) {
        // Gesture requests show their own indicator, so the loading view is skipped for them.
        if (isRefresh)
            return;
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String str, HashMap<String, Object> map, File file) {
        if (requestCode == GET_LIST){
            HelpListEntity listEntity = GsonUtil.BeanFormToJson(str, HelpListEntity.class);
            // A 200 response replaces all rows with page 1. Other codes keep the old rows and show
            // the server's message.
            if (listEntity.getCode() == 200){
                helpAdapter.setData(listEntity.getData().getList());
            }else {
                ToastUtils.showToast(listEntity.getMsg(),1);
            }
        }else if (requestCode == LOAD_LIST){
            HelpListEntity listEntity = GsonUtil.BeanFormToJson(str, HelpListEntity.class);
            if (listEntity.getCode() == 200){
                // Appends the page's rows after the existing ones. An empty page adds nothing, yet
                // pageIndex stays advanced.
                helpAdapter.addData(listEntity.getData().getList());
            }else {
                pageIndex--;
                ToastUtils.showToast(listEntity.getMsg(),1);
            }
        }
    }

    @Override
    public void onViewFailure(int requestCode, int ReCode, IOException e) {
        // Only load-more is rolled back, because GET_LIST has already reset pageIndex to 1. The
        // error view replaces the list in both cases, with a different first argument from the
        // no-network case.
        if (requestCode == LOAD_LIST) pageIndex--;
        content_layout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        if (requestCode == LOAD_LIST) pageIndex--;
        content_layout.showError(true, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isResponse) {
        // Content is shown only when a response arrived, which leaves the error view up after a
        // failure.
        if (isResponse)
            content_layout.showContent();
        // Both indicators are finished whichever gesture started the request. isRefresh is then
        // cleared so the next plain request shows the loading view again.
        refresh.finishLoadMore(true);
        refresh.finishRefresh(true);
        isRefresh = false;
    }
}
