/*
 * Shows one tab and one GroupContentFragment page for each group type of a market. initView sets
 * up the presenter, the pager and the tab indicator, and initData then requests the type list. A
 * code-200 reply becomes one page and one tab title per entry. content_layout shows the loading,
 * error and content states of that request, and its retry button sends it again.
 */
package com.zennedor.liaisononline.activity.transactions;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.GroupTypeEntity;
import com.zennedor.liaisononline.fragment.home.GroupContentFragment;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.lorleria.qybaseutil.adapter.PageFragmentAdapter;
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
 * initView casts the result of getMvpPresenter to the presenter type named here.
 */
@CreatePresenter(IMvpPresenter.class)
public class GroupMoreActivity extends BaseActivity implements IMvpView {
    @BindView(R.id.titleBar)
    AppTitleBar titleBar;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private IMvpPresenter presenter;
    private String market;
    /**
     * Request tag used both when sending in loadData and when matching the reply in
     * onViewResponse.
     */
    private final int GROUP_TYPE=4;

    @Override
    protected void initView() {
        super.initView();
        // The presenter is set first because loadData, reached from initData and from the retry
        // button, depends on it.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        market = getIntent().getStringExtra("market");
        setStatusBarStyle(titleBar.getAppbarRoot(),false);
        // Starts empty; setPagerData fills it once the type list arrives.
        adapter = new PageFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        navigatorAdapter = new QyCommonNavigatorAdapter(magicIndicator, viewPager, new CommonNavigator(this), false, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
        navigatorAdapter.setTextSize(14);
        navigatorAdapter.bindView();
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    private void loadData(){
        // Asks for page 1 with a page size of 100000 so that one response carries the whole list.
        // Region ids are sent only when they are cached and non-empty, and no bazaar id is sent
        // here.
        HashMap<String, String> map = new HashMap<>();
        map.put("market",market);
        map.put("pageNum","1");
        map.put("pageSize","100000");
        if(!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())){
            map.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if(!TextUtils.isEmpty(UserCacheUtil.tempCityId())){
            map.put("cityId", UserCacheUtil.tempCityId());
        }
        if(!TextUtils.isEmpty(UserCacheUtil.tempCountyId())){
            map.put("countyId", UserCacheUtil.tempCountyId());
        }
        presenter.request(RequestType.GET,GROUP_TYPE, "https://app.market.example/leno/api/home/group/type",map,null);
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
        // Retry repeats loadData with the current cached ids.
        content_layout.setContentLayoutOnClickLisener(new ContentLayout.ContentLayoutOnClickLisener() {
            @Override
            public void onRetryLoad(int i) {
                loadData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huodong_groupmore;
    }

    /**
     * Holds the pages given to the adapter; it is cleared before each rebuild, so a retried load
     * does not add duplicates.
     */
    List<Fragment> fragments = new ArrayList<>();
    private PageFragmentAdapter adapter = null;
    private QyCommonNavigatorAdapter navigatorAdapter = null;

    /**
     * Title i always labels page i because both come from the same loop; GroupContentFragment
     * takes market first and the type id second.
     */
    private void setPagerData(List<GroupTypeEntity.DataBean> data) {
        fragments.clear();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            fragments.add(GroupContentFragment.getInstance(market,data.get(i).getId()));
            titles.add(data.get(i).getName());
        }
        navigatorAdapter.setData(titles);
        adapter.setData(fragments);
    }


    @Override
    public void startRequest(int requestType) {
        // Shown at the start of every request, retries included.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> backParams, File file) {
        // Replies that carry other tags are ignored.
        if(requestType==GROUP_TYPE){
            GroupTypeEntity entity = GsonUtil.BeanFormToJson(response, GroupTypeEntity.class);
            // On a code other than 200 the server message is toasted and the pager keeps its
            // previous pages.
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
        if (isSuccess) content_layout.showContent();
    }
}
