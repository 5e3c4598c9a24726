/*
 * Shopping cart screen for one merchant. It loads the cart's items and a paged list of suggested
 * goods. The user can select items, change quantities, collect or delete them, and have the
 * selection validated before order settlement opens. Every network call goes through the presenter
 * with a request code, and onViewResponse dispatches on that code, so the codes must stay
 * distinct. The title bar's right text doubles as the mode flag: "编辑" means normal buying mode and
 * "完成" means edit mode, and both OnClick and edit branch on it.
 */
package com.zennedor.liaisononline.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.order.OrderSettlementActivity;
import com.zennedor.liaisononline.adapter.ShopGoodsCarAdapter;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.PreviewOrderEntity;
import com.zennedor.liaisononline.entity.SearchGoodsEntity;
import com.zennedor.liaisononline.entity.ShopCarEntity;
import com.zennedor.liaisononline.entity.SkuVosEntity;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.dialog.ConfirmDialog;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.DisplayUtil;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@CreatePresenter(IMvpPresenter.class)
public class ShopCarActivity extends LBaseActivity implements IMvpView {


    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.shop_car_recycler)
    QyRecyclerView shop_car_recycler;
    @BindView(R.id.like_recycler)
    QyRecyclerView like_recycler;
    @BindView(R.id.ct_all)
    CheckedTextView ct_all;
    @BindView(R.id.tv_settle)
    TextView tv_settle;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_total)
    TextView tv_total;

    /**
     * Request codes 1 to 7 tag each presenter call so that startRequest and onViewResponse can
     * tell the replies apart; a repeated value would send one reply into another's branch.
     */
    private final int GET_GOODS_LIST = 1;
    private final int GET_LIKE_GOODS = 2;
    private final int LOAD_LIKE_GOODS = 3;
    private final int GOODS_CALL = 4;
    private final int DELETE_SHOP_CAR = 5;
    private final int CHANG_GOODS = 6;


    /**
     * Owns the cart items and the current selection; getSelectList is read when settling,
     * collecting, deleting and totalling.
     */
    private ShopGoodsCarAdapter shopCarAdapter;
    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> likeAdapter;
    private IMvpPresenter presenter;
    private String shopId;
    private String market;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Set by the pull-to-refresh and load-more listeners so that startRequest skips the
     * full-screen loading state; onViewComplete clears it after any request finishes.
     */
    private boolean isRefresh;
    /**
     * Page number of the suggested-goods list, starting at 1; getLikeGoodsList resets or advances
     * it.
     */
    private int pageInde = 1;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    /**
     * Holds the comma-joined ids built in gotoPay until the validation reply arrives, when they
     * are passed on to the settlement screen.
     */
    private String cartIds;
    private final int HASH_OERDER = 7;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_car;
    }


    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        shopCarAdapter = new ShopGoodsCarAdapter(this);
        shop_car_recycler.setAdapter(shopCarAdapter);
        likeAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.shop_car_like_item_layout);
        like_recycler.setAdapter(likeAdapter);
        shopId = getIntent().getStringExtra("shopId");
        market = getIntent().getStringExtra("market");
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        // Registration here is paired with unregister in onDestroy; without it the Event
        // subscriber would never receive cart-refresh messages.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Binds each suggested-goods row: the cover image, name, formatted price and sold count,
        // plus an optional batch badge.
        likeAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<SearchGoodsEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, SearchGoodsEntity.DataBean.ListBean bean, int position) {
                holder.setViewSize(R.id.re_image_parent, DisplayUtil.dip2px(42), 2, 1, 1);
                holder.setImageView(R.id.im_content, "http://img.mall.example/" + bean.getImgCover());
                holder.setText(R.id.tv_goods_name, bean.getName());
                holder.setText(R.id.tv_price, "￥ " + StringUtil.formatPrice(bean.getApiPrice()));
                holder.setText(R.id.tv_count, "已售" + bean.getSellCount());
                // The badge is hidden explicitly when there is no image, because a recycled row
                // may still show the badge from a previous item.
                if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                    holder.setVisibility(R.id.im_batch, View.GONE);
                } else {
                    holder.setVisibility(R.id.im_batch, View.VISIBLE);
                    holder.setImageView(R.id.im_batch, "http://img.mall.example/" + bean.getActivityBatchImg());
                }
                // Tapping a suggestion opens the goods detail screen with the goods id and sku id.
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        bundle.putString("skuId", bean.getSkuId());
                        mystartActivity(GoodsInfoActivity.class, bundle);
                    }
                });
            }
        });
        shopCarAdapter.setOnGoodsSelectLisener(new ShopGoodsCarAdapter.OnGoodsSelectLisener() {
            @Override
            public void OnSelectEvent(boolean isAll) {
                if (isAll) {
                    if (!ct_all.isChecked()) {
                        ct_all.setChecked(true);
                    }
                } else {
                    if (ct_all.isChecked()) {
                        ct_all.setChecked(false);
                    }
                }
            }

            @Override
            public void callGood(ShopCarEntity.DataBean.CartSpuApiInfosBean bean, int position) {
                HashMap<String, String> parmas = new HashMap<>();
                parmas.put("isFromCart", "true");
                parmas.put("cartIds", bean.getId());
                parmas.put("spuIds", bean.getSpuId());
                parmas.put("type", "spuIds");
                presenter.request(RequestType.POST, GOODS_CALL, "https://app.mall.example/leno/api/type/comment/collect", parmas, null);
            }

            @Override
            public void deleteGood(ShopCarEntity.DataBean.CartSpuApiInfosBean bean, int position) {
                HashMap<String, String> parmas = new HashMap<>();
                parmas.put("cartIds", bean.getId());
                presenter.request(RequestType.DELETE, DELETE_SHOP_CAR, "https://app.mall.example/leno/api/cart/delete", parmas, null);
            }

            @Override
            public void chengGood(ShopCarEntity.DataBean.CartSpuApiInfosBean bean, SkuVosEntity skuBean,int count, int position) {
                HashMap<String, String> parmas = new HashMap<>();
                parmas.put("id", bean.getId());
                parmas.put("num",""+count);
                if (skuBean!=null){
                    parmas.put("skuId", skuBean.getId());
                }
                presenter.request(RequestType.POST, CHANG_GOODS, "https://app.mall.example/leno/api/cart/insertOrUpdate", parmas, null);
            }

            @Override
            public void selectGoods(List<ShopCarEntity.DataBean.CartSpuApiInfosBean> selectList) {
                updateGoodsCount(selectList);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getShopCarList();
                getLikeGoodsList(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = true;
                getLikeGoodsList(true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load has isRefresh false, so the cart request shows the loading state; the
        // suggestion request never does.
        getShopCarList();
        getLikeGoodsList(false);
    }

    @Subscribe
    public void Event(EventBusMessageBean bean) {
        // Only the "刷新购物车" action triggers a reload; all other actions posted on the bus are
        // ignored.
        if (bean.getAction().equals("刷新购物车")) {
            getShopCarList();
        }
    }

    private void getShopCarList() {
        // Region ids from the user cache are sent only when non-empty. The merchant id comes from
        // the "shopId" intent extra. One page of up to 1000 items is requested, so the whole cart
        // arrives at once.
        HashMap<String, String> parmas = new HashMap<>();
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            parmas.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            parmas.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            parmas.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            parmas.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        parmas.put("merchantId", shopId);
        parmas.put("pageNum", "1");
        parmas.put("pageSize", "1000");
        presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.mall.example/leno/api/cart/list", parmas, null);
    }

    private void getLikeGoodsList(boolean isLoad) {
        // Example: the first load uses page 1, and two load-mores then ask for pages 2 and 3. A
        // refresh sets the page back to 1.
        if (isLoad) {
            pageInde++;
        } else {
            pageInde = 1;
        }
        HashMap<String, String> parmas = new HashMap<>();
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            parmas.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            parmas.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            parmas.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            parmas.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        parmas.put("market", UserCacheUtil.getUserMarkter());
        parmas.put("isNearby", "true");
        parmas.put("pageNum", "" + pageInde);
        parmas.put("pageSize", "10");
        // The page number alone does not tell the reply whether to replace or append, so the
        // distinct request code carries that choice to onViewResponse.
        if (isLoad) {
            presenter.request(RequestType.GET, LOAD_LIKE_GOODS, "https://app.mall.example/leno/api/home/spu/search", parmas, null);
        } else {
            presenter.request(RequestType.GET, GET_LIKE_GOODS, "https://app.mall.example/leno/api/home/spu/search", parmas, null);
        }
    }


    @OnClick({R.id.re_left_btn, R.id.re_right_btn, R.id.ct_all, R.id.tv_settle, R.id.tv_call, R.id.tv_del})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.re_left_btn:
                onBackPressed();
                break;
            case R.id.re_right_btn:
                edit();
                break;
            case R.id.ct_all:
                // An empty cart shows a toast and leaves the checkbox unchanged.
                if (shopCarAdapter.getData().size() <= 0) {
                    ToastUtils.showToast("你的购物车还没有商品", 1);
                    return;
                }
                // In buying mode the adapter's cheakAllisBuy must pass before select-all is
                // toggled; in edit mode the toggle is allowed without that check.
                if ("编辑".equals("" + appBar.getRightText().getText())) {
                    if (!shopCarAdapter.cheakAllisBuy()) {
                        return;
                    }
                }
                if (ct_all.isChecked()) {
                    ct_all.setChecked(false);
                    shopCarAdapter.selectAllGoods(false);
                } else {
                    ct_all.setChecked(true);
                    shopCarAdapter.selectAllGoods(true);
                }
                break;
            case R.id.tv_settle:
                // Settling needs at least one selected item, which also keeps gotoPay from
                // building an empty id string.
                if (shopCarAdapter.getSelectList().size() <= 0) {
                    ToastUtils.showToast("你还没有选中商品", 1);
                    return;
                }
                gotoPay();
                break;
            case R.id.tv_call:
                // batGoods must run before edit, because edit in edit mode clears the selection
                // through selectAllGoods(false); swapping the two would send nothing.
                batGoods(false);
                edit();
                break;
            case R.id.tv_del:
                // The delete goes ahead only when the dialog reports which == 1, again before edit
                // clears the selection.
                ConfirmDialog.showIos(this, "系统提示", "是否删除所选的商品?", new ConfirmDialog.OnEvenetLisener() {
                    @Override
                    public void OnEvent(int which) {
                        if (which == 1) {
                            batGoods(true);
                            edit();
                        }
                    }
                });
                break;
        }
    }

    private void gotoPay() {
        // Joins the selected cart ids with commas and no trailing comma; for example, ids 11 and
        // 12 give "11,12".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < shopCarAdapter.getSelectList().size(); i++) {
            if (i < shopCarAdapter.getSelectList().size() - 1) {
                sb.append(shopCarAdapter.getSelectList().get(i).getId() + ",");
            } else {
                sb.append(shopCarAdapter.getSelectList().get(i).getId());
            }
        }
        cartIds = sb.toString();
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("cartIds", cartIds);
        // The cart ids are sent as JSON to a validation endpoint first, and the settlement screen
        // opens only after a code-200 reply.
        presenter.requestJson(RequestType.JSONPOST, HASH_OERDER, "https://app.mall.example/leno/api/cart/spuValid", parmas, null);
    }

    private void edit() {
        String rightText = appBar.getRightText().getText().toString().trim();
        // Entering edit mode with an empty cart is refused; leaving edit mode always proceeds.
        if (rightText.equals("编辑") && shopCarAdapter.getData().size() <= 0) {
            ToastUtils.showToast("你的购物车还没有商品", 1);
            return;
        }
        switch (rightText) {
            // Entering edit mode swaps the price, total and settle views for the collect and
            // delete buttons, and starts with nothing selected.
            case "编辑":
                tv_total.setVisibility(View.GONE);
                tv_total_price.setVisibility(View.GONE);
                tv_settle.setVisibility(View.GONE);
                tv_call.setVisibility(View.VISIBLE);
                tv_del.setVisibility(View.VISIBLE);
                appBar.getRightText().setText("完成");
                shopCarAdapter.selectAllGoods(false);
                break;
            // Leaving edit mode restores the buying views and refreshes the totals from the
            // current selection, then clears that selection.
            case "完成":
                tv_total.setVisibility(View.VISIBLE);
                tv_total_price.setVisibility(View.VISIBLE);
                tv_settle.setVisibility(View.VISIBLE);
                tv_call.setVisibility(View.GONE);
                tv_del.setVisibility(View.GONE);
                appBar.getRightText().setText("编辑");
                updateGoodsCount(shopCarAdapter.getSelectList());
                shopCarAdapter.selectAllGoods(false);
                break;
        }
    }

    private void updateGoodsCount(List<ShopCarEntity.DataBean.CartSpuApiInfosBean> selectList) {
        // Sums price times quantity and the quantities of the selected items. For example, 2.5 x 2
        // plus 10.0 x 1 gives 15.0 for StringUtil.formatPrice and a label of "去结算(3)".
        float price = 0.0F;
        int count=0;
        if (selectList.size() > 0) {
            for (ShopCarEntity.DataBean.CartSpuApiInfosBean bean:selectList){
                price+=(bean.getApiPrice()*bean.getNum());
                count+=bean.getNum();
            }
            tv_total_price.setText("￥" + StringUtil.formatPrice(price));
        } else {
            // With nothing selected the price label is set directly and count stays 0.
            tv_total_price.setText("￥0.0");
        }
        tv_settle.setText("去结算(" + count + ")");
    }

    private void batGoods(boolean isDelete) {
        // An empty selection sends no request at all.
        if (shopCarAdapter.getSelectList().size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < shopCarAdapter.getSelectList().size(); i++) {
                if (i < shopCarAdapter.getSelectList().size() - 1) {
                    sb.append(shopCarAdapter.getSelectList().get(i).getId() + ",");
                } else {
                    sb.append(shopCarAdapter.getSelectList().get(i).getId());
                }
            }
            if (isDelete) {
                HashMap<String, String> parmas = new HashMap<>();
                parmas.put("cartIds", sb.toString());
                presenter.request(RequestType.DELETE, DELETE_SHOP_CAR, "https://app.mall.example/leno/api/cart/delete", parmas, null);
            } else {
                // Collecting needs the spu ids as well, joined in the same order and the same
                // comma form as the cart ids.
                StringBuffer sb2 = new StringBuffer();
                for (int i = 0; i < shopCarAdapter.getSelectList().size(); i++) {
                    if (i < shopCarAdapter.getSelectList().size() - 1) {
                        sb2.append(shopCarAdapter.getSelectList().get(i).getSpuId() + ",");
                    } else {
                        sb2.append(shopCarAdapter.getSelectList().get(i).getSpuId());
                    }
                }
                HashMap<String, String> parmas = new HashMap<>();
                parmas.put("isFromCart", "true");
                parmas.put("cartIds", sb.toString());
                parmas.put("spuIds", sb2.toString());
                parmas.put("type", "spuIds");
                presenter.request(RequestType.POST, GOODS_CALL, "https://app.mall.example/leno/api/type/comment/collect", parmas, null);
            }
        }
    }


    @Override
    public void startRequest(int requestCode) {
        // Shows the full-screen loading state only for requests that did not start from a refresh
        // gesture and are not the first page of suggestions. Load-more requests always start with
        // isRefresh true, so they never show it.
        if (!isRefresh && requestCode != GET_LIKE_GOODS) {
            content_layout.showLoading();
        }
    }

    @Override
    public void onViewResponse(int requestCode, String response, HashMap<String, Object> responseMap, File file) {
        switch (requestCode) {
            case GET_GOODS_LIST:
                ShopCarEntity shopCarData = GsonUtil.BeanFormToJson(response, ShopCarEntity.class);
                if (shopCarData.getCode() == 200) {
                    // Only the first merchant group in the reply is used; an empty data list
                    // clears the adapter with a new empty list.
                    if (shopCarData.getData().size() > 0) {
                        shopCarAdapter.setData(shopCarData.getData().get(0).getCartSpuApiInfos());
                        shopCarAdapter.setShopBean(shopCarData.getData().get(0));
                    } else {
                        List<ShopCarEntity.DataBean.CartSpuApiInfosBean> list = new ArrayList<>();
                        shopCarAdapter.setData(list);
                    }
                } else {
                    ToastUtils.showToast(shopCarData.getMsg(), 1);
                }
                break;
            case GET_LIKE_GOODS:
                SearchGoodsEntity searchData = GsonUtil.BeanFormToJson(response, SearchGoodsEntity.class);
                if (searchData.getCode() == 200) {
                    // A first-page reply replaces the suggestions, while a load-more reply is
                    // appended below.
                    likeAdapter.setData(searchData.getData().getList());
                } else {
                    ToastUtils.showToast(searchData.getMsg(), 1);
                }
                break;
            case LOAD_LIKE_GOODS:
                SearchGoodsEntity loadSearchData = GsonUtil.BeanFormToJson(response, SearchGoodsEntity.class);
                if (loadSearchData.getCode() == 200) {
                    likeAdapter.addData(loadSearchData.getData().getList());
                } else {
                    ToastUtils.showToast(loadSearchData.getMsg(), 1);
                }
                break;
            // Collect, delete and quantity-change replies share one handling: on success the cart
            // is fetched again so the list and selection reflect the server.
            case GOODS_CALL:
            case DELETE_SHOP_CAR:
            case CHANG_GOODS:
                CommentSuccessEntity goodsCall = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (goodsCall.getCode() == 200) {
                    getShopCarList();
                } else {
                    ToastUtils.showToast(goodsCall.getMsg(), 1);
                }
                break;
            case HASH_OERDER:
                PreviewOrderEntity orderBean=GsonUtil.BeanFormToJson(response, PreviewOrderEntity.class);
                // cartIds is the value saved by gotoPay before this request, so the screen opened
                // here receives exactly the ids that were validated.
                if (orderBean.getCode()==200){
                    Bundle bundle=new Bundle();
                    bundle.putString("cartIds",cartIds);
                    mystartActivity(OrderSettlementActivity.class,bundle);
                }else{
                    ToastUtils.showToast(orderBean.getMsg(),1);
                }
                break;
        }
    }


    @Override
    public void onViewFailure(int requestCode, int errorCode, IOException e) {
        // Failures and network errors only show a toast; the reply is not dispatched by request
        // code.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean success) {
        // Runs for every request: it hides the loading state, clears isRefresh and stops both
        // refresh indicators, whichever of them started the request.
        content_layout.showContent();
        isRefresh = false;
        refresh.finishLoadMore(true);
        refresh.finishRefresh(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscriber registered in initView, so that a destroyed screen
        // no longer receives cart-refresh messages.
        EventBus.getDefault().unregister(this);
    }

}
