/*
 * Shows one shop's goods as a paged list, filtered by a two-level category menu that sits beside
 * it. initData asks for the shop's categories and the first goods page at the same time.
 * setOneAdapterData turns the category reply into menu rows. A tap on a menu row either expands
 * its sub-categories or sets the category filter and reloads page 1. Each reply is routed by its
 * request code in onViewResponse, which either replaces the goods list or appends to it. pageIndex
 * and isRefresh are shared by the load-more path and the presenter callbacks, which keep them in
 * step.
 */
package com.zennedor.liaisononline.fragment.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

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
import com.zennedor.liaisononline.entity.ShopTypeListEntity;
import com.zennedor.liaisononline.fragment.LBaseFragment;
import com.zennedor.liaisononline.util.SpecificationUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.ColorUtil;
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

@CreatePresenter(IMvpPresenter.class)
public class ShopInfoAllGoodsOneNewFragment extends LBaseFragment implements BaseRecyclerViewAdapter.OnItemViewTypeLayout<SearchGoodsEntity.DataBean.ListBean>, IMvpView {
    private IMvpPresenter presenter;
    /**
     * Current goods page, counted from 1. It is raised before a load-more request and lowered
     * again when that request fails, so the next scroll asks for the same page.
     */
    private int pageIndex = 1;

    @BindView(R.id.two_recycler)
    QyRecyclerView recycler;
    @BindView(R.id.one_recycler)
    QyRecyclerView oneRecycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private LinearLayoutManager lm;

    private String type;
    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> adapter;
    private BaseRecyclerViewAdapter<ShopTypeListEntity.DataBean> oneAdapter;

    private String shopId;
    private ShopTypeListEntity typeBean;
    /**
     * Category filter sent with every goods search and set only by taps on rows without children.
     * Null means no filter at that level.
     */
    private String merchantSpuTypeLevel1Id;
    private String merchantSpuTypeLevel2Id;
    /**
     * True only while a load-more request runs, so startRequest skips the full-screen loading
     * view. onViewComplete clears it.
     */
    private boolean isRefresh;

