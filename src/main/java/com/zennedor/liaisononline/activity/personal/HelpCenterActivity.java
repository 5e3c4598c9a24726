/*
 * Shows help categories as tabs over a swipeable pager, with one page per category fetched from
 * the server. initView wires the pager to a fragment adapter and the tab strip to both the pager
 * and a navigator adapter. It then registers this activity as the presenter's view, so request
 * callbacks arrive here; it must run before initData, which sends the request. startRequest shows
 * the loading view, onViewResponse fills the titles and pages, and onViewComplete returns to the
 * content whether or not a response arrived. Failures and a missing network only show a toast.
 */
package com.zennedor.liaisononline.activity.personal;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.entity.HelpTypeListEntity;
import com.zennedor.liaisononline.fragment.help.HelpCenterFragment;
import com.lorleria.qybaseutil.adapter.PageStatusFragmentAdapter;
import com.lorleria.qybaseutil.adapter.QyCommonNavigatorAdapter;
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
public class HelpCenterActivity extends LBaseActivity implements IMvpView {

    /**
     * Request code handed to the presenter and echoed back in each callback, which lets
     * onViewResponse recognise this request.
     */
    private final int GET_TYPE_LIST = 1;
    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.md_tab)
    MagicIndicator md_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.content_layout)
    ContentLayout content_layout;

    private IMvpPresenter presenter;
    private PageStatusFragmentAdapter adapter;
    private QyCommonNavigatorAdapter navigatorAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(),true);
        adapter = new PageStatusFragmentAdapter(getSupportFragmentManager());
        vp_content.setAdapter(adapter);
        // The navigator adapter drives the tab strip from the pager, so tab titles set later must
        // line up index by index with the pager's fragments.
        navigatorAdapter = new QyCommonNavigatorAdapter(md_tab, vp_content, new CommonNavigator(this), false,
                Color.parseColor("#333333"), Color.parseColor("#E33030"), Color.parseColor("#E33030"));
        navigatorAdapter.setTextSize(14);
        navigatorAdapter.bindView();
        presenter = (IMvpPresenter) getMvpPresenter();
        // Without this the presenter has no view to call back, and none of the IMvpView methods
        // below would run.
        presenter.setModel(this);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        // Page 1 with a page size of 100000 asks for all categories in one response; no later page
        // is ever requested.
        map.put("pageSize", "100000");
        map.put("type", "user");
        presenter.request(RequestType.GET, GET_TYPE_LIST, "https://app.sample-host.example/leno/api/user/assistTypeList", map, null);
    }

    @OnClick(R.id.re_left_btn)
    public void onClick(View v) {
        if (v.getId() == R.id.re_left_btn) onBackPressed();
    }

    @Override
    public void startRequest(int requestCode) {
        content_layout.showLoading();
    }

    @Override
    public void onViewResponse(int requestCode, String str, HashMap<String, Object> map, File file) {
        if (requestCode == GET_TYPE_LIST) {
            HelpTypeListEntity typeListEntity = GsonUtil.BeanFormToJson(str, HelpTypeListEntity.class);
            // Only code 200 builds pages. Any other code leaves the tabs and pager as they were
            // and shows the server's message.
            if (typeListEntity.getCode() == 200) {
                List<String> strTitle = new ArrayList<>();
                List<Fragment> pageFragment = new ArrayList<>();
                // Titles and fragments are added in the same loop, so tab i always names page i.
                // For three categories there are three tabs and three pages, and an empty list
                // yields none. Each fragment receives that category's child list.
                for (int i = 0; i < typeListEntity.getData().size(); i++) {
                    strTitle.add(typeListEntity.getData().get(i).getName());
                    pageFragment.add(HelpCenterFragment.getInstance(typeListEntity.getData().get(i).getSonList()));
                }
                navigatorAdapter.setData(strTitle);
                adapter.setData(pageFragment);
            } else {
                ToastUtils.showToast(typeListEntity.getMsg(), 1);
            }
        }

    }

    @Override
    public void onViewFailure(int requestCode, int ReCode, IOException e) {
        // Failure and no-network both keep the current tabs, and onViewComplete still clears the
        // loading view afterwards.
        ToastUtils.showToast(R.string.service_error, 1);
    }

    @Override
    public void onViewNetWorkError(int requestCode) {
        ToastUtils.showToast(R.string.not_net_work, 1);
    }

    @Override
    public void onViewComplete(int requestCode, boolean isResponse) {
        content_layout.showContent();
    }

}
