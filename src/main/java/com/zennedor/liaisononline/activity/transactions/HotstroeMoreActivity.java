/*
 * Shows one tab and one HotShopFragment page for each merchant type requested with isHot set,
 * under a title taken from the intent. initView sets the title and the status bar. initData reads
 * the market, builds the pager, the tab indicator and the presenter, and then sends the type
 * request. A code-200 reply becomes one page and one tab title per entry. content_layout shows the
 * loading, error and content states, and its retry button repeats the request.
 */
package com.zennedor.liaisononline.activity.transactions;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.ShopTypeEntity;
import com.zennedor.liaisononline.fragment.transactions.HotShopFragment;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.adapter.PageStatusFragmentAdapter;
import com.lorleria.qybaseutil.adapter.QyCommonNavigatorAdapter;
import com.lorleria.qybaseutil.app.BaseActivity;
import com.lorleria.qybaseutil.mvp.CreatePresenter;
import com.lorleria.qybaseutil.mvp.IMvpPresenter;
import com.lorleria.qybaseutil.mvp.IMvpView;
import com.lorleria.qybaseutil.mvp.RequestType;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.ToastUtils;
import com.lorleria.qybaseutil.view.AppTitleBar;
import com.lorleria.qybaseutil.view.ContentLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * initData casts the result of getMvpPresenter to the presenter type named here.
 */
@CreatePresenter(IMvpPresenter.class)
public class HotstroeMoreActivity extends BaseActivity implements IMvpView {


    @BindView(R.id.titleBar)
    AppTitleBar titleBar;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;

    /**
     * Page list given to the adapter; it is cleared and refilled by setPagerData on each
     * successful reply.
     */
    List<Fragment> fragments = new ArrayList<>();
    private PageStatusFragmentAdapter adapter = null;
    private QyCommonNavigatorAdapter navigatorAdapter = null;
    private IMvpPresenter presenter;
    private String title = "";
    private String market;


    @Override
    protected void initView() {
        super.initView();

        // The empty-string default applies when the "title" extra is absent.
        title = getIntent().getExtras().getString("title", "");
        titleBar.setTitleText(title);
        setStatusBarStyle(titleBar.getAppbarRoot(),false);
    }

    @Override
    protected void initData() {
        super.initData();
        // market, the adapters and the presenter are all set here before refreshData, which
        // depends on each of them.
        market = getIntent().getStringExtra("market");
        adapter = new PageStatusFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        navigatorAdapter = new QyCommonNavigatorAdapter(magicIndicator, viewPager, new CommonNavigator(this), false, Color.parseColor("#666666"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
        navigatorAdapter.setTextSize(14);
        navigatorAdapter.bindView();
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        refreshData();
    }

    private void refreshData() {
        // Region and bazaar ids are added only when they are cached and non-empty. isHot, market,
        // page 1 and a page size of 10000 are always sent, so one page carries the full list. With
        // only a city cached, the map holds cityId, isHot, market, pageNum and pageSize.
        HashMap<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())){
            map.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if(!TextUtils.isEmpty(UserCacheUtil.tempCityId())){
            map.put("cityId", UserCacheUtil.tempCityId());
        }
        if(!TextUtils.isEmpty(UserCacheUtil.tempCountyId())){
            map.put("countyId", UserCacheUtil.tempCountyId());
        }
        if(!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())){
            map.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        map.put("isHot","true");
        map.put("market",market);
        map.put("pageNum","1");
        map.put("pageSize","10000");
        // GET_TYPE tags the request so that onViewResponse can recognise its reply.
        presenter.request(RequestType.GET, GET_TYPE, "https://app.market.example/leno/api/type/merchantScreen", map, null);

    }

    @Override
    protected void addLisener() {
        super.addLisener();
        titleBar.setLeftOnClickLisener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Retry sends the same type request again with the current cached ids.
        content_layout.setContentLayoutOnClickLisener(new ContentLayout.ContentLayoutOnClickLisener() {
            @Override
            public void onRetryLoad(int i) {
                refreshData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huodong_promotion;
    }

    /**
     * Gives other code access to this screen's loading and error container.
     */
    public ContentLayout getContentLayout(){
        return content_layout;
    }

    /**
     * Pages and titles come from one loop, so title i labels page i; an empty list leaves no pages
     * and no tabs.
     */
    private void setPagerData(List<ShopTypeEntity.DataBean> data) {
        fragments.clear();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            fragments.add(HotShopFragment.getInstance(data.get(i).getId(),market));
            titles.add(data.get(i).getName());
        }
        navigatorAdapter.setData(titles);
        adapter.setData(fragments);
    }


    /**
     * Tag matched in onViewResponse; replies with any other tag are ignored there.
     */
    private final int GET_TYPE = 1;

    @Override
    public void startRequest(int requestType) {
        // Runs at the start of every request, including retries.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> backParams, File file) {
        if(requestType == GET_TYPE){
            ShopTypeEntity entity= GsonUtil.BeanFormToJson(response,ShopTypeEntity.class);
            // A code other than 200 only toasts the server message and leaves the current pages in
            // place.
            if(entity.getCode()==200){
                setPagerData(entity.getData());
            }else{
                ToastUtils.showToast(entity.getMsg(),1);
            }
        }
    }

    @Override
    public void onViewFailure(int requestType, int code, IOException e) {
        // false marks a failure that is not a network error; onViewNetWorkError passes true.
        content_layout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        content_layout.showError(true, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isSuccess) {
        // The content view is shown only on success.
        if(isSuccess) content_layout.showContent();
    }
}
