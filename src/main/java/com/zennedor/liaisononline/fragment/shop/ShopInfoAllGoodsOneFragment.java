/*
 * Shows one shop's goods in a paged list that can switch between a 2-column grid and a single
 * column. initView builds the adapter and both layout managers, gets the presenter and registers
 * for EventBus. initData and the visibility hook then load page 1. Load-more and a category event
 * from the bus both go through getGoodsList, which tags each request with a mark constant. The
 * presenter's callbacks use that mark to replace the list, append to it, or report an add-to-cart
 * result. pageIndex, isGrid and isRefresh are shared between these paths.
 */
package com.zennedor.liaisononline.fragment.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@CreatePresenter(IMvpPresenter.class)
public class ShopInfoAllGoodsOneFragment extends LBaseFragment implements BaseRecyclerViewAdapter.OnItemViewTypeLayout<SearchGoodsEntity.DataBean.ListBean>  , IMvpView {

    /**
     * 1-based page number sent as pageNum. It is reset to 1 by a fresh load, raised by load-more,
     * and lowered again when a load-more fails.
     */
    private int pageIndex = 1;
    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> adapter;

    private String shopId;
    private String merchantSpuTypeLevel1Id;
    private LinearLayoutManager lm;
    private GridLayoutManager gm;
    /**
     * Chooses both the item layout in setItemViewType and the mode shown by the activity's view
     * switch. It starts true, but only switchoverViewModel sets a layout manager to match.
     */
    private boolean isGrid;
    /**
     * True only while a load-more request is in flight. It stops startRequest from covering the
     * page with the loading view, and onViewComplete resets it.
     */
    private boolean isRefresh;
    private IMvpPresenter presenter;

    private String type;

    /**
     * Request marks. The presenter passes them back in each callback, which is how responses,
     * failures and network errors reach the right branch.
     */
    private final int GET_GOODS_LIST = 1;
    private final int LOAD_GOODS_LIST = 2;
    private final int ADD_SHOP_CAR = 3;

    public static ShopInfoAllGoodsOneFragment getInstance(String type,String shopId){
        ShopInfoAllGoodsOneFragment fragment = new ShopInfoAllGoodsOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("shopId",shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        isUnBinder = false;

        // The arguments come from getInstance, so a fragment created without it would have no
        // bundle here.
        type = getArguments().getString("type");
        shopId = getArguments().getString("shopId");

        adapter = new BaseRecyclerViewAdapter<>(getActivity(), this);
        isGrid = true;
        recycler.setAdapter(adapter);

        lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);


        gm = new GridLayoutManager(getActivity(), 2);


        // Pull-to-refresh is switched off and only load-more at the bottom stays active.
        refresh.setEnableRefresh(false);
        presenter= (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
        // Registered here and unregistered in onDestroy, so onEvent only receives messages between
        // those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();

        getGoodsList(false);
    }

    @Override
    public void pageFragmentVisibleStatus(boolean isVisibleToUser) {
        super.pageFragmentVisibleStatus(isVisibleToUser);

        if(isVisibleToUser){
            ShopInfoActivity activity = (ShopInfoActivity) getActivity();
            activity.getShowView().setViewModelBtn(isGrid);
            // A page with no items fetches page 1 when it becomes visible. A page that already has
            // items keeps them, and only the view-mode button is updated.
            if(adapter.getData().size()<=0){
                getGoodsList(false);
            }
        }
    }

    @Subscribe
    public void onEvent(EventBusMessageBean messageBean){
        String msg = messageBean.getAction();
        switch (msg){
            // Only this action is handled. Its msg becomes the category filter and the list
            // reloads from page 1, so a later load-more keeps the same category.
            case "\u5546\u94fa\u8be6\u60c5\u5168\u54c1":
                merchantSpuTypeLevel1Id = messageBean.getMsg();

                getGoodsList(false);
                break;
        }
    }

    private void getGoodsList(boolean isLoadMore) {
        if (isLoadMore) {
            // The page number goes up before the request and comes back down if the request
            // fails, so the next load-more asks for the same page again.
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        // Fixed page size of 20. For example, pageNum=3 asks for items 41 to 60.
        HashMap<String, String> map = new HashMap<>();

        map.put("market", UserCacheUtil.getUserMarkter());
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "" + 20);

        // Each location id is sent only when the cached value is non-empty, so an empty value
        // leaves the server without that filter instead of sending a blank one.
        if(!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) map.put("provinceId",UserCacheUtil.tempProvinceId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCityId())) map.put("cityId",UserCacheUtil.tempCityId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) map.put("countyId",UserCacheUtil.tempCountyId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) map.put("bazaarId",UserCacheUtil.tempBazzarId());

        map.put("merchantId", shopId);
        if (!TextUtils.isEmpty(merchantSpuTypeLevel1Id)) map.put("merchantSpuTypeLevel1Id", merchantSpuTypeLevel1Id);

        if (isLoadMore) {
            // Both branches call the same endpoint with the same parameters. Only the mark
            // differs, and it decides whether onViewResponse appends the result or replaces the
            // list.
            presenter.request(RequestType.GET, LOAD_GOODS_LIST, "https://app.shop-service.example/leno/api/home/spu/search", map, null);
        } else {
            presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.shop-service.example/leno/api/home/spu/search", map, null);
        }

    }

