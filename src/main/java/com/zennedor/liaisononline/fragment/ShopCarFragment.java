/*
 * Shows a shopping cart split into market tabs, with a paged "you may like" goods list under it,
 * and sends every server call through one presenter tagged with an integer request id. Tab
 * switches, pull-to-refresh, cart-adapter callbacks and bottom-bar clicks build parameter maps and
 * call the presenter. The presenter reports back through startRequest, onViewResponse and
 * onViewComplete, where the id picks the JSON parser and the adapter or screen to update. Shared
 * state is the selected market, the like-list page counter, the joined cart ids kept for checkout,
 * and an isRefresh flag that hides the loading overlay. The right title-bar text doubles as the
 * buy/edit mode switch, so several branches compare against it.
 */
package com.zennedor.liaisononline.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.login.LoginActivity;
import com.zennedor.liaisononline.activity.order.OrderSettlementActivity;
import com.zennedor.liaisononline.adapter.ShopCarAdapter;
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
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The annotation names IMvpPresenter as the presenter type, and initView casts getMvpPresenter()
 * to that same type, so the two must agree.
 */
@CreatePresenter(value = IMvpPresenter.class)
public class ShopCarFragment extends LBaseFragment implements IMvpView {

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    /**
     * Shown in place of the cart list whenever UserCacheUtil.loadToken() is empty; its tv_login
     * button opens LoginActivity.
     */
    @BindView(R.id.ll_youke)
    LinearLayout ll_youke;
    //市场切换
    @BindView(R.id.rg_menu)
    RadioGroup rg_menu;
    //商品列表相关
    @BindView(R.id.shop_car_recycler)
    QyRecyclerView shop_car_recycler;
    /**
     * Owns the cart lines and their selection state; the fragment reads getData() and
     * getSelectList() from it to build totals, ids and checks.
     */
    private ShopCarAdapter shopCarAdapter;
    //你可能喜欢
    @BindView(R.id.like_recycler)
    QyRecyclerView like_recycler;
    /**
     * Bound item by item in addLisener; GET_LIKE_GOODS replaces its data and LOAD_LIKE_GOODS
     * appends to it.
     */
    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> likeAdapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    //底部bar相关
    @BindView(R.id.ct_all)
    CheckedTextView ct_all;//全选
    @BindView(R.id.tv_total)
    TextView tv_total;//合计
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;//合计价格
    @BindView(R.id.tv_settle)
    TextView tv_settle;//去结算
    @BindView(R.id.tv_call)
    TextView tv_call;//关注
    @BindView(R.id.tv_del)
    TextView tv_del;//删除


    /**
     * Assigned in initView, so addLisener and initData, which send requests through it, need
     * initView to have run first.
     */
    private IMvpPresenter presenter;

    /**
     * Written by togoBay just before the validation request and read back when the HASH_OERDER
     * response arrives, so it always holds the ids of the most recent checkout attempt.
     */
    private String cartIds;

    /**
     * True while a pull-to-refresh or load-more is running; startRequest skips the loading overlay
     * while it is set, and onViewComplete clears it after each request.
     */
    private boolean isRefresh;

    /**
     * Request ids: each request passes one of these to the presenter, and onViewResponse switches
     * on it to choose the parser and the follow-up action.
     */
    private final int GET_GOODS_LIST = 1;

    private final int GET_LIKE_GOODS = 2;
    private final int LOAD_LIKE_GOODS = 3;

    private final int GOODS_CALL = 4;
    private final int DELETE_SHOP_CAR = 5;
    private final int CHANG_GOODS = 6;

    private final int HASH_OERDER = 7;

    /**
     * Page of the like list: reset to 1 for a fresh load and incremented before each load-more, so
     * after two load-mores it is 3.
     */
    private int pageInde = 1;

    /**
     * Key of the selected tab, sent with both cart and like requests and handed to
     * shopCarAdapter.setData; the default "live" matches the first tab checked in initView.
     */
    private String market = "live";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_car_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        shopCarAdapter = new ShopCarAdapter(getActivity());
        shop_car_recycler.setAdapter(shopCarAdapter);

        likeAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.shop_car_like_item_layout);
        like_recycler.setAdapter(likeAdapter);


        // Starts on the first tab, whose key matches the default value of market.
        rg_menu.check(R.id.rb_menu_1);

        // Registration lets Event receive bus messages; it is balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);
        //presenter初始化
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    /**
     * One action string reruns initData, which redoes the guest check and reloads both lists; the
     * other only refetches the cart. Any other action is ignored, and getAction() must not be null
     * because equals is called on it.
     */
    @Subscribe
    public void Event(EventBusMessageBean bean) {
        if (bean.getAction().equals("\u521d\u59cb\u5316\u9996\u9875")) {
            initData();
        } else if (bean.getAction().equals("\u5237\u65b0\u8d2d\u7269\u8f66")) {
            getShopCarList();
        }
    }

    /**
     * Public so the host can turn the title bar's left side into a back button; a click forwards
     * to the attached activity's onBackPressed.
     */
    public void setShowBackBtn() {
        appBar.setLeftImage(R.drawable.btn_left_back_black);
        appBar.getLeftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        rg_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked tab to its market key; an id outside these four leaves market
                // unchanged but still reloads.
                switch (checkedId) {
                    case R.id.rb_menu_1:
                        market = "live";
                        break;
                    case R.id.rb_menu_2:
                        market = "yield";
                        break;
                    case R.id.rb_menu_3:
                        market = "shop";
                        break;
                    case R.id.rb_menu_4:
                        market = "community";
                        break;
                }
                // Reloads the cart for the new market and restarts the like list at page 1.
                getShopCarList();
                getLikeGoodsList(false);
            }
        });
        likeAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<SearchGoodsEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, SearchGoodsEntity.DataBean.ListBean bean, int position) {
                holder.setViewSize(R.id.re_image_parent, DisplayUtil.dip2px(42), 2, 1, 1);
                // Image paths in the bean are relative, so the image host is prefixed here.
                holder.setImageView(R.id.im_content, "http://img.mall.example/" + bean.getImgCover());
                holder.setText(R.id.tv_goods_name, bean.getName());
                holder.setText(R.id.tv_price, "￥ " + StringUtil.formatPrice(bean.getApiPrice()));
                holder.setText(R.id.tv_count, "已售" + bean.getSellCount());
                // The badge is hidden explicitly when there is no batch image, so a recycled
                // holder does not keep the previous item's badge.
                if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                    holder.setVisibility(R.id.im_batch, View.GONE);
                } else {
                    holder.setVisibility(R.id.im_batch, View.VISIBLE);
                    holder.setImageView(R.id.im_batch, "http://img.mall.example/" + bean.getActivityBatchImg());
                }

                // A click opens GoodsInfoActivity with the goods id and sku id.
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


        shopCarAdapter.setOnGoodsSelectLisener(new ShopCarAdapter.OnGoodsSelectLisener() {
            @Override
            public void OnSelectEvent(boolean select) {
                // Syncs the select-all box to the flag the adapter reports, touching it only when
                // its state differs.
                if (select) {
                    if (!ct_all.isChecked()) {
                        ct_all.setChecked(true);
                    }
                } else {
                    if (ct_all.isChecked()) {
                        ct_all.setChecked(false);
                    }
                }
            }

            // Collects one cart line. It uses the same parameter shape as batGoods(false) with a
            // single id, and a successful GOODS_CALL response reloads the cart.
            @Override
            public void callGood(ShopCarEntity.DataBean.CartSpuApiInfosBean bean, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put("isFromCart", "true");
                map.put("cartIds", bean.getId());
                map.put("spuIds", bean.getSpuId());
                map.put("type", "spuIds");
                presenter.request(RequestType.POST, GOODS_CALL, "https://app.mall.example/api/type/comment/collect", map, null);
            }

            // Deletes one cart line by id; success reloads the cart through the DELETE_SHOP_CAR
            // branch.
            @Override
            public void deleteGood(ShopCarEntity.DataBean.CartSpuApiInfosBean bean, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put("cartIds", bean.getId());
                presenter.request(RequestType.DELETE, DELETE_SHOP_CAR, "https://app.mall.example/api/cart/delete", map, null);
            }

            // Sends the line id and the new quantity as a string; skuId is added only when the
            // adapter passed a non-null sku. Success reloads the cart.
            @Override
            public void chengGood(ShopCarEntity.DataBean.CartSpuApiInfosBean bean, SkuVosEntity skuvo, int num, int position) {
                HashMap map = new HashMap();
                map.put("id", bean.getId());
                map.put("num", num + "");
                if (skuvo != null) {
                    map.put("skuId", skuvo.getId());
                }
                presenter.request(RequestType.POST, CHANG_GOODS, "https://app.mall.example/api/cart/insertOrUpdate", map, null);
            }

            // Recomputes the bottom-bar totals from the adapter's current selection.
            @Override
            public void selectGoods(List<ShopCarEntity.DataBean.CartSpuApiInfosBean> selectList) {
                changGoodsCountStatus(selectList);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Set before any request starts, so startRequest skips the overlay for this
                // refresh.
                isRefresh = true;
                // The cart is reloaded only when logged in, but the like list always restarts at
                // page 1.
                if (!TextUtils.isEmpty(UserCacheUtil.loadToken())) {
                    getShopCarList();
                }
                getLikeGoodsList(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Appends the next page of the like list.
                getLikeGoodsList(true);
            }
        });
    }

    private void changGoodsCountStatus(List<ShopCarEntity.DataBean.CartSpuApiInfosBean> selectList) {
        // Totals apply only in buy mode; in edit mode the price view is GONE and the text is left
        // as it is, and edit() calls this again once the views are visible.
        if (tv_total_price.getVisibility() != View.VISIBLE) {
            return;
        }
        if (selectList.size() > 0) {
            float allPrice = 0;
            int count = 0;
            for (ShopCarEntity.DataBean.CartSpuApiInfosBean bean : selectList) {
                // Example: lines at price 12 with quantity 2 and price 3 with quantity 1 give
                // allPrice 27 and count 3, so the button reads "去结算(3)".
                allPrice = allPrice + bean.getApiPrice() * bean.getNum();
                count = count + bean.getNum();
            }
            tv_total_price.setText("￥" + StringUtil.formatPrice(allPrice) + "");
            tv_settle.setText("去结算(" + count + ")");
        } else {
            // An empty selection writes the zero total as a literal string rather than going
            // through formatPrice.
            tv_total_price.setText("￥" + 0 + ".00");
            tv_settle.setText("去结算(" + 0 + ")");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Guests see the login prompt instead of the cart and no cart request is sent; the like
        // list loads either way.
        if (TextUtils.isEmpty(UserCacheUtil.loadToken())) {
            ll_youke.setVisibility(View.VISIBLE);
            shop_car_recycler.setVisibility(View.GONE);
        } else {
            ll_youke.setVisibility(View.GONE);
            shop_car_recycler.setVisibility(View.VISIBLE);
            getShopCarList();
        }
        getLikeGoodsList(false);
    }

    private void getShopCarList() {
        // Returns quietly without a token, so the event handler, tab listener and onHiddenChanged
        // can call it unconditionally.
        if (TextUtils.isEmpty(UserCacheUtil.loadToken())) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Each location id is added only when a non-empty value is cached, so the request narrows
        // only by the levels that are known.
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            map.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            map.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            map.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            map.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        map.put("market", market);
        // Asks for page 1 with page size 1000 and never pages further, so the whole cart is
        // expected in one response.
        map.put("pageNum", "1");
        map.put("pageSize", "1000");
        presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.mall.example/api/cart/list", map, null);
    }

    private void getLikeGoodsList(boolean isLoad) {
        // The page counter moves before the map is built, so pageNum always carries the page being
        // requested.
        if (isLoad) {
            pageInde++;
        } else {
            pageInde = 1;
        }
        HashMap map = new HashMap();
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            map.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            map.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            map.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            map.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        map.put("market", market);
        map.put("isNearby", "true");
        map.put("pageNum", pageInde + "");
        map.put("pageSize", "10");
        // The two ids hit the same endpoint; only the id decides whether the response appends or
        // replaces.
        if (isLoad) {
            presenter.request(RequestType.GET, LOAD_LIKE_GOODS, "https://app.mall.example/api/home/spu/search", map, null);
        } else {
            presenter.request(RequestType.GET, GET_LIKE_GOODS, "https://app.mall.example/api/home/spu/search", map, null);
        }
    }

    @OnClick({R.id.re_right_btn, R.id.ct_all, R.id.tv_settle,
            R.id.tv_call, R.id.tv_del, R.id.tv_login})
    public void OnClick(View view) {
        // Single handler for the bottom-bar buttons, the title-bar right button and the guest
        // login button, dispatched on view id.
        switch (view.getId()) {
            case R.id.ct_all:
                if (shopCarAdapter.getData().size() <= 0) {
                    ToastUtils.showToast("你的购物车还没有商品", Toast.LENGTH_LONG);
                    return;
                }
                // In buy mode, select-all proceeds only if the adapter's cheakAllisBuy() returns
                // true; in edit mode that check is skipped.
                if ("编辑".equals(appBar.getRightText().getText() + "")) {
                    if (!shopCarAdapter.cheakAllisBuy()) {
                        return;
                    }
                }
                // Flips the box and pushes the new state to every line in the adapter.
                if (ct_all.isChecked()) {
                    ct_all.setChecked(false);
                    shopCarAdapter.selectAllGoods(false);
                } else {
                    ct_all.setChecked(true);
                    shopCarAdapter.selectAllGoods(true);
                }
                break;
            case R.id.re_right_btn:
                edit();
                break;
            case R.id.tv_settle:
                // Checkout needs at least one selected line.
                if (shopCarAdapter.getSelectList().size() <= 0) {
                    ToastUtils.showToast("你还没有选择商品", Toast.LENGTH_LONG);
                    return;
                }
                togoBay();

                break;
            case R.id.tv_call:
                batGoods(false);
                // edit() toggles on the current label, so this returns the bar to buy mode when
                // the label reads "完成".
                edit();
                break;
            case R.id.tv_del:
                ConfirmDialog.showIos(getActivity(), "系统提示", "是否删除选中的商品？", new ConfirmDialog.OnEvenetLisener() {
                    @Override
                    public void OnEvent(int typ) {
                        // Only a typ of 1 from the dialog deletes the selection and leaves edit
                        // mode; any other value does nothing.
                        if (typ == 1) {
                            batGoods(true);
                            edit();
                        }
                    }
                });

                break;
            case R.id.tv_login:
                // The "from" extra tells LoginActivity where the login was started.
                Bundle bundle = new Bundle();
                bundle.putString("from", "hash_login");
                mystartActivity(LoginActivity.class, bundle);
                break;
        }
    }


    /**
     * Joins the selected cart ids with commas and no trailing comma: ids a, b, c give "a,b,c". The
     * string is kept in cartIds and sent as a JSON body for validation. The settlement screen
     * opens only after the HASH_OERDER response succeeds.
     */
    private void togoBay() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < shopCarAdapter.getSelectList().size(); i++) {
            if (i < shopCarAdapter.getSelectList().size() - 1) {
                buffer.append(shopCarAdapter.getSelectList().get(i).getId() + ",");
            } else {
                buffer.append(shopCarAdapter.getSelectList().get(i).getId());
            }
        }
        cartIds = buffer.toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cartIds", cartIds);
        map.put("channelType", "1001202");
        presenter.requestJson(RequestType.JSONPOST, HASH_OERDER, "https://app.mall.example/api/cart/spuValid", map, null);

    }


    /**
     * Does nothing on an empty selection. Deleting sends the joined cart ids. Collecting also
     * builds a spu id list in the same order, so the i-th cart id and the i-th spu id come from
     * the same line.
     */
    private void batGoods(boolean isDelete) {
        if (shopCarAdapter.getSelectList().size() <= 0) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < shopCarAdapter.getSelectList().size(); i++) {
            if (i < shopCarAdapter.getSelectList().size() - 1) {
                buffer.append(shopCarAdapter.getSelectList().get(i).getId() + ",");
            } else {
                buffer.append(shopCarAdapter.getSelectList().get(i).getId());
            }
        }
        if (isDelete) {
            HashMap<String, String> map = new HashMap<>();
            map.put("cartIds", buffer.toString());
            presenter.request(RequestType.DELETE, DELETE_SHOP_CAR, "https://app.mall.example/api/cart/delete", map, null);
        } else {
            StringBuffer buffer1 = new StringBuffer();
            for (int i = 0; i < shopCarAdapter.getSelectList().size(); i++) {
                if (i < shopCarAdapter.getSelectList().size() - 1) {
                    buffer1.append(shopCarAdapter.getSelectList().get(i).getSpuId() + ",");
                } else {
                    buffer1.append(shopCarAdapter.getSelectList().get(i).getSpuId());
                }
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("isFromCart", "true");
            map.put("cartIds", buffer.toString());
            map.put("spuIds", buffer1.toString());
            map.put("type", "spuIds");
            presenter.request(RequestType.POST, GOODS_CALL, "https://app.mall.example/api/type/comment/collect", map, null);
        }


    }


    /**
     * Toggles between buy and edit mode based on the right title text, and does nothing for any
     * other label. Entering edit mode is refused while the cart is empty.
     */
    private void edit() {
        String text = appBar.getRightText().getText().toString().trim();
        if (text.equals("编辑") && shopCarAdapter.getData().size() <= 0) {
            ToastUtils.showToast("你的购物车还没有商品", Toast.LENGTH_LONG);
            return;
        }
        switch (text) {
            // Edit mode hides the totals and settle button, shows collect and delete, and clears
            // the selection.
            case "编辑":
                tv_total.setVisibility(View.GONE);
                tv_total_price.setVisibility(View.GONE);
                tv_settle.setVisibility(View.GONE);
                tv_call.setVisibility(View.VISIBLE);
                tv_del.setVisibility(View.VISIBLE);
                appBar.getRightText().setText("完成");
                shopCarAdapter.selectAllGoods(false);
                break;
            case "完成":
                tv_total.setVisibility(View.VISIBLE);
                tv_total_price.setVisibility(View.VISIBLE);
                tv_settle.setVisibility(View.VISIBLE);
                tv_call.setVisibility(View.GONE);
                tv_del.setVisibility(View.GONE);
                appBar.getRightText().setText("编辑");
                // Runs after the price view is made visible again, because changGoodsCountStatus
                // returns early while it is hidden; the selection is cleared afterwards.
                changGoodsCountStatus(shopCarAdapter.getSelectList());
                shopCarAdapter.selectAllGoods(false);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        if (!hide) {
            setStatusBarStyle(appBar.getAppbarRoot(), true);
            if (TextUtils.isEmpty(UserCacheUtil.loadToken())) {
                ll_youke.setVisibility(View.VISIBLE);
                shop_car_recycler.setVisibility(View.GONE);
            } else {
                ll_youke.setVisibility(View.GONE);
                shop_car_recycler.setVisibility(View.VISIBLE);
            }
            getShopCarList();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView so the bus stops delivering to this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void startRequest(int requestId) {
        // Shows the overlay for every request except the first like page and anything sent during
        // a refresh or load-more.
        if (!isRefresh && requestId != GET_LIKE_GOODS) {
            content_layout.showLoading();
        }
    }

    @Override
    public void onViewResponse(int requestId, String response, HashMap<String, Object> headers, File file) {
        switch (requestId) {
            case GET_GOODS_LIST:
                ShopCarEntity data1 = GsonUtil.BeanFormToJson(response, ShopCarEntity.class);
                if (data1.getCode() == 200) {
                    // The market is passed along so the adapter knows which tab the lines belong
                    // to.
                    shopCarAdapter.setData(data1.getData(), market);
                } else {
                    ToastUtils.showToast(data1.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            case LOAD_LIKE_GOODS:
                SearchGoodsEntity entity = GsonUtil.BeanFormToJson(response, SearchGoodsEntity.class);
                if (entity.getCode() == 200) {
                    likeAdapter.addData(entity.getData().getList());
                } else {
                    ToastUtils.showToast(entity.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            case GET_LIKE_GOODS:
                SearchGoodsEntity entity1 = GsonUtil.BeanFormToJson(response, SearchGoodsEntity.class);
                if (entity1.getCode() == 200) {
                    likeAdapter.setData(entity1.getData().getList());
                } else {
                    ToastUtils.showToast(entity1.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            case GOODS_CALL:
            // All three cart mutations share one follow-up: reload the cart on success.
            case DELETE_SHOP_CAR:
            case CHANG_GOODS:
                CommentSuccessEntity data = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (data.getCode() == 200) {
                    getShopCarList();
                } else {
                    ToastUtils.showToast(data.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            case HASH_OERDER:
                PreviewOrderEntity entity2 = GsonUtil.BeanFormToJson(response, PreviewOrderEntity.class);
                // Validation passed, so the settlement screen opens with the ids saved by togoBay.
                if (entity2.getCode() == 200) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cartIds", cartIds);
                    mystartActivity(OrderSettlementActivity.class, bundle);
                } else {
                    ToastUtils.showToast(entity2.getMsg(), Toast.LENGTH_LONG);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestId, int httpCode, IOException e) {
        ToastUtils.showToast(R.string.service_error, Toast.LENGTH_LONG);
    }

    @Override
    public void onViewNetWorkError(int requestId) {
        ToastUtils.showToast(R.string.not_net_work, Toast.LENGTH_LONG);
    }

    @Override
    public void onViewComplete(int requestId, boolean isSuccess) {
        content_layout.showContent();
        isRefresh = false;
        refresh.finishLoadMore(true);
        refresh.finishRefresh(true);
    }


}
