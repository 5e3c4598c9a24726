/*
 * Searches goods by a scanned barcode or a typed keyword and shows two lists: the exact barcode
 * matches, and a paged list of likely goods below them. initView reads the intent extras and sets
 * up the adapters and presenter, and initData sends the first list request. Every request goes
 * through the presenter and comes back to the IMvpView callbacks, which tell the two kinds apart
 * by GET_GOODS_LIST or ADD_SHOP_CAR. Both adapters share one bind lambda, and the item layout is
 * chosen from isGrid, which the layout toggle flips. A new scan or typed search resets paging and
 * requests the list again.
 */
package com.zennedor.liaisononline.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.LApplication;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.activity.scan.CaptureActivity;
import com.zennedor.liaisononline.adapter.HomeGoodsTagAdapter;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.bean.HistoryBean;
import com.zennedor.liaisononline.bean.HistoryBeanDao;
import com.zennedor.liaisononline.dialog.GoodsInfoDialog;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.HttpBaseEntity;
import com.zennedor.liaisononline.entity.ShopSearchBarcodeGoodsEntity;
import com.zennedor.liaisononline.entity.ShopSearchGoodsEntity;
import com.zennedor.liaisononline.util.SpecificationUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(IMvpPresenter.class)
public class ShopBarcodeToSearchActivity extends LBaseActivity implements BaseRecyclerViewAdapter.OnItemViewTypeLayout<ShopSearchGoodsEntity>, IMvpView {

    @BindView(R.id.fl_title)
    View fl_title;

