/*
 * Shows one tab and one GiveFragment page for each give type of a market. initView reads the
 * intent extras, wires the ViewPager to its tab indicator and sets up the presenter. initData then
 * requests the type list, and onViewResponse turns a code-200 reply into one page and one tab
 * title per entry. content_layout shows the loading, error and content states of that request, and
 * its retry button sends the same request again. The btn_model toggle broadcasts its state as a
 * sticky EventBus message, and all sticky events are cleared when the activity is destroyed.
 */
package com.zennedor.liaisononline.activity.transactions;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.entity.GiveTypeEntity;
import com.zennedor.liaisononline.fragment.transactions.GiveFragment;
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

import org.greenrobot.eventbus.EventBus;

/**
 * initView casts the result of getMvpPresenter to the presenter type named here.
 */
@CreatePresenter(IMvpPresenter.class)
public class GiveActivity extends BaseActivity implements IMvpView {

    @BindView(R.id.titleBar)
    AppTitleBar titleBar;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.btn_model)
    CheckedTextView btnModel;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;


    /**
     * Page list handed to the adapter; setPagerData clears and refills it on each successful
     * reply, so repeated loads do not pile up pages.
     */
    List<Fragment> fragments = new ArrayList<>();
    private PageStatusFragmentAdapter adapter = null;
    private QyCommonNavigatorAdapter navigatorAdapter = null;
    private IMvpPresenter presenter;
    /**
     * Value of the "market" extra; it is sent with the type request and passed to every
     * GiveFragment page.
     */
    private String market;
    private String moneyOffImg;

    @Override
    protected void initView() {
        super.initView();
        market = getIntent().getStringExtra("market");
        moneyOffImg = getIntent().getStringExtra("moneyOffImg");
        setStatusBarStyle(titleBar.getAppbarRoot(),false);
        // The adapter starts empty, and pages arrive later through setPagerData.
        adapter = new PageStatusFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        navigatorAdapter = new QyCommonNavigatorAdapter(magicIndicator, viewPager, new CommonNavigator(this), false, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
        navigatorAdapter.setTextSize(14);
        navigatorAdapter.bindView();
        // The presenter must be ready here because refreshData, called from initData and from the
        // retry button, sends its request through it.
        presenter = (IMvpPresenter) getMvpPresenter();
        presenter.setModel(this);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();

    }

    /**
     * Gives other code access to this screen's loading and error container.
     */
    public ContentLayout getContentLayout() {
        return content_layout;
    }

    private void refreshData() {
        // market is always put, and each cached region or bazaar id is added only when it is
        // non-empty. With a province and a city cached but an empty county and bazaar, the map
        // holds market, provinceId and cityId.
        HashMap<String, String> map = new HashMap<>();
        map.put("market", market);
        if (!TextUtils.isEmpty(UserCacheUtil.tempProvinceId())) {
            map.put("provinceId", UserCacheUtil.tempProvinceId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCityId())) {
            map.put("cityId", UserCacheUtil.tempCityId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempCountyId())) {
            map.put("countyId", UserCacheUtil.tempCountyId());
        }
        if (!TextUtils.isEmpty(UserCacheUtil.tempBazzarId())) {
            map.put("bazaarId", UserCacheUtil.tempBazzarId());
        }
        // GET_TYPE_LIST tags the request so that onViewResponse can pick out its reply.
        presenter.request(RequestType.GET, GET_TYPE_LIST, "https://app.market.example/leno/api/home/give/type", map, null);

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
        // Retry sends the whole type request again with the currently cached ids.
        content_layout.setContentLayoutOnClickLisener(new ContentLayout.ContentLayoutOnClickLisener() {
            @Override
            public void onRetryLoad(int i) {
                refreshData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huodong_give;
    }


    /**
     * Pages and titles are built in one loop, so title i always labels page i; an empty list
     * leaves zero pages and zero tabs.
     */
    private void setPagerData(List<GiveTypeEntity.DataBean> data) {
        fragments.clear();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            fragments.add(GiveFragment.getInstance(data.get(i).getId(), market));
            titles.add(data.get(i).getName());
        }
        navigatorAdapter.setData(titles);
        adapter.setData(fragments);
    }

    /**
     * Request tag shared by refreshData and onViewResponse.
     */
    private final int GET_TYPE_LIST = 1;

    @OnClick({R.id.btn_model})
    public void myClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_model) {
            // Posts the state from before the toggle: a checked button posts 1 and then becomes
            // unchecked, and the next click posts 0 and checks it again.
            if (btnModel.isChecked()) {
                // A sticky post keeps the last message on the bus, so subscribers that register
                // afterwards still receive the current value.
                EventBus.getDefault().postSticky(new EventBusMessageBean(1));
            } else {
                EventBus.getDefault().postSticky(new EventBusMessageBean(0));
            }
            btnModel.setChecked(!btnModel.isChecked());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, so the last mode message is not delivered
        // to subscribers that register after this screen is gone.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void startRequest(int requestType) {
        // Runs at the start of every request, retries included, so the loading view covers the
        // pager until a later callback replaces it.
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestType, String response, HashMap<String, Object> backParams, File file) {
        if (requestType == GET_TYPE_LIST) {
            GiveTypeEntity entity = GsonUtil.BeanFormToJson(response, GiveTypeEntity.class);
            // On a code other than 200 the pager keeps its previous pages and only the server
            // message is shown.
            if (entity.getCode() == 200)
                setPagerData(entity.getData());
            else
                ToastUtils.showToast(entity.getMsg(), 1);
        }
    }

    @Override
    public void onViewFailure(int requestType, int code, IOException e) {
        // false marks a failure that is not a network error; onViewNetWorkError passes true for
        // that case.
        content_layout.showError(false, 1);
    }

    @Override
    public void onViewNetWorkError(int requestType) {
        content_layout.showError(true, 1);
    }

    @Override
    public void onViewComplete(int requestType, boolean isSuccess) {
        // The content view is shown only on success; after a failure this method leaves the
        // error view as it is.
        if (isSuccess) content_layout.showContent();
    }
}
