/*
 * Shows a paged list of purchased goods that the user can review, and reloads it on
 * pull-to-refresh, load-more, becoming visible, a matching EventBus message, or a successful
 * return from the review screen. getDataList builds the query from shared state (pageIndex,
 * market, type) and tags each request GET_LIST or LOAD_LIST. onViewResponse uses that tag to
 * replace or append the adapter data, and the failure callbacks roll pageIndex back after a failed
 * load-more. The isRefresh flag is set by the refresh layout listeners and cleared in
 * onViewComplete, and it stops the loading-start event during refreshes the user starts. EventBus
 * registration happens in initView and is undone in onDestroy.
 */
package com.zennedor.liaisononline.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.personal.FirstEvaluateActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.entity.EvaluaGoodsListEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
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
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description 商品评论界面
 */
@CreatePresenter(IMvpPresenter.class)
public class CommodityEvaluateFragment extends LBaseFragment implements IMvpView {

    @BindView(R.id.rvEvaluateList)
    QyRecyclerView rvEvaluateList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * 1-based page number: reset to 1 for a fresh list, incremented before each load-more, and
     * decremented when that load fails so the next attempt asks for the same page again.
     */
    private int pageIndex = 1;

    private static final String ARG_PARAM = "type";//标题
    private BaseRecyclerViewAdapter<EvaluaGoodsListEntity.DataBean.ListBean> commodityAdapter;
    private String type;
    /**
     * Filter taken from the refresh event's message; once set it is kept for all later requests,
     * and it is sent only when non-empty.
     */
    private String market;
    private IMvpPresenter presenter;