    @Override
    protected void addLisener() {
        super.addLisener();

        adapter.setOnMultiItemBindView((holder, bean, viewType, position) -> {
            holder.setImageView(R.id.item_content, "http://img.shop-service.example/" + bean.getImgCover());
            holder.setText(R.id.tv_goods_name, bean.getName());

            TagFlowLayout tagFlowLayout = (TagFlowLayout)holder.getView(R.id.tag_flow);
            List<String> tags = new ArrayList<>();
            // The tag list is rebuilt and given a new adapter on every bind, because the flow
            // layout is reused for other goods as the list scrolls.
            tags.addAll(bean.getMoneyOffStrs());
            HomeGoodsTagAdapter tagAdapter = new HomeGoodsTagAdapter(getActivity(), tags);
            tagFlowLayout.setAdapter(tagAdapter);

            holder.setText(R.id.tv_count, "已售" + bean.getSellCount());
            holder.setText(R.id.tv_price, "¥" + StringUtil.formatPrice(bean.getApiPrice()));

            // The struck-through market price appears only when it is above the selling price. For
            // example, a market price of 59.9 with a selling price of 49.9 shows it. INVISIBLE
            // rather than GONE keeps the row's spacing the same either way.
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.tv_delete_price, View.VISIBLE);
                holder.setText(R.id.tv_delete_price, "¥" + StringUtil.formatPrice(bean.getMarketPrice()));
            } else {
                holder.setVisibility(R.id.tv_delete_price, View.INVISIBLE);
            }

            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch,View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch,View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.shop-service.example/" + bean.getActivityBatchImg());
            }

