/*
 * Searches a shop's goods by keyword or shop category and shows the results in a paged list that
 * can switch between a two-column grid and a single column. initView reads the search parameters
 * from the launching intent and keeps copies of the category ids, and initData asks for the first
 * page. The search box, sort tabs, pull-to-refresh and load-more all go through getGoodsList,
 * which builds the query map and sends it through the presenter. The request code it passes tells
 * a first page apart from an appended one. Results come back through the IMvpView callbacks, which
 * replace or append adapter data and roll pageIndex back when a load-more fails.
 */
package com.zennedor.liaisononline.activity.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.LApplication;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.goods.GoodsInfoActivity;
import com.zennedor.liaisononline.adapter.HomeGoodsTagAdapter;
import com.zennedor.liaisononline.bean.HistoryBean;
import com.zennedor.liaisononline.bean.HistoryBeanDao;
import com.zennedor.liaisononline.entity.SearchGoodsEntity;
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
import com.lorleria.qybaseutil.view.ContentLayout;
import com.lorleria.qybaseutil.view.QyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@CreatePresenter(IMvpPresenter.class)
public class ShopGoodsSeacherActivity extends LBaseActivity implements BaseRecyclerViewAdapter.OnItemViewTypeLayout<SearchGoodsEntity.DataBean.ListBean>, IMvpView {

