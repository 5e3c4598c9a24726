/*
 * Lists the shops of the user's community. On start the device location is looked up. Each
 * location fix asks the server for the nearby community, and that answer sets the community id,
 * then loads the community's shop types and the first page of shops. Shop-type and sort filters
 * share one popup, and a community switch screen can replace the community; each of these reloads
 * from page 1, while pull-to-refresh and load-more page through the list. Every request goes
 * through one presenter and returns to onViewResponse, which dispatches on the request code; no
 * shop-list request is sent until bearById is set.
 */
package com.zennedor.liaisononline.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.personal.CommunitySwitchActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.bean.CategoryBean;
import com.zennedor.liaisononline.custom.PopupCommunityScreening;
import com.zennedor.liaisononline.entity.CommunityShopEntity;
import com.zennedor.liaisononline.entity.LocationNearByEntity;
import com.zennedor.liaisononline.entity.MyShopTypeEntity;
import com.zennedor.liaisononline.listener.Callback;
import com.zennedor.liaisononline.util.LocationUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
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
import com.xl.ratingbar.MyRatingBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 小区商家
 */
@CreatePresenter(IMvpPresenter.class)
public class CommunitySellerActivity extends LBaseActivity implements IMvpView {
    @BindView(R.id.flTitle)
    FrameLayout flTitle;
    @BindView(R.id.rvSeller)
    QyRecyclerView rvSeller;
    @BindView(R.id.tvSort)
    CheckedTextView tvSort;
    @BindView(R.id.tvSelect)
    CheckedTextView tvSelect;
    @BindView(R.id.lin1)
    LinearLayout lin1;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.refrsh)
    SmartRefreshLayout refrsh;
    @BindView(R.id.tv_address)
    TextView tv_address;

    /**
     * Shop rows; each row builds its own nested goods adapter when it is bound.
     */
    private BaseRecyclerViewAdapter<CommunityShopEntity.DataBean.ListBean> sellerAdapter;
    private LocationUtil locationUtil;

    /**
     * Set on each location fix and cleared to null when location permission is denied.
     */
    private String currentLat;//当前纬度
    private String currentLon;//当前经度
    private String currentAdderss;//当前地址

    private PopupCommunityScreening popupCommunityScreening;
    /**
     * Filled from the nearby-community response; the id and street id are later replaced by a pick
     * in the community switch screen.
     */
    private String bearByLat;//所在社区的纬度
    private String bearByLon;//所在社区的经度
    private String bearByAddress;//所在社区的地址
    /**
     * Key for the shop-list and shop-type requests; while it is empty getShopList sends nothing.
     */
    private String bearById;//所在社区的ID
    private String bearStreetId;//所在街道的ID

    /**
     * Null or empty means no filter, so the parameter is left out of the request.
     */
    private String merchantTypeId;//商铺类型id
    private String orderBy;//排序


    private IMvpPresenter presenter;
    /**
     * Request codes tell onViewResponse which answer arrived; GET_SHOP_LIST replaces the rows,
     * LOAD_SHOP_LIST appends them.
     */
    private final int GET_SHEQU = 1;
    private final int GET_SHOP_TYPE = 2;
    private final int GET_SHOP_LIST = 3;//刷新
    private final int LOAD_SHOP_LIST = 4;//加载
    /**
     * One-based page of the shop list; reset to 1 on any reload and raised by one on load-more.
     */
    private int pageIndex = 1;
    /**
     * True while a pull gesture is running, so startRequest skips the loading overlay; cleared in
     * onViewComplete.
     */
    private boolean isRefresh;
    /**
     * Shop-type options (type 1), rebuilt on each shop-type response; while empty the shop-type
     * popup refuses to open.
     */
    private List<CategoryBean> typeList = new ArrayList<>();
    private List<CategoryBean> ordByList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(flTitle, false);
        // The presenter comes from the base class; setModel(this) routes its callbacks to the
        // IMvpView methods below.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        sellerAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_community_seller_list);
        rvSeller.setAdapter(sellerAdapter);
        // Started in initData; its change listener is attached in addLisener.
        locationUtil = new LocationUtil(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Overlay stays until the location is denied or a request completes.
        content_layout.showLoading();
        locationUtil.startLocation();
        // The "不限" entry has a null id, so picking it clears orderBy and the sort parameter is
        // dropped; type 2 marks these entries as sort options in the popup callback.
        ordByList.add(new CategoryBean("不限", null, 2));
        ordByList.add(new CategoryBean("推荐排序", 0 + "", 2));
        ordByList.add(new CategoryBean("最高评分", 1 + "", 2));
        ordByList.add(new CategoryBean("宝贝最多", 2 + "", 2));
    }

    /**
     * 获取商家列表
     */
    private void getShopList(boolean isAdd) {
        // Without a community there is nothing to ask for; both animations are stopped so a pull
        // or load-more gesture does not hang.
        if (TextUtils.isEmpty(bearById)) {
            refrsh.finishLoadMore(true);
            refrsh.finishRefresh(true);
            return;
        }
        // Example: on page 3, load-more asks for page 4, while a refresh or filter change asks for
        // page 1.
        if (isAdd) {
            pageIndex = pageIndex + 1;
        } else {
            pageIndex = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", bearById);
        // Filters are sent only when set, so choosing "不限" (null id) removes them from the query.
        if (!TextUtils.isEmpty(merchantTypeId)) {
            map.put("merchantTypeId", merchantTypeId);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            map.put("orderBy", orderBy);
        }
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "10");
        // Both branches send the same request; only the code differs, deciding replace versus
        // append in onViewResponse.
        if (isAdd) {//加载
            presenter.request(RequestType.GET, LOAD_SHOP_LIST, "https://app.shop.example/leno/api/home/community/merchant", map, null);
        } else {
            presenter.request(RequestType.GET, GET_SHOP_LIST, "https://app.shop.example/leno/api/home/community/merchant", map, null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_seller;
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        sellerAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<CommunityShopEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, CommunityShopEntity.DataBean.ListBean bean, int position) {
                holder.setImageView(R.id.imgCommodity, "http://img.shop.example/" + bean.getLogo());
                holder.setText(R.id.tvCommodityName, bean.getName());
                TextView tv = holder.getView(R.id.tvCommodityName);
                // The pickup icon is cleared in the else branch because row views are reused and
                // may still carry it.
                if (bean.isIsPickUp()) {
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_t, 0);
                } else {
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                holder.setText(R.id.tv_address, bean.getAddress());
                MyRatingBar myRatingBar = holder.getView(R.id.bar1);
                // The score is treated as twice the star count and capped at 5 stars: a score of 7
                // shows 3.5 stars, a score of 12 gives 6 and is capped to 5.
                myRatingBar.setStar(bean.getScore() / 2.0F > 5 ? 5 : bean.getScore() / 2.0F);
                holder.setText(R.id.tv_count, "宝贝数量: " + bean.getSpuCount());
                // Tapping a shop row opens its detail page with the shop id.
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", bean.getId());
                        mystartActivity(ShopInfoActivity.class, bundle);
                    }
                });
                QyRecyclerView rvCommodity = holder.getView(R.id.rvCommodity);
                // A fresh goods adapter is created on every bind of the shop row.
                BaseRecyclerViewAdapter<CommunityShopEntity.DataBean.ListBean.SpuMerchantCommunityApiVosBean> commodityAdapter = new BaseRecyclerViewAdapter<>(CommunitySellerActivity.this, R.layout.view_seller_commodity_list);
                rvCommodity.setAdapter(commodityAdapter);
                commodityAdapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<CommunityShopEntity.DataBean.ListBean.SpuMerchantCommunityApiVosBean>() {
                    @Override
                    public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, CommunityShopEntity.DataBean.ListBean.SpuMerchantCommunityApiVosBean bean, int position) {
                        holder.setImageView(R.id.imgCommodity, "http://img.shop.example/" + bean.getImgCover());
                        holder.setText(R.id.tv_goods_name, bean.getName());
                        holder.setText(R.id.tvPrice, "￥" + StringUtil.formatPrice(bean.getApiPrice()));
                        holder.setText(R.id.tvPldPrice, "￥" + StringUtil.formatPrice(bean.getMarketPrice()));
                        TextView tvHuodongTag = holder.getView(R.id.tv_huodong_tag);
                        // Made visible first because a reused view may have been hidden by the
                        // default branch.
                        tvHuodongTag.setVisibility(View.VISIBLE);
                        // Prefixing "" turns a null activity into "null", so the switch does not
                        // throw and the tag is hidden.
                        switch ("" + bean.getUnderwayActivity()) {
                            case "off"://满减
                                tvHuodongTag.setText("満减");
                                break;
                            case "seckill"://秒杀
                                tvHuodongTag.setText("秒杀");
                                break;
                            case "group"://拼团
                                tvHuodongTag.setText("拼团");
                                break;
                            case "give"://买赠
                                tvHuodongTag.setText("买赠");
                                break;
                            default://不展示活动
                                tvHuodongTag.setVisibility(View.GONE);
                                break;
                        }
                        // The batch image is hidden when the name is null or empty.
                        if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                            holder.setVisibility(R.id.imgBatch, View.GONE);
                        } else {
                            holder.setVisibility(R.id.imgBatch, View.VISIBLE);
                            holder.setImageView(R.id.imgBatch, "http://img.shop.example/" + bean.getActivityBatchImg());
                        }
                        // Tapping a goods item opens goods detail with both the goods id and its
                        // sku id.
                        holder.setItemOnCliclLisener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", bean.getId());
                                bundle.putString("skuId", bean.getSkuId());
                                mystartActivity(GoodsInfoActivity.class, bundle);
                            }
                        });
                    }
                });
                commodityAdapter.setData(bean.getSpuMerchantCommunityApiVos());
                // The goods strip is hidden for shops with no goods.
                if (commodityAdapter.getData().size() > 0) {
                    rvCommodity.setVisibility(View.VISIBLE);
                } else {
                    rvCommodity.setVisibility(View.GONE);
                }
            }
        });
        // Full screen width, one third of screen height. One popup serves both filters; the picked
        // entry's type (1 shop type, 2 sort) says which field it sets, and the label reverts to
        // its default for "不限".
        popupCommunityScreening = new PopupCommunityScreening(this, ScreenUtil.getScreenSize(this)[0], ScreenUtil.getScreenSize(this)[1] / 3, new Callback<CategoryBean>() {
            @Override
            public void onCallback(CategoryBean s) {
                if (s.getType() == 1) {//商铺分类
                    merchantTypeId = s.getId();
                    tvSelect.setText(s.getName().equals("不限") ? "店铺筛选" : s.getName());
                } else if (s.getType() == 2) {//排序
                    orderBy = s.getId();
                    tvSort.setText(s.getName().equals("不限") ? "排序方式" : s.getName());
                }
                // Any pick reloads the list from page 1.
                getShopList(false);
            }
        });
        // Both tabs are unchecked on dismiss, whichever one opened the popup.
        popupCommunityScreening.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvSelect.setChecked(false);
                tvSort.setChecked(false);
            }
        });
        // Each location fix triggers a new nearby-community lookup.
        locationUtil.setOnLoactionChangeLisener(new LocationUtil.OnLoactionChangeLisener() {
            @Override
            public void OnLocationChenge(double lat, double igt, String address) {
                currentLat = lat + "";
                currentLon = igt + "";
                currentAdderss = address;
                location(lat, igt);
            }

            @Override
            public void OnLocationPermissionDenied() {
                currentLat = null;
                currentLon = null;
                currentAdderss = null;
                content_layout.showContent();
            }
        });
        refrsh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Suppresses the loading overlay so only the pull animation shows.
                isRefresh = true;
                getShopList(false);
            }
        });
        refrsh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = true;
                getShopList(true);
            }
        });
    }

    /**
     * 定位
     */
    private void location(double lat, double igt) {
        // Asks for the first 10 communities near the given point; the response's data is read as
        // one community.
        HashMap<String, String> map = new HashMap<>();
        map.put("lat", lat + "");
        map.put("lon", igt + "");
        map.put("pageNum", 1 + "");
        map.put("pageSize", 10 + "");
        presenter.request(RequestType.GET, GET_SHEQU, "https://app.shop.example/leno/api/home/community/nearby", map, null);
    }

    @OnClick({R.id.btn_back, R.id.linSort, R.id.linSelect, R.id.linCommunity})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.linCommunity://小区筛选
                // Current street and community ids go to the switch screen; both may be null if no
                // community was found yet.
                Bundle bundle = new Bundle();
                bundle.putString("streetId", bearStreetId);
                bundle.putString("areaId", bearById);
                mystartActivityForResult(CommunitySwitchActivity.class, bundle, 101, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                        // A pick counts only when result code 101 comes with data; it replaces the
                        // community, then reloads its shop types and page 1 of its shops.
                        if (requestCode == 101 && resultCode == 101 && data != null) {
                            bearStreetId = data.getStringExtra("streetId");
                            bearById = data.getStringExtra("areaId");
                            String areaName = data.getStringExtra("areaName");
                            tv_address.setText(areaName);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", bearById);
                            map.put("pageNum", 1 + "");
                            // A page size of 10000 fetches all shop types in one page.
                            map.put("pageSize", 10000 + "");
                            presenter.request(RequestType.GET, GET_SHOP_TYPE, "https://app.shop.example/leno/api/home/community/merchantType", map, null);
                            getShopList(false);
                        }
                    }
                });
                break;
            case R.id.linSelect://商铺筛选
                // Types arrive only after a community is known, so before that the popup cannot
                // open.
                if (typeList.size() <= 0) {
                    ToastUtils.showToast("没有获取到店铺类型信息", 1);
                    return;
                }
                // Opens only if not already showing; the current selection is passed so the popup
                // can mark it.
                if (popupCommunityScreening != null && !popupCommunityScreening.isShowing()) {
                    tvSelect.setChecked(true);
                    popupCommunityScreening.setData(typeList, merchantTypeId);
                    popupCommunityScreening.showPopupWindow(lin1);
                }
                break;
            case R.id.linSort://排序
                if (popupCommunityScreening != null && !popupCommunityScreening.isShowing()) {
                    tvSort.setChecked(true);
                    // The same popup is reused with the fixed sort options.
                    popupCommunityScreening.setData(ordByList, orderBy);
                    popupCommunityScreening.showPopupWindow(lin1);
                }
                break;
        }
    }


    @Override
    public void startRequest(int requestCode) {
        // During a pull gesture the overlay is skipped so it does not cover the list.
        if (isRefresh) return;
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> params, File file) {
        switch (requestCode) {
            case GET_SHEQU:
                // A 200 answer with no data means no community nearby: content is shown and
                // nothing more is requested. Otherwise the community is stored and shop types and
                // shops are requested one after the other without waiting.
                LocationNearByEntity nearByEntity = GsonUtil.BeanFormToJson(result, LocationNearByEntity.class);
                if (nearByEntity.getCode() == 200) {
                    if (nearByEntity.getData() == null) {
                        content_layout.showContent();
                        return;
                    }
                    tv_address.setText(nearByEntity.getData().getName());
                    bearByLat = nearByEntity.getData().getLat();
                    bearByLon = nearByEntity.getData().getLon();
                    bearByAddress = nearByEntity.getData().getAddress();
                    bearById = nearByEntity.getData().getId();
                    bearStreetId = nearByEntity.getData().getStreetId();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", nearByEntity.getData().getId());
                    map.put("pageNum", 1 + "");
                    map.put("pageSize", 10000 + "");
                    presenter.request(RequestType.GET, GET_SHOP_TYPE, "https://app.shop.example/leno/api/home/community/merchantType", map, null);
                    getShopList(false);
                } else {
                    ToastUtils.showToast(nearByEntity.getMsg(), 1);
                }
                break;
            case GET_SHOP_LIST:
                CommunityShopEntity communityShopEntity = GsonUtil.BeanFormToJson(result, CommunityShopEntity.class);
                if (communityShopEntity.getCode() == 200) {
                    // A reload replaces all rows with the first page.
                    sellerAdapter.setData(communityShopEntity.getData().getList());
                } else {
                    ToastUtils.showToast(communityShopEntity.getMsg(), 1);
                }
                break;
            case LOAD_SHOP_LIST:
                CommunityShopEntity communityShopEntity2 = GsonUtil.BeanFormToJson(result, CommunityShopEntity.class);
                if (communityShopEntity2.getCode() == 200) {
                    // Load-more appends the next page after the rows already shown.
                    sellerAdapter.addData(communityShopEntity2.getData().getList());
                } else {
                    ToastUtils.showToast(communityShopEntity2.getMsg(), 1);
                }
                break;
            case GET_SHOP_TYPE:
                MyShopTypeEntity myShopTypeEntity = GsonUtil.BeanFormToJson(result, MyShopTypeEntity.class);
                if (myShopTypeEntity.getCode() == 200) {
                    // drop the types of a previously selected community
                    typeList.clear();
                    // The leading "不限" entry has a null id, so picking it clears the shop-type
                    // filter.
                    typeList.add(new CategoryBean("不限", null, 1));
                    for (int i = 0; i < myShopTypeEntity.getData().size(); i++) {
                        typeList.add(new CategoryBean(myShopTypeEntity.getData().get(i).getName(), myShopTypeEntity.getData().get(i).getId(), 1));
                    }
                } else {
                    ToastUtils.showToast(myShopTypeEntity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int code, IOException e) {
        // Only a toast here; the overlay and animations are handled in onViewComplete.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        // Hides the overlay, stops both animations and clears isRefresh so the next request may
        // show the overlay again.
        content_layout.showContent();
        refrsh.finishRefresh(true);
        refrsh.finishLoadMore(true);
        isRefresh = false;
    }
}
