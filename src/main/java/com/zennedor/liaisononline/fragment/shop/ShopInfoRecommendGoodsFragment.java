/*
 * Shows a shop's recommended goods as a paged list that can switch between a two-column grid and a
 * single-column list, and lets the user add an item to the cart. Each request goes through the MVP
 * presenter with a request code for the first page, the next page or add-to-cart. onViewResponse
 * dispatches on that code to replace or append the adapter data. pageIndex is shared state:
 * getGoodsList resets or advances it before sending, and the failure paths step it back for
 * load-more requests only. Sort and filter choices arrive as EventBus messages and restart from
 * page one, and the host ShopInfoActivity supplies the loading overlay and the grid/list toggle
 * button.
 */
package com.zennedor.liaisononline.fragment.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.adapter.HomeGoodsTagAdapter;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.dialog.GoodsInfoDialog;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.SearchGoodsEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.zennedor.liaisononline.util.SpecificationUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The presenter class named here is what getMvpPresenter hands back in initView. The fragment is
 * both the adapter's per-item layout chooser and the presenter's view callback target.
 */
@CreatePresenter(IMvpPresenter.class)
public class ShopInfoRecommendGoodsFragment extends LBaseFragment implements BaseRecyclerViewAdapter.OnItemViewTypeLayout<SearchGoodsEntity.DataBean.ListBean>, IMvpView {

    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Holds every loaded page. GET_GOODS_LIST responses replace its data and LOAD_GOODS_LIST
     * responses append to it.
     */
    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> adapter;

    /**
     * searchType stays null until an EventBus message sets it, and while it is empty no sort or
     * filter parameter is sent.
     */
    private String type, searchType, shopId, market;

    /**
     * Both layout managers are built once in initView, and switchoverViewModel swaps between them
     * instead of creating new ones.
     */
    private LinearLayoutManager lm;
    private GridLayoutManager gm;
    private IMvpPresenter presenter;
    /**
     * 1-based page number sent as pageNum. It is 1 after a fresh load and N after N-1 successful
     * load-mores.
     */
    private int pageIndex = 1;
    /**
     * isGrid drives both the layout manager and the item layout chosen in setItemViewType.
     * isRefresh is true only while a load-more request is in flight, so the full-screen loading
     * overlay is skipped for it.
     */
    private boolean isGrid, isRefresh;

    /**
     * Request codes passed to presenter.request and handed back unchanged to the view callbacks,
     * which switch on them.
     */
    private final int GET_GOODS_LIST = 1;
    private final int LOAD_GOODS_LIST = 2;
    private final int ADD_SHOP_CAR = 3;

    /**
     * Stores the three values as fragment arguments rather than fields, so initView reads them
     * back from getArguments.
     */
    public static ShopInfoRecommendGoodsFragment getInstance(String type, String market, String shopId) {
        ShopInfoRecommendGoodsFragment fragment = new ShopInfoRecommendGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("shopId", shopId);
        bundle.putString("market", market);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_info_all_goods_one;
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
        // Passing this as the layout chooser makes the adapter call setItemViewType for each row
        // to get its view type and layout.
        adapter = new BaseRecyclerViewAdapter<>(getActivity(), this);
        // Grid is the starting mode, matching the toggle state pushed to the activity when the
        // page becomes visible.
        isGrid = true;
        recycler.setAdapter(adapter);
        lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        gm = new GridLayoutManager(getActivity(), 2);
        // Pull-to-refresh is turned off, so the refresh layout only drives load-more paging.
        refresh.setEnableRefresh(false);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
        // Registration must happen before a filter message is posted for onEvent to see it. It is
        // paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getGoodsList(false);
    }

    /**
     * When the page becomes visible, the activity's toggle button is synced to this page's own
     * mode. Page one is refetched only if nothing is loaded yet, so switching back to a filled
     * page keeps its data.
     */
    @Override
    public void pageFragmentVisibleStatus(boolean isVisibleToUser) {
        super.pageFragmentVisibleStatus(isVisibleToUser);
        if (isVisibleToUser) {
            ((ShopInfoActivity) requireActivity()).getShowView().setViewModelBtn(isGrid);
            if (adapter.getData().size() <= 0)
                getGoodsList(false);
        }
    }

    /**
     * Only the one shop-detail recommend action is handled. Its msg becomes searchType, and the
     * list reloads from page one, replacing the current items.
     */
    @Subscribe
    public void onEvent(EventBusMessageBean messageBean) {
        String action = messageBean.getAction();
        switch (action) {
            case "商铺详情推荐":
                searchType = messageBean.getMsg();
                getGoodsList(false);
                break;
        }
    }