    @BindView(R.id.recyclerList)
    QyRecyclerView recyclerList;
    @BindView(R.id.ll_likely_view)
    View likelyView;
    @BindView(R.id.ll_likely_header_view)
    View likelyHeaderView;
    @BindView(R.id.recyclerListLikely)
    QyRecyclerView recyclerListLikely;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ct_view_type_status)
    CheckedTextView ct_view_type_status;

    /**
     * Exact barcode matches; onViewResponse only ever replaces this data with setData and never
     * appends to it.
     */
    private BaseRecyclerViewAdapter<ShopSearchGoodsEntity> adapter;
    /**
     * Likely goods; the first page replaces the list and each later page is appended to it.
     */
    private BaseRecyclerViewAdapter<ShopSearchGoodsEntity> adapterLikely;
    /**
     * 1-based page of the likely list; getGoodsList moves it before sending, and the failure paths
     * move it back.
     */
    private int pageIndex = 1;
    private boolean isGrid;
    /**
     * Two managers of each kind, because one LayoutManager instance can be attached to only one
     * RecyclerView at a time.
     */
    private GridLayoutManager gm, gm2;
    private LinearLayoutManager lm, lm2;
    private String keyword, market, shopId;

    /**
     * Request ids handed to the presenter and passed back to each callback so that it can branch.
     */
    private final int GET_GOODS_LIST = 1;
    private final int ADD_SHOP_CAR = 2;

    private IMvpPresenter presenter;

    HistoryBeanDao historyBeanDao;

    private boolean isLoading = false;
    /**
     * Sent as the barCode parameter only when non-empty, so clearing it turns the request into a
     * plain keyword search.
     */
    private String barCode = "";

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(fl_title, true);
        // Starts true, so items bind with view type 1 (the grid item) until the toggle is pressed.
        isGrid = true;
        String title = getIntent().getStringExtra("title");
        keyword = getIntent().getStringExtra("key");
        market = getIntent().getStringExtra("market");
        shopId = getIntent().getStringExtra("shopId");
        barCode = getIntent().getStringExtra("barCode");

        // History DAO; each typed search writes an entry through it.
        historyBeanDao = ((LApplication) getApplication()).daoSession.getHistoryBeanDao();

        adapter = new BaseRecyclerViewAdapter(this, this);
        adapterLikely = new BaseRecyclerViewAdapter(this, this);
        recyclerList.setAdapter(adapter);
        recyclerListLikely.setAdapter(adapterLikely);
        lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        lm2 = new LinearLayoutManager(this);
        lm2.setOrientation(LinearLayoutManager.VERTICAL);

        gm = new GridLayoutManager(this, 2);
        gm.setReverseLayout(false);
        gm2 = new GridLayoutManager(this, 2);
        gm2.setReverseLayout(false);

        if (!TextUtils.isEmpty(keyword)) {
            et_input.setText(keyword);
            et_input.setSelection(et_input.getText().toString().length());
        }

        // Applied after the key, so when both extras are present the box shows the title while the
        // request still sends the key.
        if (!TextUtils.isEmpty(title)) {
            et_input.setText(title);
            et_input.setSelection(et_input.getText().toString().length());
        }
        // Must be set before initData, because getGoodsList calls presenter.request with no null
        // check.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getGoodsList(true);
    }

    /**
     * Builds the query for the list endpoint: true resets to page 1, false asks for the next page.
     * Example: after pages 1 and 2 a load-more sets pageIndex to 3, and if that request fails it
     * drops back to 2, so the next load-more asks for 3 again.
     */
    private void getGoodsList(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        HashMap<String, String> map = new HashMap<>();
        // Market is always put, even when the extra is null; the other parameters are added only
        // when non-empty.
        map.put("market", market);
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "20");
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            map.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            map.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            map.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(shopId)) {
            map.put("merchantId", shopId);
        }
        if (!TextUtils.isEmpty(barCode)) {
            map.put("barCode", barCode);
        }
        // The response comes back to onViewResponse under GET_GOODS_LIST, and onViewComplete then
        // finishes the refresh state.
        presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.shop.example/leno/api/home/spu/barCode", map, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // viewType 1 is the grid layout, 2 the list layout (see setItemViewType)
        BaseRecyclerViewAdapter.OnMultiItemBindView<ShopSearchGoodsEntity> bindView = (holder, data, viewType, position) -> {
            holder.setImageView(R.id.item_content, "http://img.shop.example/" + data.getImgCover());
            holder.setText(R.id.tv_goods_name, data.getName());
            // The old price is shown only when it is higher than the selling price, e.g. 59.9
            // against 49.9; when they are equal it is INVISIBLE, which keeps its space in the
            // layout.
            if (data.getMarketPrice() > data.getApiPrice()) {
                holder.setVisibility(R.id.delete_price, View.VISIBLE);
                holder.setText(R.id.delete_price, "￥" + StringUtil.formatPrice(data.getMarketPrice()));
            } else {
                holder.setVisibility(R.id.delete_price, View.INVISIBLE);
            }
            holder.setText(R.id.tv_count, "已售" + data.getSellCount());

            // The badge uses GONE, not INVISIBLE, so items without a batch image take up no space
            // for it.
            if (TextUtils.isEmpty(data.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.shop.example/" + data.getActivityBatchImg());
            }

            TagFlowLayout mFlowLayout = (TagFlowLayout) holder.getView(R.id.tag_flow);
            mFlowLayout.setAdapter(new HomeGoodsTagAdapter(this, data.getMoneyOffStrs()));

            // Grid items get a resized image box and a price with the currency sign, while list
            // items show the bare formatted number.
            if (viewType == 1) {
                holder.setViewSize(R.id.re_image_parent, DisplayUtil.dip2px(42), 2, 1, 1);
                holder.setText(R.id.tv_price, "￥" + StringUtil.formatPrice(data.getApiPrice()));
            } else {
                holder.setText(R.id.tv_price, StringUtil.formatPrice(data.getApiPrice()));
            }

            holder.setOnClickLisener(R.id.im_add_shop_car, v -> {
                // checkLogin returning false stops here before the dialog opens.
                if (!UserCacheUtil.checkLogin(this)) return;
                // The dialog hands back the chosen SKU and quantity; the cart request uses the
                // user's market and this screen's shopId, and its result is handled under
                // ADD_SHOP_CAR.
                new GoodsInfoDialog(this, (specification, skuEntity, num) -> {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("market", UserCacheUtil.getUserMarkter());
                    map.put("merchantId", shopId);
                    map.put("num", "" + num);
                    map.put("spuId", skuEntity.getSpuId());
                    map.put("skuId", skuEntity.getId());
                    presenter.request(RequestType.POST, ADD_SHOP_CAR, "https://app.shop.example/leno/api/cart/insertOrUpdate", map, null);
                }).Show("购物车", "确定",
                        SpecificationUtil.createSpecification(
                                data.getSpeJsonListValue(),
                                data.getSkuVos(),
                                data.getSkuId())
                        , data.getSkuVos());
            });
            holder.setItemOnCliclLisener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getId());
                bundle.putString("skuId", data.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });
        };
        adapter.setOnMultiItemBindView(bindView);
        adapterLikely.setOnMultiItemBindView(bindView);
        et_input.setOnEditorActionListener((v, actionId, event) -> {
            // 3 is EditorInfo.IME_ACTION_SEARCH; other editor actions fall through and are still
            // consumed by the return below.
            if (actionId == 3) {
                String searchKey = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(searchKey)) {
                    ToastUtils.showToast("关键字不能为空", 1);
                    return true;
                }
                // A typed search drops the scanned code and hides the exact-match list and its
                // header; onViewResponse then forces the likely view visible because recyclerList
                // is GONE.
                barCode = "";
                recyclerList.setVisibility(View.GONE);
                likelyHeaderView.setVisibility(View.GONE);
                keyword = searchKey;
                getGoodsList(true);

                // insertOrReplace, so an entry matching an existing key is overwritten rather than
                // added again.
                HistoryBean historyBean = new HistoryBean();
                historyBean.setName(searchKey);
                historyBean.setType(1);
                historyBeanDao.insertOrReplace(historyBean);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return true;
        });
        // Pull-to-refresh reloads page 1, and load-more asks for the next page of likely goods.
        refresh.setOnRefreshListener(refreshLayout -> getGoodsList(true));
        refresh.setOnLoadMoreListener(refreshLayout -> getGoodsList(false));
    }

    @OnClick({R.id.re_back, R.id.re_view, R.id.im_erweima})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_view:
                // Swaps the layout managers of both lists together and keeps the checked state of
                // ct_view_type_status in step with isGrid.
                if (isGrid) {
                    isGrid = false;
                    recyclerList.getRecyclerView().setLayoutManager(lm);
                    recyclerListLikely.getRecyclerView().setLayoutManager(lm2);
                    ct_view_type_status.setChecked(false);
                } else {
                    isGrid = true;
                    recyclerList.getRecyclerView().setLayoutManager(gm);
                    recyclerListLikely.getRecyclerView().setLayoutManager(gm2);
                    ct_view_type_status.setChecked(true);
                }
                break;
            case R.id.re_back:
                onBackPressed();
                break;
            case R.id.im_erweima:
                // Request code 1 is the case that onActivityResult handles for scan results.
                mystartActivityForResult(CaptureActivity.class, 1);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barcode_to_search;
    }

    @Override
    public int[] setItemViewType(ShopSearchGoodsEntity obj, int viewType) {
        if (isGrid) {
            return new int[]{1, R.layout.view_shop_goods_seacher_grid_item_layout};
        } else {
            return new int[]{2, R.layout.view_shop_goods_seacher_line_item_layout};
        }
    }


    @Override
    public void startRequest(int requestType) {
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String success, HashMap<String, Object> other, File file) {
        switch (requestType) {
            case GET_GOODS_LIST:
                // The TypeToken keeps the generic type argument, so data is parsed as
                // ShopSearchBarcodeGoodsEntity rather than a plain map.
                HttpBaseEntity<ShopSearchBarcodeGoodsEntity> backEntity = new GsonBuilder()
                        .serializeNulls()
                        .create()
                        .fromJson(success, new TypeToken<HttpBaseEntity<ShopSearchBarcodeGoodsEntity>>() {
                        }.getType());
                if (backEntity.getCode() == 200) {
                    // A null match list leaves the previous matches on screen.
                    if (backEntity.getData().getMatchingBarCode() != null) {
                        adapter.setData(backEntity.getData().getMatchingBarCode());
                    }
                    if (backEntity.getData().getMismatchingBaiCode() != null && backEntity.getData().getMismatchingBaiCode().getList() != null) {
                        List<ShopSearchGoodsEntity> dataLikely = backEntity.getData().getMismatchingBaiCode().getList();
                        // On page 1 the likely view is shown only if the page has items, except
                        // that it is always shown while the match list is hidden after a typed
                        // search.
                        if (pageIndex == 1) {
                            likelyView.setVisibility(dataLikely.size() > 0 ? View.VISIBLE : View.GONE);
                            if(recyclerList.getVisibility() == View.GONE) {
                                likelyView.setVisibility(View.VISIBLE);
                            }
                            adapterLikely.setData(dataLikely);
                        } else {
                            adapterLikely.addData(dataLikely);
                        }
                    } else {
                        likelyView.setVisibility(View.GONE);
                    }
                } else {
                    // A non-200 code undoes the page step made in getGoodsList, so that page is
                    // asked for again on the next load-more.
                    if (pageIndex > 1) pageIndex--;
                    ToastUtils.showToast(backEntity.getMsg(), 1);
                }
                break;
            case ADD_SHOP_CAR:
                CommentSuccessEntity commentSuccessEntity = GsonUtil.BeanFormToJson(success, CommentSuccessEntity.class);
                if (commentSuccessEntity.getCode() == 200) {
                    ToastUtils.showToast("已加入到购物车", 1);
                    // Posts an EventBus message so that its subscribers can reload the cart.
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                } else {
                    ToastUtils.showToast(commentSuccessEntity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int errorCode, IOException e) {
        // Only list requests move paging back; page 1 is never moved below 1.
        if (requestType == GET_GOODS_LIST && pageIndex > 1) pageIndex--;
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        if (requestType == GET_GOODS_LIST && pageIndex > 1) pageIndex--;
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean success) {
        // Called after every request whatever its outcome, so the loading view and both refresh
        // indicators always close.
        content_layout.showContent();
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan can return a null intent; without this check getExtras below would be
        // called on null.
        if (data == null)
            return;
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:// 扫一扫
                        int type = data.getExtras().getInt("result_type");
                        // Only result type 1 is handled; any other type is ignored without a
                        // toast.
                        if (type == 1) {
                            String result = data.getExtras().getString("result_string");
                            if (!TextUtils.isEmpty(result)) {
                                // matches() must cover the whole string, so "6901234567890" passes
                                // and "abc123" does not; the empty string would also match, but
                                // the isEmpty check above has already rejected it.
                                Pattern pattern = Pattern.compile("[0-9]*");
                                Matcher isNum = pattern.matcher(result);
                                if (isNum.matches()) {
                                    // A scan sets both the barcode and the keyword, shows all
                                    // three list views again, and reloads from page 1.
                                    barCode = result;
                                    keyword = result;
                                    et_input.setText(result);
                                    et_input.setSelection(et_input.getText().toString().length());
                                    recyclerList.setVisibility(View.VISIBLE);
                                    likelyView.setVisibility(View.VISIBLE);
                                    likelyHeaderView.setVisibility(View.VISIBLE);
                                    getGoodsList(true);
                                } else {
                                    ToastUtils.showToast("该二维码或条形码不可用", 1);
                                }
                            } else {
                                ToastUtils.showToast("该二维码或条形码不可用", 1);
                            }
                        }
                        break;
                }
                break;
        }
    }
}
