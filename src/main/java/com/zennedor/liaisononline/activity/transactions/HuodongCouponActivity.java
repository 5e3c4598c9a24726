/*
 * Shows coupon types as swipeable tabs. It requests the type list for the market passed in the
 * intent, then builds one HuodongCouponFragment page and one indicator title for each type
 * returned. initView reads the intent extras, wires the presenter and creates both adapters;
 * initData then sends the request, which needs the presenter and adapters to exist already. The
 * presenter answers through the IMvpView callbacks, which switch content_layout between loading,
 * error and content, and tapping that layout sends the request again.
 */
package com.zennedor.liaisononline.activity.transactions;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.YouHunJuanTypeEntity;
import com.zennedor.liaisononline.fragment.transactions.HuodongCouponFragment;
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

@CreatePresenter(IMvpPresenter.class)
public class HuodongCouponActivity extends BaseActivity implements IMvpView {

    @BindView(R.id.appBar)
    AppTitleBar appBar;

    /**
     * Pager adapter that holds the fragment pages; it is created in initView and refilled by
     * setPagerData.
     */
    private PageFragmentAdapter adapter = null;
    private QyCommonNavigatorAdapter navigatorAdapter = null;

    private IMvpPresenter presenter;

    /**
     * Market is sent with the request and passed into each page fragment; title only sets the
     * title bar text.
     */
    private String market;
    private String title;

    /**
     * Kept in the same order as the indicator titles, so tab i selects page i, and cleared before
     * each refill so a retry does not add duplicate pages.
     */
    List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;

    /**
     * Request code that onViewResponse switches on to recognise the type-list reply.
     */
    private final int GET_TYPE = 1;

    @Override
    protected void initView() {
        super.initView();
        market = getIntent().getStringExtra("market");
        setStatusBarStyle(appBar.getAppbarRoot(),false);
        title = getIntent().getStringExtra("title");
        // The presenter is set here, before initData calls refreshData; otherwise
        // presenter.request would be called on null.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
        // When no title extra is given, the title text is not set in code.
        if (!TextUtils.isEmpty(title))
            appBar.setTitleText(title);
        adapter = new PageFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Binds the indicator to the same ViewPager, so tab taps and swipes move together; titles
        // arrive later through setData.
        navigatorAdapter = new QyCommonNavigatorAdapter(magicIndicator,viewPager,new CommonNavigator(this),false,
                Color.parseColor("#90ffffff"),Color.parseColor("#ffffff"),Color.parseColor("#ffffff"));
        navigatorAdapter.setTextSize(14);
        navigatorAdapter.bindView();
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    //请求优惠券类型
    private void refreshData(){
        // Asks for page 1 with a page size of 1000, so all types come back in one reply and no
        // paging is done.
        HashMap<String,String> map = new HashMap<>();
        map.put("market",market);
        map.put("pageNum","1");
        map.put("pageSize","1000");
        // Each location filter is added only when its cached id is non-empty; a missing or empty
        // id leaves the key out of the query rather than sending a blank value.
        if(!TextUtils.isEmpty(UserCacheUtil.tempProvinceId()))
            map.put("provinceId", UserCacheUtil.tempProvinceId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCityId()))
            map.put("cityId", UserCacheUtil.tempCityId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempCountyId()))
            map.put("countyId", UserCacheUtil.tempCountyId());
        if(!TextUtils.isEmpty(UserCacheUtil.tempBazzarId()))
            map.put("bazaarId", UserCacheUtil.tempBazzarId());
        // The reply comes back later through startRequest, onViewResponse and the other IMvpView
        // callbacks below.
        presenter.request(RequestType.GET,GET_TYPE,
                "https://app.example/leno/api/home/ticket/type",map,null);
    }

    @Override
    protected void addLisener() {
        super.addLisener();
        appBar.setLeftOnClickLisener((view)->onBackPressed());
        // Tapping the content layout sends the same request again, and startRequest shows loading
        // again.
        content_layout.setContentLayoutOnClickLisener((i)->{
            refreshData();
        });
    }

    /**
     * Builds titles and fragments in one pass over the same index, so both lists have the same
     * length; an empty list gives no tabs and no pages. Example: types A and B give titles [A, B]
     * and two fragments built from A's and B's ids with the same market.
     */
    private void setPagerData(List<YouHunJuanTypeEntity.DataBean> data){
        fragments.clear();
        List<String> list = new ArrayList<>();
        for (int i=0;i<data.size();i++){
            list.add(data.get(i).getName());
            fragments.add(HuodongCouponFragment.getInstance(data.get(i).getId(),market));
        }
        navigatorAdapter.setData(list);
        adapter.setData(fragments);
    }

    @Override
    public void startRequest(int requestCode) {
        content_layout.showLoading();
    }

    public ContentLayout getContentLayout() {
        return content_layout;
    }

    @Override
    public void onViewResponse(int requestCode, String responseEntity, HashMap<String, Object> responseHead, File responseFile) {
        switch (requestCode){
            case GET_TYPE:
                // Code 200 fills the pager; any other code shows the server message as a toast and
                // leaves the current pages unchanged.
                YouHunJuanTypeEntity entity = GsonUtil.BeanFormToJson(responseEntity, YouHunJuanTypeEntity.class);
                if (entity.getCode() == 200)
                    setPagerData(entity.getData());
                else
                    ToastUtils.showToast(entity.getMsg(),1);
                break;
        }
    }

    @Override
    public void onViewFailure(int requestCode, int statusCode, IOException exception) {
        // A failure with a status code passes false to showError, while a network error below
        // passes true; the click listener set in addLisener can then retry.
        content_layout.showError(false,1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        content_layout.showError(true,1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean successful) {
        // Content is shown only on success; after a failure the error view set by the failure
        // callbacks stays in place.
        if (successful)
            content_layout.showContent();
    }

    @Override
    public void onBackPressed() {
        // Sets result code 111 before finishing; the title bar's back button also comes here, so
        // both exits return the same result.
        setResult(111);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huodong_coupon;
    }
}
