/*
 * Shows the user's saved goods and saved shops in two tabbed lists, filtered by a market type
 * chosen from a popup. On start it requests page 1 of both lists at once. After that,
 * pull-to-refresh and load-more act only on the list of the selected tab, and the current tab is
 * held in `type`. Every request goes through the presenter with an integer code, and that code
 * comes back to `onViewResponse`, which picks how to parse the reply and which adapter to update.
 * The fields `type`, `market`, the two page counters, `isRefresh` and `currentPosition` are shared
 * between the UI listeners and these callbacks.
 */
package com.zennedor.liaisononline.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.custom.PopupOrderAllCategory;
import com.zennedor.liaisononline.entity.CallGoodsEntity;
import com.zennedor.liaisononline.entity.CallShopEntity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.listener.Callback;
import com.zennedor.liaisononline.util.StringUtil;
import com.google.android.material.tabs.TabLayout;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.lorleria.qybaseutil.adapter.ContentLayoutOnClickLisener;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.dialog.ConfirmDialog;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ScreenUtil;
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

/**
 * The presenter named here is fetched with getMvpPresenter in initView. The activity itself
 * receives the request callbacks (startRequest, onViewResponse, onViewFailure, onViewNetWorkError,
 * onViewComplete).
 */
@CreatePresenter(IMvpPresenter.class)
public class MyCollectionActivity extends LBaseActivity implements IMvpView {

    @BindView(R.id.flCollectTitle)
    FrameLayout flCollectTitle;
    @BindView(R.id.tvCollectCate)
    TextView tvCollectCate;
    @BindView(R.id.md_tab)
    TabLayout md_tab;
    @BindView(R.id.rvGoods)
    QyRecyclerView rvGoods;
    @BindView(R.id.rvShop)
    QyRecyclerView rvShop;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Adapter position of the row whose removal request was last sent. It is read when the delete
     * response arrives. One value is shared by the goods and shop delete paths.
     */
    private int currentPosition;

    private IMvpPresenter presenter;
    private BaseRecyclerViewAdapter<CallGoodsEntity.DataBean.ListBean> goodsAdapter;
    private BaseRecyclerViewAdapter<CallShopEntity.DataBean.ListBean> shopAdapter;
    private PopupOrderAllCategory topPopup;
    /**
     * True while a pull gesture's request is running, so that startRequest does not cover the list
     * with the loading view. It is cleared in onViewComplete.
     */
    private boolean isRefresh;
    /**
     * Market filter sent as the "market" parameter. When it is null or empty the parameter is left
     * out, so the server returns every market.
     */
    private String market;
    /**
     * 0：商品   1：门店
     */
    private int type = 0;
    /**
     * Page numbers for the two lists. initData calls getAllDataList, which sets both to 1 before
     * any paging can happen, so the starting values here are replaced.
     */
    private int goodsPageIndex = 1, shopPageIndex = 2;

    /**
     * Request codes handed to presenter.request and passed back to the callbacks so the reply can
     * be routed to the right branch.
     */
    private final int GET_GOODS_LIST = 1,
            LOAD_GOODS_LIST = 2,
            GET_SHOP_LIST = 3,
            LOAD_SHOP_LIST = 4,
            GOODS_DELET_CALL = 5,
            SHOP_DELET_CALL = 6;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(flCollectTitle, true);
        md_tab.addTab(md_tab.newTab().setText("商品"));
        md_tab.addTab(md_tab.newTab().setText("商铺"));
        // Must run before any request is made, because getAllDataList and the row click handlers
        // all call presenter.request.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);

        goodsAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_collection_commodity_list);
        rvGoods.setAdapter(goodsAdapter);
        shopAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_collection_seller_list);
        rvShop.setAdapter(shopAdapter);

        // The popup is as wide as the screen and one third of its height; for example, a 1080x1920
        // screen gives 1080x640. Picking an entry writes the label into the title and maps it to a
        // market code. It then reloads both lists from page 1, not only the visible one.
        topPopup = new PopupOrderAllCategory(this, ScreenUtil.getScreenSize(this)[0], ScreenUtil.getScreenSize(this)[1] / 3, new Callback<String>() {
            @Override
            public void onCallback(String bean) {
                tvCollectCate.setText(bean);
                // The "全部" (all) entry clears the filter. A label that matches none of the
                // branches leaves the previous market value unchanged.
                if (bean.equals("全部")) {
                    market = null;
                } else if (bean.equals(getString(R.string.shop_type_name1))) {
                    market = "live";
                } else if (bean.equals(getString(R.string.shop_type_name2))) {
                    market = "yield";
                } else if (bean.equals(getString(R.string.shop_type_name3))) {
                    market = "shop";
                } else if (bean.equals(getString(R.string.shop_type_name4))) {
                    market = "community";
                }
                getAllDataList();
            }
        });

        // The goods tab is added first and is the one shown at start. Both lists stay in the
        // layout, and only their visibility is swapped.
        rvGoods.setVisibility(View.VISIBLE);
        rvShop.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        md_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0 means goods and 1 means shops. Switching tabs sends no request:
                // it only swaps visibility and changes which list getDataList pages.
                type = tab.getPosition();
                if (type == 0) {
                    rvGoods.setVisibility(View.VISIBLE);
                    rvShop.setVisibility(View.INVISIBLE);
                } else {
                    rvGoods.setVisibility(View.INVISIBLE);
                    rvShop.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        content_layout.setContentLayoutOnClickLisener(new ContentLayoutOnClickLisener() {
            @Override
            public void OnErrorClick(int error_type) {
                // Retrying from the error view reloads both lists, whichever tab is showing.
                getAllDataList();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts the current tab's list at page 1. isRefresh suppresses the
                // full-screen loading view, because the pull gesture shows its own indicator.
                isRefresh = true;
                getDataList(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more also sets isRefresh, so the loading view stays hidden while the next
                // page is fetched.
                isRefresh = true;
                getDataList(true);
            }
        });
        goodsAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<CallGoodsEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, CallGoodsEntity.DataBean.ListBean listBean, int position) {
                // Captured so that the dialog callback can close the swiped-open menu after either
                // answer.
                SwipeMenuLayout swipeMenu = (SwipeMenuLayout) holder.getView(R.id.swipeMenu);
                holder.setImageView(R.id.imgCommodity, "http://img.shop.example/" + listBean.getImgCover());
                holder.setText(R.id.tvCommodityName, listBean.getName());
                // Text shows the comment count followed by the sales count.
                holder.setText(R.id.tvCommodityDesc, listBean.getCommentCount() + "条评论   销量" + listBean.getSellCount());
                holder.setText(R.id.tv_price, StringUtil.formatPrice(listBean.getApiPrice()));


                // The batch badge is shown only when the item has an activity batch image; an
                // empty or null value hides it.
                if (TextUtils.isEmpty(listBean.getActivityBatchImg())) {
                    holder.setVisibility(R.id.imgBatch, View.GONE);
                } else {
                    holder.setVisibility(R.id.imgBatch, View.VISIBLE);
                    holder.setImageView(R.id.imgBatch, "http://img.shop.example/" + listBean.getActivityBatchImg());
                }


                holder.setOnClickLisener(R.id.tvCancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConfirmDialog.showIos(MyCollectionActivity.this, "系统提示", "是否取消收藏？", new ConfirmDialog.OnEvenetLisener() {
                            @Override
                            public void OnEvent(int result) {
                                swipeMenu.smoothClose();
                                if (result == 1) {
                                    // The position is read when the user confirms, not at bind
                                    // time, because earlier removals may have shifted the rows.
                                    currentPosition = holder.getLayoutPosition();
                                    HashMap<String, String> map = new HashMap<>();
                                    // A goods removal identifies the item by spuId with type
                                    // "spu". A shop removal uses merchantId with type "merchant".
                                    // Both are sent as DELETE to the same endpoint.
                                    map.put("isFromCart", "false");
                                    map.put("spuId", listBean.getId());
                                    map.put("type", "spu");
                                    presenter.request(RequestType.DELETE, GOODS_DELET_CALL, "https://app.shop.example/leno/api/type/comment/collect", map, null);
                                }
                            }
                        });
                    }
                });
                holder.setOnClickLisener(R.id.linContent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The goods detail screen receives both the product id and its skuId.
                        bundle.putString("id", listBean.getId());
                        bundle.putString("skuId", listBean.getSkuId());
                        mystartActivity(GoodsInfoActivity.class, bundle);
                    }
                });
            }
        });
        shopAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<CallShopEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, CallShopEntity.DataBean.ListBean listBean, int position) {
                SwipeMenuLayout swipeMenu = (SwipeMenuLayout) holder.getView(R.id.swipeMenu);
                holder.setImageView(R.id.imgCommodity, "http://img.shop.example/" + listBean.getLogo());
                holder.setText(R.id.tvCommodityName, listBean.getNameAndLevelStr());

                // The pickup icon is shown only for shops that offer pickup.
                if (listBean.isIsPickUp()) {
                    holder.setVisibility(R.id.im_ti, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.im_ti, View.GONE);
                }


                // Text shows the follower count and the number of items the shop has.
                holder.setText(R.id.tvCommodityDesc, listBean.getCollectCount() + "人关注    " + listBean.getSpuCount() + "件宝贝");
                holder.setOnClickLisener(R.id.tvCancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConfirmDialog.showIos(MyCollectionActivity.this, "系统提示", "是否取消收藏？", new ConfirmDialog.OnEvenetLisener() {
                            @Override
                            public void OnEvent(int result) {
                                swipeMenu.smoothClose();
                                if (result == 1) {
                                    currentPosition = holder.getLayoutPosition();
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("merchantId", listBean.getId());
                                    map.put("type", "merchant");
                                    presenter.request(RequestType.DELETE, SHOP_DELET_CALL, "https://app.shop.example/leno/api/type/comment/collect", map, null);
                                }
                            }
                        });
                    }
                });


                holder.setOnClickLisener(R.id.linContent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The shop detail screen is opened with the shop id under the key
                        // "shopId".
                        bundle.putString("shopId", listBean.getId());
                        mystartActivity(ShopInfoActivity.class, bundle);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load fills both tabs at once, so switching tabs needs no request.
        getAllDataList();
    }

    /**
     * Fetches one page for the current tab. When isLoad is true the page counter goes up by one
     * and the reply is appended. When it is false the counter goes back to 1 and the reply
     * replaces the list. For example, goods on page 2 with load-more requests page 3 under
     * LOAD_GOODS_LIST, while a refresh requests page 1 under GET_GOODS_LIST.
     */
    private void getDataList(boolean isLoad) {
        if (type == 0) {
            if (isLoad) {
                goodsPageIndex++;
            } else {
                goodsPageIndex = 1;
            }
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(market)) {
                map.put("market", market);
            }
            map.put("pageNum", goodsPageIndex + "");
            // A fixed page size of 30 is used by every list request.
            map.put("pageSize", "30");
            if (isLoad) {
                presenter.request(RequestType.GET, LOAD_GOODS_LIST, "https://app.shop.example/leno/api/user/collect/spu", map, null);
            } else {
                presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.shop.example/leno/api/user/collect/spu", map, null);
            }
        } else {
            if (isLoad) {
                shopPageIndex++;
            } else {
                shopPageIndex = 1;
            }
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(market)) {
                map.put("market", market);
            }
            map.put("pageNum", shopPageIndex + "");
            map.put("pageSize", "30");
            if (isLoad) {
                presenter.request(RequestType.GET, LOAD_SHOP_LIST, "https://app.shop.example/leno/api/user/collect/merchant", map, null);
            } else {
                presenter.request(RequestType.GET, GET_SHOP_LIST, "https://app.shop.example/leno/api/user/collect/merchant", map, null);
            }
        }
    }

    /**
     * Both requests share one parameter map, since both lists use the same filter and page 1. Both
     * page counters are reset so that later load-more calls continue from page 2.
     */
    private void getAllDataList() {
        goodsPageIndex = 1;
        shopPageIndex = 1;
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(market)) {
            map.put("market", market);
        }
        map.put("pageNum", "1");
        map.put("pageSize", "30");
        presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.shop.example/leno/api/user/collect/spu", map, null);
        presenter.request(RequestType.GET, GET_SHOP_LIST, "https://app.shop.example/leno/api/user/collect/merchant", map, null);
    }

    @Override
    public void startRequest(int requestType) {
        // Pull gestures skip the loading view, while all other requests show it.
        if (isRefresh) return;
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> hashMap, File file) {
        switch (requestType) {
            case GET_GOODS_LIST:
                CallGoodsEntity callGoodsEntity = GsonUtil.BeanFormToJson(response, CallGoodsEntity.class);
                // A code of 200 means success. Any other code shows the server's message and
                // leaves the list as it was.
                if (callGoodsEntity.getCode() == 200) {
                    goodsAdapter.setData(callGoodsEntity.getData().getList());
                } else {
                    ToastUtils.showToast(callGoodsEntity.getMsg(), 1);
                }
                break;
            case GOODS_DELET_CALL:
                CommentSuccessEntity delEntity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (delEntity.getCode() == 200) {
                    // The stored row is removed from the backing list with an animation. Row 0 is
                    // then rebound with the new list size passed as the payload.
                    goodsAdapter.getData().remove(currentPosition);
                    goodsAdapter.notifyItemRemoved(currentPosition);
                    goodsAdapter.notifyItemChanged(0, goodsAdapter.getData().size());
                } else {
                    ToastUtils.showToast(delEntity.getMsg(), 1);
                }
                break;
            case LOAD_GOODS_LIST:
                CallGoodsEntity addGoodsEntity = GsonUtil.BeanFormToJson(response, CallGoodsEntity.class);
                if (addGoodsEntity.getCode() == 200) {
                    // Load-more replies are appended after the rows already shown.
                    goodsAdapter.addData(addGoodsEntity.getData().getList());
                } else {
                    ToastUtils.showToast(addGoodsEntity.getMsg(), 1);
                }
                break;
            case GET_SHOP_LIST:
                CallShopEntity callShopEntity = GsonUtil.BeanFormToJson(response, CallShopEntity.class);
                if (callShopEntity.getCode() == 200) {
                    shopAdapter.setData(callShopEntity.getData().getList());
                } else {
                    ToastUtils.showToast(callShopEntity.getMsg(), 1);
                }
                break;
            case SHOP_DELET_CALL:
                CommentSuccessEntity delShopEntity = GsonUtil.BeanFormToJson(response, CommentSuccessEntity.class);
                if (delShopEntity.getCode() == 200) {
                    shopAdapter.getData().remove(currentPosition);
                    shopAdapter.notifyItemRemoved(currentPosition);
                    shopAdapter.notifyItemChanged(0, shopAdapter.getData().size());
                } else {
                    ToastUtils.showToast(delShopEntity.getMsg(), 1);
                }
                break;
            case LOAD_SHOP_LIST:
                CallShopEntity addShopEntity = GsonUtil.BeanFormToJson(response, CallShopEntity.class);
                if (addShopEntity.getCode() == 200) {
                    shopAdapter.addData(addShopEntity.getData().getList());
                } else {
                    ToastUtils.showToast(addShopEntity.getMsg(), 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int errorCode, IOException e) {
        // A failed request shows the error view with the non-network flag. Its retry click leads
        // to getAllDataList.
        content_layout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        // A network error shows the same error view, but with the network flag set.
        content_layout.showError(true, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isSuccess) {
        // Runs after each request. The content view is restored only on success, so an error view
        // shown earlier stays up. isRefresh is cleared and both pull indicators are ended,
        // whichever one was active.
        if (isSuccess)
            content_layout.showContent();
        isRefresh = false;
        refresh.finishLoadMore(true);
        refresh.finishRefresh(true);
    }


    @OnClick({R.id.btn_back, R.id.linCollectAll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.linCollectAll:
                // Opens the category popup below the title bar unless it is already showing, and
                // refreshes its list so that the entries are redrawn.
                if (topPopup != null && !topPopup.isShowing()) {
                    topPopup.showPopupWindow(flCollectTitle);
                    topPopup.getAdapter().notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
