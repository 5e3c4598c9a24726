/*
 * Shows a paged list of group-buy goods for one market and an optional first-level category, ten
 * per page, fetched from the group endpoint with the cached region filters. refreshData loads page
 * 1 and replaces the adapter contents; rloadData asks for the next page and appends it. Results
 * arrive through the IMvpView callbacks, keyed by request id. pageIndex is shared by both loaders
 * and is rolled back when a load-more fails. isRefresh is set by pull-to-refresh and load-more so
 * that startRequest skips the full-screen loading state. onViewComplete then clears isRefresh and
 * ends both refresh animations.
 */
package com.zennedor.liaisononline.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.entity.GroupGoodsEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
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

@CreatePresenter(IMvpPresenter.class)
public class GroupContentFragment extends LBaseFragment implements IMvpView {

    /**
     * The presenter is taken from the base class in initView, which depends on the CreatePresenter
     * annotation above.
     */
    private IMvpPresenter presenter;
    private String market;
    private String spuTypeLevel1Id;

    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    /**
     * The page number is 1-based. refreshData resets it to 1, and rloadData raises it before
     * sending.
     */
    private int pageIndex = 1;
    /**
     * While this is true, startRequest leaves the list visible instead of showing the loading
     * screen.
     */
    private boolean isRefresh;
    private BaseRecyclerViewAdapter<GroupGoodsEntity.DataBean.ListBean> adapter;
    private final int GET_GOODS_LIST = 0x01;
    private final int LOAD_GOODS_LIST = 0x02;
    /**
     * No request in this class uses this id, but both failure handlers show content rather than
     * the error screen for it.
     */
    private final int GOODS_BAY = 0x03;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_content_layout;
    }

    /**
     * The community argument is stored under the key "market", which initView reads back.
     */
    public static GroupContentFragment getInstance(String community, String spuTypeLevel1Id) {
        Bundle bundle = new Bundle();
        bundle.putString("market", community);
        bundle.putString("spuTypeLevel1Id", spuTypeLevel1Id);
        GroupContentFragment fragment = new GroupContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        isUnBinder = false;
        adapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.item_huodong_groupmore);
        recycler.setAdapter(adapter);
        market = getArguments().getString("market");
        spuTypeLevel1Id = getArguments().getString("spuTypeLevel1Id");
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load clears the flag so that startRequest shows the loading screen.
        isRefresh = false;
        refreshData();
    }

    /**
     * Region filters are added only when their cached values are non-empty. For example, with only
     * a city cached, the map holds market, pageNum "1", pageSize "10" and cityId, plus
     * spuTypeLevel1Id when one was given.
     */
    private void refreshData() {
        pageIndex = 1;
        HashMap params = new HashMap<>();
        params.put("market", market);
        params.put("pageNum", "" + pageIndex);
        params.put("pageSize", "10");
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            params.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            params.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            params.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            params.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        if (!TextUtils.isEmpty(spuTypeLevel1Id)) {
            params.put("spuTypeLevel1Id", spuTypeLevel1Id);
        }
        // The GET_GOODS_LIST id makes onViewResponse replace the adapter data instead of
        // appending.
        presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.shop.example/leno/api/home/group", params, null);
    }

    //加载更多
    private void rloadData() {
        // Increments before the request is sent; a failed load moves it back, so the next
        // load-more asks for that page again.
        pageIndex++;
        // The filters mirror refreshData so that appended pages come from the same query; a change
        // to one must be made in both.
        HashMap params = new HashMap<>();
        params.put("market", market);
        params.put("pageNum", "" + pageIndex);
        params.put("pageSize", "10");
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            params.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            params.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            params.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            params.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        if (!TextUtils.isEmpty(spuTypeLevel1Id)) {
            params.put("spuTypeLevel1Id", spuTypeLevel1Id);
        }
        // The LOAD_GOODS_LIST id makes onViewResponse append this page to the adapter.
        presenter.request(RequestType.GET, LOAD_GOODS_LIST, "https://app.shop.example/leno/api/home/group", params, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<GroupGoodsEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, GroupGoodsEntity.DataBean.ListBean bean, int position) {
                holder.setImageView(R.id.iv_goods, "http://img.shop.example/" + bean.getImgCover());
                holder.setText(R.id.tv_goodsName, bean.getName());
                holder.setText(R.id.tv_price, "￥" + StringUtil.formatPrice(bean.getApiPrice()));
                //原价高于现价时才显示原价
                if (bean.getMarketPrice() > bean.getApiPrice()) {
                    holder.setVisibility(R.id.tv_old_price, View.VISIBLE);
                    holder.setText(R.id.tv_old_price, "￥" + StringUtil.formatPrice((float) bean.getMarketPrice()));

                } else {
                    // INVISIBLE keeps the old-price view's space, so rows keep the same layout
                    // whether or not the old price is shown.
                    holder.setVisibility(R.id.tv_old_price, View.INVISIBLE);
                }
                holder.setText(R.id.tv_stock, "库存" + bean.getMerchantGroupRepertory());
                if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                    // GONE removes the batch image's space when there is no image to show.
                    holder.setVisibility(R.id.im_batch, View.GONE);
                } else {
                    holder.setVisibility(R.id.im_batch, View.VISIBLE);
                    holder.setImageView(R.id.im_batch, "http://img.shop.example/" + bean.getActivityBatchImg());
                }
                ProgressBar progress_stock = (ProgressBar) holder.getView(R.id.progress_stock);
                // The bar's maximum is stock plus sold, and its progress is the sold share of that
                // maximum. For example, with stock 30 and sold 10, max is 40, the ratio is 0.25
                // and the progress is (int)(40 * 0.25) = 10.
                int max = bean.getMerchantGroupRepertory() + bean.getMerchantGroupSoldOut();
                progress_stock.setMax(max);
                float progress = 0;
                // This guard avoids dividing by zero when nothing is stocked or sold; the else
                // branch sets progress to max, which is 0.
                if (max != 0) {
                    progress = bean.getMerchantGroupSoldOut() * 1.0f / (max * 1.0f);
                    progress_stock.setProgress((int) (max * progress));
                } else {
                    progress_stock.setProgress(max);
                }

                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        bundle.putString("skuId", bean.getSkuId());
                        mystartActivity(GoodsInfoActivity.class, bundle);
                    }
                });

                // The button opens the same goods detail screen as a row tap, with the same id and
                // skuId.
                holder.setOnClickLisener(R.id.tv_kaituan, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        bundle.putString("skuId", bean.getSkuId());
                        mystartActivity(GoodsInfoActivity.class, bundle);
                    }
                });
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting the flag keeps the pull animation visible without the loading screen
                // covering the list.
                isRefresh = true;
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A load-more sets the same flag, so appending a page never blanks the list.
                isRefresh = true;
                rloadData();
            }
        });

        content_layout.setContentLayoutOnClickLisener(new ContentLayoutOnClickLisener() {
            @Override
            public void OnErrorClick(int error_code) {
                // A retry from the error screen clears the flag, so the loading screen is shown
                // while page 1 reloads.
                isRefresh = false;
                refreshData();
            }
        });
    }

    @Override
    public void startRequest(int requestId) {
        if (isRefresh) {
            return;
        }
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestId, String jsonResult, HashMap<String, Object> params, File file) {
        switch (requestId) {
            case GET_GOODS_LIST: {
                GroupGoodsEntity groupGoodsEntity = GsonUtil.BeanFormToJson(jsonResult, GroupGoodsEntity.class);
                // Success is judged by the code in the response body. On any other code the server
                // message is toasted and the list is left unchanged.
                if (groupGoodsEntity.getCode() == 200) {
                    adapter.setData(groupGoodsEntity.getData().getList());
                } else {
                    ToastUtils.showToast(groupGoodsEntity.getMsg(), 1);
                }
            }
            break;
            case LOAD_GOODS_LIST: {
                GroupGoodsEntity groupGoodsEntity = GsonUtil.BeanFormToJson(jsonResult, GroupGoodsEntity.class);
                if (groupGoodsEntity.getCode() == 200) {
                    adapter.addData(groupGoodsEntity.getData().getList());
                } else {
                    // A rejected load-more moves the page back, so the next load-more asks for the
                    // same page again.
                    pageIndex--;
                    ToastUtils.showToast(groupGoodsEntity.getMsg(), 1);
                }
            }
            break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int errorCode, IOException exception) {
        // A failed load-more rolls the page back here as well, before the error screen is shown.
        if (requestType == LOAD_GOODS_LIST) {
            pageIndex--;
        }
        if (GOODS_BAY != requestType) {
            content_layout.showError(false, 1);
        } else {
            content_layout.showContent();
        }
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        // Same rollback as in onViewFailure, for network errors.
        if (requestType == LOAD_GOODS_LIST) {
            pageIndex--;
        }
        if (GOODS_BAY != requestType) {
            content_layout.showError(true, 1);
        } else {
            content_layout.showContent();
        }
    }

    @Override
    public void onViewComplete(int requestId, boolean isSucess) {
        // Both animations are ended because either one may be running, and the flag is cleared so
        // the next request starts from a known state.
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
        isRefresh = false;
        // Only a successful request switches to the content view; a failed one is not switched
        // here.
        if (isSucess) {
            content_layout.showContent();
        }
    }
}
