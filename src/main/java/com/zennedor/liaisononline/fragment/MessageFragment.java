/*
 * Message tab screen that hosts two child fragments, a recent-contacts list and a news page, in
 * R.id.layout_work and switches between them with a segmented control. Switching hides both
 * children and then shows or adds the chosen one, so each child keeps its state after its first
 * creation. A guest panel (re_youke) or the real content (re_content) is shown depending on
 * whether a stored token is empty. That check runs in initData, when an "初始化首页" event arrives and
 * whenever this fragment becomes unhidden. The EventBus registration made in initView is dropped
 * in onDestroy.
 */
package com.zennedor.liaisononline.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.login.LoginActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.zennedor.liaisononline.fragment.message.NewsFragment;
import com.zennedor.liaisononline.util.UserCacheUtil;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends LBaseFragment {
    @BindView(R.id.segmented)
    SegmentedGroup segmented;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.re_content)
    RelativeLayout re_content;
    @BindView(R.id.re_youke)
    RelativeLayout re_youke;
    
    /**
     * Child manager, assigned in initView before the first showFragment call, which depends on it.
     */
    private FragmentManager fragmentManager;
    /**
     * Null until the tab is first shown or the fragment is recovered by its tag in HideFragment.
     */
    private RecentContactsFragment sessionFragment = null;
    private NewsFragment newsFragment = null;     //动态页面

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_home;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(layoutTitle, true);
        EventBus.getDefault().register(this);
        fragmentManager = getChildFragmentManager();
        // Index 0 opens the recent-contacts list as the first visible child.
        showFragment(0);
    }



    @Override
    protected void initData() {
        super.initData();
        // TextUtils.isEmpty treats both null and "" as no token, so a signed-out user gets the
        // guest panel with its login link.
        if(TextUtils.isEmpty(UserCacheUtil.loadToken())){
            re_youke.setVisibility(View.VISIBLE);
            re_content.setVisibility(View.GONE);
        }else{
            re_youke.setVisibility(View.GONE);
            re_content.setVisibility(View.VISIBLE);
        }
    }


    /**
     * With no threadMode, EventBus calls this on the posting thread; since initData changes view
     * visibility, the event must be posted from the main thread.
     */
    @Subscribe
    public void Event(EventBusMessageBean bean){
        if(bean.getAction().equals("初始化首页")){
            initData();
        }
    }



    @Override
    protected void addLisener() {
        super.addLisener();
        // Ids other than the two session and news buttons are ignored, so the current child stays
        // visible.
        segmented.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            switch (checkedId) {
                case R.id.rb_session:
                    showFragment(0);
                    break;
                case R.id.rb_news:
                    showFragment(1);
                    break;
            }
        });
    }

    /**
     * If a field is still null, the child is looked up by the tag it was added with; after the
     * fragment manager restores children on its own, this stops showFragment from adding a second
     * copy.
     */
    private void HideFragment(FragmentTransaction transaction) {
        if (sessionFragment == null) {
            sessionFragment = (RecentContactsFragment) fragmentManager.findFragmentByTag("tag1");
        }
        if (sessionFragment != null) {
            transaction.hide(sessionFragment);
        }

        if (newsFragment == null) {
            newsFragment = (NewsFragment) fragmentManager.findFragmentByTag("tag2");
        }
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
    }

    @OnClick({R.id.tv_login})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                Bundle bundle = new Bundle();
                bundle.putString("from","hash_login");
                mystartActivity(LoginActivity.class, bundle);
                break;
        }
    }

    /**
     * Builds one transaction that hides every known child, then shows the requested one or creates
     * and adds it under its tag. Example: a first showFragment(1) hides the session child, creates
     * a NewsFragment and adds it as "tag2"; a later showFragment(0) hides it again and only shows
     * the existing session child. Any index other than 0 or 1 leaves both children hidden.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        HideFragment(transaction);
        switch (index) {
            case 0:
                if (sessionFragment == null) {
                    sessionFragment = new RecentContactsFragment();
                    transaction.add(R.id.layout_work, sessionFragment, "tag1");
                } else {
                    transaction.show(sessionFragment);
                }
                break;
            case 1:
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                    transaction.add(R.id.layout_work, newsFragment, "tag2");
                } else {
                    transaction.show(newsFragment);
                }
                break;
        }
        // commit runs the transaction later on the main thread, and it throws
        // IllegalStateException if called after the host's state has been saved.
        transaction.commit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show do not rerun initView or initData, so the status bar style and the token
        // check are applied again here each time the tab becomes visible.
        if (!hidden) {
            setStatusBarStyle(layoutTitle, true);
            if(TextUtils.isEmpty(UserCacheUtil.loadToken())){
                re_youke.setVisibility(View.VISIBLE);
                re_content.setVisibility(View.GONE);
            }else{
                re_youke.setVisibility(View.GONE);
                re_content.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