    /**
     * Builds the search query for one page. For example, with pageIndex 2 and isMore true,
     * pageIndex becomes 3 and pageNum is "3", while isMore false always sends pageNum "1". The
     * four location ids come from the user cache and are added only when non-empty.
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
        // isRecommend and merchantId narrow the search to this shop's recommended goods.
        parmas.put("isRecommend", "true");
        parmas.put("merchantId", shopId);
        // One specific searchType value is sent as the hasResidue=true filter. Any other non-empty
        // value is passed through as orderBy.
        if (!TextUtils.isEmpty(searchType)) {
            if (searchType.equals("仅看有货"))
                parmas.put("hasResidue", "true");
            else parmas.put("orderBy", searchType);
        }
        // The request code, not the URL, tells onViewResponse whether to replace or append.
        if (isMore)
            presenter.request(RequestType.GET, LOAD_GOODS_LIST, "https://app.shop.example/leno/api/home/spu/search", parmas, null);
        else presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.shop.example/leno/api/home/spu/search", parmas, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // itemVuewType is the first element of the array returned by setItemViewType: 1 for grid
        // rows, 2 for list rows.
        adapter.setOnMultiItemBindView((holder, bean, itemVuewType, location) -> {
            holder.setImageView(R.id.item_content, "http://img.shop.example/" + bean.getImgCover());
            holder.setText(R.id.tv_goods_name, bean.getName());
            TagFlowLayout tagFlowLayout = holder.getView(R.id.tag_flow);
            // The money-off strings are copied into a new ArrayList, which the tag adapter for the
            // flow layout receives.
            ArrayList<String> list = new ArrayList<>(bean.getMoneyOffStrs());
            tagFlowLayout.setAdapter(new HomeGoodsTagAdapter(getActivity(), list));
            holder.setText(R.id.tv_count, "已售" + bean.getSellCount());
            holder.setText(R.id.tv_price, "¥" + StringUtil.formatPrice(bean.getApiPrice()));
            // The struck-through market price shows only when it exceeds the selling price.
            // INVISIBLE rather than GONE keeps its space, so rows stay aligned.
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.tv_delete_price, View.VISIBLE);
                holder.setText(R.id.tv_delete_price, "¥" + StringUtil.formatPrice(bean.getMarketPrice()));
            } else
                holder.setVisibility(R.id.tv_delete_price, View.INVISIBLE);

            // The activity badge image is removed from layout when the item has none.
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.shop.example/" + bean.getActivityBatchImg());
            }
            // Tapping a row opens the goods detail screen, keyed by the item id and its default
            // sku id.
            holder.setItemOnCliclLisener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("skuId", bean.getSkuId());
                    mystartActivity(GoodsInfoActivity.class, bundle);
                }
            });
            // The cart button does nothing unless checkLogin passes. The dialog callback posts the
            // chosen sku's spu id, sku id and count as an ADD_SHOP_CAR request.
            holder.setOnClickLisener(R.id.im_add_shop_car, view -> {
                if (!UserCacheUtil.checkLogin(getActivity())) return;
                GoodsInfoDialog dialog = new GoodsInfoDialog(getActivity(), (name, entity, count) -> {
                    HashMap<String, String> parmas = new HashMap<>();
                    parmas.put("market", market);
                    parmas.put("merchantId", shopId);
                    parmas.put("num", count + "");
                    parmas.put("spuId", entity.getSpuId());
                    parmas.put("skuId", entity.getId());
                    presenter.request(RequestType.POST, ADD_SHOP_CAR, "https://app.shop.example/leno/api/cart/insertOrUpdate", parmas, null);
                });

                // The dialog's specification options are built from the item's spec JSON, its sku
                // list and its default sku id.
                dialog.Show("购物车", "确定", SpecificationUtil.createSpecification(bean.getSpeJsonListValue(),
                        bean.getSkuVos(), bean.getSkuId()), bean.getSkuVos());
            });
            // Only grid rows (type 1) get their image container resized through setViewSize with a
            // 42dp value. List rows keep the size set in their layout.
            if (itemVuewType == 1) {
                holder.setViewSize(R.id.re_image_parent, DisplayUtil.dip2px(42), 2, 1, 1);
            }
        });
        // isRefresh is set before the request so that startRequest skips the full-screen overlay
        // for paging.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                getGoodsList(true);
            }
        });
    }

    /**
     * Returns early if the views are not bound yet. Otherwise it swaps the layout manager and
     * background colour and records the mode, which setItemViewType reads for later bindings.
     */
    public void switchoverViewModel(boolean isGrid) {
        if (recycler == null) return;
        if (isGrid) {
            recycler.getRecyclerView().setLayoutManager(gm);
            this.isGrid = true;
            recycler.setBackgroundColor(Color.parseColor("#F2F2F2"));
        } else {
            recycler.getRecyclerView().setLayoutManager(lm);
            this.isGrid = false;
            recycler.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public int[] setItemViewType(SearchGoodsEntity.DataBean.ListBean listBean, int position) {
        int[] ints = new int[2];
        if (isGrid) {
            ints[0] = 1;
            ints[1] = R.layout.shop_info_all_goods_one_item_grid_layout;
        } else {
            ints[0] = 2;
            ints[1] = R.layout.shop_info_all_goods_one_item_line_layout;
        }
        return ints;
    }

    @Override
    public void startRequest(int requestCode) {
        // Load-more requests keep the footer spinner instead of covering the page with the
        // activity's loading view.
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
                    // Rolls back the advance made in getGoodsList. For example, if page 3 fails,
                    // pageIndex returns to 2 and the next scroll asks for page 3 again.
                    pageIndex--;
                    ToastUtils.showToast(searchGoodsEntity1.getMsg(), 1);
                }
                break;
            case ADD_SHOP_CAR:
                CommentSuccessEntity entity = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (entity.getCode() == 200) {
                    ToastUtils.showToast("已加入到购物车", 1);
                    // Tells other subscribers that the cart contents changed.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                } else ToastUtils.showToast(entity.getMsg(), 1);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
