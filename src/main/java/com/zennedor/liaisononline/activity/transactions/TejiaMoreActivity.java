/*
 * Shows special-offer products grouped by first-level product type, one TejiaFragment tab per
 * type. initView reads the title, and initData builds the pager and tab navigator, sets the
 * presenter and sends the request. The title picks the request's filter and also goes to every
 * fragment. onViewResponse passes the returned types to setPagerData, and the retry click on the
 * content layout sends the request again.
 */
package com.zennedor.liaisononline.activity.transactions;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.ScreentEntity;
import com.zennedor.liaisononline.fragment.transactions.TejiaFragment;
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
 * 特价
 */
@CreatePresenter(value = IMvpPresenter.class)
public class TejiaMoreActivity extends BaseActivity implements IMvpView {

    @BindView(R.id.titleBar)
    AppTitleBar titleBar;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    List<Fragment> fragments = new ArrayList<>();
    private PageStatusFragmentAdapter adapter = null;
    private QyCommonNavigatorAdapter navigatorAdapter = null;
    private IMvpPresenter presenter;
    private String title = "";
    private String market;
    private final int GET_TYPE = 1;

    @Override
    protected void initView() {
        super.initView();
        // getString with a default gives "" when the key is missing. An empty title ends up as the
        // isHot request in refreshData.
        title = getIntent().getExtras().getString("title", "");
        titleBar.setTitleText(title);
        setStatusBarStyle(titleBar.getAppbarRoot(), false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huodong_promotion;
    }

    @Override
    protected void initData() {
        super.initData();
        market = getIntent().getStringExtra("market");
        adapter = new PageStatusFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        navigatorAdapter = new QyCommonNavigatorAdapter(magicIndicator, viewPager, new CommonNavigator(this) , false,
                Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
        navigatorAdapter.setTextSize(14);
        navigatorAdapter.bindView();
        // The presenter is set in the same method just before refreshData, which depends on it.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        refreshData();
    }

    private void refreshData(){
        HashMap<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(UserCacheUtil.tempProvinceId()))
        map.put("provinceId", UserCacheUtil.tempProvinceId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCityId()))
        map.put("cityId", UserCacheUtil.tempCityId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCountyId()))
        map.put("countyId", UserCacheUtil.tempCountyId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempBazzarId()))
        map.put("bazaarId", UserCacheUtil.tempBazzarId());
        // Only the title "限时抢购" (limited-time flash sale) asks for isSpecialOffer. Every other
        // title, including the empty default, asks for isHot.
        if("限时抢购".equals(title))
            map.put("isSpecialOffer", "true");
        else
            map.put("isHot", "true");
        map.put("market", market);
        map.put("pageNum", "1");
        // Page 1 with size 10000 so that a single response returns every type.
        map.put("pageSize", "10000");
        presenter.request(RequestType.GET, GET_TYPE, "https://app.market.example/leno/api/type/spuScreen", map, null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        titleBar.setLeftOnClickLisener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        content_layout.setContentLayoutOnClickLisener(id -> {
            refreshData();
        });
    }

    /**
     * Gives other code access to this screen's loading, error and content layout.
     */
    public ContentLayout getContentLayout(){
        return content_layout;
    }

    /**
     * A null list returns early and keeps the old pages. An empty list clears them all. titles is
     * filled in the same loop as fragments, so tab i always matches page i.
     */
    private void setPagerData(List<ScreentEntity.DataBean.SpuTypeLevel1s> types){
        if(types == null)
            return;
        fragments.clear();
        List<String> titles = new ArrayList<>();
        for(int i = 0; i < types.size(); i++){
            fragments.add(TejiaFragment.getInstance(types.get(i).getId(), market, title));
            titles.add(types.get(i).getName());
        }
        navigatorAdapter.setData(titles);
        adapter.setData(fragments);
    }

    @Override
    public void startRequest(int requestType) {
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String json, HashMap<String, Object> header, File file) {
        if(requestType == GET_TYPE){
            ScreentEntity entity = GsonUtil.BeanFormToJson(json, ScreentEntity.class);
            // Only code 200 replaces the pages. Any other code shows the server's message as a
            // toast.
            if(entity.getCode() == 200){
                setPagerData(entity.getData().getSpuTypeLevel1s());
            }else{
                ToastUtils.showToast(entity.getMsg(), 1);
            }
        }
    }

    @Override
    public void onViewFailure(int requestType, int state, IOException e) {
        // Passes false here, where onViewNetWorkError passes true for the same error view.
        content_layout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        content_layout.showError(true, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isOK) {
        // Content is shown only on success. Otherwise the error view set by the failure handlers
        // stays in place.
        if(isOK){
            content_layout.showContent();
        }
    }
}
