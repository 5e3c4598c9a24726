/*
 * Shows a paged list of shipping addresses and lets the user edit, delete or mark one as default,
 * or pick one to return to the screen that opened it. Every server call goes through the presenter
 * with a numeric request code. onViewResponse switches on that code, while startRequest and
 * onViewComplete wrap each call with loading-view and refresh-indicator state. pageIndex,
 * currentPoisition and selectAddressId are set when a request is sent and read or undone in the
 * response and failure callbacks. What is returned on leaving depends on the "from" extra, on the
 * chosen default id and on whether the list is empty.
 */
package com.zennedor.liaisononline.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.entity.AddressEntity;
import com.zennedor.liaisononline.entity.AddressListEntity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.lorleria.qybaseutil.adapter.ContentLayoutOnClickLisener;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@CreatePresenter(IMvpPresenter.class)
public class AddressActivity extends LBaseActivity implements IMvpView {
    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.rvAddressList)
    QyRecyclerView rvAddressList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    private BaseRecyclerViewAdapter<AddressEntity> addressAdapter;
    private IMvpPresenter presenter;
    /**
     * Request codes handed to presenter.request and passed back to the view callbacks, so each
     * response can be matched to its request; the four values must stay distinct.
     */
    private final int GET_ADDRESS_LIST = 1;
    private final int LOAD_ADDRESS_LIST = 2;
    private final int DELETE_ADDRESS = 3;
    private final int DEFAULT_ADDRESS = 4;
    /**
     * Decides what tapping a row does: return its id with result 100, return the whole entity with
     * result 101, or nothing for any other value.
     */
    private String from;
    /**
     * Adapter position of the row whose delete was confirmed; the DELETE_ADDRESS response removes
     * exactly this index.
     */
    private int currentPoisition;
    /**
     * Id sent in the last set-default request; cleared on any failure or when that address is
     * deleted, and returned by onBackPressed with result 100.
     */
    private String selectAddressId;
    /**
     * True while a pull-to-refresh or load-more is running, so startRequest leaves the swipe
     * indicator visible instead of the full loading view; reset in onViewComplete.
     */
    private boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        presenter = (IMvpPresenter) getMvpPresenter();
        // Registers this activity as the view, so the presenter's callbacks reach the methods
        // below.
        presenter.setModel(this);
        from = getIntent().getStringExtra("from");
        addressAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_address_list);
        rvAddressList.setAdapter(addressAdapter);
        // Unregistered in onDestroy, so OnEvent receives events only while the activity is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getDataList(false);
    }

    @Subscribe
    public void OnEvent(EventBusMessageBean bean) {
        // Only this exact action string triggers a reload from page 1; other actions are ignored.
        if (bean.getAction().equals("刷新地址列表")) {
            //刷新地址列表
            getDataList(false);
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        addressAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<AddressEntity>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, AddressEntity bean, int position) {
                baseViewHolder.setText(R.id.tv_user_name, bean.getName());
                baseViewHolder.setText(R.id.tv_user_phone, bean.getPhone());
                //省、市、区、街道、详细地址
                baseViewHolder.setText(R.id.tv_address_det, bean.getProvinceName()
                        + " " + bean.getCityName() + " " + bean.getCountyName() + " " + bean.getStreetName() + " " + bean.getAddress());
                CheckedTextView cbDef = (CheckedTextView) baseViewHolder.getView(R.id.cbDef);
                cbDef.setChecked(bean.isIsDefault());
                baseViewHolder.setOnClickLisener(R.id.rlEditAddress, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("address", bean);
                        mystartActivity(AddressAddActivity.class, bundle);
                    }
                });
                baseViewHolder.setOnClickLisener(R.id.rlDel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConfirmDialog.showIos(AddressActivity.this, "系统提示", "是否删除该内容?", new ConfirmDialog.OnEvenetLisener() {
                            @Override
                            public void OnEvent(int which) {
                                if (which == 1) {
                                    //删除
                                    currentPoisition = baseViewHolder.getLayoutPosition();
                                    HashMap<String, String> map = new HashMap<>();
                                    // Deletion is a POST with delFlag "1" to the same path the
                                    // list is fetched from.
                                    map.put("delFlag", "1");
                                    map.put("id", bean.getId());
                                    presenter.request(RequestType.POST, DELETE_ADDRESS, "https://app.example/leno/api/user/shippingAddress", map, null);
                                }
                            }
                        });
                    }
                });
                baseViewHolder.setOnClickLisener(R.id.tv_address, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //设置默认地址
                        selectAddressId = bean.getId();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", bean.getId());
                        presenter.request(RequestType.POST, DEFAULT_ADDRESS, "https://app.example/leno/api/user/shippingAddress/useDefault", map, null);
                    }
                });
                baseViewHolder.setOnClickLisener(R.id.ll_top, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only these two "from" values make a row tap close the screen; result 100
                        // carries just the id, 101 carries the whole entity under "data".
                        if (!TextUtils.isEmpty(from) && from.equals("下单选地址")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getId());
                            intent.putExtras(bundle); //发送数据
                            setResult(100, intent);
                            finish();
                        } else if (!TextUtils.isEmpty(from) && from.equals("商品详情")) {
                            Intent intent = new Intent();
                            intent.putExtra("data", bean);
                            setResult(101, intent);
                            finish();
                        }
                    }
                });
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Set before the request so startRequest skips the full loading view.
                isRefresh = true;
                getDataList(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = true;
                getDataList(true);
            }
        });
        content_layout.setContentLayoutOnClickLisener(new ContentLayoutOnClickLisener() {
            @Override
            public void OnErrorClick(int errorType) {
                // Retrying from the error view always starts again at page 1.
                getDataList(false);
            }
        });
    }

    /**
     * isLoad false 刷新   true 加载
     *
     * @param isLoad
     */
    private void getDataList(boolean isLoad) {
        // Example: after the first load pageIndex is 1; load-more makes it 2 and asks for
        // pageNum=2 with pageSize=30. If that call fails, the failure handlers drop it back to 1,
        // so the next load-more asks for page 2 again.
        if (isLoad) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "30");

        // Separate codes let the response replace the list for a refresh and append to it for a
        // load-more.
        if (isLoad) {
            presenter.request(RequestType.GET, LOAD_ADDRESS_LIST, "https://app.example/leno/api/user/shippingAddress", map, null);
        } else {
            presenter.request(RequestType.GET, GET_ADDRESS_LIST, "https://app.example/leno/api/user/shippingAddress", map, null);
        }
    }

    /**
     * Starts at 1 when the activity is created; getDataList resets it to 1 on refresh.
     */
    private int pageIndex = 1;

    @OnClick({R.id.re_left_btn, R.id.re_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
            case R.id.re_right_btn:
                mystartActivity(AddressAddActivity.class);
                break;
        }
    }

    @Override
    public void startRequest(int request) {
        // During a swipe refresh or load-more the refresh layout already shows progress.
        if (isRefresh) return;
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int request, String result, HashMap<String, Object> map, File file) {
        switch (request) {
            case GET_ADDRESS_LIST:
                AddressListEntity entity = GsonUtil.BeanFormToJson(result, AddressListEntity.class);
                // Code 200 means success; any other code shows the server's message and leaves the
                // list as it was.
                if (entity.getCode() == 200) {
                    addressAdapter.setData(entity.getData());
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
            case LOAD_ADDRESS_LIST:
                AddressListEntity entity1 = GsonUtil.BeanFormToJson(result, AddressListEntity.class);
                if (entity1.getCode() == 200) {
                    addressAdapter.addData(entity1.getData());
                } else {
                    // Undoes the increment from getDataList so the failed page is asked for again.
                    pageIndex--;
                    ToastUtils.showToast(entity1.getMsg(), 1);
                }
                break;
            case DELETE_ADDRESS:
                CommentSuccessEntity entity2 = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (entity2.getCode() == 200) {
                    //删除的是已选地址时清空选中
                    if (!TextUtils.isEmpty(selectAddressId) && addressAdapter.getData().get(currentPoisition).getId().equals(selectAddressId)) {
                        selectAddressId = null;
                    }
                    addressAdapter.getData().remove(currentPoisition);
                    addressAdapter.notifyItemRemoved(currentPoisition);
                    // Refreshes row 0, passing the new list size as the payload.
                    addressAdapter.notifyItemChanged(0, addressAdapter.getData().size());
                } else {
                    ToastUtils.showToast(entity2.getMsg(), 1);
                }
                break;
            case DEFAULT_ADDRESS:
                CommentSuccessEntity entity_s = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (entity_s.getCode() == 200) {
                    // Reloads page 1 so each row's default checkbox reflects the server;
                    // selectAddressId is kept so leaving returns it.
                    getDataList(false);
                } else {
                    selectAddressId = null;
                    ToastUtils.showToast(entity_s.getMsg(), 1);
                }
                break;

        }
    }

    @Override
    public void onViewFailure(int request, int exceptionCode, IOException e) {
        // Any failure clears the pending default id, even for list requests.
        selectAddressId = null;
        if (request == LOAD_ADDRESS_LIST) {
            pageIndex--;
        }
        // Passes false here and true in onViewNetWorkError, so the error view can tell the two
        // failure kinds apart.
        content_layout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int request) {
        selectAddressId = null;
        if (request == LOAD_ADDRESS_LIST) {
            pageIndex--;
        }
        content_layout.showError(true, 1);
    }

    @Override
    public void onViewComplete(int request, boolean isSuccess) {
        // Runs after every request; both swipe indicators are stopped whether or not the call
        // succeeded.
        if (isSuccess) {
            content_layout.showContent();
        }
        isRefresh = false;
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // With an empty list, for example after every address was deleted, result 100 carries the
        // literal "删除" in place of an id.
        if (addressAdapter.getData().size() <= 0){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("id", "删除");
            intent.putExtras(bundle); //发送数据
            setResult(100, intent);
            finish();
        }else {
            // A default chosen on this screen is returned with result 100; otherwise the normal
            // back behaviour runs and no result is set here.
            if (!TextUtils.isEmpty(selectAddressId)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id", selectAddressId);
                intent.putExtras(bundle); //发送数据
                setResult(100, intent);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }
}