    @BindView(R.id.re_title)
    RelativeLayout re_title;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.ct_zhonghe)
    CheckedTextView ct_zhonghe;
    @BindView(R.id.ct_xiaoliang)
    CheckedTextView ct_xiaoliang;
    @BindView(R.id.ct_price)
    CheckedTextView ct_price;
    @BindView(R.id.ct_sort)
    ImageView ct_sort;
    @BindView(R.id.recycler)
    QyRecyclerView recycler;
    @BindView(R.id.ct_view_type_status)
    CheckedTextView ct_view_type_status;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private BaseRecyclerViewAdapter<SearchGoodsEntity.DataBean.ListBean> adapter;
    private GridLayoutManager gm;
    private LinearLayoutManager lm;
    /**
     * isGrid picks both the layout manager and the item layout returned by setItemViewType.
     * priceUp decides which price order the next tap on the price tab sends.
     */
    private boolean isGrid, priceUp;
    /**
     * Set by pull-to-refresh and load-more so that startRequest skips the full-screen loading
     * view, since the refresh header or footer already shows progress. onViewComplete clears it.
     */
    private boolean isRefesh;
    HistoryBeanDao historyBeanDao;
    private IMvpPresenter presenter;
    private String merchantSpuTypeLevel1Id;//店铺一级分类ID
    private String merchantSpuTypeLevel2Id;
    /**
     * Copies of the intent's category ids, restored when the user searches the original title text
     * again.
     */
    private String tempMerchantSpuTypeLevel1Id;//店铺一级分类ID
    private String tempMerchantSpuTypeLevel2Id;
    private String orderBy;
    private String shopId;//店铺ID
    private String key;//关键字
    private String title;

    /**
     * Request codes echoed back to the callbacks, which use them to choose between replacing and
     * appending the list.
     */
    private final int GET_GOODS_LIST = 1;
    private final int LOAD_GOODS_LIST = 2;
    private int pageIndex = 1;


    @Override
    protected void initView() {
        super.initView();
        isGrid = true;
        // With priceUp true, the first tap on the price tab sends orderBy "1".
        priceUp = true;
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        key = getIntent().getStringExtra("key");
        title = getIntent().getStringExtra("title");
        shopId = getIntent().getStringExtra("shopId");
        merchantSpuTypeLevel1Id = getIntent().getStringExtra("merchantSpuTypeLevel1Id");
        merchantSpuTypeLevel2Id = getIntent().getStringExtra("merchantSpuTypeLevel2Id");
        tempMerchantSpuTypeLevel1Id = merchantSpuTypeLevel1Id;
        tempMerchantSpuTypeLevel2Id = merchantSpuTypeLevel2Id;
        historyBeanDao = ((LApplication) getApplication()).daoSession.getHistoryBeanDao();
        setStatusBarStyle(re_title, true);
        adapter = new BaseRecyclerViewAdapter<>(this, this);
        recycler.setAdapter(adapter);
        lm = new LinearLayoutManager(this);
        lm.setOrientation(RecyclerView.VERTICAL);
        // Two spans per row. Neither manager is attached here; the re_view toggle swaps between
        // them.
        gm = new GridLayoutManager(this, 2);
        if (!TextUtils.isEmpty(title)) {
            et_input.setText(title);
            // Puts the cursor after the prefilled title so typing continues at the end.
            et_input.setSelection(et_input.getText().toString().length());
        }
        ct_zhonghe.setChecked(true);
    }

    /**
     * Loads one page of 20 results. A load-more request advances pageIndex before sending, and any
     * other call resets it to 1. For example, after the first page and two load-mores, pageIndex
     * is 3. A failed load-more rolls the page number back.
     */
    private void getGoodsList(boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex += 1;
        } else pageIndex = 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("market", UserCacheUtil.getUserMarkter());
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "20");
        // Each location filter is sent only when the cached value is non-empty, so an unset region
        // does not narrow the search.
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) map.put("provinceId", UserCacheUtil.tempProvinceId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) map.put("cityId", UserCacheUtil.tempCityId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) map.put("countyId", UserCacheUtil.tempCountyId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) map.put("bazaarId", UserCacheUtil.tempBazzarId());
        map.put("merchantId", shopId);
        // Category ids are null after a keyword search, so such a search covers the whole shop.
        if (!TextUtils.isEmpty(merchantSpuTypeLevel1Id)) map.put("merchantSpuTypeLevel1Id", merchantSpuTypeLevel1Id);
        if (!TextUtils.isEmpty(merchantSpuTypeLevel2Id)) map.put("merchantSpuTypeLevel2Id", merchantSpuTypeLevel2Id);
        if (!TextUtils.isEmpty(key)) map.put("keyword", key);
        if (!TextUtils.isEmpty(orderBy)) map.put("orderBy", orderBy);
        // Both branches send the same URL and parameters; only the request code differs, and it
        // decides whether onViewResponse replaces or appends.
        if (isLoadMore)
            presenter.request(RequestType.GET, LOAD_GOODS_LIST, "https://app.example/leno/api/home/spu/search", map, null);
        else
            presenter.request(RequestType.GET, GET_GOODS_LIST, "https://app.example/leno/api/home/spu/search", map, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        adapter.setOnMultiItemBindView(new BaseRecyclerViewAdapter.OnMultiItemBindView<SearchGoodsEntity.DataBean.ListBean>() {
            @Override
            public void setMultiItemBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, SearchGoodsEntity.DataBean.ListBean bean, int i, int i1) {
                // Image paths in the bean are relative and get the image host prepended.
                holder.setImageView(R.id.item_content, "http://img.example/" + bean.getImgCover());
                holder.setText(R.id.goods_name, bean.getName());
                TagFlowLayout view = holder.getView(R.id.tag_flow);
                List<String> list = new ArrayList<>();
                list.addAll(bean.getMoneyOffStrs());
                view.setAdapter(new HomeGoodsTagAdapter(ShopGoodsSeacherActivity.this, list));
                // The struck-through market price shows only when it is higher than the selling
                // price. For example, 59.9 against 49.9 shows it, while equal prices hide it.
                // INVISIBLE, rather than GONE, keeps the space it takes in the row.
                if (bean.getMarketPrice() > bean.getApiPrice()) {
                    holder.setVisibility(R.id.tv_delete_price, View.VISIBLE);
                    holder.setText(R.id.tv_delete_price, "￥ " + StringUtil.formatPrice(bean.getMarketPrice()));
                } else holder.setVisibility(R.id.tv_delete_price, View.INVISIBLE);
                holder.setText(R.id.tv_count, "已售" + bean.getSellCount());
                // An empty activity badge path removes the badge view entirely.
                if (TextUtils.isEmpty(bean.getActivityBatchImg()))
                    holder.setVisibility(R.id.item_batch, View.GONE);
                else {
                    holder.setVisibility(R.id.item_batch, View.VISIBLE);
                    holder.setImageView(R.id.item_batch, "http://img.example/" + bean.getActivityBatchImg());
                }
                holder.setItemOnCliclLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        bundle.putString("skuId", bean.getSkuId());
                        mystartActivity(GoodsInfoActivity.class, bundle);
                    }
                });
                // i is the view type from setItemViewType: 1 for grid, 2 for line. Grid items get
                // the "￥ " prefix and a resized image container, while line items show the bare
                // formatted price.
                if (i == 1) {
                    holder.setText(R.id.tv_price, "￥ " + StringUtil.formatPrice(bean.getApiPrice()));
                    holder.setViewSize(R.id.re_image_parent, DisplayUtil.dip2px(42), 2, 1, 1);
                } else {
                    holder.setText(R.id.tv_price, StringUtil.formatPrice(bean.getApiPrice()));
                }
            }
        });
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, but returning true for every action consumes
                // all editor actions from this field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = et_input.getText().toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.showToast("关键字不能为空", 1);
                        return true;
                    }
                    // Resubmitting the unchanged title goes back to browsing the original
                    // category. It drops the keyword, restores the saved ids and writes no
                    // history. Any other text is stored as a type-1 history entry and searched as
                    // a keyword with the category filters cleared.
                    if (!TextUtils.isEmpty(title) && s.equals(title)) {
                        key = null;
                        merchantSpuTypeLevel1Id = tempMerchantSpuTypeLevel1Id;
                        merchantSpuTypeLevel2Id = tempMerchantSpuTypeLevel2Id;
                    } else {
                        HistoryBean bean = new HistoryBean();
                        bean.setName(s);
                        bean.setType(1);
                        historyBeanDao.insertOrReplace(bean);
                        key = s;
                        merchantSpuTypeLevel1Id = null;
                        merchantSpuTypeLevel2Id = null;
                    }
                    // Always a first-page request, so pageIndex resets to 1 and the list is
                    // replaced.
                    getGoodsList(false);
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                }
                return true;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks the request as coming from a gesture so startRequest skips the loading
                // overlay.
                isRefesh = true;
                getGoodsList(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more also sets isRefesh, so appending a page never covers the list with the
                // loading view.
                isRefesh = true;
                getGoodsList(true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // First page with the intent's keyword and category, and no sort order.
        getGoodsList(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_goods_seacher;
    }

    @Override
    public int[] setItemViewType(SearchGoodsEntity.DataBean.ListBean listBean, int i) {
        // Returns {viewType, layoutId}. The view type reaches the bind callback as i, so this flag
        // must agree with the layout manager the re_view toggle sets.
        if (isGrid) return new int[]{1, R.layout.shop_goods_seacher_grid_item_layout};
        else return new int[]{2, R.layout.shop_goods_seacher_line_item_layout};
    }

    @OnClick({R.id.re_back, R.id.ct_zhonghe, R.id.ct_xiaoliang, R.id.re_price, R.id.re_view})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.re_back:
                onBackPressed();
                break;
            // The default sort sends no orderBy and resets priceUp, so the next price tap starts
            // again from "1".
            case R.id.ct_zhonghe:
                ct_zhonghe.setChecked(true);
                ct_xiaoliang.setChecked(false);
                ct_price.setChecked(false);
                ct_sort.setImageResource(R.drawable.icon_jg);
                priceUp = true;
                orderBy = null;
                getGoodsList(false);
                break;
            // Sales sort sends orderBy "0" and also resets the price direction.
            case R.id.ct_xiaoliang:
                ct_zhonghe.setChecked(false);
                ct_xiaoliang.setChecked(true);
                ct_price.setChecked(false);
                ct_sort.setImageResource(R.drawable.icon_jg);
                priceUp = true;
                orderBy = 0 + "";
                getGoodsList(false);
                break;
            case R.id.re_price:
                ct_zhonghe.setChecked(false);
                ct_xiaoliang.setChecked(false);
                ct_price.setChecked(true);
                // The price tab alternates between two orders. From any other tab the first tap
                // sends "1" with icon_sx, and the next tap sends "2" with icon_jx.
                if (priceUp) {
                    priceUp = false;
                    ct_sort.setImageResource(R.drawable.icon_sx);
                    orderBy = 1 + "";
                } else {
                    priceUp = true;
                    ct_sort.setImageResource(R.drawable.icon_jx);
                    orderBy = 2 + "";
                }
                getGoodsList(false);
                break;
            case R.id.re_view:
                // Only the layout manager, checked state and background change, and no new request
                // is sent. isGrid also changes which item layout setItemViewType returns from now
                // on.
                if (isGrid) {
                    isGrid = false;
                    recycler.getRecyclerView().setLayoutManager(lm);
                    ct_view_type_status.setChecked(false);
                    recycler.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    isGrid = true;
                    recycler.getRecyclerView().setLayoutManager(gm);
                    ct_view_type_status.setChecked(true);
                    recycler.setBackgroundColor(Color.parseColor("#F2F2F2"));
                }
                break;
        }
    }

    @Override
    public void startRequest(int requestType) {
        // Request start for pull-to-refresh or load-more leaves the current content visible.
        if(isRefesh) return;
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> hashMap, File file) {
        switch (requestType) {
            case GET_GOODS_LIST:
                SearchGoodsEntity entity = GsonUtil.BeanFormToJson(response, SearchGoodsEntity.class);
                // A code of 200 replaces the whole list with the first page. Any other code leaves
                // the old list and shows the server message.
                if (entity.getCode() == 200) adapter.setData(entity.getData().getList());
                else ToastUtils.showToast(entity.getMsg(), 1);
                break;
            case LOAD_GOODS_LIST:
                SearchGoodsEntity entity1 = GsonUtil.BeanFormToJson(response, SearchGoodsEntity.class);
                if (entity1.getCode() == 200) adapter.addData(entity1.getData().getList());
                else {
                    // A rejected load-more undoes the increment, so the next load-more asks for
                    // the same page again. For example, pageIndex 3 falls back to 2 and the next
                    // attempt sends 3 again. The guard keeps it at 1 or more.
                    if (pageIndex > 1) pageIndex -= 1;
                    ToastUtils.showToast(entity1.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestType, int errorCode, IOException e) {
        // Only load-more requests are rolled back, because first-page requests already set
        // pageIndex to 1.
        if (requestType == LOAD_GOODS_LIST && pageIndex > 1) pageIndex -= 1;
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        if (requestType == LOAD_GOODS_LIST && pageIndex > 1) pageIndex -= 1;
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isSuccess) {
        // Runs after each request whatever its outcome. It clears isRefesh, shows the content and
        // ends both the refresh and the load-more animation, whichever one started.
        isRefesh = false;
        content_layout.showContent();
        refresh.finishLoadMore(true);
        refresh.finishRefresh(true);
    }
}
