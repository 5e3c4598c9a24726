/*
 * Shows a paged list of shops that match a keyword or a merchant category, filtered by a bazaar
 * chosen in a popup and sorted by one of the tab buttons. initView reads the intent extras and
 * builds the list adapter and the bazaar popup. initData sends the first shop search and the
 * bazaar list request, and addLisener wires up row binding, the search key, pull-to-refresh and
 * load-more. Every shop search goes through getShopList, which builds its query from the shared
 * fields keyword, searchId, bazaarId, orderBy and pageIndex. Replies come back into onViewResponse
 * by request code, and onViewComplete clears the loading and refresh indicators.
 */
package com.zennedor.liaisononline.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.LApplication;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.shop.ShopInfoActivity;
import com.zennedor.liaisononline.adapter.HomeGoodsTagAdapter;
import com.zennedor.liaisononline.bean.HistoryBean;
import com.zennedor.liaisononline.bean.HistoryBeanDao;
import com.zennedor.liaisononline.custom.PopupMarket2;
import com.zennedor.liaisononline.entity.BazaarEntity;
import com.zennedor.liaisononline.entity.ShearchShopEntity;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.app.BaseRecyclerViewAdapter;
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
import com.xl.ratingbar.MyRatingBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * initView casts the presenter to IMvpPresenter, the type named here. Its results arrive through
 * the IMvpView callbacks below, matched by the request codes GET_SHOP_LIST, LOAD_SHOP_LIST and
 * GET_SHICHANG.
 */