            holder.setItemOnCliclLisener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id",bean.getId());
                bundle.putString("skuId",bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class,bundle);
            });

            holder.setOnClickLisener(R.id.im_add_shop_car,v->{
                // A user who is not logged in goes no further. No dialog opens and no request is
                // sent.
                if(!UserCacheUtil.checkLogin(getActivity()))return;

                // The dialog's callback gives the chosen sku and quantity. The POST is only sent
                // once the user confirms there.
                GoodsInfoDialog goodsInfoDialog = new GoodsInfoDialog(getActivity(), (i, skuVosEntity, num) -> {
                    HashMap<String,String> map1 = new HashMap<>();

                    map1.put("market",UserCacheUtil.getUserMarkter());
                    map1.put("merchantId",shopId);
                    map1.put("num",""+num);
                    map1.put("spuId",skuVosEntity.getSpuId());
                    map1.put("skuId",skuVosEntity.getId());

                    presenter.request(RequestType.POST,ADD_SHOP_CAR, "https://app.shop-service.example/leno/api/cart/insertOrUpdate",map1,null);
                });
                goodsInfoDialog.Show("购物车","确定",SpecificationUtil.createSpecification(bean.getSpeJsonListValue(), bean.getSkuVos(),bean.getSkuId()), bean.getSkuVos());
            });

            //网格布局(设置正方形)
            if(viewType == 1){
                holder.setViewSize(R.id.re_image_parent, DisplayUtil.dip2px(42),2,1,1);
            }
        });

        // Setting isRefresh before the request keeps the full-page loading view hidden during
        // load-more.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = true;
            getGoodsList(true);
        });
    }

    /**
     * Swaps the layout manager and background colour for the recycler and records the mode in
     * isGrid. setItemViewType reads isGrid when items are bound, which changes their layout.
     */
    public void switchoverViewModel(boolean isGrid){
        if(isGrid){
            recycler.getRecyclerView().setLayoutManager(gm);
            this.isGrid = true;
            recycler.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }else{
            recycler.getRecyclerView().setLayoutManager(lm);
            this.isGrid = false;
            recycler.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_info_all_goods_one;
    }

    @Override
    public int[] setItemViewType(SearchGoodsEntity.DataBean.ListBean listBean, int i) {
        // Returns the view type and the item layout. Type 1 is the grid layout, which the binder
        // checks to size the image, and type 2 is the single-column layout.
        int type[] = new int[2];

        if(isGrid){
            type[0] = 1;
            type[1] = R.layout.shop_info_all_goods_one_item_grid_layout;
        }else{
            type[0] = 2;
            type[1] = R.layout.shop_info_all_goods_one_item_line_layout;
        }

        return type;
    }

    @Override
    public void startRequest(int mark) {
        if(isRefresh)return;

        ShopInfoActivity activity = (ShopInfoActivity) requireActivity();
        activity.getContentLayout().showLoading();
    }

    @Override
    public void onViewResponse(int mark, String data, HashMap<String, Object> map, File file) {
        switch (mark){
            case GET_GOODS_LIST:
                SearchGoodsEntity entity = GsonUtil.BeanFormToJson(data,SearchGoodsEntity.class);
                // Only code 200 replaces the list. On any other code the current items stay and
                // the server's message is shown.
                if(entity.getCode() == 200) {
                    adapter.setData(entity.getData().getList());
                }else{
                    ToastUtils.showToast(entity.getMsg(),1);
                }

                break;
            case LOAD_GOODS_LIST:
                SearchGoodsEntity entity2 = GsonUtil.BeanFormToJson(data,SearchGoodsEntity.class);
                if(entity2.getCode() == 200) {
                    adapter.addData(entity2.getData().getList());
                }else{
                    // Undoes the increment made by getGoodsList. For example, a failed request for
                    // page 3 leaves pageIndex at 2, so the next load-more asks for page 3 again.
                    pageIndex--;
                    ToastUtils.showToast(entity2.getMsg(),1);
                }

                break;
            case ADD_SHOP_CAR:
                CommentSuccessEntity entity3 = GsonUtil.BeanFormToJson(data, CommentSuccessEntity.class);
                if(entity3.getCode() == 200) {
                    ToastUtils.showToast("已加入到购物车",1);
                    // Tells other EventBus subscribers that the cart changed.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                }else{
                    ToastUtils.showToast(entity3.getMsg(),1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int mark, int httpCode, IOException e) {
        // A fresh load already starts from page 1, so only a load-more needs its page rolled back.
        if(mark == LOAD_GOODS_LIST) pageIndex--;
        ToastUtils.showToast(R.string.service_error,1);
    }

    @Override
    public void onViewNetWorkError(int mark) {
        if(mark == LOAD_GOODS_LIST) pageIndex--;
        ToastUtils.showToast(R.string.not_net_work,1);

    }

    @Override
    public void onViewComplete(int mark, boolean complete) {
        // Runs after each request, whether it succeeded or failed. It hides the loading view,
        // clears the load-more flag and ends the load-more animation.
        ShopInfoActivity activity = (ShopInfoActivity) requireActivity();
        activity.getContentLayout().showContent();

        isRefresh = false;
        refresh.finishLoadMore(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