    // 设置fragment数据
    public static ShopInfoAllGoodsOneNewFragment getInstance(String type, String shopId) {
        ShopInfoAllGoodsOneNewFragment allGoodsFragment = new ShopInfoAllGoodsOneNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("shopId", shopId);
        allGoodsFragment.setArguments(bundle);
        return allGoodsFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_info_all_goods_new_one;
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

        // The goods adapter gets its row type from setItemViewType on this fragment, and its
        // binding comes from addLisener.
        adapter = new BaseRecyclerViewAdapter<>(getActivity(), this);
        recycler.setAdapter(adapter);
        lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.getRecyclerView().setLayoutManager(lm);
        recycler.setBackgroundColor(Color.parseColor("#ffffff"));

        oneAdapter = new BaseRecyclerViewAdapter<>(getActivity(), R.layout.classify_shop_type_item_layout);
        oneRecycler.setAdapter(oneAdapter);

        // Level-2 rows share this layout with level-1 rows and differ only in their grey
        // background. Expansion state is kept in each bean's check flag.
        oneAdapter.setItemBindViewHolder((viewHolder, bean, StringPositon) -> {
            View root = viewHolder.getView(R.id.fl_root);
            CheckedTextView name = (CheckedTextView) viewHolder.getView(R.id.ct_name);
            View line = viewHolder.getView(R.id.item_status);
            ImageView status = (ImageView) viewHolder.getView(R.id.item_arrow);

            if (bean.getLevel() == 2){
                root.setBackgroundColor(ColorUtil.getColorWithAlpha(1f,0xF2F2F2));
            }else{
                root.setBackgroundColor(ColorUtil.getColorWithAlpha(1f,0xFFFFFF));
            }

            boolean hasChild = false;

            if (bean.getMerchantSpuTypeLevel2Vos() != null && bean.getMerchantSpuTypeLevel2Vos().size() > 0){
                hasChild = true;
            }

            // The arrow is shown only on rows that have sub-categories. A checked row of that kind
            // counts as expanded and gets the up arrow.
            status.setVisibility(hasChild ? View.VISIBLE : View.GONE);
            name.setChecked(bean.isCheck());
            name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
            if (bean.isCheck()) {
                status.setImageResource(R.mipmap.icon_arrow_up_red);
                // The side marker is shown only for a checked top-level row, never for a checked
                // sub-category.
                if (bean.getLevel() == 1)
                    line.setVisibility(View.VISIBLE);
            } else {
                status.setImageResource(R.mipmap.icon_arrow_down_grey);
                line.setVisibility(View.GONE);

            }
            boolean finalHasChild = hasChild;
            viewHolder.setItemOnCliclLisener(v -> {

                if (finalHasChild){//表示有子菜单
                    // Expanding a parent means inserting its children right after it and
                    // collapsing whichever parent was open before. Only one parent stays open at a
                    // time.
                    if (!bean.isCheck()){
                        ShopTypeListEntity.DataBean checkParent = null;
                        for (ShopTypeListEntity.DataBean parentBean : oneAdapter.getData()) {
                            if (parentBean.getLevel() == 1) {
                                if (parentBean.isCheck() && parentBean.getMerchantSpuTypeLevel2Vos() != null && parentBean.getMerchantSpuTypeLevel2Vos().size() > 0){
                                    checkParent = parentBean;
                                    break;
                                }
                            }
                        }
                        // The child whose id matches the active level-2 filter is re-marked, so
                        // reopening a parent still shows the current selection.
                        bean.setCheck(true);
                        for (ShopTypeListEntity.DataBean child : bean.getMerchantSpuTypeLevel2Vos()) {
                            if (child.getId().equals(merchantSpuTypeLevel2Id)){
                                child.setCheck(true);
                            }else {
                                child.setCheck(false);
                            }
                        }
                        // Children are inserted before the old parent's children are removed. This
                        // keeps the clicked row's layout position valid while it is used. Example:
                        // with rows [All, A, a1, a2, B], a tap on B at position 4 inserts b1 and
                        // b2 at 5. Removing a1 and a2 then gives [All, A, B, b1, b2].
                        oneAdapter.getData()
                                .addAll(viewHolder.getLayoutPosition() + 1, bean.getMerchantSpuTypeLevel2Vos());
                        if (checkParent != null){
                            checkParent.setCheck(false);
                            oneAdapter.getData().removeAll(checkParent.getMerchantSpuTypeLevel2Vos());//展开后，收起之前展开的一级菜单
                        }
                    }else {
                        bean.setCheck(false);
                        oneAdapter.getData().removeAll(bean.getMerchantSpuTypeLevel2Vos());
                    }
                    oneAdapter.notifyDataSetChanged();

                }else {
                    //点击未选中的分类：更新筛选条件并重新加载商品
                    if (!name.isChecked()) {
                        // For a sub-category, its parent id becomes the level-1 filter. A
                        // top-level row clears the level-2 filter. The synthetic first row has a
                        // null id, so selecting it removes both filters.
                        if (bean.getLevel() == 2){
                            merchantSpuTypeLevel1Id = bean.getPid();
                            merchantSpuTypeLevel2Id = bean.getId();
                        }else {
                            merchantSpuTypeLevel1Id = bean.getId();
                            merchantSpuTypeLevel2Id = null;
                        }
                        getGoodsList(false);
                        modifyOneMenuStatus(viewHolder.getLayoutPosition());
                    }
                }

            });
        });

        // Pull-down refresh is turned off. New data comes only from load-more or from a category
        // change.
        refresh.setEnableRefresh(false);
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(getActivity());
    }

