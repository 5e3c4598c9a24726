/*
 * Lists a shop's goods that have video, twenty per page, in a single fixed item layout, opening
 * the goods detail screen when a row is tapped. Each request goes through the MVP presenter with a
 * request code for the first page or the next page, and onViewResponse replaces or appends the
 * adapter data to match. pageIndex is shared state: getGoodsList resets or advances it before
 * sending, and each failure path for a load-more steps it back so the same page is asked for
 * again. The host ShopInfoActivity provides the loading overlay shown for first-page requests.
 * There is no grid mode, EventBus filter or cart action.
 */
package com.zennedor.liaisononline.fragment.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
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
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

@CreatePresenter(IMvpPresenter.class)
public class ShopInfoVideoFragment extends LBaseFragment implements IMvpView {

    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Built with one fixed row layout, so every item binds through the single callback set in
     * addLisener.
     */
    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> adapter;

    private IMvpPresenter presenter;
    private String type, shopId, market;

    private final int GET_GOODS_LIST = 1;
    private final int LOAD_GOODS_LIST = 2;
    /**
     * 1-based page number sent as pageNum: 1 after a fresh load, one higher after each successful
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * True only while a load-more is in flight, so startRequest leaves the activity's loading view
     * hidden.
     */
    private boolean isRefresh;

    /**
     * Stores the values as fragment arguments, which initView reads back.
     */
    public static ShopInfoVideoFragment getInstance(String type, String market, String shopId) {
        ShopInfoVideoFragment fragment = new ShopInfoVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("shopId", shopId);
        bundle.putString("market", market);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_info_video_item;
    }

    @Override
    protected void initView() {
        super.initView();
        isUnBinder = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            shopId = bundle.getString("shopId");
            market = bundle.getString("market");
        }
        adapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.shop_info_video_item_layout);
        recycler.setAdapter(adapter);
        // Pull-to-refresh is turned off, so the refresh layout only drives load-more paging.
        refresh.setEnableRefresh(false);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    /**
     * Refetches page one on becoming visible only when nothing has been loaded, so returning to
     * the page keeps its data.
     */
    @Override
    public void pageFragmentVisibleStatus(boolean isVisibleToUser) {
        super.pageFragmentVisibleStatus(isVisibleToUser);
        if (isVisibleToUser) {
            if (adapter.getData().size() <= 0)
                getGoodsList(false);
        }
    }

    /**
     * Builds the search query. For example, with pageIndex 4, isMore true sends pageNum "5", and
     * isMore false always sends "1". The location ids from the user cache are added only when
     * non-empty.
     */
    private void getGoodsList(boolean isMore) {
        if (isMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("market", market);
        parmas.put("pageNum", pageIndex + "");
        parmas.put("pageSize", "20");
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId()))
            parmas.put("provinceId", UserCacheUtil.tempProvinceId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId()))
            parmas.put("cityId", UserCacheUtil.tempCityId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId()))
            parmas.put("countyId", UserCacheUtil.tempCountyId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId()))
            parmas.put("bazaarId", UserCacheUtil.tempBazzarId());
        parmas.put("merchantId", shopId);
        // hasVideo narrows the shop's goods to those with video.
        parmas.put("hasVideo", "true");
        // The request code tells onViewResponse whether to replace or append.
        if (isMore)
            presenter.request(RequestType.GET, LOAD_GOODS_LIST, "https://app.shop.example/leno/api/home/spu/search", parmas, null);
        else presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.shop.example/leno/api/home/spu/search", parmas, null);
    }

    @Override
    protected void initData() {
        super.initData();
        getGoodsList(false);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Binds cover, name, optional activity badge, price, comment count and collected state.
        // The badge is removed from layout when the item has no badge image.
        adapter.setItemBindViewHolder((holder, bean, location) -> {
            holder.setImageView(R.id.im_content, "http://img.shop.example/" + bean.getImgCover());
            holder.setText(R.id.tv_goods_name, bean.getName());
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.im_tabch, View.GONE);
            } else {
                holder.setVisibility(R.id.im_tabch, View.VISIBLE);
                holder.setImageView(R.id.im_tabch, "http://img.shop.example/" + bean.getActivityBatchImg());
            }
            holder.setText(R.id.tv_price, StringUtil.formatPrice(bean.getApiPrice()));
            holder.setText(R.id.tv_pinjiag, bean.getCommentCount() + "条评价");
            // Text and checked state are both set in each branch, so a recycled row never keeps
            // the previous item's collected look.
            CheckedTextView checkedTextView = holder.getView(R.id.ct_collect);
            if (bean.isCollect()) {
                checkedTextView.setText("已收藏");
                checkedTextView.setChecked(true);
            } else {
                checkedTextView.setText("收藏");
                checkedTextView.setChecked(false);
            }
            // Tapping a row opens goods detail with the item id and its default sku id.
            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("skuId", bean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                }
            });
        });
        // isRefresh is set before the request so startRequest skips the full-screen overlay.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                getGoodsList(true);
            }
        });
    }

    @Override
    public void startRequest(int requestCode) {
        if (isRefresh) return;
        ((ShopInfoActivity) requireActivity()).getContentLayout().showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> parmaas, File file) {
        switch (requestCode) {
            case GET_GOODS_LIST:
                SearchGoodsEntity searchGoodsEntity = GsonUtil.BeanFormToJson(result, SearchGoodsEntity.class);
                if (searchGoodsEntity.getCode() == 200) {
                    adapter.setData(searchGoodsEntity.getData().getList());
                } else {
                    ToastUtils.showToast(searchGoodsEntity.getMsg(), 1);
                }
                break;
            case LOAD_GOODS_LIST:
                SearchGoodsEntity searchGoodsEntity1 = GsonUtil.BeanFormToJson(result, SearchGoodsEntity.class);
                if (searchGoodsEntity1.getCode() == 200) {
                    adapter.addData(searchGoodsEntity1.getData().getList());
                } else {
                    // Undoes the advance from getGoodsList. For example, a failed page 3 leaves
                    // pageIndex at 2, so the next scroll retries page 3.
                    pageIndex--;
                    ToastUtils.showToast(searchGoodsEntity1.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int errorCode, IOException e) {
        if (requestCode == LOAD_GOODS_LIST) pageIndex--;
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        if (requestCode == LOAD_GOODS_LIST) pageIndex--;
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        ((ShopInfoActivity) requireActivity()).getContentLayout().showContent();
        isRefresh = false;
        refresh.finishLoadMore(true);
    }
}
