/*
 * Lists the communities the user is bound to and unbinds one after the user confirms a dialog on
 * its row. initData loads the list. A successful unbind and a "刷新我的社区" EventBus event both call
 * initData again, so the list is reloaded rather than edited in place. The title bar's right
 * button opens CommunityBindActivity and the submit button opens CommunitySubmitActivity. The
 * activity registers with the default EventBus in initView and unregisters in onDestroy.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.MyCommunityBindEntity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.dialog.ConfirmDialog;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 社区管理：我绑定的社区，点击解除绑定；可去绑定社区或申请新社区
 */
@CreatePresenter(IMvpPresenter.class)
public class CommunityManagerActivity
        extends LBaseActivity
        implements IMvpView {

    /**
     * Request ids echoed back to the callbacks to tell a list load from an unbind.
     */
    private static final int GET_MY_BIND = 1;
    private static final int UNBIND = 2;

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.rvCommunity)
    QyRecyclerView rvCommunity;

    private IMvpPresenter presenter;
    /**
     * Holds the rows from the last successful list load; each row's click keeps its own item for
     * the unbind request.
     */
    private BaseRecyclerViewAdapter<MyCommunityBindEntity.DataBean.ListBean> bindAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_manager;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        appBar.setTitleText("社区管理");
        appBar.setRightText("绑定社区");
        // Pairs with the unregister in onDestroy; without it OnEvent is never called.
        EventBus.getDefault().register(this);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        // Rows use view_community_bind_list, with the name in tvCommodityName and the label in
        // tvCommodityDesc.
        bindAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_community_bind_list);
        rvCommunity.setAdapter(bindAdapter);
        bindAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<MyCommunityBindEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, MyCommunityBindEntity.DataBean.ListBean itemData, int position) {
                baseViewHolder.setText(R.id.tvCommodityName, itemData.getName());
                baseViewHolder.setText(R.id.tvCommodityDesc, itemData.getLabel());
                baseViewHolder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmDialog.showIos(CommunityManagerActivity.this, "系统提示", "是否解除绑定该社区?", new ConfirmDialog.OnEvenetLisener() {
                            @Override
                            public void OnEvent(int which) {
                                // Only which == 1 sends the request; any other value closes the
                                // dialog without a change.
                                if (which == 1) {
                                    HashMap<String, String> map = new HashMap<>();
                                    // The community is identified by the row's id, sent as
                                    // communityId with a DELETE.
                                    map.put("communityId", itemData.getId());
                                    presenter.request(RequestType.DELETE, UNBIND, "https://app.community-service.example/leno/api/user/community/bind", map, null);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> map = new HashMap<>();
        // Only the first page of up to 1000 entries is requested, and nothing here fetches later
        // pages.
        map.put("pageNum", "1");
        map.put("pageSize", "1000");
        presenter.request(RequestType.GET, GET_MY_BIND, "https://app.community-service.example/leno/api/home/community/bind", map, null);
    }

    @Subscribe
    public void OnEvent(EventBusMessageBean bean) {
        if ("刷新我的社区".equals(bean.getAction())) {
            initData();
        }
    }

    @OnClick({R.id.re_left_btn, R.id.re_right_btn, R.id.tvSubmitCommunity})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_left_btn:
                finish();
                break;
            case R.id.re_right_btn:
                mystartActivity(CommunityBindActivity.class);
                break;
            case R.id.tvSubmitCommunity:
                mystartActivity(CommunitySubmitActivity.class);
                break;
        }
    }

    @Override
    public void startRequest(int requestType) {
        // Every request shows the loading view; onViewComplete hides it again.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> param, File file) {
        switch (requestType) {
            case GET_MY_BIND:
                MyCommunityBindEntity bindEntity = GsonUtil.BeanFormToJson(response, MyCommunityBindEntity.class);
                if (bindEntity.getCode() == 200) {
                    // Replaces the adapter's data with the returned list; a non-200 code keeps the
                    // previous rows.
                    bindAdapter.setData(bindEntity.getData().getList());
                } else {
                    ToastUtils.showToast(bindEntity.getMsg(), 1);
                }
                break;
            case UNBIND:
                CommentSuccessEntity entity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (entity.getCode() == 200) {
                    ToastUtils.showToast("已解除绑定", 1);
                    // Reloads from the server so the removed row disappears.
                    initData();
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int statusCode, IOException error) {
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean success) {
        content_layout.showContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
