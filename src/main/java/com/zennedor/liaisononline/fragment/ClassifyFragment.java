/*
 * Shows a two-pane category browser: a left list of first-level types and a right list of goods
 * for the selected type. initData fetches all types in one request with location filters from
 * UserCacheUtil. When the types arrive, the first type's goods are requested and row 0 is
 * highlighted. Clicking another type moves checkIndex, redraws the left list and requests that
 * type's goods. Both requests go through one presenter and return to onViewResponse keyed by
 * GET_TYPE or GET_GOODS_LIST, while startRequest and onViewComplete switch the loading view on and
 * off.
 */
package com.zennedor.liaisononline.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.entity.ScreentEntity;
import com.zennedor.liaisononline.entity.SearchGoodsEntity;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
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

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 底部"分类"标签页：左边一级分类，右边该分类的商品
 */
@CreatePresenter(IMvpPresenter.class)
public class ClassifyFragment extends LBaseFragment implements IMvpView {

    /**
     * Request codes passed to presenter.request and switched on in onViewResponse. They must stay
     * distinct, or a response would be parsed as the wrong entity.
     */
    private final int GET_TYPE = 1;
    private final int GET_GOODS_LIST = 2;

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.rvType)
    QyRecyclerView rvType;
    @BindView(R.id.rvGoods)
    QyRecyclerView rvGoods;

    private IMvpPresenter presenter;
    private BaseRecyclerViewAdapter<ScreentEntity.DataBean.SpuTypeLevel1s> typeAdapter;
    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> goodsAdapter;
    /**
     * Market the shown data was loaded for. onHiddenChanged compares it with the current cached
     * market to decide whether to reload.
     */
    private String market;
    /**
     * Position of the highlighted type row. It starts at 0 to match the first type, whose goods
     * load automatically.
     */
    private int checkIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        appBar.setTitleText("分类");
        typeAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.classify_one_item_layout);
        rvType.setAdapter(typeAdapter);
        goodsAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.shop_info_all_goods_one_item_line_layout);
        rvGoods.setAdapter(goodsAdapter);
        // initData and getGoodsList both call presenter, so it must be assigned here before any
        // request is made.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
        market = UserCacheUtil.getUserMarkter();
        // Reset so the highlight returns to row 0, which matches the goods onViewResponse loads
        // for the first type.
        checkIndex = 0;
        HashMap<String, String> map = putLocation(new HashMap<>());
        map.put("pageNum", "1");
        // A page size of 10000 asks for every type in a single page, and this list is never paged
        // further.
        map.put("pageSize", "10000");
        presenter.request(RequestType.GET, GET_TYPE, "https://app.market.example/leno/api/type/spuScreen", map, null);
    }

    /**
     * 市场或地区切换后回到此页时重新加载
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setStatusBarStyle(appBar.getAppbarRoot(), true);
            // Only the market is compared. If it changed, initData reloads the types and resets
            // the selection; a region change under the same market keeps the current lists.
            if (!UserCacheUtil.getUserMarkter().equals(market)) initData();
        }
    }

    /**
     * Adds market every time, even when it is null, and adds each region id only when it is
     * non-empty. The server therefore sees only the region levels that are set. It returns the
     * same map it was given, so calls can chain.
     */
    private HashMap<String, String> putLocation(HashMap<String, String> map) {
        map.put("market", market);
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId()))
            map.put("provinceId", UserCacheUtil.tempProvinceId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId()))
            map.put("cityId", UserCacheUtil.tempCityId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId()))
            map.put("countyId", UserCacheUtil.tempCountyId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId()))
            map.put("bazaarId", UserCacheUtil.tempBazzarId());
        return map;
    }

    private void getGoodsList(String typeId) {
        HashMap<String, String> map = putLocation(new HashMap<>());
        // Only page 1 with 100 goods is requested, so a type with more goods shows just its first
        // 100.
        map.put("spuTypeIds", typeId);
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.shop.example/leno/api/home/spu/search", map, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        typeAdapter.setItemBindViewHolder((holder, bean, position) -> {
            CheckedTextView ct_name = (CheckedTextView) holder.getView(R.id.ct_name);
            ct_name.setText(bean.getName());
            // The checked state and the status marker are set both ways on every bind, because a
            // recycled holder keeps whatever state the previous row left.
            ct_name.setChecked(position == checkIndex);
            holder.getView(R.id.item_status).setVisibility(position == checkIndex ? View.VISIBLE : View.GONE);
            holder.setItemOnCliclLisener(v -> {
                // Clicking the row that is already selected does nothing, which avoids a duplicate
                // goods request. Otherwise the full redraw clears the old highlight and draws the
                // new one before the goods are fetched.
                if (checkIndex == holder.getLayoutPosition()) return;
                checkIndex = holder.getLayoutPosition();
                typeAdapter.notifyDataSetChanged();
                getGoodsList(bean.getId());
            });
        });
        goodsAdapter.setItemBindViewHolder((holder, bean, position) -> {
            // imgCover is treated as a path appended to a fixed image host.
            holder.setImageView(R.id.item_content, "http://img.shop.example/" + bean.getImgCover());
            holder.setText(R.id.tv_goods_name, bean.getName());
            holder.setText(R.id.tv_count, "已售" + bean.getSellCount());
            holder.setText(R.id.tv_price, "¥" + StringUtil.formatPrice(bean.getApiPrice()));
            // The struck price shows only when marketPrice exceeds apiPrice. For example, 12.5
            // against 9.9 shows both prices, while 9.9 against 9.9 hides it. INVISIBLE keeps the
            // space so rows stay aligned, and the else branch undoes a visible state left by a
            // recycled holder.
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.tv_delete_price, View.VISIBLE);
                holder.setText(R.id.tv_delete_price, "¥" + StringUtil.formatPrice(bean.getMarketPrice()));
            } else
                holder.setVisibility(R.id.tv_delete_price, View.INVISIBLE);
            holder.setItemOnCliclLisener(v -> {
                // GoodsInfoActivity receives both id and skuId in the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("skuId", bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });
        });
    }

    @Override
    public void startRequest(int requestCode) {
        // Every request shows the loading view, and onViewComplete switches back to the content.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> params, File file) {
        switch (requestCode) {
            case GET_TYPE:
                ScreentEntity entity = GsonUtil.BeanFormToJson(result, ScreentEntity.class);
                if (entity.getCode() == 200) {
                    // Missing data or a missing type list returns without touching either adapter,
                    // so the previous lists stay on screen.
                    if (entity.getData() == null || entity.getData().getSpuTypeLevel1s() == null) return;
                    typeAdapter.setData(entity.getData().getSpuTypeLevel1s());
                    // With an empty type list no goods request is made, so the right pane keeps
                    // whatever it showed before.
                    if (entity.getData().getSpuTypeLevel1s().size() > 0)
                        getGoodsList(entity.getData().getSpuTypeLevel1s().get(0).getId());
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
                break;
            case GET_GOODS_LIST:
                SearchGoodsEntity goodsEntity = GsonUtil.BeanFormToJson(result, SearchGoodsEntity.class);
                if (goodsEntity.getCode() == 200) {
                    // Replaces the right pane's rows with the first page of the selected type's
                    // goods.
                    goodsAdapter.setData(goodsEntity.getData().getList());
                } else {
                    ToastUtils.showToast(goodsEntity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int errorCode, IOException e) {
        // Failures only show a toast, and both lists keep their previous content.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        content_layout.showContent();
    }
}
