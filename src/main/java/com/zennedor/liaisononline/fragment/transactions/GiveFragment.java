/*
 * Shows a paged list of goods that come with a gift, for one first-level category and market, and
 * lets a logged-in user add a chosen SKU to the cart. Becoming visible, pulling to refresh or
 * tapping the error view requests page 1, and load-more requests the next page. Both requests go
 * through the MVP presenter, whose callbacks show loading, fill or append the adapter, and then
 * show content or an error. A sticky EventBus event switches between a two-column grid and a
 * single-column list, and isList picks the matching item layout. Adding to the cart goes through a
 * specification dialog and posts a cart-refresh event on success.
 */
package com.zennedor.liaisononline.fragment.transactions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.dialog.GoodsInfoDialog;
import com.zennedor.liaisononline.entity.AddShopCarEntity;
import com.zennedor.liaisononline.entity.GiveGoodsListEntity;
import com.zennedor.liaisononline.util.SpecificationUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.app.BaseFragment;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * initView casts getMvpPresenter() to IMvpPresenter, the type named here, and this class is the
 * IMvpView that receives that presenter's request callbacks.
 */
@CreatePresenter(IMvpPresenter.class)
public class GiveFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemViewTypeLayout, IMvpView {

    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.contentLayout)
    ContentLayout contentLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private BaseRecyclerViewAdapter<GiveGoodsListEntity.DataBean.ListBean> adapter;
    /**
     * True selects the list item layout; the sticky layout event sets it to false for a grid event
     * (id 1) and to true for any other id.
     */
    private boolean isList = true;
    /**
     * Page number of the latest request; getGoodsList changes it before the request is sent, and
     * onViewResponse reads it to choose between replacing and appending.
     */
    private int indexPage = 1;
    private IMvpPresenter presenter;
    private String id;
    private String market;
    /**
     * SPU id of the item whose buy button was tapped last; the dialog callback reads it when it
     * builds the cart request.
     */
    private String spuId;

    /**
     * Request codes passed to the presenter and handed back to onViewResponse, so the two kinds of
     * response can be told apart.
     */
    private final int GET_GOODS_LIST = 1;
    private final int ADD_SHOP_CAR = 2;

    /**
     * The category id is stored under the key "type", read back by initView into id, and sent by
     * getGoodsList as spuTypeLevel1Id.
     */
    public static GiveFragment getInstance(String id, String market) {
        GiveFragment fragment = new GiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", id);
        bundle.putString("market", market);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new BaseRecyclerViewAdapter<>(getActivity(), this);
        recycler.setAdapter(adapter);
        isUnBinder = false;
        // Because the subscriber is sticky, registering here also delivers any EventBusMessageBean
        // already posted as sticky, so the layout manager is set right away.
        EventBus.getDefault().register(this);
        id = getArguments().getString("type");
        market = getArguments().getString("market");

        // The presenter must be set up here before getGoodsList or the buy button can use it.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void getGoodsList(boolean isLoadMore) {
        // Example: after a refresh indexPage is 1, so load-more sends pageNum 2, and any refresh
        // resets it to 1.
        if (isLoadMore) {
            indexPage += 1;
        } else {
            indexPage = 1;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("market", market);
        hashMap.put("spuTypeLevel1Id", id);
        hashMap.put("pageNum", indexPage + "");
        hashMap.put("pageSize", 10 + "");
        // Each location filter from the user cache is sent only when it is non-empty, so an unset
        // region leaves its key out of the query.
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId()))
            hashMap.put("provinceId", UserCacheUtil.tempProvinceId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId()))
            hashMap.put("cityId", UserCacheUtil.tempCityId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId()))
            hashMap.put("countyId", UserCacheUtil.tempCountyId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId()))
            hashMap.put("bazaarId", UserCacheUtil.tempBazzarId());
        presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.shop.example/leno/api/home/give", hashMap, null);
    }

    @Override
    public void pageFragmentVisibleStatus(boolean isVisible) {
        super.pageFragmentVisibleStatus(isVisible);
        // Registers only when not already registered, because EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Every time the page becomes visible, the list reloads from page 1.
        if (isVisible) getGoodsList(false);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Binds each goods row; the same binder serves both the list and the grid layouts chosen
        // by setItemViewType.
        adapter.setOnMultiItemBindView((holder, bean, position, viewType) -> {
            holder.setImageView(R.id.imgCommodity, "http://img.shop.example/" + bean.getImgCover());
            holder.setText(R.id.tvCommodityName, bean.getName());
            // An empty gift name clears the text, so a recycled row shows no old gift label.
            if (!TextUtils.isEmpty(bean.getGiveName()))
                holder.setText(R.id.tv_giveName, "【赠品】" + bean.getGiveName());
            else holder.setText(R.id.tv_giveName, "");
            holder.setText(R.id.tv_price, "￥" + StringUtil.formatPrice(bean.getApiPrice()));
            holder.setText(R.id.tv_sell, "已售" + bean.getMerchantGiveSoldOut());
            // The batch badge is hidden when there is no badge image, and shown with that image
            // otherwise.
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.im_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.im_batch, View.VISIBLE);
                holder.setImageView(R.id.im_batch, "http://img.shop.example/" + bean.getActivityBatchImg());
            }
            holder.setItemOnCliclLisener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("skuId", bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });
            holder.setOnClickLisener(R.id.tv_bay, view -> {
                // When checkLogin returns false, the purchase stops before the dialog opens.
                if (!UserCacheUtil.checkLogin(getActivity())) return;
                spuId = bean.getId();
                // The dialog reports the chosen sku and quantity, so the cart request uses the id
                // of that chosen sku, not the row's default skuId.
                new GoodsInfoDialog(getActivity(), (first, skuEntity, num) -> {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("market", market);
                    map.put("num", "" + num);
                    map.put("skuId", skuEntity.getId());
                    map.put("spuId", spuId);
                    presenter.request(RequestType.POST, ADD_SHOP_CAR, "https://app.shop.example/leno/api/cart/insertOrUpdate", map, null);
                }).Show("购物车", "确定", SpecificationUtil.createSpecification(bean.getSpeJsonListValue(), bean.getSkuVos(),
                        bean.getSkuId()), bean.getSkuVos());
            });
            if (1 != position)
                holder.setViewSize(R.id.re_imag_parent, DisplayUtil.dip2px(42), 2, 1, 1);
        });
        // Refresh and a tap on the error view both restart from page 1, while load-more asks for
        // the next page.
        refresh.setOnRefreshListener(refreshLayout -> getGoodsList(false));
        refresh.setOnLoadMoreListener(refreshLayout -> getGoodsList(true));
        contentLayout.setContentLayoutOnClickLisener(position -> getGoodsList(false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations made in initView and pageFragmentVisibleStatus.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEventMainThread(EventBusMessageBean eventBusMsg) {
        // Id 1 means grid, with a two-column GridLayoutManager and isList set to false; any other
        // id gives a vertical list and isList set to true.
        if (1 == eventBusMsg.getId())
            recycler.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        else recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        this.isList = 1 != eventBusMsg.getId();
    }

    @Override
    public int[] setItemViewType(Object item, int position) {
        int[] type = new int[2];
        if (isList) {
            type[0] = 1;
            type[1] = R.layout.item_huodong_givelist;
        } else {
            type[1] = 2;
            type[1] = R.layout.item_huodong_givetable;
        }
        return type;
    }

    @Override
    public void startRequest(int responseCode) {
        // Runs for both request codes, so adding to the cart also shows the loading view until a
        // later callback replaces it.
        contentLayout.showLoading();
    }

    @Override
    public void onViewResponse(int responseCode, String responseString, HashMap<String, Object> hashMap, File file) {
        if (GET_GOODS_LIST == responseCode) {
            GiveGoodsListEntity entity = GsonUtil.BeanFormToJson(responseString, GiveGoodsListEntity.class);
            // With code 200, page 1 replaces the adapter data and later pages are appended, and
            // isLastPage turns off further load-more. Any other code shows the server message as a
            // toast, and the content view is shown in both cases.
            if (entity.getCode() == 200) {
                if (1 == indexPage)
                    adapter.setData(entity.getData().getList());
                else adapter.addData(entity.getData().getList());
                refresh.setNoMoreData(entity.getData().isIsLastPage());
            } else ToastUtils.showToast(entity.getMsg(), 1);
            contentLayout.showContent();
        } else if (ADD_SHOP_CAR == responseCode) {
            AddShopCarEntity entity = GsonUtil.BeanFormToJson(responseString, AddShopCarEntity.class);
            if (entity.getCode() == 200) {
                ToastUtils.showToast("已添加到购物车", 1);
                // Posts a cart-refresh message to EventBusMessageBean subscribers after a
                // successful add.
                EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
            } else ToastUtils.showToast(entity.getMsg(), 1);
        }
    }

    @Override
    public void onViewFailure(int responseCode, int failureCode, IOException e) {
        // Failure and network error show the same error view, and tapping it retries page 1
        // through the listener set in addLisener.
        contentLayout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int responseCode) {
        contentLayout.showError(false, 1);
    }

    /**
     * Runs whether the request succeeds or fails. It ends both the refresh and load-more
     * animations, so neither spinner is left running. showContent runs only on success, so the
     * error view set by a failure callback stays visible.
     */
    @Override
    public void onViewComplete(int responseCode, boolean isSuccess) {
        if (isSuccess) contentLayout.showContent();
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_givelist_layout;
    }
}