    /**
     * initView reads type back from these arguments and calls equals on it in getDataList, so
     * instances should be created here with a non-null type.
     */
    public static CommodityEvaluateFragment getInstance(String type){
        CommodityEvaluateFragment fragment = new CommodityEvaluateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM,type);
        fragment.setArguments(args);
        return  fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commodity_evaluate;
    }

    @Override
    protected void initView() {
        super.initView();
        type = getArguments().getString(ARG_PARAM);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
        isUnBinder = false;
        commodityAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.view_commodity_evaluate_list);
        rvEvaluateList.setAdapter(commodityAdapter);
        // Needed for OnEvent to receive messages; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getDataList(false);
    }

    @Override
    public void pageFragmentVisibleStatus(boolean isVisibleToUser) {
        // Every time the page becomes visible, the list goes back to page 1, which drops any pages
        // loaded earlier.
        super.pageFragmentVisibleStatus(isVisibleToUser);
        if(isVisibleToUser){
            getDataList(false);
        }
    }

    @Subscribe
    public void OnEvent(EventBusMessageBean messageBean){
        // Only this exact action string reacts; its message becomes the new market filter and the
        // list restarts at page 1.
        if(messageBean.getAction().equals("刷新评论列表数据")){
            market = messageBean.getMsg();
            getDataList(false);
        }
    }

    /**
     * Tags passed to the presenter and handed back as the callbacks' type argument, so replies can
     * be told apart: replace the list or append to it.
     */
    private final int GET_LIST = 1;
    private final int LOAD_LIST = 2;
    /**
     * Example: after two load-mores pageIndex is 3 and the request sends pageNum=3, pageSize=10; a
     * later refresh sends pageNum=1.
     */
    final void getDataList(boolean isLoad){
        if(isLoad){
            pageIndex ++;
        }else{
            pageIndex = 1;
        }
        HashMap<String,String> param = new HashMap<>();
        param.put("pageNum",""+pageIndex);
        param.put("pageSize","10");
        if(!TextUtils.isEmpty(market)){
            param.put("market",market);
        }
        // payStatus is 0 only when type equals this literal and 1 otherwise; each returned item's
        // own payStatus later picks the row's button label.
        if (type.equals("待评价")) {
            param.put("payStatus","0");
        } else {
            param.put("payStatus","1");
        }
        if(isLoad){
            presenter.request(RequestType.GET, LOAD_LIST, "https://app.shop.example/leno/api/user/userInfo/comment", param,null);
        }else{
            presenter.request(RequestType.GET, GET_LIST, "https://app.shop.example/leno/api/user/userInfo/comment", param,null);
        }
    }


    @Override
    public void startRequest(int type) {
        // While the refresh layout shows its own indicator, the external loading event is skipped.
        if(isRefresh){
            return;
        }
        EventBus.getDefault().post(new EventBusMessageBean("加载评论数据"));
    }

    @Override
    public void onViewResponse(int type, String message, HashMap<String, Object> param, File file) {
        if(type == GET_LIST){
            EvaluaGoodsListEntity entity = GsonUtil.BeanFormToJson(message,EvaluaGoodsListEntity.class);
            // A code of 200 means success; any other code shows the server message and leaves the
            // current list as it was.
            if(entity.getCode() == 200){
                commodityAdapter.setData(entity.getData().getList());
            }else{
                ToastUtils.showToast(entity.getMsg(),1);
            }
        }else if(type == LOAD_LIST){
            EvaluaGoodsListEntity entity = GsonUtil.BeanFormToJson(message,EvaluaGoodsListEntity.class);
            if(entity.getCode() == 200){
                commodityAdapter.addData(entity.getData().getList());
            }else{
                // Steps the page back so a retry asks for the same page again.
                pageIndex--;
                ToastUtils.showToast(entity.getMsg(),1);
            }
        }
    }

    @Override
    public void onViewFailure(int type, int errorCode, IOException e) {
        // Only load-more moves pageIndex back; a GET_LIST request has already reset it to 1.
        if(type == LOAD_LIST){
            pageIndex--;
        }
        ToastUtils.showToast(R.string.service_error,1);
    }

    @Override
    public void onViewNetWorkError(int type) {
        if(type == LOAD_LIST){
            pageIndex--;
        }
        ToastUtils.showToast(R.string.not_net_work,1);
    }

    private boolean isRefresh;
    @Override
    public void onViewComplete(int type, boolean isSuccess) {
        // Runs after success or failure: clears isRefresh, stops both indicators whichever one was
        // active, and posts the display event.
        isRefresh = false;
        refresh.finishLoadMore(true);
        refresh.finishRefresh(true);
        EventBus.getDefault().post(new EventBusMessageBean("显示评论数据"));
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Button label: any non-empty addToComment gives the already-followed-up label; otherwise
        // payStatus 0 gives the first-review label and any other value gives the follow-up label.
        commodityAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setImageView(R.id.imgCommodity,"http://img.shop.example/"+bean.getSpuImg());
            holder.setText(R.id.tvCommodityName,bean.getSpuName());
            holder.setText(R.id.tv_count,"x"+bean.getNum());
            if(TextUtils.isEmpty(bean.getAddToComment())){
                if(bean.getPayStatus() == 0){
                    holder.setText(R.id.tvToEvaluate,"评价");
                }else{
                    holder.setText(R.id.tvToEvaluate,"追评");
                }
            }else{
                holder.setText(R.id.tvToEvaluate,"已追评");
            }

            holder.setOnClickLisener(R.id.tvToEvaluate, v -> {
                // Rows that already have a follow-up comment cannot open the review screen again.
                if(!TextUtils.isEmpty(bean.getAddToComment())){
                    ToastUtils.showToast("该订单已经追加过评价了",1);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("spuId",bean.getSpuId());
                bundle.putString("skuId",bean.getSkuId());
                bundle.putString("orderId",bean.getId());
                bundle.putString("commentId",bean.getCommentId());
                bundle.putString("orderDetailsId",bean.getOrderDetailsId());
                bundle.putString("goodsImage",bean.getSpuImg());
                bundle.putString("goodsName",bean.getSpuName());
                bundle.putString("skuValue",bean.getSkuSpeJson());
                bundle.putFloat("price",bean.getPrice());
                bundle.putInt("goodsCount",bean.getNum());
                // isAddComment is false only for payStatus 0, which matches the label chosen
                // above.
                if(bean.getPayStatus() == 0){
                    bundle.putBoolean("isAddComment",false);
                }else{
                    bundle.putBoolean("isAddComment",true);
                }
                // The list reloads from page 1 only when the returned Intent is non-null, both
                // codes equal 102, and the "comment" extra is true.
                mystartActivityForResult(FirstEvaluateActivity.class, bundle, 102, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int resultCode, int Code, Intent data) {
                        if(data == null){
                            return;
                        }
                        boolean isComment = data.getBooleanExtra("comment",false);
                        if(resultCode == 102 && Code == 102 && isComment){
                            getDataList(false);
                        }
                    }
                });
            });
            holder.setItemOnCliclLisener(v -> {
                Bundle bundle = new Bundle();
                // The detail screen gets spuId under the key "id".
                bundle.putString("id",bean.getSpuId());
                bundle.putString("skuId",bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class,bundle);
            });
        });
        refresh.setOnRefreshListener(refreshLayout -> {
            // isRefresh is set before the request so that startRequest skips the loading event.
            isRefresh = true;
            getDataList(false);
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = true;
            getDataList(true);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
