/*
 * Shows a paged goods list for one category and market. The first page loads the first time the
 * page becomes visible with an empty list, and later pages are appended on pull-up. getGoodsList
 * sends a GET whose request code tells onViewResponse whether to replace the list or append to it,
 * and the presenter callbacks switch the loading view and end the load-more animation. initView
 * must run before pageFragmentVisibleStatus, because the visibility check reads the adapter.
 */
package com.zennedor.liaisononline.fragment.transactions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.entity.SearchGoodsEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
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

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 特价/热卖商品的一个一级分类标签页：标题为"限时抢购"时查特价商品，否则查热卖商品
 */
@CreatePresenter(IMvpPresenter.class)
public class TejiaFragment extends LBaseFragment implements IMvpView {

    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.contentLayout)
    ContentLayout contentLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Holds every loaded item; its size decides whether a visible page still needs its first load.
     */
    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> adapter;
    private IMvpPresenter presenter;
    /**
     * Copied from the arguments in initView; title also picks which of the two search filters is
     * sent.
     */
    private String typeId, market, title;
    /**
     * The page last requested, starting at 1; it is advanced before the request is sent, not after
     * a success.
     */
    private int pageIndex = 1;
    /**
     * True while a load-more request runs, so startRequest leaves the full-page loading view
     * hidden; onViewComplete resets it.
     */
    private boolean isRefresh;

    /**
     * Request codes echoed back to the callbacks: a first-page load replaces the list and a later
     * page is appended to it.
     */
    private final int GET_GOODS_LIST = 1;
    private final int LOAD_GOODS_LIST = 2;

    public static TejiaFragment getInstance(String typeId, String market, String title) {
        TejiaFragment fragment = new TejiaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", typeId);
        bundle.putString("market", market);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_givelist_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        typeId = getArguments().getString("type");
        market = getArguments().getString("market");
        title = getArguments().getString("title");
        adapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.shop_info_all_goods_one_item_line_layout);
        recycler.setAdapter(adapter);
        // Pull-down refresh is off; only load-more is used, wired in addLisener.
        refresh.setEnableRefresh(false);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    @Override
    public void pageFragmentVisibleStatus(boolean isVisible) {
        super.pageFragmentVisibleStatus(isVisible);
        // Loading only when the adapter is empty means that returning to a tab that already has
        // items sends no new request.
        if (isVisible && adapter.getData().size() <= 0) getGoodsList(false);
    }

    private void getGoodsList(boolean isMore) {
        // For example, after pages 1 and 2 a load-more asks for page 3, while a first load resets
        // to page 1.
        pageIndex = isMore ? pageIndex + 1 : 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("market", market);
        map.put("spuTypeIds", typeId);
        // Only the exact title string selects special-offer goods; any other title, null included,
        // asks for hot goods.
        if ("限时抢购".equals(title))
            map.put("isSpecialOffer", "true");
        else
            map.put("isHot", "true");
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "10");
        // Each location filter is sent only when its cached value is non-empty, so a missing part
        // widens the search instead of sending an empty id.
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId()))
            map.put("provinceId", UserCacheUtil.tempProvinceId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId()))
            map.put("cityId", UserCacheUtil.tempCityId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId()))
            map.put("countyId", UserCacheUtil.tempCountyId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId()))
            map.put("bazaarId", UserCacheUtil.tempBazzarId());
        presenter.request(RequestType.GET, isMore ? LOAD_GOODS_LIST : GET_GOODS_LIST, "https://app.shop.example/leno/api/home/spu/search", map, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Binds each row; the current price is always shown, while the struck market price appears
        // only when it is higher than the API price.
        adapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setImageView(R.id.item_content, "http://img.shop.example/" + bean.getImgCover());
            holder.setText(R.id.tv_goods_name, bean.getName());
            holder.setText(R.id.tv_count, "已售" + bean.getSellCount());
            holder.setText(R.id.tv_price, "¥" + StringUtil.formatPrice(bean.getApiPrice()));
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.tv_delete_price, View.VISIBLE);
                holder.setText(R.id.tv_delete_price, "¥" + StringUtil.formatPrice(bean.getMarketPrice()));
            } else
                holder.setVisibility(R.id.tv_delete_price, View.INVISIBLE);
            holder.setItemOnCliclLisener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("skuId", bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });
        });
        // Setting isRefresh before the request keeps startRequest from covering the list with the
        // loading view.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = true;
            getGoodsList(true);
        });
    }

    @Override
    public void startRequest(int requestCode) {
        if (isRefresh) return;
        contentLayout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> params, File file) {
        // A code other than 200 shows the server's message and leaves the list unchanged.
        SearchGoodsEntity entity = GsonUtil.BeanFormToJson(result, SearchGoodsEntity.class);
        if (entity.getCode() == 200) {
            if (requestCode == GET_GOODS_LIST)
                adapter.setData(entity.getData().getList());
            else
                adapter.addData(entity.getData().getList());
        } else {
            ToastUtils.showToast(entity.getMsg(), 1);
        }
    }

    @Override
    public void onViewFailure(int requestCode, int errorCode, IOException e) {
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        // Resets the content view, the flag and the load-more footer whatever the outcome, since
        // isSuccess is not checked.
        contentLayout.showContent();
        isRefresh = false;
        refresh.finishLoadMore(true);
    }
}
