/*
 * Lists the goods of one order, identified by the "id" intent extra, so the user can write a first
 * or follow-up review for each item. getDataList builds a paged GET request through the presenter,
 * and the request code it picks decides in onViewResponse whether the page replaces the adapter's
 * data or is appended to it. Pull-to-refresh, load-more, the error view's retry and a successful
 * return from the review screen all lead into getDataList. pageIndex is shared state: it is
 * advanced before a load-more request and stepped back when that request fails, so the next
 * load-more asks for the same page again.
 */
package com.zennedor.liaisononline.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.personal.FirstEvaluateActivity;
import com.zennedor.liaisononline.entity.EvaluaGoodsListEntity;
import com.lorleria.qybaseutil.adapter.ContentLayoutOnClickLisener;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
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

/**
 * 商品列表，选择进行评论的商品
 * */
@CreatePresenter(IMvpPresenter.class)
public class CommodityEvaluateActivity extends LBaseActivity implements IMvpView {
    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.rvCommodityEvaluateList)
    QyRecyclerView rvCommodityEvaluateList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    private BaseRecyclerViewAdapter<EvaluaGoodsListEntity.DataBean.ListBean> commodityAdapter;
    private IMvpPresenter presenter;
    /**
     * Number of the last page requested; a fresh load resets it to 1.
     */
    private int pageIndex = 1;
    private final int GET_LIST = 0x01;
    private final int LOAD_LIST = 0x02;
    /**
     * True while a pull-to-refresh or load-more request is in flight; startRequest reads it to
     * skip the full-screen loading view, since the refresh header or footer already shows
     * progress.
     */
    private boolean isRefresh;
    /**
     * Order id from the intent, sent as orderId with every page request and passed on to the
     * review screen.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_evaluate;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(),true);
        // The presenter must be obtained here, before initData issues the first request.
        presenter= (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);

        id = getIntent().getStringExtra("id");

        commodityAdapter = new BaseRecyclerViewAdapter<>(this,R.layout.view_commodity_evaluate_list);
        rvCommodityEvaluateList.setAdapter(commodityAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        getDataList(false);
    }

    /**
     * Example: after the first load pageIndex is 1; a load-more raises it to 2 and asks for
     * pageNum=2 with pageSize=10. If that request fails, the failure callback lowers it back to 1,
     * so the next load-more asks for page 2 again. A call without load-more always restarts at
     * page 1.
     */
    private void getDataList(boolean isLoadMore){
        if (isLoadMore) {
            pageIndex++;
        }else {
            pageIndex = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum",pageIndex+"");
        params.put("pageSize","10");
        params.put("orderId",id);

        // Both branches send the same URL and parameters; only onViewResponse treats the two
        // request codes differently.
        if (isLoadMore) {
            presenter.request(RequestType.GET, LOAD_LIST, "https://api.mall.example/leno/api/user/userInfo/comment",params,null);
        }else {
            presenter.request(RequestType.GET, GET_LIST, "https://api.mall.example/leno/api/user/userInfo/comment",params,null);
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        commodityAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<EvaluaGoodsListEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, final EvaluaGoodsListEntity.DataBean.ListBean bean, int position) {
                // The image address is a fixed image host with the item's spuImg path appended.
                holder.setImageView(R.id.imgCommodity, "http://img.mall.example/"+bean.getSpuImg());
                holder.setText(R.id.tvCommodityName,bean.getSpuName());
                holder.setText(R.id.tv_count,"x"+bean.getNum());
                // Button label: an empty addToComment with payStatus 0 shows "评价" (review), a
                // non-zero payStatus shows "追评" (follow-up review), and any non-empty addToComment
                // shows "已追评" (already followed up).
                if(TextUtils.isEmpty(bean.getAddToComment())){
                    if(bean.getPayStatus()==0){
                        holder.setText(R.id.tvToEvaluate,"评价");
                    }else {
                        holder.setText(R.id.tvToEvaluate,"追评");
                    }
                }else {
                    holder.setText(R.id.tvToEvaluate,"已追评");
                }

                holder.setOnClickLisener(R.id.tvToEvaluate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An item with a follow-up already recorded cannot be reviewed again; the
                        // toast says so and no screen opens.
                        if(!TextUtils.isEmpty(bean.getAddToComment())){
                            ToastUtils.showToast("该订单已经追加过评价了",1);
                            return;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("spuId",bean.getSpuId());
                        bundle.putString("skuId",bean.getSkuId());
                        bundle.putString("orderId",id);
                        bundle.putString("commentId",bean.getCommentId());
                        bundle.putString("orderDetailsId",bean.getOrderDetailsId());
                        bundle.putString("goodsImage",bean.getSpuImg());
                        bundle.putString("goodsName",bean.getSpuName());
                        bundle.putString("skuValue",bean.getSkuSpeJson());
                        bundle.putFloat("price",bean.getPrice());
                        bundle.putInt("goodsCount",bean.getNum());

                       // isAddComment follows the same payStatus rule as the label: 0 opens a
                       // first review, and any other value opens a follow-up.
                       if(bean.getPayStatus()==0){
                           bundle.putBoolean("isAddComment",false);
                       }else {
                           bundle.putBoolean("isAddComment",true);
                       }
                        // The list is reloaded from page 1 only when the review screen returns
                        // with both request and result code 102 and a true "comment" extra; a null
                        // result intent leaves the list as it is.
                        mystartActivityForResult(FirstEvaluateActivity.class, bundle, 102, new ActivityCallBackLisener() {
                            @Override
                            public void CallBack(int requestCode, int resultCode, Intent intent) {
                                if (intent==null){
                                    return;
                                }
                                if (requestCode == 102 && resultCode == 102){
                                    if (intent.getBooleanExtra("comment",false)){
                                        //刷新列表
                                        getDataList(false);
                                    }
                                }
                            }
                        });
                    }
                });

                // Tapping elsewhere on the row opens the goods page, with the spu id passed under
                // the key "id".
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getSpuId());
                        bundle.putString("skuId", bean.getSkuId());
                        mystartActivity(GoodsInfoActivity.class,bundle);
                    }
                });

            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting isRefresh keeps startRequest from covering the list with the loading
                // view while the header or footer animates.
                isRefresh = true;
                getDataList(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = true;
                getDataList(true);
            }
        });

        // A retry from the error view restarts at page 1 with isRefresh still false, so the
        // full-screen loading view is shown.
        content_layout.setContentLayoutOnClickLisener(new ContentLayoutOnClickLisener() {
            @Override
            public void OnErrorClick(int i) {
                getDataList(false);
            }
        });
    }



    @OnClick({R.id.re_left_btn})
    public void onClick(View view){
        if (view.getId() == R.id.re_left_btn){
            onBackPressed();
        }
    }

    /**
     * Shows the loading view only for the initial load, a retry, or a reload after reviewing,
     * because those paths leave isRefresh false.
     */
    @Override
    public void startRequest(int requestCode) {
        if (!isRefresh) {
            content_layout.showLoading();
        }
    }

    /**
     * A 200 code means success: GET_LIST replaces the adapter's data and LOAD_LIST appends to it.
     * Any other code shows the server message instead.
     */
    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> cache, File file) {
        switch (requestCode){
            case GET_LIST:
                EvaluaGoodsListEntity getListEntity = GsonUtil.BeanFormToJson(result, EvaluaGoodsListEntity.class);
                if (getListEntity.getCode()==200){
                    commodityAdapter.setData(getListEntity.getData().getList());
                }else {
                    ToastUtils.showToast(getListEntity.getMsg(), 1);
                }
                break;
            case LOAD_LIST:
                EvaluaGoodsListEntity loadListEntity = GsonUtil.BeanFormToJson(result, EvaluaGoodsListEntity.class);
                if (loadListEntity.getCode()==200){
                    commodityAdapter.addData(loadListEntity.getData().getList());
                }else {
                    // A rejected load-more rolls pageIndex back so the same page is requested next
                    // time; a rejected GET_LIST needs no rollback because it always asks for page
                    // 1.
                    pageIndex--;
                    ToastUtils.showToast(loadListEntity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int errorCode, IOException e) {
        // Only load-more advanced pageIndex, so only that request is rolled back; showError gets
        // false as its first argument here and true in onViewNetWorkError.
        if (requestCode == LOAD_LIST){
            pageIndex--;
        }
        content_layout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        if (requestCode == LOAD_LIST){
            pageIndex--;
        }
        content_layout.showError(true, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        // Clearing isRefresh means the next request from the initial load or a retry shows the
        // loading view again. The content view is shown only on success, and both the refresh
        // header and footer are finished, so neither stays spinning after any outcome.
        isRefresh = false;
        if (isSuccess){
            content_layout.showContent();
        }
        refresh.finishLoadMore(true);
        refresh.finishRefresh(true);
    }
}
