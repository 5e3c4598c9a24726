/*
 * Shows a paged, filterable list of goods search results and lets the user add items to the cart
 * or open their details. The filter state lives in fields: the keyword, the market (bazaar), the
 * sort order, the price and screening filters, and the values from the launch intent. Each change
 * sets isLoad and then calls getGoodsList, which turns the non-empty fields into a query and sends
 * it through the presenter with a request code. onViewResponse and the failure callbacks branch on
 * that code: a first page replaces the list, a further page is appended, and a failed further page
 * rolls back pageIndex. addLisener attaches a dismiss listener to popupMarket, so initView must
 * have created popupMarket before addLisener runs.
 */
package com.zennedor.liaisononline.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.LApplication;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.adapter.HomeGoodsTagAdapter;
import com.zennedor.liaisononline.bean.CategoryBean;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.bean.HistoryBean;
import com.zennedor.liaisononline.bean.HistoryBeanDao;
import com.zennedor.liaisononline.custom.PopupCategory;
import com.zennedor.liaisononline.custom.PopupMarket2;
import com.zennedor.liaisononline.dialog.GoodsInfoDialog;
import com.zennedor.liaisononline.entity.BazaarEntity;
import com.zennedor.liaisononline.entity.CommentSuccessEntity;
import com.zennedor.liaisononline.entity.SearchGoodsEntity;
import com.zennedor.liaisononline.util.SpecificationUtil;
import com.zennedor.liaisononline.util.StringUtil;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.DisplayUtil;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ScreenUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * The annotation names IMvpPresenter as the presenter; initView gets it through getMvpPresenter
 * and registers this activity as its view, so all request results come back through the IMvpView
 * callbacks below.
 */
@CreatePresenter(IMvpPresenter.class)
public class CategoryToSearchActivity extends LBaseActivity implements BaseRecyclerViewAdapter.OnItemViewTypeLayout<SearchGoodsEntity.DataBean.ListBean>, IMvpView {

