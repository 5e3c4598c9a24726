/*
 * Shows a paged list of hot shops for one first-level merchant type and market, and each row opens
 * that shop's detail screen. Visibility, pull-to-refresh and the error view request page 1, and
 * load-more requests the next page, all through the MVP presenter. requestPage holds the page in
 * flight and pageIndex the last page the server returned. A failed load-more therefore leaves
 * pageIndex unchanged, so a retry asks for the same page again.
 */
package com.zennedor.liaisononline.fragment.transactions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.adapter.HomeGoodsTagAdapter;
import com.zennedor.liaisononline.entity.ShearchShopEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xl.ratingbar.MyRatingBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

@CreatePresenter(IMvpPresenter.class)
public class HotShopFragment extends LBaseFragment implements IMvpView {

    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.contentLayout)
    ContentLayout contentLayout;

    private BaseRecyclerViewAdapter<ShearchShopEntity.DataBean.ListBean> adapter;
    private int pageIndex = 1;
    /**
     * Page of the request in flight; it is copied to pageIndex only when a successful response
     * arrives.
     */
    private int requestPage = 1;
    private boolean isLastPage;
    private String merchantTypeId;

    private IMvpPresenter presenter;
    private String market;

    private final int GET_SHOP_LIST = 1;

    /**
     * The merchant type id is stored under "merchantTypeId" and sent as merchantTypeLevel1Id.
     */
    public static HotShopFragment getInstance(String id, String market) {
        HotShopFragment fragment = new HotShopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("merchantTypeId", id);
        bundle.putString("market", market);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        isUnBinder = false;
        merchantTypeId = getArguments().getString("merchantTypeId");
        market = getArguments().getString("market");
        // Single-layout adapter, so every row uses the hot shop item layout.
        adapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.home_hot_shop_item_layout);
        recycler.setAdapter(adapter);
        recycler.getRecyclerView().setHasFixedSize(true);
        recycler.getRecyclerView().setNestedScrollingEnabled(false);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    /**
     * false asks for page 1, and true asks for the next page, which becomes current only once the
     * server returns it. Example: refresh then
     * load-more asks for pageNum 2 with pageSize 10.
     */
    public void refrshData(boolean isLoadMore) {
        if (isLoadMore) {
            requestPage = pageIndex + 1;
        } else {
            requestPage = 1;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("market", market);
        hashMap.put("merchantTypeLevel1Id", merchantTypeId);
        hashMap.put("pageNum", requestPage + "");
        hashMap.put("pageSize", 10 + "");
        hashMap.put("isHot", "true");
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId()))
            hashMap.put("provinceId", UserCacheUtil.tempProvinceId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId()))
            hashMap.put("cityId", UserCacheUtil.tempCityId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId()))
            hashMap.put("countyId", UserCacheUtil.tempCountyId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId()))
            hashMap.put("bazaarId", UserCacheUtil.tempBazzarId());
        presenter.request(RequestType.GET, GET_SHOP_LIST, "https://app.shop.example/leno/api/home/merchant/search", hashMap, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();

        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<ShearchShopEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, ShearchShopEntity.DataBean.ListBean bean, int position) {

                holder.setImageView(R.id.image_content, "http://img.shop.example/" + bean.getLogo());
                holder.setText(R.id.tv_goods_name, bean.getNameAndLevelStr());
                holder.setText(R.id.tv_address, bean.getAddress());
                ((MyRatingBar) holder.getView(R.id.bar1)).setStar(bean.getScore() / 2.0f);
                holder.setText(R.id.tv_count, "宝贝数量：" + bean.getSpuCount());
                TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.tag_flow);
                // Tags show only when the money-off list is non-null and non-empty; otherwise the
                // flow layout is hidden, so a recycled row keeps no old tags.
                if (null != bean.getMoneyOffStrs() && bean.getMoneyOffStrs().size() > 0) {
                    flowLayout.setVisibility(View.VISIBLE);
                    flowLayout.setAdapter(new HomeGoodsTagAdapter(getActivity(), bean.getMoneyOffStrs()));
                } else {
                    flowLayout.setVisibility(View.GONE);
                }
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", bean.getId());
                        mystartActivity(ShopInfoActivity.class, bundle);
                    }
                });
            }
        });

        // One listener covers both gestures: load-more asks for the page after pageIndex, and
        // refresh asks for page 1.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refrshData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refrshData(false);
            }
        });
        contentLayout.setContentLayoutOnClickLisener(new ContentLayoutOnClickLisener() {
            @Override
            public void OnErrorClick(int currentShowViewType) {
                refrshData(false);
            }
        });
    }

    @Override
    public void pageFragmentVisibleStatus(boolean isVisible) {
        super.pageFragmentVisibleStatus(isVisible);
        // Every time the page becomes visible, the list reloads from page 1.
        if (isVisible) refrshData(false);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void startRequest(int responseCode) {
        contentLayout.showLoading();
    }

    @Override
    public void onViewResponse(int responseCode, String responseString, HashMap<String, Object> hashMap, File file) {
        if (responseCode == GET_SHOP_LIST) {
            ShearchShopEntity shopEntity = GsonUtil.BeanFormToJson(responseString, ShearchShopEntity.class);
            // Only a 200 response moves pageIndex forward. When the new pageIndex is 1 the data
            // replaces the list, and otherwise it is appended. A non-200 code shows the server
            // message as a toast, and the content view is shown in both cases.
            if (shopEntity.getCode() == 200) {
                isLastPage = shopEntity.getData().isIsLastPage();
                pageIndex = requestPage;
                if (1 == pageIndex)
                    adapter.setData(shopEntity.getData().getList());
                else adapter.addData(shopEntity.getData().getList());
                refresh.setNoMoreData(isLastPage);
            } else ToastUtils.showToast(shopEntity.getMsg(), 1);
            contentLayout.showContent();
        }
    }

    @Override
    public void onViewFailure(int responseCode, int failureCode, IOException e) {
        contentLayout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int responseCode) {
        // A network error passes true to showError, while other failures pass false.
        contentLayout.showError(true, 1);
    }

    /**
     * Always ends both the refresh and load-more animations. Content is shown only on success, so
     * an error view shown by a failure callback stays.
     */
    @Override
    public void onViewComplete(int responseCode, boolean isSuccess) {
        if (isSuccess) contentLayout.showContent();
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_layout;
    }
}
