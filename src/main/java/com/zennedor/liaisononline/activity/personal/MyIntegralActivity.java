/*
 * Shows the user's points screen. It has a header with avatar, nickname and points total, two
 * summary rows for points earned by shopping and by sign-in, and a paged detail list with
 * pull-to-refresh and load-more. Requests go through the presenter returned by getMvpPresenter.
 * Results come back through the IMvpView callbacks, keyed by the request ids GET_INFO, GET_LIST
 * and LOAD_LIST. pageIndex and isRefresh are shared between getDataList and those callbacks.
 * pageIndex moves forward before a load-more and back when one fails. isRefresh keeps the
 * full-screen loading view hidden during pull gestures, and onViewComplete clears it.
 */
package com.zennedor.liaisononline.activity.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.login.WebViewActivity;
import com.zennedor.liaisononline.bean.IntegralBean;
import com.zennedor.liaisononline.entity.IntegralInfoEntity;
import com.zennedor.liaisononline.entity.JiFengListEntity;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyImageView;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@CreatePresenter(IMvpPresenter.class)
public class MyIntegralActivity extends LBaseActivity implements IMvpView {
    @BindView(R.id.flIntegral)
    FrameLayout flIntegral;
    @BindView(R.id.rvJFType)
    QyRecyclerView rvJFType;
    @BindView(R.id.rvJFDetail)
    QyRecyclerView rvJFDetail;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.user_head)
    QyImageView user_head;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvIntegral)
    TextView tvIntegral;

    /**
     * 接口-编号
     */
    private final int GET_INFO = 1;
    /**
     * Each id is used both when a request is sent and in the callbacks' switch, so the two must
     * stay in step.
     */
    private final int GET_LIST = 2;
    private final int LOAD_LIST = 3;


    private IMvpPresenter presenter;
    private BaseRecyclerViewAdapter<IntegralBean> integralAdapter;
    private BaseRecyclerViewAdapter<JiFengListEntity.DataBean.ListBean> integralDetailAdapter;
    /**
     * The first page is 1. A refresh resets it to 1 and a load-more advances it.
     */
    private int pageIndex=1;
    /**
     * Set by the pull listeners just before they send a request, so startRequest skips the loading
     * view for those requests.
     */
    private boolean  isRefresh;

    /**
     * 数据集合
     */
    private List<IntegralBean> integralList=new ArrayList<>();

    /**
     * Filled from the info response and read by index alongside typeNames and types.
     */
    private  String TypePrice[];

    private String typeNames[]={"购物返积分","签到返积分"};

    /**
     * Both entries are 1, so both summary rows are shown with a "+" prefix.
     */
    private   int types[]={1,1};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initView() {
        super.initView();

        setStatusBarStyle(flIntegral, false);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        //1.积分类型
        integralAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_integral_type);
        rvJFType.setAdapter(integralAdapter);
        integralAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<IntegralBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, IntegralBean model, final int position) {
                TextView tvType = holder.getView(R.id.tvJfType);
                TextView tvPrice = holder.getView(R.id.tvPrice);
                tvType.setText(model.getName());
                // Type 1 shows as a gain and any other value as a loss. A price of "30" with type
                // 1 shows "+30".
                if(model.getType()==1){
                    tvPrice.setText("+"+model.getPrice());
                }else{
                    tvPrice.setText("-"+model.getPrice());
                }
            }
        });
        //2.积分明细
        integralDetailAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_integral_detail_list);
        rvJFDetail.setAdapter(integralDetailAdapter);
        integralDetailAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<JiFengListEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, JiFengListEntity.DataBean.ListBean model, final int position) {
                holder.setText(R.id.tvTitle, model.getInfo());
                holder.setText(R.id.tvTime, model.getCreateTime());
                TextView tvPrice = holder.getView(R.id.tvPrice);
                // Earned entries get one colour and a "+" prefix, spent entries the other colour
                // and a "-" prefix, both before the same actionNum.
                if(model.isAction()){
                    tvPrice.setTextColor(Color.parseColor("#FFAE21"));
                    tvPrice.setText("+"+model.getActionNum());
                }else{
                    tvPrice.setTextColor(Color.parseColor("#06B4FD"));
                    tvPrice.setText("-"+model.getActionNum());
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Both pull gestures set isRefresh, so the list stays visible under the
                    // gesture's own progress indicator.
                    isRefresh=true;
                    getDataList(false);

                }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh=true;
                getDataList(true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Two requests start here with isRefresh false, so each calls showLoading. Whichever
        // completes first shows the content again through onViewComplete.
        presenter.request(RequestType.GET, GET_INFO, "https://app.sample-host.example/leno/api/user/integral/statistics",null,null);
        getDataList(false);
    }

    /**
     * Example: the first load asks for page 1. A load-more asks for page 2, and if it fails,
     * pageIndex returns to 1 so the next load-more asks for page 2 again. Each page holds 10
     * items.
     */
    private void getDataList(boolean isLoad){
        if(isLoad){
            pageIndex++;
        }else{
            pageIndex=1;
        }
        HashMap<String,String> params=new HashMap<>();
        params.put("pageNum",""+pageIndex);
        params.put("pageSize","10");
        // Different ids let onViewResponse append a load-more page but replace the list after a
        // first load or a refresh.
        if(isLoad){
            presenter.request(RequestType.GET, LOAD_LIST, "https://app.sample-host.example/leno/api/user/integral/list",params,null);
        }else{
            presenter.request(RequestType.GET, GET_LIST, "https://app.sample-host.example/leno/api/user/integral/list",params,null);
        }
    }

    @OnClick({R.id.re_left_btn, R.id.re_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
            case R.id.re_right_btn:
                // The rules page is opened with only a title in the bundle.
                Bundle bundle=new Bundle();
                bundle.putString("title","积分规则");
                mystartActivity(WebViewActivity.class,bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void startRequest(int requestType) {
        // Pull gestures already show their own progress, so the full-screen loading view is
        // skipped for them.
        if(isRefresh){
            return;
        }
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> params, File file) {
        JiFengListEntity jiFengListEntity=null;
        switch (requestType) {
            case GET_INFO:
                // A code of 200 means success. Any other code shows the server's message as a
                // toast and leaves the header unchanged.
                IntegralInfoEntity integralInfoEntity=GsonUtil.BeanFormToJson(response,IntegralInfoEntity.class);
                if(integralInfoEntity.getCode()==200){
                    /**
                     * 1.头像
                     */
                    ImageLoadUtil.showImage(this,"http://img.sample-host.example/"+integralInfoEntity.getData().getHeadImg(),
                            R.mipmap.default_head,R.mipmap.default_head,user_head);
                    /**
                     * 2.昵称
                     */
                    tvNickName.setText(TextUtils.isEmpty(integralInfoEntity.getData().getNickname())?"":integralInfoEntity.getData().getNickname());
                    /**
                     * 3.积分
                     */
                    tvIntegral.setText("公益积分"+integralInfoEntity.getData().getIntegral());
                    // Cleared first so that a repeated info response rebuilds the two rows instead
                    // of adding more.
                    integralList.clear();
                    // Order matches typeNames: the shopping total first, then the sign-in total.
                    // The loop runs over typeNames.length (2), so TypePrice and types must have at
                    // least that many entries.
                    TypePrice=new String[]{""+integralInfoEntity.getData().getSumShop(),""+integralInfoEntity.getData().getSumSignln()};
                    for(int i=0;i<typeNames.length;i++){
                        IntegralBean integralBean=new IntegralBean();
                        integralBean.setName(typeNames[i]);
                        integralBean.setPrice(TypePrice[i]);
                        integralBean.setType(types[i]);
                        integralList.add(integralBean);
                    }
                    integralAdapter.setData(integralList);
                }else{
                    ToastUtils.showToast(integralInfoEntity.getMsg(),1);
                }
                break;
            case GET_LIST:
                /**
                 * 3.列表
                 */
                jiFengListEntity=GsonUtil.BeanFormToJson(response,JiFengListEntity.class);
                if(jiFengListEntity.getCode()==200){
                    // Replaces the whole list with page 1.
                    integralDetailAdapter.setData(jiFengListEntity.getData().getList());
                }else{
                    ToastUtils.showToast(jiFengListEntity.getMsg(),1);
                }
                break;
            case LOAD_LIST:
                /**
                 * 3.列表
                 */
                jiFengListEntity=GsonUtil.BeanFormToJson(response,JiFengListEntity.class);
                if(jiFengListEntity.getCode()==200){
                    // Appends the next page. On failure pageIndex is moved back, so the next
                    // load-more asks for the same page again.
                    integralDetailAdapter.addData(jiFengListEntity.getData().getList());
                }else{
                    pageIndex--;
                    ToastUtils.showToast(jiFengListEntity.getMsg(),1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int errCode, IOException e) {
        // A generic message is shown and a failed load-more page is asked for again next time;
        // other cleanup happens in onViewComplete.
        if(requestType==LOAD_LIST){
            pageIndex--;
        }
        ToastUtils.showToast(R.string.service_error,1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        // Handled like onViewFailure: a failed load-more page is asked for again, and a no-network
        // message is shown instead.
        if(requestType==LOAD_LIST){
            pageIndex--;
        }
        ToastUtils.showToast(R.string.not_net_work,1);
    }

    @Override
    public void onViewComplete(int requestType, boolean success) {
        // Runs the same steps whatever request ended and whether it succeeded. isRefresh is reset,
        // the content is shown, and both the refresh and load-more animations are finished with
        // true.
        isRefresh=false;
        content_layout.showContent();
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }
}
