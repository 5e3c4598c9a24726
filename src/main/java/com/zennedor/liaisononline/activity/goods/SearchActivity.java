/*
 * Search screen with two tabs that shows hot search words fetched from the server and a locally
 * stored search history for each tab. The selected tab sets type (1 or 2), which filters the
 * history query, picks the hot-word request and decides which activity a chosen word opens: type 1
 * opens CategoryToSearchActivity with key "key", type 2 opens SearchSellerActivity with key
 * "keyword". Every search path forwards the market extra this screen received. uploadHistory needs
 * the adapter created in initView and the query built in initData, and hot words arrive through
 * the IMvpView callbacks at the end.
 */
package com.zennedor.liaisononline.activity.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.LApplication;
import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.adapter.HotSearchAdapter;
import com.zennedor.liaisononline.bean.HistoryBean;
import com.zennedor.liaisononline.bean.HistoryBeanDao;
import com.zennedor.liaisononline.entity.HotWortEntity;
import com.google.android.material.tabs.TabLayout;
import com.lorleria.qybaseutil.dialog.ConfirmDialog;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.ContentLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.Query;

@CreatePresenter(IMvpPresenter.class)
public class SearchActivity extends LBaseActivity implements IMvpView {
    @BindView(R.id.flTitle)
    FrameLayout flTitle;
    @BindView(R.id.tagFl)
    TagFlowLayout tagFl;
    @BindView(R.id.tagHistory)
    TagFlowLayout tagHistory;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    /**
     * Backing lists handed to the two adapters; they are cleared and refilled in place and never
     * reassigned, so each adapter keeps seeing the same instance.
     */
    private List<String> hotList = new ArrayList<>();
    private List<String> historyList = new ArrayList<>();
    private HotSearchAdapter hotAdapter;
    private HotSearchAdapter historyAdapter;
    HistoryBeanDao historyBeanDao;
    /**
     * Null until initData or a tab change builds it; onResume checks this before refreshing.
     */
    private Query<HistoryBean> historyBeanQuery;
    /**
     * Kind of history and search for the selected tab: 1 for the first tab, 2 for the second (tab
     * position + 1). It is stored on each saved HistoryBean and filters the history query.
     */
    int type = 1;
    private IMvpPresenter presenter;
    private String market;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(flTitle, true);
        // Null if the extra is absent; it still goes into every bundle and every hot-word
        // parameter map.
        market = getIntent().getStringExtra("market");
        historyBeanDao = ((LApplication) getApplication()).daoSession.getHistoryBeanDao();
        tab.addTab(tab.newTab().setText("商品"));
        tab.addTab(tab.newTab().setText("商铺"));
        presenter = (IMvpPresenter) getMvpPresenter();
        // Registers this activity as the view so the request callbacks below receive the results.
        presenter.setModel(SearchActivity.this);
        hotAdapter = new HotSearchAdapter(SearchActivity.this, hotList);
        tagFl.setAdapter(hotAdapter);
        historyAdapter = new HotSearchAdapter(SearchActivity.this, historyList);
        tagHistory.setAdapter(historyAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Initial query: rows of the current type, newest id first, at most 10.
        historyBeanQuery = historyBeanDao.queryBuilder().where(HistoryBeanDao.Properties.Type.eq(type)).limit(10).orderDesc(HistoryBeanDao.Properties.Id).build();
        uploadHistory();
        // Matches the first tab's label, so the first tab's hot words load at start.
        getHotWord("商品");
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        // A hot word is saved to history before navigating, but the history list is not reloaded
        // here; onResume reloads it when the user comes back.
        tagFl.setOnTagClickListener((view, position, parent) -> {
            HistoryBean historyBean = new HistoryBean();
            historyBean.setName(hotList.get(position));
            historyBean.setType(type);
            historyBeanDao.insertOrReplace(historyBean);
            if(type==1){
                Bundle bundle = new Bundle();
                bundle.putString("key", hotList.get(position));
                bundle.putString("market",market);
                mystartActivity(CategoryToSearchActivity.class, bundle);
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("keyword", hotList.get(position));
                bundle.putString("market",market);
                mystartActivity(SearchSellerActivity.class, bundle);
            }

            return false;
        });
        // History clicks only navigate; the word is not saved again.
        tagHistory.setOnTagClickListener((view, position, parent) -> {
            if(type==1){
                Bundle bundle = new Bundle();
                bundle.putString("key", historyList.get(position));
                bundle.putString("market",market);
                mystartActivity(CategoryToSearchActivity.class, bundle);
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("keyword", historyList.get(position));
                bundle.putString("market",market);
                mystartActivity(SearchSellerActivity.class, bundle);
            }
            return false;
        });
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: selecting position 1 gives type 2, so history shows type-2 rows and
                // searches go to SearchSellerActivity under the "keyword" key.
                type = tab.getPosition() + 1;
                // Unlike the initial query, this one allows up to 1000 rows, so after a tab change
                // the history list can hold many more than 10 words.
                historyBeanQuery = historyBeanDao.queryBuilder().where(HistoryBeanDao.Properties.Type.eq(type)).limit(1000).orderDesc(HistoryBeanDao.Properties.Id).build();
                uploadHistory();
                // The tab's text, not its position, selects the hot-word request in getHotWord.
                getHotWord(tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action triggers a search; any other action falls through
            // and returns false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = v.getText().toString().trim();
                // Input that is empty after trimming, such as only spaces, is rejected with a
                // toast and nothing is saved.
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showToast("请输入搜索内容", 0);
                    return false;
                }
                HistoryBean historyBean = new HistoryBean();
                historyBean.setName(key);
                historyBean.setType(type);
                historyBeanDao.insertOrReplace(historyBean);
                if(type==1){
                    Bundle bundle = new Bundle();
                    bundle.putString("key", key);
                    bundle.putString("market",market);
                    mystartActivity(CategoryToSearchActivity.class, bundle);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword", key);
                    bundle.putString("market",market);
                    mystartActivity(SearchSellerActivity.class, bundle);
                }
                // Reloads history right away so the new word is listed even before onResume runs.
                uploadHistory();
            }
            return false;
        });
    }

    /**
     * Requests the first page of 10 hot words for the current market, with type "spu" or
     * "merchant" depending on the label; the request id tells onViewResponse which request
     * answered. A label matching neither case sends nothing.
     */
    private void getHotWord(String tabText) {
        HashMap<String ,String > params = new HashMap<>();
        params.put("pageNum","1");
        params.put("pageSize","10");
        params.put("market",market);
        switch (tabText){
            case "商品":
                params.put("type","spu");
                presenter.request(RequestType.GET,GET_GOODS_HOT_WORD,"https://app.example/leno/api/home/hotWord",params,null);
                break;
            case "商铺":
                params.put("type","merchant");
                presenter.request(RequestType.GET,GET_SHOP_HOT_WORD,"https://app.example/leno/api/home/hotWord",params,null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards a resume that comes before a query exists; when one does, this also picks up
        // words saved by hot-word clicks.
        if (historyBeanQuery != null)
            uploadHistory();
    }

    /**
     * Reruns the current query and replaces historyList with the names in query order, newest id
     * first, then tells the adapter to redraw. A null result leaves the list empty.
     */
    private void uploadHistory() {
        List<HistoryBean> historyBeans = historyBeanQuery.list();
        historyList.clear();
        if (historyBeans != null) {
            for (HistoryBean historyBean : historyBeans) {
                historyList.add(historyBean.getName());
            }
        }
        historyAdapter.notifyDataChanged();
    }

    @OnClick({R.id.btn_back, R.id.imgDel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.imgDel:
                // Deletion runs only when the callback reports which == 1; any other value leaves
                // the history unchanged.
                ConfirmDialog.showIos(SearchActivity.this, "系统提示", "是否清空搜索记录?", new ConfirmDialog.AlertCallBack() {
                    @Override
                    public void onCallBack(int which) {
                        if (which == 1) {
                            // Every stored row of the current type is deleted. This also
                            // replaces the current query, so from then on the list shows at most
                            // 10 rows.
                            historyBeanQuery = historyBeanDao.queryBuilder().where(HistoryBeanDao.Properties.Type.eq(type)).limit(10).orderDesc(HistoryBeanDao.Properties.Id).build();
                            List<HistoryBean> historyBeans = historyBeanDao.queryBuilder().where(HistoryBeanDao.Properties.Type.eq(type)).list();
                            for (HistoryBean historyBean : historyBeans) {
                                historyBeanDao.delete(historyBean);
                            }
                            uploadHistory();
                        }

                    }
                });
                break;
        }
    }

    /**
     * Request ids passed to presenter.request and handed back as the type argument of the
     * callbacks below; they are separate from the tab type field.
     */
    private final int GET_GOODS_HOT_WORD = 1;
    private final int GET_SHOP_HOT_WORD = 2;

    @Override
    public void startRequest(int type) {
        // Every request shows the loading state; onViewComplete switches back to content.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int type, String result, HashMap<String, Object> map, File file) {
        // Here type is the request id and shadows the tab field; both ids are parsed the same way.
        switch (type){
            case GET_GOODS_HOT_WORD:
            case GET_SHOP_HOT_WORD:
                HotWortEntity hotWortEntity = GsonUtil.BeanFormToJson(result, HotWortEntity.class);
                // Only code 200 replaces the hot list; otherwise the old words stay and the
                // server's message is shown.
                if(hotWortEntity.getCode()==200){
                    hotList.clear();
                    hotList.addAll(hotWortEntity.getData());
                    hotAdapter.notifyDataChanged();
                }else{
                    ToastUtils.showToast(hotWortEntity.getMsg(), 1);
                }
                break;
        }
    }

    @Override
    public void onViewFailure(int type, int statecode, IOException e) {
        // Every request failure shows the same service error toast, whatever the request id.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int type) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int type, boolean success) {
        content_layout.showContent();
    }
}
