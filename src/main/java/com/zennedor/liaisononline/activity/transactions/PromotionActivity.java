/*
 * Shows promotion types as swipeable tabs in the same way as the coupon screen, but with
 * PromotionFragment pages held by a PageStatusFragmentAdapter. initData reads the market extra,
 * creates the pager and indicator adapters, wires the presenter and then requests the type list,
 * in that order, so the request and setPagerData find everything ready. The IMvpView callbacks
 * move content_layout between loading, error and content, and tapping it repeats the request. Back
 * presses keep the default handling, with no result code set.
 */
package com.zennedor.liaisononline.activity.transactions;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.PromotinTypeEntity;
import com.zennedor.liaisononline.fragment.transactions.PromotionFragment;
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

@CreatePresenter(IMvpPresenter.class)
public class PromotionActivity extends BaseActivity implements IMvpView {

    /**
     * Pages in the same order as the indicator titles; cleared on each refill so retries do not
     * pile up duplicate pages.
     */
    List<Fragment> fragments = new ArrayList<>();

    private PageStatusFragmentAdapter adapter = null;
    private QyCommonNavigatorAdapter navigatorAdapter = null;

    private IMvpPresenter presenter;
    /**
     * Market from the intent; sent as a query parameter and passed to every page fragment.
     */
    private String market;

    @BindView(R.id.titleBar)
    AppTitleBar titleBar;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;

    /**
     * Request code that onViewResponse matches to handle the type-list reply.
     */
    private final int GET_TYPE = 1;

    @Override
    protected void initView() {
        super.initView();
        // Only the status bar is styled here; no title extra is read, so the title bar text is not
        // set in code.
        setStatusBarStyle(titleBar.getAppbarRoot(),false);
    }

    @Override
    protected void initData() {
        super.initData();
        // All setup lives in initData: the adapters and presenter are created before refreshData
        // runs, because presenter.request and setPagerData use them.
        market = getIntent().getStringExtra("market");
        adapter = new PageStatusFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The indicator follows the same ViewPager, so a tab tap and a swipe select the same
        // index.
        navigatorAdapter = new QyCommonNavigatorAdapter(magicIndicator,viewPager,new CommonNavigator(this),false,
                Color.parseColor("#ffffff"),Color.parseColor("#ffffff"),Color.parseColor("#ffffff"));
        navigatorAdapter.setTextSize(14);
        navigatorAdapter.bindView();
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        refreshData();
    }
    //请求活动特惠类型
    private void refreshData(){
            // One request for page 1 with page size 1000 returns every type at once.
            HashMap<String,String> map = new HashMap<>();
            map.put("market",market);
        map.put("pageNum","1");
        map.put("pageSize","1000");
        // Location ids are sent only when cached and non-empty; missing ones are left out of the
        // query.
        if(!TextUtils.isEmpty(UserCacheUtil.tempProvinceId()))
            map.put("provinceId",UserCacheUtil.tempProvinceId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCityId()))
            map.put("cityId",UserCacheUtil.tempCityId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCountyId()))
            map.put("countyId",UserCacheUtil.tempCountyId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempBazzarId()))
            map.put("bazaarId",UserCacheUtil.tempBazzarId());
            presenter.request(RequestType.GET,GET_TYPE,
                    "https://app.example/leno/api/home/moneyOff/type",map,null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        titleBar.setLeftOnClickLisener((view)->onBackPressed());
        // Tapping the content layout repeats the request, and the loading view shows again.
        content_layout.setContentLayoutOnClickLisener((i)->{
            refreshData();
        });
    }

    public ContentLayout getContentLayout() {
        return content_layout;
    }

    /**
     * Adds a fragment and a title at the same index for each type, so tab i opens page i; an empty
     * reply clears both lists. Example: types X and Y give titles [X, Y] and fragments built from
     * X's and Y's ids with the same market.
     */
    private void setPagerData(List<PromotinTypeEntity.DataBean> data){
        fragments.clear();
        List<String> list = new ArrayList<>();
        for (int i=0;i<data.size();i++){
            fragments.add(PromotionFragment.getInstance(data.get(i).getId(),market));
            list.add(data.get(i).getName());
        }
        navigatorAdapter.setData(list);
        adapter.setData(fragments);
    }

    @Override
    public void startRequest(int requestCode) {
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String responseEntity, HashMap<String, Object> responseHead, File responseFile) {
        switch (requestCode){
            case GET_TYPE:
                // Code 200 fills the pager; any other code shows the server message as a toast and
                // keeps the current pages.
                PromotinTypeEntity entity = GsonUtil.BeanFormToJson(responseEntity, PromotinTypeEntity.class);
                if (entity.getCode() == 200)
                    setPagerData(entity.getData());
                else
                    ToastUtils.showToast(entity.getMsg(),1);
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int statusCode, IOException exception) {
        // Status failures pass false to showError, while network errors below pass true.
        content_layout.showError(false,1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        content_layout.showError(true,1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean successful) {
        // Content appears only on success; otherwise the error view set by a failure callback
        // stays.
        if (successful)
            content_layout.showContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huodong_promotion;
    }

}
