/*
 * Shows a paged list of promotion goods for one category and market, narrowed by the cached
 * province, city, county and bazaar ids when they are set. initView reads the arguments and sets
 * up the adapter and presenter, initData loads page 1, and addLisener binds each row and the
 * pull-to-refresh and load-more gestures. Every request goes through the presenter with an integer
 * code, and the view callbacks use that code to choose what to do with the reply. The add-to-cart
 * button opens a spec dialog, posts the chosen SKU and quantity, and on success sends a
 * cart-refresh message over EventBus.
 */
package com.zennedor.liaisononline.fragment.transactions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.transactions.PromotionActivity;
import com.zennedor.liaisononline.adapter.QyTagAdapter;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.dialog.GoodsInfoDialog;
import com.zennedor.liaisononline.entity.AddShopCarEntity;
import com.zennedor.liaisononline.entity.PromotionGoodsEntity;
import com.zennedor.liaisononline.entity.SkuVosEntity;
import com.zennedor.liaisononline.util.SpecificationUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.app.BaseFragment;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The annotation names IMvpPresenter as the presenter class; initView fetches that instance
 * through getMvpPresenter and keeps it in presenter for every request.
 */
@CreatePresenter(IMvpPresenter.class)
public class PromotionFragment extends BaseFragment implements IMvpView {

    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.contentLayout)
    ContentLayout contentLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Holds the rows shown; it is created in initView and given its row binder in addLisener, so
     * addLisener relies on initView having run first.
     */
    private BaseRecyclerViewAdapter<PromotionGoodsEntity.DataBean.ListBean> adapter;
    private String id;
    /**
     * 1-based page number sent as pageNum.
     */
    private int pageIndex=1;
    private String market;
    private IMvpPresenter presenter;
    /**
     * Goods id of the row whose add-to-cart button was tapped last; the dialog callback reads it
     * later to build the cart request.
     */
    private String spuId;

    /**
     * Request codes passed to the presenter and handed back to the callbacks; each of the three
     * requests uses its own code so onViewResponse can tell them apart.
     */
    private final int GET_GOODS_LIST=2;
    private final int GET_GOODS_LOAD=3;
    private final int ADD_SHOP_CAR=4;

    /**
     * The category id goes under "type" and the market under "market", which initView reads back,
     * so the fragment has to be created through this method for getArguments() to hold them.
     */
    public static PromotionFragment getInstance(String type,String market){
        PromotionFragment promotionFragment = new PromotionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("market",market);
        promotionFragment.setArguments(bundle);
        return promotionFragment;
    }
    @Override
    protected void initView() {
        super.initView();
        isUnBinder=false;
        id = getArguments().getString("type");
        market = getArguments().getString("market");
        adapter=new BaseRecyclerViewAdapter(getActivity(),R.layout.item_huodong_promotion);
        recycler.setAdapter(adapter);
        presenter= (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    @Override
    protected void initData() {
        super.initData();

        // The first load is a refresh, so pageIndex starts at 1 and the reply replaces the list.
        getGoodsData(false);
    }

    public void getGoodsData(boolean isloadmore){
        // pageIndex is raised before the request succeeds, and a failed load-more moves it back, so
        // the next load-more asks for the same page again. The next refresh resets it to 1.
        if(isloadmore){
            pageIndex++;
        }else {
            pageIndex=1;
        }
        // The page size is fixed at 10, so pageIndex 3 asks for items 21 to 30; "type" from the
        // arguments is sent as spuTypeLevel1Id.
        HashMap<String, String> map = new HashMap<>();
        map.put("market",market);
        map.put("spuTypeLevel1Id",id);
        map.put("pageNum",""+pageIndex);
        map.put("pageSize","10");
        // Each location filter is added only when its cached value is non-empty, so a user with
        // only a province set sends provinceId and no city, county or bazaar id.
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())){
            map.put("provinceId",UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())){
            map.put("cityId",UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())){
            map.put("countyId",UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())){
            map.put("bazaarId",UserCacheUtil.tempBazzarId());
        }

        // Both branches send the same query to the same endpoint; only the request code differs,
        // and it decides whether the reply replaces the list or is appended to it.
        if(isloadmore){
            presenter.request(RequestType.GET,GET_GOODS_LOAD, "https://app.mall.example/leno/api/home/moneyOff",map,null);
        }else {
            presenter.request(RequestType.GET,GET_GOODS_LIST, "https://app.mall.example/leno/api/home/moneyOff",map,null);
        }

    }
    @Override
    protected void addLisener() {
        super.addLisener();

        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<PromotionGoodsEntity.DataBean.ListBean>() {
            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, PromotionGoodsEntity.DataBean.ListBean bean, int position) {
                // The server's image path is appended to the image host's base address.
                holder.setImageView(R.id.imgCommodity,"http://img.mall.example/"+bean.getImgCover());
                holder.setText(R.id.tvCommodityName,bean.getName());
                holder.setText(R.id.tv_price,"￥"+ StringUtil.formatPrice(bean.getApiPrice()));
                // The old price appears only when the market price is above the promotion price,
                // e.g. 12.00 against 9.90; otherwise it is made INVISIBLE rather than GONE, so the
                // row keeps its layout.
                if (bean.getMarketPrice()>bean.getApiPrice()){
                    holder.setVisibility(R.id.tv_price_old,View.VISIBLE);
                    holder.setText(R.id.tv_price_old,"￥"+StringUtil.formatPrice((float) bean.getMarketPrice()));
                }else {
                    holder.setVisibility(R.id.tv_price_old,View.INVISIBLE);
                }
                // The batch image view is hidden entirely when the bean has no batch image.
                if (TextUtils.isEmpty(bean.getActivityBatchImg())){
                    holder.setVisibility(R.id.imgBatch, View.GONE);
                }else {
                    holder.setVisibility(R.id.imgBatch, View.VISIBLE);
                    holder.setImageView(R.id.imgBatch,"http://img.mall.example/"+bean.getActivityBatchImg());
                }
                TagFlowLayout taglayout = (TagFlowLayout) holder.getView(R.id.taglayout);
                // A new tag adapter is built on every bind, so a recycled row shows the money-off
                // tags of the bean now bound to it.
                QyTagAdapter qyTagAdapter = new QyTagAdapter(getActivity(),bean.getMerchantMoneyOffs(),R.layout.promotion_goods_tag_layout);
                taglayout.setAdapter(qyTagAdapter);

                // A tap on the row opens the goods details with the bean's goods id and skuId.
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id",bean.getId());
                        bundle.putString("skuId",bean.getSkuId());
                        mystartActivity(GoodsInfoActivity.class,bundle);
                    }
                });
                holder.setOnClickLisener(R.id.btn_addcar, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When checkLogin returns false the tap stops here and no dialog opens.
                        if (!UserCacheUtil.checkLogin(getActivity())){
                            return;
                        }
                        spuId = bean.getId();
                        // The dialog offers the spec options built from the bean's spec JSON, SKU
                        // list and skuId; on confirm it hands back the chosen SKU and quantity,
                        // which are posted to the cart under ADD_SHOP_CAR together with the spuId
                        // saved above.
                        new GoodsInfoDialog(getActivity(), new GoodsInfoDialog.ShopInfoUploadLisener() {

                            @Override
                            public void callBack(String spectext, SkuVosEntity skuVosEntity, int tv_goods_num_edit) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("market",market);

                                map.put("num",""+tv_goods_num_edit);
                                map.put("skuId",skuVosEntity.getId());
                                map.put("spuId",spuId);
                                presenter.request(RequestType.POST,ADD_SHOP_CAR,
                                        "https://app.mall.example/leno/api/cart/insertOrUpdate",map,null);
                            }
                        }).Show("购物车","确定"
                                ,SpecificationUtil.createSpecification(bean.getSpeJsonListValue(),bean.getSkuVos(),bean.getSkuId())
                        ,bean.getSkuVos());
                    }
                });
            }
        });

        // Pulling down reloads page 1; pulling up asks for the next page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGoodsData(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getGoodsData(true);
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    public void startRequest(int requestCode) {

    }

    @Override
    public void onViewResponse(int requestCode, String response, HashMap<String, Object> map, File file) {
        // The code set in getGoodsData or in the cart callback decides which entity the body is
        // parsed into.
        switch (requestCode){
            case GET_GOODS_LIST:
                PromotionGoodsEntity promotionGoodsEntity = GsonUtil.BeanFormToJson(response, PromotionGoodsEntity.class);
                // 200 is the success code inside the body; any other code shows the server message
                // and leaves the list as it was.
                if (promotionGoodsEntity.getCode()==200){
                    adapter.setData(promotionGoodsEntity.getData().getList());

                }else {
                    ToastUtils.showToast(promotionGoodsEntity.getMsg(),1);
                }
                break;
            case GET_GOODS_LOAD:
                PromotionGoodsEntity entity = GsonUtil.BeanFormToJson(response, PromotionGoodsEntity.class);
                if (entity.getCode()==200){
                    // The next page is appended after the rows already shown.
                    adapter.addData(entity.getData().getList());
                }else {
                    pageIndex--;
                    ToastUtils.showToast(entity.getMsg(),1);
                }
                break;

            case ADD_SHOP_CAR:
                AddShopCarEntity addShopCarEntity = GsonUtil.BeanFormToJson(response, AddShopCarEntity.class);
                if (addShopCarEntity.getCode()==200){

                    ToastUtils.showToast("已添加到购物车",1);
                    // Screens listening on the default EventBus can reload their cart when they
                    // get this message.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                }else {
                    ToastUtils.showToast(addShopCarEntity.getMsg(),1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int code, IOException e) {
        if (requestCode==GET_GOODS_LOAD){
            pageIndex--;
        }
        // Both error paths show the error state on the hosting activity's content layout, so this
        // fragment has to sit inside a PromotionActivity; the first argument is false here and
        // true for network errors.
        PromotionActivity cactivity = (PromotionActivity) getActivity();
        cactivity.getContentLayout().showError(false,1);

    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        if (requestCode==GET_GOODS_LOAD){
            pageIndex--;
        }
        PromotionActivity cactivity = (PromotionActivity) getActivity();
        cactivity.getContentLayout().showError(true,1);

    }

    @Override
    public void onViewComplete(int requestCode, boolean isRequestOk) {
        // Both indicators are closed without checking the request code, so a finished cart request
        // also ends any refresh or load-more that is running.
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }
}