    @BindView(R.id.linCate)
    LinearLayout linCate;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.ct_markt)
    CheckedTextView ct_markt;
    @BindView(R.id.ct_sort)
    CheckedTextView ct_sort;
    @BindView(R.id.recyclerList)
    QyRecyclerView recyclerList;
    /**
     * A null orderBy means the default sort and is left out of the query; the sort popup sets it
     * to "0" through "4".
     */
    private String orderBy;
    private String minPrice;
    private String keyword;
    private String maxPrice;
    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> adapter;
    /**
     * Set to 2 when the sort popup is opened; the popupCategory callback acts only while type is
     * 2.
     */
    private int type = 1;
    private PopupCategory popupCategory;
    private PopupMarket2 popupMarket;
    @BindView(R.id.ct_view_type_status)
    CheckedTextView ct_view_type_status;
    /**
     * Chooses both the layout manager and the item layout that setItemViewType returns, so the two
     * must stay in step.
     */
    private boolean isGrid;
    private LinearLayoutManager lm;
    private GridLayoutManager gm;
    /**
     * The last chosen sort entry; its index is passed back to popupCategory so the popup can mark
     * the current choice.
     */
    private CategoryBean sortBean;
    private int pageIndex = 1;
    /**
     * Request codes that onViewResponse and the failure callbacks branch on; GET_GOODS_LIST
     * replaces the list and LOAD_GOODS_LIST appends to it.
     */
    private final int GET_GOODS_LIST = 1;
    private final int LOAD_GOODS_LIST = 2;
    private final int ADD_SHOP_CAR = 3;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * While true, startRequest skips the full-screen loading view because the pull-to-refresh or
     * load-more indicator is already showing; onViewComplete clears it.
     */
    private boolean isRefresh;
    /**
     * Read by getGoodsList: true advances pageIndex and uses LOAD_GOODS_LIST, false resets to page
     * 1 and uses GET_GOODS_LIST.
     */
    private boolean isLoad;
    private String market;
    /**
     * The current category filter; the screening result or a text change can replace it, and
     * tempSpuTypeIds restores the launch value.
     */
    private String spuTypeIds;
    private String ticketId;
    private String merchantSpuTypeLevel1Id;
    private String merchantSpuTypeLevel2Id;
    private String propertyIds;
    private String merchantTypeIds;
    private String brandIds;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    /**
     * Request code for the bazaar (market) list that fills the market popup.
     */
    private final int GET_SHICHANG = 100;
    private String title;
    private String key;
    private String shopId;
    /**
     * Nothing in this class sets it, so it stays false and hasResidue is left out of the query.
     */
    private boolean hasResidue;
    @BindView(R.id.re_title)
    RelativeLayout re_title;

    private IMvpPresenter presenter;
    /**
     * Copies of the launch spuTypeIds and shopId; filters are reset to them, and they, not the
     * current values, are passed to the screening screen.
     */
    private String tempSpuTypeIds = "";
    private String tempShopId = "";
    /**
     * An empty id means no market filter, which matches the leading entry of bazaarList, built
     * without an id.
     */
    private String bazaarId = "";
    /**
     * Starts from the launch extra and is cleared on any text change, so a barcode search stops as
     * soon as the user edits the input.
     */
    private String barCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_to_search;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(re_title, false);
        isGrid = true;
        // Any of these extras may be absent, and then the field is null; getGoodsList leaves empty
        // values out of the query.
        title = getIntent().getStringExtra("title");
        key = getIntent().getStringExtra("key");
        market = getIntent().getStringExtra("market");
        spuTypeIds = getIntent().getStringExtra("spuTypeIds");
        ticketId = getIntent().getStringExtra("ticketId");
        shopId = getIntent().getStringExtra("shopId");
        barCode = getIntent().getStringExtra("barCode") == null ? "" : getIntent().getStringExtra("barCode");
        tempShopId = shopId;
        tempSpuTypeIds = spuTypeIds;
        // The DAO stores keywords that the user searches, in the search action listener.
        historyBeanDao = ((LApplication) getApplication()).daoSession.getHistoryBeanDao();
        setStatusBarStyle(re_title, true);
        adapter = new BaseRecyclerViewAdapter<>(this, this);
        recyclerList.setAdapter(adapter);
        // Both managers are built once and swapped by the re_view click; the grid has two columns.
        lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        gm = new GridLayoutManager(this, 2);
        // key fills both the search keyword and the input text, while title replaces only the
        // visible text, so when both are given the query still uses key.
        if (!TextUtils.isEmpty(key)) {
            keyword = key;
            et_input.setText(keyword);
            // Moves the cursor to the end of the filled-in text.
            et_input.setSelection(et_input.getText().toString().length());
        }
        if (!TextUtils.isEmpty(title)) {
            et_input.setText(title);
            et_input.setSelection(et_input.getText().toString().length());
        }
        presenter = ((IMvpPresenter) getMvpPresenter());
        // Registers this activity to receive startRequest, onViewResponse and the other results
        // for the presenter's requests.
        presenter.setModel(this);
        sortBean = new CategoryBean("综合", 0, 2);
        gm.setReverseLayout(false);
        setBazaarName();
        // The market popup is full screen width and one third of screen height. Its callback gets
        // the chosen entry: an entry with no id restores the default label, any other shows its
        // name, and the list then reloads from page 1.
        popupMarket = new PopupMarket2(this, ScreenUtil.getScreenSize(this)[0]
                , ScreenUtil.getScreenSize(this)[1] / 3, bazaarId -> {
            this.bazaarId = bazaarId.getId();
            if (TextUtils.isEmpty(this.bazaarId)) {
                setBazaarName();
            } else {
                ct_markt.setText(bazaarId.getName());
            }
            isLoad = false;
            getGoodsList();
        });
    }

    private void setBazaarName() {
        // A null market becomes "" because switching on a null String throws a
        // NullPointerException.
        switch (market == null ? "" : market) {
            case "live":
            case "yield":
                ct_markt.setText("全部范围");
                break;
            case "shop":
            default:
                ct_markt.setText("全部范围");
                break;
        }

    }

    @Override
    protected void initData() {
        super.initData();
        getGoodsList();
        getBazaar();
    }

    private void getGoodsList() {
        // pageIndex is advanced before the request, not after the response, so a failed load-more
        // rolls it back and the next load-more asks for the same page again; the next refresh or
        // filter change sets it back to 1.
        if (isLoad) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        // Only non-empty filters are added, so null and "" both mean "not filtered"; market is
        // always put, even when null. Twenty goods come back per page.
        HashMap<String, String> parment = new HashMap<>();
        parment.put("market", market);
        parment.put("pageNum", pageIndex + "");
        parment.put("pageSize", "20");
        // Region ids come from the user cache and are sent only when set there.
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            parment.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            parment.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            parment.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(bazaarId)) {
            parment.put("bazaarId", bazaarId);
        }
        if (!TextUtils.isEmpty(brandIds)) {
            parment.put("brandIds", brandIds);
        }
        if (!TextUtils.isEmpty(keyword)) {
            parment.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            parment.put("maxPrice", maxPrice);
        }
        if (!TextUtils.isEmpty(merchantSpuTypeLevel1Id)) {
            parment.put("merchantSpuTypeLevel1Id", merchantSpuTypeLevel1Id);
        }
        if (!TextUtils.isEmpty(merchantSpuTypeLevel2Id)) {
            parment.put("merchantSpuTypeLevel2Id", merchantSpuTypeLevel2Id);
        }
        if (!TextUtils.isEmpty(merchantTypeIds)) {
            parment.put("merchantTypeIds", merchantTypeIds);
        }
        if (!TextUtils.isEmpty(minPrice)) {
            parment.put("minPrice", minPrice);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            parment.put("orderBy", orderBy);
        }
        if (!TextUtils.isEmpty(propertyIds)) {
            parment.put("propertyIds", propertyIds);
        }
        if (!TextUtils.isEmpty(spuTypeIds)) {
            parment.put("spuTypeIds", spuTypeIds);
        }
        if (!TextUtils.isEmpty(ticketId)) {
            parment.put("ticketId", ticketId);
        }
        if (!TextUtils.isEmpty(shopId)) {
            parment.put("shopId", shopId);
        }
        if (!TextUtils.isEmpty(barCode)) {
            parment.put("barCode", barCode);
        }
        if (hasResidue) {
            parment.put("hasResidue", "true");
        }
        // Both branches hit the same endpoint; only the request code differs, and it decides in
        // onViewResponse whether the page replaces or extends the list.
        if (isLoad) {
            presenter.request(RequestType.GET, LOAD_GOODS_LIST, "https://app.shopapp.example/leno/api/home/spu/search", parment, null);
        } else {
            presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.shopapp.example/leno/api/home/spu/search", parment, null);
        }
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Any edit drops the barcode and all screening filters and restores the launch
            // category, but keyword itself changes only when the search action is pressed. shopId,
            // orderBy and bazaarId are kept.
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                barCode = "";
                minPrice = null;
                maxPrice = null;
                spuTypeIds = tempSpuTypeIds;
                propertyIds = null;
                merchantTypeIds = null;
                brandIds = null;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Unchecks the market tab when its popup closes, however it was closed.
        popupMarket.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ct_markt.setChecked(false);
            }
        });
        // Binds one item; viewType is the first value returned by setItemViewType, 1 for grid and
        // 2 for line.
        adapter.setOnMultiItemBindView((holder, bean, viewType, position) -> {
            holder.setImageView(R.id.item_content, "http://img.shopapp.example/" + bean.getImgCover());
            holder.setText(R.id.tv_goods_name, bean.getName());
            // The struck-out market price shows only when it is above the selling price;
            // INVISIBLE, unlike GONE, keeps its space so rows line up.
            if (bean.getMarketPrice() > bean.getApiPrice()) {
                holder.setVisibility(R.id.delete_price, View.VISIBLE);
                holder.setText(R.id.delete_price, "￥" + StringUtil.formatPrice(bean.getMarketPrice()));
            } else {
                holder.setVisibility(R.id.delete_price, View.INVISIBLE);
            }
            holder.setText(R.id.tv_count, "已售" + bean.getSellCount());
            // The batch badge is removed from layout with GONE when the item has no badge image.
            if (TextUtils.isEmpty(bean.getActivityBatchImg())) {
                holder.setVisibility(R.id.item_batch, View.GONE);
            } else {
                holder.setVisibility(R.id.item_batch, View.VISIBLE);
                holder.setImageView(R.id.item_batch, "http://img.shopapp.example/" + bean.getActivityBatchImg());
            }
            TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tag_flow);
            // A new tag adapter is built on every bind, so a recycled view always shows this
            // item's tags.
            tagFlowLayout.setAdapter(new HomeGoodsTagAdapter(this, bean.getMoneyOffStrs()));
            // Only the grid layout is resized here and gets the currency sign before the price;
            // the line layout shows the bare formatted price.
            if (viewType == 1) {
                holder.setViewSize(R.id.re_image_parent, DisplayUtil.dip2px(42), 2, 1, 1);
                holder.setText(R.id.tv_price, "￥" + StringUtil.formatPrice(bean.getApiPrice()));
            } else {
                holder.setText(R.id.tv_price, StringUtil.formatPrice(bean.getApiPrice()));
            }
            // The cart button first checks login. The dialog returns the chosen sku and quantity,
            // which are posted with the user's own market, not this page's market. The result
            // arrives as ADD_SHOP_CAR.
            holder.setOnClickLisener(R.id.im_add_shop_car, view -> {
                if (!UserCacheUtil.checkLogin(this)) return;
                new GoodsInfoDialog(this, (text, entity, num) -> {
                    HashMap<String, String> parment = new HashMap<>();
                    parment.put("market", UserCacheUtil.getUserMarkter());
                    parment.put("num", num + "");
                    parment.put("spuId", entity.getSpuId());
                    parment.put("skuId", entity.getId());
                    presenter.request(RequestType.POST, ADD_SHOP_CAR, "https://app.shopapp.example/leno/api/cart/insertOrUpdate", parment, null);
                }).Show("购物车", "确定",
                        SpecificationUtil.createSpecification(bean.getSpeJsonListValue(), bean.getSkuVos(), bean.getSkuId()), bean.getSkuVos());
            });
            // Tapping the item opens the goods detail with its id and sku id.
            holder.setItemOnCliclLisener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("skuId", bean.getSkuId());
                mystartActivity(GoodsInfoActivity.class, bundle);
            });
        });
        // Built here rather than in initView; the onClick handler checks it for null before use.
        popupCategory = new PopupCategory(this, ScreenUtil.getScreenSize(this)[0]
                , ScreenUtil.getScreenSize(this)[1] / 3, categoryBean -> {
            if (type == 2) {
                sortBean = categoryBean;
                // The default option shows a placeholder label instead of its own name.
                ct_sort.setText(categoryBean.getName().equals("综合") ? "排序方式" : categoryBean.getName());
                // Maps option names to orderBy codes; a name that matches no case leaves orderBy
                // as it was, and the list still reloads.
                switch (categoryBean.getName()) {
                    case "综合":
                        orderBy = null;
                        break;
                    case "销量从高到低":
                        orderBy = "0";
                        break;
                    case "价格从高到低":
                        orderBy = "1";
                        break;
                    case "价格从低到高":
                        orderBy = "2";
                        break;
                    case "评论从多到少":
                        orderBy = "3";
                        break;
                    case "时间从新到旧":
                        orderBy = "4";
                        break;
                }
                // A new sort always starts again from page 1 and replaces the list.
                isLoad = false;
                getGoodsList();
            }
        });
        popupCategory.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ct_sort.setChecked(false);
            }
        });
        et_input.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action runs a query, but the listener returns true for every action,
            // so it consumes them all.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = et_input.getText().toString().trim();
                // An empty or blank input shows a toast and sends no request.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast("关键字不能为空", 1);
                    return true;
                }
                // Sets the keyword, reloads from page 1 and records the text in search history
                // with type 1.
                keyword = text;
                isLoad = false;
                getGoodsList();
                HistoryBean historyBean = new HistoryBean();
                historyBean.setName(text);
                historyBean.setType(1);
                historyBeanDao.insertOrReplace(historyBean);
                // Hides the soft keyboard after a search; getSystemService may return null, hence
                // the check.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return true;
        });
        // isRefresh keeps the loading overlay hidden while the pull indicator shows; page 1
        // replaces the list.
        refresh.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            isLoad = false;
            getGoodsList();
        });
        // isLoad makes getGoodsList advance pageIndex and append the result.
        refresh.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = true;
            isLoad = true;
            getGoodsList();
        });
    }

    /**
     * Filled by the GET_SHICHANG response with an "all" entry first, and passed to the market
     * popup each time it opens; it stays empty until that response arrives.
     */
    private List<BazaarEntity.DataBean.ListBean> bazaarList = new ArrayList<>();

    private void getBazaar() {
        HashMap<String, String> parment = new HashMap<>();
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            parment.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            parment.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            parment.put("countyId", UserCacheUtil.tempCountyId());
        }
        parment.put("market", market);
        parment.put("pageNum", "1");
        // The large page size asks for every market in one page, so no paging is done for this
        // list.
        parment.put("pageSize", "100000");
        presenter.request(RequestType.GET, GET_SHICHANG, "https://app.shopapp.example/leno/api/home/bazaar", parment, null);
    }

    /**
     * The raw filter map returned by the screening screen, including its category, brand and
     * merchant-type keys; it is sent back on the next launch so that screen can show the earlier
     * selections.
     */
    private HashMap<String, String> screenParment = new HashMap<>();
    HistoryBeanDao historyBeanDao;

    @OnClick({R.id.ct_markt, R.id.re_view, R.id.re_price, R.id.ct_sort, R.id.re_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ct_markt:
                ct_markt.setChecked(true);
                // The popup receives the current bazaarId so it can mark the selected market.
                popupMarket.setData(bazaarId, bazaarList);
                popupMarket.showPopupWindow(linCate);
                break;
            // Opens the screening screen with the current filters, but with the launch spuTypeIds
            // and shopId, under request code 100.
            case R.id.re_price:
                Bundle bundle = new Bundle();
                bundle.putString("minPrice", minPrice);
                bundle.putString("maxPrice", maxPrice);
                bundle.putSerializable("screenParment", screenParment);
                bundle.putString("keyword", keyword);
                bundle.putString("orderBy", orderBy);
                bundle.putString("market", market);
                bundle.putString("ticketId", ticketId);
                bundle.putString("spuTypeIds", tempSpuTypeIds);
                bundle.putString("shopId", tempShopId);
                mystartActivityForResult(ScreeningActivity.class, bundle, 100, new ActivityCallBackLisener() {
                    @Override
                    public void CallBack(int requestCode, int resultCode, Intent data) {
                        // The stored selections are cleared before the result is checked, so a
                        // return without result code 100 drops them while the active filters stay
                        // as they were.
                        screenParment.clear();
                        if (requestCode == 100 && resultCode == 100) {
                            // A null intent with code 100 resets every screening filter to its
                            // launch or empty value.
                            if (data == null) {
                                minPrice = null;
                                maxPrice = null;
                                spuTypeIds = tempSpuTypeIds;
                                propertyIds = null;
                                merchantTypeIds = null;
                                brandIds = null;
                            } else {
                                minPrice = data.getStringExtra("minPrice");
                                maxPrice = data.getStringExtra("maxPrice");
                                // Keys "spuTypes", "brands" and "merchantTypes" carry their own
                                // filters; every other entry is a property filter. The whole map
                                // is copied into screenParment before those keys are removed from
                                // parmentHash.
                                HashMap<String, String> parmentHash = (HashMap<String, String>) data.getSerializableExtra("screenParment");
                                if (parmentHash != null && parmentHash.size() > 0) {
                                    StringBuilder propertyIdsTmp;
                                    screenParment.putAll(parmentHash);
                                    String spuTypesIds = parmentHash.get("spuTypes");
                                    String brandIdsTmp = parmentHash.get("brands");
                                    String merchantTypesTmp = parmentHash.get("merchantTypes");
                                    parmentHash.remove("spuTypes");
                                    parmentHash.remove("brands");
                                    parmentHash.remove("merchantTypes");
                                    // An empty category choice falls back to the launch category
                                    // instead of dropping the filter.
                                    if (TextUtils.isEmpty(spuTypesIds)) {
                                        spuTypeIds = tempSpuTypeIds;
                                    } else {
                                        spuTypeIds = spuTypesIds;
                                    }
                                    brandIds = brandIdsTmp;
                                    merchantTypeIds = merchantTypesTmp;
                                    // Remaining entries are property filters, joined into a comma-separated id list
                                    if (parmentHash.size() > 0) {
                                        propertyIdsTmp = new StringBuilder();
                                        Set<String> set = parmentHash.keySet();
                                        for (String setString : set) {
                                            propertyIdsTmp.append(parmentHash.get(setString)).append(",");
                                        }
                                        // Trims the trailing comma: entries with values "5" and
                                        // "9" build "5,9," and become "5,9". HashMap key order is
                                        // not fixed, so the id order can vary.
                                        propertyIds = propertyIdsTmp.substring(0, propertyIdsTmp.lastIndexOf(","));
                                    } else {
                                        propertyIds = null;
                                    }
                                } else {
                                    spuTypeIds = tempSpuTypeIds;
                                    brandIds = null;
                                    merchantTypeIds = null;
                                    propertyIds = null;
                                }
                            }
                            // Any accepted result reloads from page 1.
                            isLoad = false;
                            getGoodsList();
                        }
                    }
                });
                break;
            case R.id.ct_sort:
                // Only opens when not already showing. type is set to 2 so the selection callback
                // applies, and the current sort index, or -1 if none, is passed for marking.
                if (popupCategory != null && !popupCategory.isShowing()) {
                    ct_sort.setChecked(true);
                    popupCategory.showPopupWindow(linCate);
                    type = 2;
                    if (sortBean != null) {
                        popupCategory.setType(type, sortBean.getIndex());
                    } else {
                        popupCategory.setType(type, -1);
                    }
                }
                break;
            case R.id.re_view:
                // Swaps between the line and grid managers and flips the tab state; the item
                // layout follows isGrid through setItemViewType.
                if (isGrid) {
                    isGrid = false;
                    recyclerList.getRecyclerView().setLayoutManager(lm);
                    ct_view_type_status.setChecked(false);
                } else {
                    isGrid = true;
                    recyclerList.getRecyclerView().setLayoutManager(gm);
                    ct_view_type_status.setChecked(true);
                }
                break;
            case R.id.re_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public int[] setItemViewType(SearchGoodsEntity.DataBean.ListBean listBean, int position) {
        if (isGrid) {
            return new int[]{1, R.layout.view_shop_goods_seacher_grid_item_layout};
        } else {
            return new int[]{2, R.layout.view_shop_goods_seacher_line_item_layout};
        }
    }

    @Override
    public void startRequest(int requestType) {
        // Pull-to-refresh and load-more already show their own indicator, so the full-screen
        // loading view is skipped for them.
        if (isRefresh) return;
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String responseString, HashMap<String, Object> params, File file) {
        switch (requestType) {
            case GET_GOODS_LIST:
                SearchGoodsEntity searchGoodsEntity = GsonUtil.BeanFormToJson(responseString, SearchGoodsEntity.class);
                // On a non-200 code the current list stays and the server message is shown.
                if (searchGoodsEntity.getCode() == 200) {
                    adapter.setData(searchGoodsEntity.getData().getList());
                } else {
                    ToastUtils.showToast(searchGoodsEntity.getMsg(), 1);
                }
                break;
            case GET_SHICHANG:
                BazaarEntity bazaarEntity = GsonUtil.BeanFormToJson(responseString, BazaarEntity.class);
                if (bazaarEntity.getCode() == 200) {
                    // The list is rebuilt on each response, with the no-id "all" entry first and
                    // then the server markets.
                    bazaarList.clear();
                    // Leading entry without an id stands for "no market filter"
                    BazaarEntity.DataBean.ListBean allListBean = new BazaarEntity.DataBean.ListBean();
                    switch (market == null ? "" : market) {
                        case "live":
                        case "yield":
                            allListBean.setName("全部范围");
                            break;
                        case "shop":
                        default:
                            allListBean.setName("全部范围");
                            break;
                    }
                    bazaarList.add(allListBean);
                    bazaarList.addAll(bazaarEntity.getData().getList());
                } else {
                    ToastUtils.showToast(bazaarEntity.getMsg(), 1);
                }
                break;
            case LOAD_GOODS_LIST:
                SearchGoodsEntity searchGoodsEntityLoad = GsonUtil.BeanFormToJson(responseString, SearchGoodsEntity.class);
                // Appends the next page; on a non-200 code pageIndex is rolled back so the next
                // load-more asks for the same page.
                if (searchGoodsEntityLoad.getCode() == 200) {
                    adapter.addData(searchGoodsEntityLoad.getData().getList());
                } else {
                    pageIndex--;
                    ToastUtils.showToast(searchGoodsEntityLoad.getMsg(), 1);
                }
                break;
            case ADD_SHOP_CAR:
                CommentSuccessEntity commentSuccessEntity = GsonUtil.BeanFormToJson(responseString, CommentSuccessEntity.class);
                // On success an EventBus message is posted so subscribers can refresh the cart.
                if (commentSuccessEntity.getCode() == 200) {
                    ToastUtils.showToast("已加入到购物车", 1);
                    EventBus.getDefault().post(new EventBusMessageBean("刷新购物车"));
                } else {
                    ToastUtils.showToast(commentSuccessEntity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int stateCode, IOException e) {
        // Only load-more rolls back pageIndex; a failed first-page request leaves it at 1, which
        // the next refresh sets again.
        if (requestType == LOAD_GOODS_LIST) {
            pageIndex--;
        }
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        if (requestType == LOAD_GOODS_LIST) {
            pageIndex--;
        }
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isSuccess) {
        content_layout.showContent();
        refresh.finishRefresh(true);
        refresh.finishLoadMore(true);
        isRefresh = false;
    }
}