@CreatePresenter(IMvpPresenter.class)
public class SearchSellerActivity extends LBaseActivity implements IMvpView {
    @BindView(R.id.flTitle)
    FrameLayout flTitle;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.rvSellerList)
    QyRecyclerView rvSellerList;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.refrsh)
    SmartRefreshLayout refrsh;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.ct_shichang)
    CheckedTextView ct_shichang;
    @BindView(R.id.ct_zhonghe)
    CheckedTextView ct_zhonghe;
    @BindView(R.id.ct_xiaoliang)
    CheckedTextView ct_xiaoliang;
    @BindView(R.id.ct_xingji)
    CheckedTextView ct_xingji;
    private IMvpPresenter presenter;
    /**
     * market is sent with every request. searchId is set only when a category id came in the
     * intent, and it switches getShopList into category mode. title keeps the keyword the screen
     * opened with, so category mode can tell a new search from it.
     */
    private String market, merchantTypeId, merchantTypeLevel1Id, keyword, title, searchId;
    private BaseRecyclerViewAdapter<ShearchShopEntity.DataBean.ListBean> sellerAdapter;
    /**
     * Typed searches are stored here as history entries of type 2. The DAO comes from the
     * application's DAO session in initView.
     */
    HistoryBeanDao historyBeanDao;
    /**
     * Request codes given to the presenter and matched in the callbacks. The first two separate a
     * fresh search, which replaces the list, from a load-more, which appends to it.
     */
    private final int GET_SHOP_LIST = 1;
    private final int LOAD_SHOP_LIST = 2;
    private final int GET_SHICHANG = 100;
    /**
     * 1-based page of the last shop request. It is reset to 1 for a fresh search, raised by one
     * for load-more, and lowered again when a load-more fails.
     */
    private int pageIndex = 1;
    /**
     * Pull-to-refresh and load-more set this so startRequest skips the full-screen loading view
     * while the refresh layout shows its own indicator. onViewComplete clears it.
     */
    private boolean isRefresh;
    private PopupMarket2 popupMarket;
    /**
     * Entries for the bazaar popup: a name-only entry without an id first, then the server's list.
     * The list is refilled on each successful bazaar reply.
     */
    private List<BazaarEntity.DataBean.ListBean> bazaarList = new ArrayList<>();
    /**
     * orderBy is null for the default sort, and "0" or "1" for the other two sort tabs. bazaarId
     * holds the popup choice and is empty for the leading name-only entry.
     */
    private String orderBy, bazaarId;
    /**
     * Becomes true at the first popup selection and is never reset.
     */
    private boolean bazaarPicked;

    @Override
    protected void initView() {
        super.initView();
        //设置状态栏
        setStatusBarStyle(flTitle, true);
        // The presenter must be assigned here, before initData issues any request through it.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        market = getIntent().getStringExtra("market");
        merchantTypeId = getIntent().getStringExtra("merchantTypeId");
        merchantTypeLevel1Id = getIntent().getStringExtra("merchantTypeLevel1Id");
        sellerAdapter = new BaseRecyclerViewAdapter<>(this, R.layout.view_seller_search_list);
        rvSellerList.setAdapter(sellerAdapter);
        historyBeanDao = ((LApplication) getApplication()).daoSession.getHistoryBeanDao();
        keyword = getIntent().getStringExtra("keyword");
        // title keeps the opening keyword; getShopList compares later keywords against it.
        title = keyword;
        if (!TextUtils.isEmpty(keyword)) {
            editSearch.setText(keyword);
            // Puts the cursor at the end of the prefilled text.
            editSearch.setSelection(editSearch.getText().toString().length());
        }
        // When both category ids are present, merchantTypeId wins because it is checked second.
        // searchId only needs to be non-empty to select category mode.
        if (!TextUtils.isEmpty(merchantTypeLevel1Id)) {
            searchId = merchantTypeLevel1Id;
        }
        if (!TextUtils.isEmpty(merchantTypeId)) {
            searchId = merchantTypeId;
        }
        setBazaarName();
        // Popup selection handler. It marks a bazaar as picked, which stops the cached bazaar id
        // from applying, updates the tab label and runs a fresh page-1 search. An entry with an
        // empty id, such as the leading name-only entry, restores the default label instead of
        // showing a name.
        popupMarket = new PopupMarket2(this, bean -> {
            bazaarPicked = true;
            bazaarId = bean.getId();
            if (TextUtils.isEmpty(bazaarId)) {
                setBazaarName();
            } else {
                ct_shichang.setText(bean.getName());
            }
            getShopList(false);
        });
    }

    /**
     * Every branch sets the same label, so the text is the same for every market.
     */
    private void setBazaarName() {
        switch (market) {
            case "live":
                ct_shichang.setText("全部范围");
                break;
            case "yield":
                ct_shichang.setText("全部范围");
                break;
            case "shop":
                ct_shichang.setText("全部范围");
                break;
            default:
                ct_shichang.setText("全部范围");
                break;
        }
    }

    @Override
    protected void initData() {
        // Both requests are sent together, and their replies are handled separately by request
        // code.
        getShopList(false);
        getBazaar();

    }

    /**
     * Requests the market's bazaars for the cached province, city and county, each sent only when
     * non-empty. One very large page is requested so the popup gets the whole list in a single
     * reply.
     */
    private void getBazaar() {
        HashMap<String, String> pMap = new HashMap<>();
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId()))
            pMap.put("provinceId", UserCacheUtil.tempProvinceId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId()))
            pMap.put("cityId", UserCacheUtil.tempCityId());
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId()))
            pMap.put("countyId", UserCacheUtil.tempCountyId());
        pMap.put("market", market);
        pMap.put("pageNum", "1");
        pMap.put("pageSize", "100000");
        presenter.request(RequestType.GET, GET_SHICHANG, "https://app.shopguide.example/leno/api/home/bazaar", pMap, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // Waits until content_layout has been measured, then sets the popup height to a third of
        // getScreenSize's second value and removes itself, so the height is set once. For a value
        // of 1920 the popup is 640 pixels tall.
        content_layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (content_layout.getMeasuredHeight() > 0) {
                    popupMarket.setHeight(ScreenUtil.getScreenSize(SearchSellerActivity.this)[1] / 3);
                    content_layout.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return false;
            }
        });
        //列表
        sellerAdapter.setItemBindViewHolder((holder, bean, position) -> {
            // The logo field is a path that is appended to a fixed image host.
            holder.setImageView(R.id.imgSellerLogo, "http://img.shopguide.example/" + bean.getLogo());
            holder.setText(R.id.tvCommodityName, bean.getNameAndLevelStr());
            holder.setText(R.id.tv_address, bean.getAddress());
            holder.setText(R.id.tv_count, "宝贝数量:" + bean.getSpuCount());
            // The score is halved to fit a five-star bar and capped at 5. A score of 7 shows 3.5
            // stars; a score of 12 would give 6 and shows 5.
            float score = bean.getScore() / 2f;
            MyRatingBar bar1 = holder.getView(R.id.bar1);
            bar1.setStar(score > 5f ? 5f : score);
            //商户标签
            TagFlowLayout tagFlowLayout = holder.getView(R.id.tag_flow);
            // The tag row is hidden when the list is null or empty. Visibility is set in both
            // branches because row views are reused for other shops.
            if (bean.getMoneyOffStrs() != null && bean.getMoneyOffStrs().size() > 0) {
                tagFlowLayout.setVisibility(View.VISIBLE);
                tagFlowLayout.setAdapter(new HomeGoodsTagAdapter(this, bean.getMoneyOffStrs()));
            } else {
                tagFlowLayout.setVisibility(View.GONE);
            }
            //自提
            ImageView im_tag = holder.getView(R.id.im_tag);
            if (bean.isIsPickUp()) {
                im_tag.setVisibility(View.VISIBLE);
            } else {
                im_tag.setVisibility(View.GONE);
            }
            // Opens the shop page with this row's shop id.
            holder.setItemOnCliclLisener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", bean.getId());
                mystartActivity(ShopInfoActivity.class, bundle);
            });
        });
        //输入框键盘监听
        editSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Only the search action runs a search. An empty or all-space entry shows a toast and
            // leaves keyword unchanged. The listener returns true in every case, so the key event
            // is always consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String inputKey = editSearch.getText().toString().trim();
                if (TextUtils.isEmpty(inputKey)) {
                    ToastUtils.showToast("关键字不能为空", Toast.LENGTH_LONG);
                    return true;
                }
                // keyword must be updated before getShopList reads it. The term is saved to
                // history only after it passes the empty check.
                keyword = inputKey;
                getShopList(false);
                HistoryBean bean = new HistoryBean();
                bean.setName(inputKey);
                bean.setType(2);
                historyBeanDao.insertOrReplace(bean);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                }
            }
            return true;
        });
        //刷新
        refrsh.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            getShopList(false);
        });
        //加载更多
        refrsh.setOnLoadMoreListener(refreshLayout -> {
            // isRefresh is set here too, so a load-more also skips the full-screen loading view.
            isRefresh = true;
            getShopList(true);
        });
    }

    /**
     * Builds the search parameters from the current fields and sends them; parameters with empty
     * values are left out. isLoadMore chooses between a page-1 search that replaces the list and
     * the next page appended to it.
     */
    private void getShopList(boolean isLoadMore) {
        // After pages 1 and 2 have loaded, a load-more asks for page 3. Any other call goes back
        // to page 1.
        if (isLoadMore) {
            pageIndex += 1;
        } else {
            pageIndex = 1;
        }
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("market", market);
        // While no bazaar has been picked, bazaarId is still unset, so only the cached id further
        // down can supply this parameter.
        if (!TextUtils.isEmpty(bazaarId))
            pMap.put("bazaarId", bazaarId);
        pMap.put("pageNum", "" + pageIndex);
        pMap.put("pageSize", "20");
        // In category mode the category ids are sent, and the keyword only when it differs from
        // the opening one. Opening with keyword "shoes" and a merchantTypeId sends no keyword
        // until the user searches for another term. Without a category id, a non-empty keyword is
        // always sent.
        if (!TextUtils.isEmpty(searchId)) {
            if (!TextUtils.isEmpty(merchantTypeId)) {
                pMap.put("merchantTypeId", merchantTypeId);
            }
            if (!TextUtils.isEmpty(merchantTypeLevel1Id)) {
                pMap.put("merchantTypeLevel1Id", merchantTypeLevel1Id);
            }
            if (!TextUtils.isEmpty(keyword) && !keyword.equals(title)) {
                pMap.put("keyword", keyword);
            }
        } else {
            if (!TextUtils.isEmpty(keyword))
                pMap.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            pMap.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            pMap.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            pMap.put("countyId", UserCacheUtil.tempCountyId());
        }
        // A cached bazaar id is used only until a bazaar is picked in the popup; after that the
        // popup choice decides the bazaarId.
        if (!bazaarPicked && !TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            pMap.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        if (!TextUtils.isEmpty(orderBy)) {
            pMap.put("orderBy", orderBy);
        }
        // Both paths use the same endpoint. Only the request code differs, and it decides in
        // onViewResponse whether the list is replaced or extended.
        if (isLoadMore) {
            presenter.request(RequestType.GET, LOAD_SHOP_LIST, "https://app.shopguide.example/leno/api/home/merchant/search", pMap, null);
        } else {
            presenter.request(RequestType.GET, GET_SHOP_LIST, "https://app.shopguide.example/leno/api/home/merchant/search", pMap, null);
        }
    }

    /**
     * The market tab checks itself and opens the bazaar popup below the tab row, passing it the
     * current bazaarId and the list. Each of the three sort tabs checks only itself, sets orderBy
     * and reruns a page-1 search.
     */
    @OnClick({R.id.btn_back, R.id.ct_shichang, R.id.ct_zhonghe, R.id.ct_xiaoliang, R.id.ct_xingji})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                //返回
                onBackPressed();
                break;
            case R.id.ct_shichang:
                ct_shichang.setChecked(true);
                ct_zhonghe.setChecked(false);
                ct_xiaoliang.setChecked(false);
                ct_xingji.setChecked(false);
                popupMarket.setData(bazaarId, bazaarList);
                popupMarket.showPopupWindow(ll_tab);
                break;
            case R.id.ct_zhonghe:
                ct_shichang.setChecked(false);
                ct_zhonghe.setChecked(true);
                ct_xiaoliang.setChecked(false);
                ct_xingji.setChecked(false);
                orderBy = null;
                getShopList(false);
                break;
            case R.id.ct_xiaoliang:
                ct_shichang.setChecked(false);
                ct_zhonghe.setChecked(false);
                ct_xiaoliang.setChecked(true);
                ct_xingji.setChecked(false);
                orderBy = "0";
                getShopList(false);
                break;
            case R.id.ct_xingji:
                ct_shichang.setChecked(false);
                ct_zhonghe.setChecked(false);
                ct_xiaoliang.setChecked(false);
                ct_xingji.setChecked(true);
                orderBy = "1";
                getShopList(false);
                break;
        }
    }

    @Override
    public void startRequest(int requestCode) {
        // Pull-to-refresh and load-more show their own indicator, so the full-screen loading view
        // is skipped for them.
        if (isRefresh) return;
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String response, HashMap<String, Object> paramentry, File file) {
        switch (requestCode) {
            case GET_SHOP_LIST:
                //搜索店铺
                ShearchShopEntity shearchShopEntity = GsonUtil.BeanFormToJson(response, ShearchShopEntity.class);
                if (shearchShopEntity.getCode() == 200) {
                    sellerAdapter.setData(shearchShopEntity.getData().getList());
                } else {
                    ToastUtils.showToast(shearchShopEntity.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            // A failed load-more rolls pageIndex back. The next load-more asks for the same page
            // again.
            case LOAD_SHOP_LIST:
                //搜索店铺
                ShearchShopEntity shearchShopEntity2 = GsonUtil.BeanFormToJson(response, ShearchShopEntity.class);
                if (shearchShopEntity2.getCode() == 200) {
                    sellerAdapter.addData(shearchShopEntity2.getData().getList());
                } else {
                    pageIndex -= 1;
                    ToastUtils.showToast(shearchShopEntity2.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            // Rebuilds the popup list. A name-only entry with no id goes first, so picking it
            // clears the bazaar filter; the server's bazaars follow. On a non-200 code the
            // previous list stays.
            case GET_SHICHANG:
                BazaarEntity bazaarEntity = GsonUtil.BeanFormToJson(response, BazaarEntity.class);
                if (bazaarEntity.getCode() == 200) {
                    bazaarList.clear();
                    BazaarEntity.DataBean.ListBean listBean = new BazaarEntity.DataBean.ListBean();
                    // Every branch sets the same name, matching setBazaarName.
                    switch (market) {
                        case "live":
                            listBean.setName("全部范围");
                            break;
                        case "yield":
                            listBean.setName("全部范围");
                            break;
                        case "shop":
                            listBean.setName("全部范围");
                            break;
                        default:
                            listBean.setName("全部范围");
                            break;
                    }
                    bazaarList.add(listBean);
                    bazaarList.addAll(bazaarEntity.getData().getList());
                } else {
                    ToastUtils.showToast(bazaarEntity.getMsg(), Toast.LENGTH_LONG);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int errorCode, IOException e) {
        // Only a load-more moves pageIndex forward before sending, so only a load-more is rolled
        // back. A fresh search stays on page 1.
        if (requestCode == LOAD_SHOP_LIST) {
            pageIndex -= 1;
        }
        ToastUtils.showToast(R.string.service_error, Toast.LENGTH_LONG);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        // A lost connection gets the same rollback as onViewFailure.
        if (requestCode == LOAD_SHOP_LIST) {
            pageIndex -= 1;
        }
        ToastUtils.showToast(R.string.not_net_work, Toast.LENGTH_LONG);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isSuccess) {
        // Shows the content view and stops both refresh indicators, whichever request finished. It
        // also clears isRefresh for the next request.
        content_layout.showContent();
        refrsh.finishLoadMore(true);
        refrsh.finishRefresh(true);
        isRefresh = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_seller;
    }
}
