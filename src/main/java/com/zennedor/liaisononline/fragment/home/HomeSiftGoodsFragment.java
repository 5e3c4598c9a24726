/*
 * Shows one category's hot goods for a market as a paged list and lets a logged-in user add an
 * item to the cart. getInstance stores the category id and market in the arguments, initView reads
 * them and sets up the presenter and adapter, and initData asks for page 1. EventBus messages
 * naming this category refresh or load the next page, and a clear message empties the list. Each
 * request carries its own code, so onViewResponse replaces, appends or confirms, and the failure
 * callbacks undo a page bump only for loads.
 */
package com.zennedor.liaisononline.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.adapter.HomeGoodsTagAdapter;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.dialog.GoodsInfoDialog;
import com.zennedor.liaisononline.entity.AddShopCarEntity;
import com.zennedor.liaisononline.entity.SearchGoodsEntity;
import com.zennedor.liaisononline.entity.SkuVosEntity;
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
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Desc 精选热卖
 */
@CreatePresenter(IMvpPresenter.class)
public class HomeSiftGoodsFragment extends LBaseFragment implements IMvpView {

    @BindView(R.id.recycler)
    QyRecyclerView recycler;

    /**
     * Category id sent as spuTypeIds; also used to pick out the EventBus messages meant for this
     * instance.
     */
    private String typeId;
    /**
     * Market sent with every list and cart request.
     */
    private String market;

    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> adapter;
    /**
     * Shared by refrshData, the response and failure callbacks and the clear message.
     */
    private int pageIndex = 1;
    /**
     * Separate codes for a first page and a next page let the callbacks choose between replacing
     * and appending, and undo the page bump only for loads.
     */
    private final int GET_GOODS_LIST = 1;
    private final int LOAD_GOODS_LIST = 2;
    private final int ADD_SHOP_CAR = 3;
    private IMvpPresenter presenter;

    /**
     * Use this to create the fragment: initView reads both values back from the arguments, and
     * getArguments() is null without them.
     */
    public static HomeSiftGoodsFragment getInstance(String typeId,String market){
        HomeSiftGoodsFragment fragment =new HomeSiftGoodsFragment();
        Bundle bundle=new Bundle();
        bundle.putString("typeId",typeId);
        bundle.putString("market",market);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        isUnBinder=false;
        typeId=getArguments().getString("typeId");
        market=getArguments().getString("market");

        // initData's first request goes through this presenter.
        presenter=(IMvpPresenter)getMvpPresenter();
        presenter.setModel(getActivity());

        adapter =new BaseRecyclerViewAdapter<>(getActivity(),R.layout.home_bottom_item_child_layout);
        recycler.setAdapter(adapter);
        recycler.getRecyclerView().setHasFixedSize(true);
        recycler.getRecyclerView().setNestedScrollingEnabled(false);

        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        super.initData();
        refrshData(false);
    }

    @Subscribe
    public void OnEvent(EventBusMessageBean eventBusMessageBean){
        switch (eventBusMessageBean.getAction()){
            case "精选商品刷新":
                // Only the instance whose typeId equals the message's typeId reacts.
                if(eventBusMessageBean.getTypeId().equals(typeId)){
                    refrshData(false);
                }
                break;
            case "精选商品加载":
                if(eventBusMessageBean.getTypeId().equals(typeId)){
                    refrshData(true);
                }
                break;
            // Clearing applies regardless of typeId: the list is emptied and pageIndex goes back
            // to 1, so the next load asks for page 2.
            case "清除数据":
                ArrayList<SearchGoodsEntity.DataBean.ListBean> listBeans = new ArrayList<>();
                adapter.setData(listBeans);
                pageIndex=1;
                break;
        }
    }


