/*
 * Shows one shop's goods, filtered by the shop's own two-level goods types. On data init it
 * fetches the type tree and builds the menu entries, with the first level-1 type and a leading
 * "all" child checked, and then requests the goods for that type. Menu clicks on the classify view
 * set the level-1 id, the level-2 id and the sort order fields, which getGoodsList reads to build
 * each search request. Responses come back through onViewResponse, keyed by request code, and each
 * goods row is bound here with a tap to open details and a button that adds to the cart. Several
 * methods cast requireActivity() to ShopInfoActivity, so the fragment only works with that host.
 */
package com.zennedor.liaisononline.fragment.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.dialog.GoodsInfoDialog;
import com.zennedor.liaisononline.entity.ClassifyOneEntity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.SearchGoodsEntity;
import com.zennedor.liaisononline.entity.ShopTypeListEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.zennedor.liaisononline.util.SpecificationUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.zennedor.liaisononline.view.ShopInfoClassifyView;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter is created from this annotation, and initView takes it from getMvpPresenter.
 */
@CreatePresenter(IMvpPresenter.class)
public class ShopInfoAllGoodsTwoFragment extends LBaseFragment implements BaseRecyclerViewAdapter.OnItemViewTypeLayout<SearchGoodsEntity.DataBean.ListBean>,
        BaseRecyclerViewAdapter.OnMultiItemBindView<SearchGoodsEntity.DataBean.ListBean>,
        IMvpView {

    /**
     * The classify view shows the menus and also renders the goods rows, because initView hands it
     * this fragment as both the row-layout chooser and the row binder.
     */
    @BindView(R.id.classify_view)
    ShopInfoClassifyView classify_view;

    /**
     * Both values come from the arguments bundle that getInstance builds; shopId is sent as
     * createMan for the type request and as merchantId for the goods and cart requests.
     */
    private String type;
    private String shopId;

    /**
     * Request codes go to presenter.request and come back in each callback, where onViewResponse
     * uses them to pick how the result is parsed.
     */
    private final int GET_GOODS_TYPE = 1;
    private final int GET_GOODS_LIST = 2;
    private final int LOAD_GOODS_LIST = 3;
    private final int ADD_SHOP_CAR = 4;

    /**
     * Page number sent as pageNum: getGoodsList resets it to 1 for a new query and adds 1 for a
     * load-more request.
     */
    private int pageIndex = 1;
    private IMvpPresenter presenter;

    /**
     * Filter state shared by the menu listener, createGoodsType and getGoodsList; a null or empty
     * value is left out of the search request.
     */
    private String merchantSpuTypeLevel1Id;
    private String merchantSpuTypeLevel2Id;
    /**
     * Null means the default order; "0" sorts by sales, and "1" or "2" sorts by price, depending
     * on the price toggle.
     */
    private String orderBy;

    /**
     * Passes the arguments through a Bundle, so initView can read them back from getArguments.
     */
    public static ShopInfoAllGoodsTwoFragment getInstance(String type, String shopId) {
        ShopInfoAllGoodsTwoFragment fragment = new ShopInfoAllGoodsTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("shopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_info_all_goods_two;
    }

    @Override
    protected void initView() {
        super.initView();
        isUnBinder = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            shopId = bundle.getString("shopId");
        }

        // The view must be wired to this fragment before any goods list arrives, because it calls
        // back here to lay out and bind each row.
        classify_view.initView(this, this);
        setMenuConfig();

        // getGoodsType in initData sends its request through this presenter, so it has to be set
        // and given its model first.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    /**
     * Gives the menu the host's position view and sticky nav layout so it can place itself; a host
     * other than ShopInfoActivity throws ClassCastException here.
     */
    public void setMenuConfig() {
        ShopInfoActivity activity = (ShopInfoActivity) requireActivity();
        classify_view.setPositionView(activity.getPositionView(), activity.getStickyNavLayout());
    }

    public void setMenuHeight(int height) {
        classify_view.setOneMenuHeight(height);
    }

    @Override
    protected void initData() {
        super.initData();
        getGoodsType();
    }


    /**
     * The response is handled under GET_GOODS_TYPE, which hands a 200 result to createGoodsType.
     */
    private void getGoodsType() {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("createMan", shopId);
        presenter.request(RequestType.GET, GET_GOODS_TYPE, "https://app.mall-api.example/leno/api/type/merchantInfo/spuType", requestMap, null);
    }

    /**
     * Every row gets the same pair, view type 1 and the single goods item layout, so the list
     * never mixes row kinds.
     */
    @Override
    public int[] setItemViewType(SearchGoodsEntity.DataBean.ListBean item, int npos) {
        return new int[]{1, R.layout.shop_all_goods_2_item_layout};
    }


    @Override
    protected void addLisener() {
        super.addLisener();

        classify_view.setOnMenuClickLisener(new ShopInfoClassifyView.OnMenuClickLisener() {
            @Override
            public void OnClick(int pos, ClassifyOneEntity entity) {
                // Picking a new level-1 type clears the level-2 id, so a child of the previous
                // parent is not sent with it.
                merchantSpuTypeLevel1Id = entity.getId();
                merchantSpuTypeLevel2Id = null;
                getGoodsList(false);
            }

            @Override
            public void OnTypeClick(ClassifyOneEntity.ClassifyGoodsTypeEntity childBean) {
                // The level-1 id is kept, so the search filters by both levels; choosing the "all"
                // child gives a null id, which drops the level-2 filter.
                merchantSpuTypeLevel2Id = childBean.getId();
                getGoodsList(false);
            }

            @Override
            public void OnConditionClick(String type, boolean priceCheck) {
                // Only the three labels change orderBy; any other label keeps the previous order,
                // but the list is still reloaded.
                switch (type) {
                    case "默认":
                        orderBy = null;
                        break;
                    case "销量":
                        orderBy = "0";
                        break;
                    case "价格":
                        if (priceCheck) {
                            orderBy = "1";
                        } else {
                            orderBy = "2";
                        }
                        break;
                }
                getGoodsList(false);
            }

            @Override
            public void OnShowPopMenu() {

            }
        });
    }

    /**
     * Example: two load-more calls after a fresh query send pageNum 2 and then 3; a call with
     * false sends 1 again. Region ids from the user cache are added only when non-empty, and
     * pageSize asks for up to 10000 rows in one page.
     */
    private void getGoodsList(boolean isLoad) {
        if (isLoad) {
            pageIndex = pageIndex + 1;
        } else {
            pageIndex = 1;
        }
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("market", UserCacheUtil.getUserMarkter());
        requestMap.put("pageNum", pageIndex + "");
        requestMap.put("pageSize", "10000");
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            requestMap.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            requestMap.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            requestMap.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            requestMap.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        requestMap.put("merchantId", shopId);
        if (!TextUtils.isEmpty(merchantSpuTypeLevel1Id))
            requestMap.put("merchantSpuTypeLevel1Id", merchantSpuTypeLevel1Id);
        if (!TextUtils.isEmpty(merchantSpuTypeLevel2Id))
            requestMap.put("merchantSpuTypeLevel2Id", merchantSpuTypeLevel2Id);
        if (!TextUtils.isEmpty(orderBy))
            requestMap.put("orderBy", orderBy);
        // The request code marks the response as a fresh list or as an appended page.
        if (isLoad) {
            presenter.request(RequestType.GET, LOAD_GOODS_LIST, "https://app.mall-api.example/leno/api/home/spu/search", requestMap, null);
        } else {
            presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.mall-api.example/leno/api/home/spu/search", requestMap, null);
        }

    }

    @Override
    public void setMultiItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, SearchGoodsEntity.DataBean.ListBean item, int npos, int layoutId) {
        // The image paths from the item are relative, so they are joined to the image host before
        // loading; the price goes through StringUtil.formatPrice.
        holder.setText(R.id.tv_goods_name, item.getName());
        holder.setImageView(R.id.goods_image, "http://img.mall-api.example/" + item.getImgCover());
        holder.setText(R.id.tv_count, "月售" + item.getSellCount());
        holder.setText(R.id.tv_price, "￥" + StringUtil.formatPrice(item.getApiPrice()));
        // Visibility is set in both branches because row holders are reused, and a badge left
        // visible from an earlier item would otherwise show.
        if (TextUtils.isEmpty(item.getActivityBatchImg())) {
            holder.setVisibility(R.id.item_batch, View.GONE);
        } else {
            holder.setVisibility(R.id.item_batch, View.VISIBLE);
            holder.setImageView(R.id.item_batch, "http://img.mall-api.example/" + item.getActivityBatchImg());
        }

        // Tapping the row opens the goods details for this item and its default sku.
        holder.setItemOnCliclLisener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", item.getId());
            bundle.putString("skuId", item.getSkuId());
            mystartActivity(GoodsInfoActivity.class, bundle);
        });

        holder.setOnClickLisener(R.id.im_add_shop_car, v -> {
            // The dialog lists this item's specifications and skus, with its current sku
            // preselected; its callback returns the chosen sku bean and the quantity, which are
            // posted to the cart under ADD_SHOP_CAR.
            new GoodsInfoDialog(getActivity(), (map1, bean1, integer) -> {
                HashMap<String, String> requestMap = new HashMap<>();
                requestMap.put("market", UserCacheUtil.getUserMarkter());
                requestMap.put("merchantId", shopId);
                requestMap.put("num", integer + "");
                requestMap.put("spuId", bean1.getSpuId());
                requestMap.put("skuId", bean1.getId());
                presenter.request(RequestType.POST, ADD_SHOP_CAR, "https://app.mall-api.example/leno/api/cart/insertOrUpdate", requestMap, null);
            }).Show("购物车", "确定", SpecificationUtil.createSpecification(item.getSpeJsonListValue(), item.getSkuVos(), item.getSkuId()), item.getSkuVos());
        });

    }

    /**
     * Each request shows the host's loading state, and onViewComplete switches it back to content.
     */
    @Override
    public void startRequest(int requestCode) {
        ShopInfoActivity activity = (ShopInfoActivity) requireActivity();
        activity.getContentLayout().showLoading();
    }

    /**
     * A code of 200 in the parsed body means success; any other code shows the server's message as
     * a toast.
     */
    @Override
    public void onViewResponse(int requestCode, String result, HashMap<String, Object> rMap, File rFile) {
        switch (requestCode) {
            case GET_GOODS_TYPE:
                ShopTypeListEntity typeListEntity = GsonUtil.BeanFormToJson(result, ShopTypeListEntity.class);
                if (typeListEntity.getCode() == 200) {
                    createGoodsType(typeListEntity);
                } else {
                    ToastUtils.showToast(typeListEntity.getMsg(), 1);
                }
                break;
            case GET_GOODS_LIST:
                SearchGoodsEntity listEntity = GsonUtil.BeanFormToJson(result, SearchGoodsEntity.class);
                if (listEntity.getCode() == 200) {
                    // A fresh goods list is handed to the classify view, which renders it through
                    // setItemViewType and setMultiItemBindViewHolder.
                    classify_view.setTwoData(listEntity.getData().getList());
                } else {
                    ToastUtils.showToast(listEntity.getMsg(), 1);
                }
                break;
            case ADD_SHOP_CAR:
                CommentSuccessEntity successEntity = GsonUtil.BeanFormToJson(result, CommentSuccessEntity.class);
                if (successEntity.getCode() == 200) {
                    ToastUtils.showToast("已加入到购物车", 1);
                    // Other EventBus subscribers that handle this message can refresh the cart
                    // after a successful add.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                } else {
                    ToastUtils.showToast(successEntity.getMsg(), 1);
                }
                break;
        }
    }

    /**
     * Failures and network errors show the same generic toast whatever the request code.
     */
    @Override
    public void onViewFailure(int requestCode, int code, IOException e) {
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isComplete) {
        ShopInfoActivity activity = (ShopInfoActivity) requireActivity();
        activity.getContentLayout().showContent();
    }


    /**
     * Example: a type with children A and B becomes three child entries, a checked "all" entry
     * with a null id, then A and B; a type with no children gets only the "all" entry. If the data
     * is empty, no menu entries are built, merchantSpuTypeLevel1Id keeps its old value, and a
     * goods request is still sent.
     */
    private void createGoodsType(ShopTypeListEntity entity) {
        List<ClassifyOneEntity> list = new ArrayList<>();
        for (int i = 0; i < entity.getData().size(); i++) {
            ClassifyOneEntity classifyOneEntity = new ClassifyOneEntity();

            // The first type starts selected, and its id is stored so that the first goods request
            // filters by it.
            if (i == 0) {
                classifyOneEntity.setCheck(true);
                merchantSpuTypeLevel1Id = entity.getData().get(i).getId();
            } else {
                classifyOneEntity.setCheck(false);
            }
            classifyOneEntity.setId(entity.getData().get(i).getId());
            classifyOneEntity.setName(entity.getData().get(i).getName());

            // Each level-1 type gets a leading checked "all" child entry
            List<ClassifyOneEntity.ClassifyGoodsTypeEntity> typeEntityList = new ArrayList<>();
            if (entity.getData().get(i).getMerchantSpuTypeLevel2Vos().size() > 0) {
                for (int t = 0; t < entity.getData().get(i).getMerchantSpuTypeLevel2Vos().size(); t++) {
                    // The "all" entry is added once, just before the first real child, so it
                    // always heads the list.
                    if (t == 0) {
                        ClassifyOneEntity.ClassifyGoodsTypeEntity goodsTypeEntity = new ClassifyOneEntity.ClassifyGoodsTypeEntity();
                        goodsTypeEntity.setCheck(true);
                        goodsTypeEntity.setId(null);
                        goodsTypeEntity.setTypeName("全部");

                        typeEntityList.add(goodsTypeEntity);
                    }
                    ClassifyOneEntity.ClassifyGoodsTypeEntity goodsTypeEntity = new ClassifyOneEntity.ClassifyGoodsTypeEntity();
                    goodsTypeEntity.setCheck(false);
                    goodsTypeEntity.setId(entity.getData().get(i).getMerchantSpuTypeLevel2Vos().get(t).getId());
                    goodsTypeEntity.setTypeName(entity.getData().get(i).getMerchantSpuTypeLevel2Vos().get(t).getName());
                    typeEntityList.add(goodsTypeEntity);
                }
            } else {
                ClassifyOneEntity.ClassifyGoodsTypeEntity goodsTypeEntity = new ClassifyOneEntity.ClassifyGoodsTypeEntity();
                goodsTypeEntity.setCheck(true);
                goodsTypeEntity.setId(null);
                goodsTypeEntity.setTypeName("全部");
                typeEntityList.add(goodsTypeEntity);
            }

            classifyOneEntity.setChildList(typeEntityList);
            list.add(classifyOneEntity);
        }
        // The request is asynchronous, so setting the menu data right after it still happens
        // before the list response arrives.
        getGoodsList(false);
        classify_view.setData(list, null);
    }
}
