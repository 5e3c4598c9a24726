/*
 * Shows a paged list of goods for the current market and region, fetched from the home goods
 * search with isNearby set, and lets a logged-in user add an item to the cart. initView sets up
 * the presenter, market and adapter and asks for page 1, while addLisener fills each row and wires
 * its clicks. Each request carries a code that onViewResponse uses to replace, append or confirm.
 * EventBus messages trigger refreshes and next-page loads, and every finished request posts a
 * completion message back.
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
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Desc 商家热卖
 */
@CreatePresenter(IMvpPresenter.class)
public class HomeLikeGoodsFragment extends LBaseFragment implements IMvpView {

    @BindView(R.id.recycler)
    QyRecyclerView recycler;

    /**
     * Created in initView, so addLisener and onViewResponse rely on initView having run first.
     */
    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> likeAdapter;
    private IMvpPresenter presenter;
    /**
     * Page last asked for, 1-based: reset to 1 on refresh, raised by one per next-page load, and
     * read back in onViewResponse to choose between replacing and appending.
     */
    private int pageInde = 1;
    /**
     * Request codes handed to the presenter and back to the view callbacks, so onViewResponse can
     * tell a goods page from a cart insert.
     */
    private final int GET_LIKE_GOODS = 0;
    private final int ADD_SHOP_CAR = 1;

    @Override
    protected void initView() {
        super.initView();
        isUnBinder=false;
        // getLikeGoodsList below sends its request through this presenter, so it must be set
        // first.
        presenter=(IMvpPresenter)getMvpPresenter();
        presenter.setModel(getActivity());

        // getArguments() is null when no Bundle was set, so this fragment needs one; a missing
        // market key falls back to an empty string.
        market=getArguments().getString("market","");

        likeAdapter=new BaseRecyclerViewAdapter<>(getActivity(),R.layout.home_bottom_item_child_layout);
        recycler.setAdapter(likeAdapter);
        recycler.getRecyclerView().setHasFixedSize(true);
        recycler.getRecyclerView().setNestedScrollingEnabled(false);

        getLikeGoodsList(false);

        // Paired with the unregister in onDestroyView; until then OnEvent receives refresh and
        // load messages.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Runs for each row the adapter binds; the click closures below capture that row's bean,
        // so each click acts on its own item.
        likeAdapter.setItemBindViewHolder((holder, bean, position) -> {
            holder.setViewSize(R.id.re_image_parent, DisplayUtil.dip2px(42),2,1,1);

            holder.setImageView(R.id.item_content,"http://img.market.example/"+bean.getImgCover());
            holder.setText(R.id.goods_name,bean.getName());
            holder.setText(R.id.tv_price,"¥"+ StringUtil.formatPrice(bean.getApiPrice()));
            holder.setText(R.id.tv_count,"已售"+bean.getSellCount());
            // The crossed-out market price shows only when it is positive and above the selling
            // price: 12.5 against 9.9 shows ¥12.5, while 9.9 against 9.9 hides it. INVISIBLE keeps
            // its space in the layout, unlike GONE.
            if(!TextUtils.isEmpty(bean.getMarketPrice()+"")&&bean.getMarketPrice()>0){
                if(bean.getMarketPrice()>bean.getApiPrice()){
                    holder.setVisibility(R.id.del_price,View.VISIBLE);
                    holder.setText(R.id.del_price,"¥"+bean.getMarketPrice());
                }else{
                    holder.setVisibility(R.id.del_price,View.INVISIBLE);
                }
            }else{
                holder.setVisibility(R.id.del_price,View.INVISIBLE);
            }

            // The activity badge image is shown only when the item has one; GONE removes it from
            // the layout.
            if(TextUtils.isEmpty(bean.getActivityBatchImg())){
                holder.setVisibility(R.id.item_batch,View.GONE);
            }else{
                holder.setVisibility(R.id.item_batch,View.VISIBLE);
                holder.setImageView(R.id.item_batch,"http://img.market.example/"+bean.getActivityBatchImg());
            }

            TagFlowLayout tagFlowLayout = (TagFlowLayout)holder.getView(R.id.tag_flow);
            // Discount tags are rendered only for a non-empty list; a null list hides the flow
            // layout like an empty one.
            if(bean.getMoneyOffStrs()!=null&&bean.getMoneyOffStrs().size()>0){
                tagFlowLayout.setVisibility(View.VISIBLE);
                tagFlowLayout.setAdapter(new HomeGoodsTagAdapter(getActivity(),bean.getMoneyOffStrs()));
            }else{
                tagFlowLayout.setVisibility(View.GONE);
            }

            // Tapping the row opens the goods detail screen with the item id and its default
            // skuId.
            holder.setItemOnCliclLisener(v -> {
                Bundle bundle=new Bundle();
                bundle.putString("id",bean.getId());
                bundle.putString("skuId",bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class,bundle);
            });

            holder.setOnClickLisener(R.id.im_add_shop_car, v -> {
                if(!UserCacheUtil.checkLogin(getActivity()))return;

                // Copied into a local so the dialog callback keeps the id of the row that was
                // tapped.
                String spuId = bean.getId();
                // The callback runs when the user confirms; num is the chosen quantity and
                // skuVosEntity the chosen sku, and the reply comes back under ADD_SHOP_CAR.
                new GoodsInfoDialog(getActivity(), (text, skuVosEntity, num) -> {

                    HashMap<String ,String> hashMap=new HashMap<>();
                    hashMap.put("market",market);
                    hashMap.put("num",num+"");//购买数量
                    hashMap.put("skuId",skuVosEntity.getId());
                    hashMap.put("spuId",spuId);

                    presenter.request(RequestType.POST,ADD_SHOP_CAR,"https://app.market.example/leno/api/cart/insertOrUpdate",hashMap,null);
                }).Show("购物车","确定", SpecificationUtil.createSpecification(bean.getSpeJsonListValue(),bean.getSkuVos(),bean.getSkuId()),bean.getSkuVos());
            });
        });
    }