    /**
     * Checks the row at onePosition and unchecks every other row that has no children. Rows with
     * children keep their check flag, because that flag means expanded. Example: with [All,
     * A(open), a1] and a tap on a1 at index 2, All is unchecked, A stays open and a1 is checked.
     */
    private void modifyOneMenuStatus(int onePosition) {
        for (int i = 0; i < oneAdapter.getData().size(); i++) {
            if (onePosition == i) {
                oneAdapter.getData().get(i).setCheck(true);
            } else {
                if (oneAdapter.getData().get(i).getMerchantSpuTypeLevel2Vos() == null || oneAdapter.getData().get(i).getMerchantSpuTypeLevel2Vos().size() <= 0){
                    oneAdapter.getData().get(i).setCheck(false);
                }
            }
        }
        oneAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initData() {
        super.initData();
        // The category list and the first goods page are requested one after the other, without
        // waiting. Their replies are told apart by request code.
        HashMap<String, String> map = new HashMap<>();
        map.put("createMan", shopId);
        presenter.request(RequestType.GET, GET_SHOP_TYPE, "https://app.mall.example/leno/api/type/merchantInfo/spuType", map, null);
        getGoodsList(false);
    }

    @Override
    public void pageFragmentVisibleStatus(boolean visible) {
        super.pageFragmentVisibleStatus(visible);
        if (!visible) {
            return;
        }
        // When the page becomes visible with an empty goods list, the first page is fetched again.
        // Nothing is fetched while the page is hidden.
        if (adapter.getData().size() <= 0) {
            getGoodsList(false);
        }
    }

    /**
     * Builds the goods search from the current page, a fixed page size of 20, the cached location
     * ids, the shop id and the category filter. Empty location or category values are left out of
     * the request. The request code decides whether the reply replaces the list or is appended to
     * it.
     */
    private void getGoodsList(boolean isLoadMore) {
        if (isLoadMore) {
            ++pageIndex;
        } else {
            pageIndex = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("market", UserCacheUtil.getUserMarkter());
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "20");
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())){
            map.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())){
            map.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())){
            map.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())){
            map.put("bazaarId", UserCacheUtil.tempBazzarId());
        }

        map.put("merchantId", shopId);
        if (!TextUtils.isEmpty(merchantSpuTypeLevel1Id)) {
            map.put("merchantSpuTypeLevel1Id", merchantSpuTypeLevel1Id);
        }
        if (!TextUtils.isEmpty(merchantSpuTypeLevel2Id)) {
            map.put("merchantSpuTypeLevel2Id", merchantSpuTypeLevel2Id);
        }
        if (isLoadMore) {
            presenter.request(RequestType.GET, LOAD_GOODS_LIST, "https://app.mall.example/leno/api/home/spu/search", map, null);
        } else {
            presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.mall.example/leno/api/home/spu/search", map, null);
        }
    }

    protected void addLisener() {
        super.addLisener();
        // Binds every goods row: the cover image, sale tags, sold count and formatted price. The
        // activity badge is hidden when the item has no badge image.
        adapter.setOnMultiItemBindView((viewholder, goodsBean, position, multItemType) -> {
            viewholder.setImageView(R.id.item_content,
                    "http://img.mall.example/" + goodsBean.getImgCover());
            viewholder.setText(R.id.tv_goods_name, goodsBean.getName());
            TagFlowLayout tagFlow = (TagFlowLayout) viewholder.getView(R.id.tag_flow);
            HomeGoodsTagAdapter tagAdapter = new HomeGoodsTagAdapter(getActivity(),
                    new ArrayList<>(goodsBean.getMoneyOffStrs()));
            tagFlow.setAdapter(tagAdapter);
            viewholder.setText(R.id.tv_count, "已售" + goodsBean.getSellCount());
            viewholder.setText(R.id.tv_price, StringUtil.formatPrice(goodsBean.getApiPrice()));
            if (TextUtils.isEmpty(goodsBean.getActivityBatchImg())) {
                viewholder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                viewholder.setVisibility(R.id.item_batch, View.VISIBLE);
                viewholder.setImageView(R.id.item_batch, "http://img.mall.example/" + goodsBean.getActivityBatchImg());
            }

            viewholder.setItemOnCliclLisener((view) -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", goodsBean.getId());
                bundle.putString("skuId", goodsBean.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });

            viewholder.setOnClickLisener(R.id.im_add_shop_car, view -> {
                // checkLogin handles a user who is not logged in, and the dialog is not opened
                // then.
                if (!UserCacheUtil.checkLogin(getActivity())) {
                    return;
                }

                // Once a specification is picked in the dialog, the chosen SKU's spu id, SKU id
                // and count are posted to the cart request for this shop.
                GoodsInfoDialog dialog = new GoodsInfoDialog(getActivity(), (entity, type, count) -> {
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("market", UserCacheUtil.getUserMarkter());
                    paramMap.put("merchantId", shopId);
                    paramMap.put("num", "" + count);
                    paramMap.put("spuId", type.getSpuId());
                    paramMap.put("skuId", type.getId());
                    presenter.request(RequestType.POST, ADD_SHOP_CAR, "https://app.mall.example/leno/api/cart/insertOrUpdate", paramMap, null);
                });
                dialog.Show("购物车", "确定", SpecificationUtil.createSpecification(goodsBean.getSpeJsonListValue(),
                        goodsBean.getSkuVos(), goodsBean.getSkuId()), goodsBean.getSkuVos());
            });
        });

        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Set before the request starts so that startRequest suppresses the full-screen
            // loading view.
            isRefresh = true;
            getGoodsList(true);
        });
    }

    //切换
    public void switchoverViewModel(boolean isStatTile) {
        recycler.getRecyclerView().setLayoutManager(lm);
        recycler.setBackgroundColor(Color.parseColor("#ffffff"));

    }

    @Override
    public int[] setItemViewType(SearchGoodsEntity.DataBean.ListBean homeData, int position) {
        return new int[]{2, R.layout.shop_info_all_goods_new_one_item_line_layout};
    }

    @Override
    public void startRequest(int requestCode) {
        // Load-more requests rely on the refresh footer instead of the activity's loading view.
        // This assumes the fragment is hosted by ShopInfoActivity.
        if (isRefresh) {
            return;
        }
        ((ShopInfoActivity) this.requireActivity()).getContentLayout().showLoading();//显示loading
    }

    @Override
    public void onViewResponse(int requestCode, String data, HashMap<String, Object> header, File file) {
        switch (requestCode) {
            case GET_GOODS_LIST: {
                SearchGoodsEntity entity = GsonUtil.BeanFormToJson(data, SearchGoodsEntity.class);
                // On a 200 code a first-page reply replaces the whole goods list. Any other code
                // leaves the list unchanged and shows the server message.
                if (entity.getCode() == 200) {
                    adapter.setData(entity.getData().getList());
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
            }
            break;
            case LOAD_GOODS_LIST: {
                SearchGoodsEntity entity = GsonUtil.BeanFormToJson(data, SearchGoodsEntity.class);
                if (entity.getCode() == 200) {
                    adapter.addData(entity.getData().getList());
                } else {
                    // A failed page is given back, so the next load-more asks for it again and no
                    // page is skipped.
                    if (pageIndex > 1) pageIndex--;
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
            }
            break;
            case ADD_SHOP_CAR: {
                CommentSuccessEntity entity = GsonUtil.BeanFormToJson(data, CommentSuccessEntity.class);
                if (entity.getCode() == 200) {
                    ToastUtils.showToast("已加入到购物车", 1);
                    // A successful add broadcasts a cart-refresh message, so other screens
                    // listening on the default bus can update.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
            }
            break;
            case GET_SHOP_TYPE: {
                ShopTypeListEntity entity = GsonUtil.BeanFormToJson(data, ShopTypeListEntity.class);
                if (entity.getCode() == 200) {
                    this.typeBean = entity;
                    setOneAdapterData(entity.getData());
                } else {
                    ToastUtils.showToast(entity.getMsg(), 1);
                }
            }
            break;
        }

    }

    /**
     * Builds the menu from the server's top-level categories and puts one synthetic checked entry
     * first. That entry has a null id and stands for no category filter, which matches the
     * unfiltered first query. A null list still yields a menu with just that entry.
     */
    private void setOneAdapterData(List<ShopTypeListEntity.DataBean> data) {
        if (data == null){
            data = new ArrayList<>();
        }
        ShopTypeListEntity.DataBean bean = new ShopTypeListEntity.DataBean();
        bean.setCheck(true);
        bean.setName("全部");
        bean.setLevel(1);
        bean.setId(null);
        data.add(0, bean);
        oneAdapter.setData(data);
        oneAdapter.notifyDataSetChanged();

    }

    @Override
    public void onViewFailure(int requestCode, int code, IOException e) {
        // Both failure paths undo the page increment, but only for load-more, so page 1 is never
        // lowered.
        if (requestCode == LOAD_GOODS_LIST && pageIndex > 1) pageIndex--;
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        if (requestCode == LOAD_GOODS_LIST && pageIndex > 1) pageIndex--;
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        ((ShopInfoActivity) this.requireActivity()).getContentLayout().showContent();//显示内容
        isRefresh = false;
        refresh.finishLoadMore(true);
    }

    /**
     * Request codes passed to the presenter and matched in the callbacks to route each reply.
     */
    private final int GET_GOODS_LIST = 0x01;
    private final int LOAD_GOODS_LIST = 0x02;
    private final int ADD_SHOP_CAR = 0x03;
    private final int GET_SHOP_TYPE = 0x04;
}