    /**
     * Sends one search request for this category's hot goods, 10 per page. A refresh sends page 1
     * under GET_GOODS_LIST; a load sends the next page under LOAD_GOODS_LIST.
     */
    public void refrshData(boolean isLoadMore){
        if(isLoadMore){
            // The page number is raised before the request and is lowered again if the request
            // fails, so a failed page is asked for again on the next load.
            pageIndex++;
        }else{
            pageIndex=1;
        }

        HashMap<String ,String> hashMap=new HashMap<>();
        hashMap.put("market",market);
        hashMap.put("spuTypeIds",typeId);
        hashMap.put("pageNum",""+pageIndex);
        hashMap.put("pageSize","10");
        hashMap.put("isHot","true");
        // Region ids are added only when cached and non-empty.
        if(!TextUtils.isEmpty(UserCacheUtil.tempProvinceId()))hashMap.put("provinceId",UserCacheUtil.tempProvinceId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCityId()))hashMap.put("cityId",UserCacheUtil.tempCityId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCountyId()))hashMap.put("countyId",UserCacheUtil.tempCountyId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempBazzarId()))hashMap.put("bazaarId",UserCacheUtil.tempBazzarId());

        if(isLoadMore){
            presenter.request(RequestType.GET,LOAD_GOODS_LIST, "https://app.market.example/leno/api/home/spu/search",hashMap,null);
        }else{
            presenter.request(RequestType.GET,GET_GOODS_LIST, "https://app.market.example/leno/api/home/spu/search",hashMap,null);
        }
    }

    /**
     * Id of the item whose cart button was tapped last; the dialog callback reads it when the user
     * confirms.
     */
    private String spuId;

    @Override
    protected void addLisener() {
        super.addLisener();
        adapter.setItemBindViewHolder(new BaseRecyclerViewAdapter.OnItemBindView<SearchGoodsEntity.DataBean.ListBean>(){

            @Override
            public void setItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, SearchGoodsEntity.DataBean.ListBean bean, int p) {
                holder.setViewSize(R.id.re_image_parent, DisplayUtil.dip2px(42),2,1,1);
                holder.setImageView(R.id.item_content,"http://img.market.example/"+bean.getImgCover());
                holder.setText(R.id.goods_name,bean.getName());
                holder.setText(R.id.tv_price,"￥ "+ StringUtil.formatPrice(bean.getApiPrice()));

                holder.setText(R.id.tv_count,"已售"+bean.getSellCount());
                // The struck-through market price appears only when it is positive and above the
                // selling price, e.g. 12.5 over 9.9 shows ￥12.5; otherwise it is INVISIBLE and
                // keeps its space.
                if(!TextUtils.isEmpty(bean.getMarketPrice()+"")&&bean.getMarketPrice()>0){
                    if(bean.getMarketPrice()>bean.getApiPrice()){
                        holder.setVisibility(R.id.del_price,View.VISIBLE);
                        holder.setText(R.id.del_price,"￥"+bean.getMarketPrice());
                    }else{
                        holder.setVisibility(R.id.del_price,View.INVISIBLE);
                    }
                }else{
                    holder.setVisibility(R.id.del_price,View.INVISIBLE);
                }
                // The activity badge is shown only when the item has an image for it.
                if(TextUtils.isEmpty(bean.getActivityBatchImg())){
                    holder.setVisibility(R.id.item_batch,View.GONE);
                }else{
                    holder.setVisibility(R.id.item_batch,View.VISIBLE);
                    holder.setImageView(R.id.item_batch,"http://img.market.example/"+bean.getActivityBatchImg());
                }
                TagFlowLayout tagFlowLayout =(TagFlowLayout)holder.getView(R.id.tag_flow);
                // Discount tags appear only for a non-empty list; a null list hides them as well.
                if(bean.getMoneyOffStrs()!=null&&bean.getMoneyOffStrs().size()>0){
                    tagFlowLayout.setVisibility(View.VISIBLE);
                    tagFlowLayout.setAdapter(new HomeGoodsTagAdapter(getActivity(),bean.getMoneyOffStrs()));
                }else{
                    tagFlowLayout.setVisibility(View.GONE);
                }
                // Opens the goods detail screen with the row's item id and default skuId.
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putString("id",bean.getId());
                        bundle.putString("skuId",bean.getSkuId());
                        mystartActivity(GoodsInfoActivity.class,bundle);
                    }
                });
                holder.setOnClickLisener(R.id.im_add_shop_car, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing happens unless checkLogin reports a logged-in user.
                        if(!UserCacheUtil.checkLogin(getActivity()))return;

                        spuId = bean.getId();

                        new GoodsInfoDialog(getActivity(), new GoodsInfoDialog.ShopInfoUploadLisener() {
                            @Override
                            public void callBack(String ga_name, SkuVosEntity skuVosEntity, int gm_size) {

                                HashMap<String ,String> hashMap=new HashMap<>();
                                hashMap.put("market",market);
                                hashMap.put("num",gm_size+"");//购买数量
                                hashMap.put("skuId",skuVosEntity.getId());
                                hashMap.put("spuId",spuId);

                                presenter.request(RequestType.POST, ADD_SHOP_CAR,"https://app.market.example/leno/api/cart/insertOrUpdate",hashMap,null);
                            }
                        }).Show("购物车","确定", SpecificationUtil.createSpecification(bean.getSpeJsonListValue(),bean.getSkuVos(),bean.getSkuId()),bean.getSkuVos());
                    }
                });
            }
        });
    }

    @Override
    public void startRequest(int requestType) {

    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> params, File file) {
        // A body code other than 200 shows the server's message.
        switch (requestType){
            case GET_GOODS_LIST:
                SearchGoodsEntity searchGoodsEntity=GsonUtil.BeanFormToJson(response,SearchGoodsEntity.class);
                if(searchGoodsEntity.getCode()==200){
                    // A first page replaces whatever the list held.
                    adapter.setData(searchGoodsEntity.getData().getList());
                }else{
                    ToastUtils.showToast(searchGoodsEntity.getMsg(),1);
                }
                break;
            case LOAD_GOODS_LIST:
                searchGoodsEntity=GsonUtil.BeanFormToJson(response,SearchGoodsEntity.class);
                if(searchGoodsEntity.getCode()==200){
                    adapter.addData(searchGoodsEntity.getData().getList());
                }else{
                    // A rejected load lowers the page again, e.g. a failed page 3 leaves pageIndex
                    // at 2, so the next load asks for page 3 again.
                    pageIndex--;
                    ToastUtils.showToast(searchGoodsEntity.getMsg(),1);
                }
                break;
            case ADD_SHOP_CAR:
                AddShopCarEntity addShopCarEntity=GsonUtil.BeanFormToJson(response,AddShopCarEntity.class);
                if(addShopCarEntity.getCode()==200){
                    ToastUtils.showToast("已添加到购物车",1);
                    //更新购物车数量
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                }else{
                    ToastUtils.showToast(addShopCarEntity.getMsg(),1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int code, IOException e) {
        // Only loads roll back the page; a failed refresh leaves pageIndex at 1, and no message is
        // shown.
        if(requestType==LOAD_GOODS_LIST){
            pageIndex--;
        }

    }

    @Override
    public void onViewNetWorkError(int requestType) {
        // Same rollback as a failed HTTP call.
        if(requestType==LOAD_GOODS_LIST){
            pageIndex--;
        }

    }

    @Override
    public void onViewComplete(int requestType, boolean isOk) {
        // Posted after every request, whatever its code or outcome, cart inserts included.
        EventBus.getDefault().post(new EventBusMessageBean("加载完成"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.framgent_home_bottom_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