    /**
     * Sends one search request: isLoadMore true asks for the next page, false starts again at page
     * 1. With pageSize 10, after a refresh and two loads pageInde is 3 and the request covers
     * items 21 to 30.
     */
    private void getLikeGoodsList(boolean isLoadMore){
        if(isLoadMore){
            pageInde++;
        }else{
            pageInde=1;
        }
        HashMap<String,String> hashMap=new HashMap<>();
        // Region filters are sent only for ids that are cached and non-empty; the rest are left
        // out of the query.
        if(!TextUtils.isEmpty(UserCacheUtil.tempProvinceId()))hashMap.put("provinceId",UserCacheUtil.tempProvinceId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCityId()))hashMap.put("cityId",UserCacheUtil.tempCityId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCountyId()))hashMap.put("countyId",UserCacheUtil.tempCountyId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempBazzarId()))hashMap.put("bazaarId",UserCacheUtil.tempBazzarId());

        hashMap.put("market",market);
        hashMap.put("isNearby","true");
        hashMap.put("pageNum",pageInde+"");
        hashMap.put("pageSize","10");

        presenter.request(RequestType.GET,GET_LIKE_GOODS,"https://app.market.example/leno/api/home/spu/search",hashMap,null);
    }

    @Override
    public void startRequest(int requestType) {

    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> params, File file) {
        // Parses the body by request code; a body code other than 200 shows the server's message.
        switch (requestType){
            case ADD_SHOP_CAR:
                AddShopCarEntity addShopCarEntity=GsonUtil.BeanFormToJson(response,AddShopCarEntity.class);
                if(addShopCarEntity.getCode()==200){
                    ToastUtils.showToast("已添加到购物车",1);
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                }else{
                    ToastUtils.showToast(addShopCarEntity.getMsg(),1);
                }
                break;
            case GET_LIKE_GOODS:
                SearchGoodsEntity searchGoodsEntity =GsonUtil.BeanFormToJson(response, SearchGoodsEntity.class);
                if(searchGoodsEntity.getCode()==200){
                    // Page 1 replaces the list and any later page is appended; pageInde still
                    // holds the page that was asked for.
                    if(1==pageInde){
                        likeAdapter.setData(searchGoodsEntity.getData().getList());
                    }else{
                        likeAdapter.addData(searchGoodsEntity.getData().getList());
                    }
                }else{
                    ToastUtils.showToast(searchGoodsEntity.getMsg(),1);
                }
                break;
        }

    }

    /**
     * Any HTTP failure shows the service error toast, whatever the request code.
     */
    @Override
    public void onViewFailure(int requestType, int code, IOException e) {
        ToastUtils.showToast(R.string.service_error,1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        ToastUtils.showToast(R.string.service_error,1);
    }

    /**
     * Posted after every request, whatever its code or outcome, cart inserts included.
     */
    @Override
    public void onViewComplete(int requestType,boolean isSuccess) {
        EventBus.getDefault().post(new EventBusMessageBean("加载完成"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void OnEvent(EventBusMessageBean eventBusMessageBean){
        // Both actions take the new market from the message before asking for data: 刷新 reloads
        // from page 1, 加载 fetches the next page.
        switch (eventBusMessageBean.getAction()){
            case "刷新":
                market=eventBusMessageBean.getMsg();
                getLikeGoodsList(false);
                break;
            case "加载":
                market=eventBusMessageBean.getMsg();
                getLikeGoodsList(true);
                break;
        }
    }

    /**
     * Sent with every request; initView replaces the empty default from the arguments and OnEvent
     * replaces it from each refresh or load message.
     */
    private String market="";

    @Override
    protected int getLayoutId() {
        return R.layout.framgent_home_bottom_layout;
    }

}
