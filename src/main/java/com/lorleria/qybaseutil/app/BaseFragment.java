/*
 * Base fragment that inflates its layout once, binds views with ButterKnife and runs the subclass
 * hooks in a fixed order: initView, addLisener, initData, then a visibility callback. When the
 * subclass also implements IMvpBaseView, a BaseMvpProxy built from the subclass's runtime class
 * handles presenter restore, resume, save and destroy alongside the fragment lifecycle. A family
 * of mystartActivity and mystartActivityForResult helpers builds explicit or action/URI intents,
 * and onActivityResult forwards results to the most recently registered ActivityCallBackLisener.
 * The inflated view is cached across onDestroyView, so the hooks run once per fragment instance
 * rather than once per view creation.
 */
package com.lorleria.qybaseutil.app;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.mvp.BaseMvpProxy;
import com.lorleria.qybaseutil.mvp.IMvpBasePresenter;
import com.lorleria.qybaseutil.mvp.IMvpBaseView;
import com.lorleria.qybaseutil.mvp.PresenterMvpFactory;
import com.lorleria.qybaseutil.mvp.PresenterMvpFactoryImpI;
import com.lorleria.qybaseutil.mvp.PresenterProxyInterface;
import com.lorleria.qybaseutil.util.AppUtil;
import com.lorleria.qybaseutil.util.StatusBarUtil;

public abstract class BaseFragment<V extends IMvpBaseView, P extends IMvpBasePresenter<V>> extends Fragment implements
        PresenterProxyInterface<V, P> {
    /**
     * Cached root view; it is kept after onDestroyView so a later onCreateView returns the same
     * view instead of inflating again.
     */
    private View mContentView;
    /**
     * Nulled in onDestroyView; onCreateView checks it to decide whether the cached view needs
     * binding again.
     */
    private Unbinder unbinder;
    /**
     * Only one pending listener is held; each overload that takes a listener replaces the previous
     * one.
     */
    private ActivityCallBackLisener activityCallBackLisener;
    /**
     * Subclasses can set this to false so onDestroyView keeps the ButterKnife binding.
     */
    protected boolean isUnBinder = true;
    /**
     * getClass() runs on the concrete subclass, so the presenter factory is built from the
     * subclass type, not from BaseFragment.
     */
    private BaseMvpProxy<V, P> mProxy = new BaseMvpProxy<>(PresenterMvpFactoryImpI.<V, P>createFactory(getClass()));
    private static final String PRESENTER_SAVE_KEY = "presenter_save_key";
    /**
     * Set once initView has run; setUserVisibleHint uses it to decide whether to report visibility
     * now or let onCreateView report it later.
     */
    private boolean isInitialize;
    /**
     * Last value from setUserVisibleHint, remembered so a hint that arrives before the view exists
     * is still reported after initialization.
     */
    private boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            // A layout id of 0 skips inflation entirely, so mContentView stays null and a null
            // view is returned.
            if (getLayoutId() != 0) {
                View view = inflater.inflate(getLayoutId(), container, false);
                mContentView = view;
                unbinder = ButterKnife.bind(this, view);
                // Presenter state is restored before the proxy's onResume below, so a restored
                // presenter is the one the view is attached to.
                if (savedInstanceState != null) {
                    if (this instanceof IMvpBaseView) {
                        mProxy.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_SAVE_KEY));
                    }
                }
                isUnBinder = true;
                initView();
                isInitialize = true;
                addLisener();
                // The proxy gets onResume here and again in the fragment's own onResume, so
                // initData can already reach the presenter.
                if (this instanceof IMvpBaseView) {
                    mProxy.onResume((V) BaseFragment.this);
                }
                initData();
                // Reports a visibility hint that arrived before the view was created; hidden hints
                // are not reported here.
                if (isVisible) {
                    pageFragmentVisibleStatus(true);
                }
            }
        } else if (unbinder == null) {
            unbinder = ButterKnife.bind(this, mContentView);
        }
        return mContentView;
    }

    @Override
    public View getView() {
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each hint is recorded; the callback fires immediately only after initialization,
        // otherwise onCreateView delivers a true hint later.
        if (getUserVisibleHint()) {
            isVisible = true;
            if (isInitialize) {
                pageFragmentVisibleStatus(true);
            }
        } else {
            isVisible = false;
            if (isInitialize) {
                pageFragmentVisibleStatus(false);
            }
        }
    }

    protected View getContentView() {
        return mContentView;
    }

    protected View findViewById(int id) {
        // Works only after onCreateView has inflated a layout; before that mContentView is null.
        return mContentView.findViewById(id);
    }

    /**
     * Visibility hook for subclasses, called with true or false from setUserVisibleHint and with
     * true from onCreateView.
     */
    public void pageFragmentVisibleStatus(boolean isVisible) {
    }

    protected void initView() {
    }

    protected abstract int getLayoutId();

    protected void initData() {

    }

    protected void addLisener() {

    }

    protected void setStatusBarStyle(int color, boolean isSetLayoutBlod) {
        StatusBarUtil.setStatusBarBgColor(getActivity(), color, isSetLayoutBlod);
    }

    protected void setStatusBarStyle(String color, boolean isSetLayoutBlod) {
        StatusBarUtil.setStatusBarBgColor(getActivity(), color, isSetLayoutBlod);
    }

    protected void setStatusBarStyle(boolean isSetLayoutBlod) {
        StatusBarUtil.setStatusTranslucent(getActivity(), isSetLayoutBlod);
    }

    protected void setStatusBarStyle(View contentView, boolean isSetLayoutBlod) {
        StatusBarUtil.setStatusTranslucent(getActivity(), contentView, isSetLayoutBlod);
    }

    /**
     * 文字深浅颜色
     *
     * @param darkText
     */
    protected void setStatusBarTextStyle(boolean darkText) {
        StatusBarUtil.setStatusBarTextColor(getActivity(), darkText);
    }

    protected void mystartActivity(Class<?> clazz) {
        // The launch goes ahead only when AppUtil.isFastDoubleClick() returns true; every launch
        // helper below starts with this same check.
        if (!AppUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        this.startActivity(intent);
    }

    protected void mystartActivity(Class<?> clazz, ActivityOptions activityOptions) {
        if (!AppUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        this.startActivity(intent, activityOptions.toBundle());
    }

    public void mystartActivity(Class<?> clazz, Bundle bundle) {
        if (!AppUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        // A null bundle is allowed and simply adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
    }

    protected void mystartActivity(Class<?> clazz, ActivityOptions activityOptions, Bundle bundle) {
        if (!AppUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent, activityOptions.toBundle());
    }

    protected void mystartActivityForResult(Class<?> clazz, int code) {
        if (!AppUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        super.startActivityForResult(intent, code, null);
    }

    protected void mystartActivityForResult(Class<?> clazz, int code, ActivityCallBackLisener activityCallBackLisener) {
        if (!AppUtil.isFastDoubleClick()) {
            return;
        }
        // The listener is stored and given the request code before launching, so onActivityResult
        // can match the result to it.
        this.activityCallBackLisener = activityCallBackLisener;
        activityCallBackLisener.setRequestCode(code);
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        super.startActivityForResult(intent, code, null);
    }

    protected void mystartActivityForResult(Class<?> clazz, ActivityOptions activityOptions, int code) {
        if (!AppUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        super.startActivityForResult(intent, code, activityOptions.toBundle());
    }

    protected void mystartActivityForResult(Class<?> clazz, ActivityOptions activityOptions, int code, ActivityCallBackLisener activityCallBackLisener) {
        if (!AppUtil.isFastDoubleClick()) {
            return;
        }
        this.activityCallBackLisener = activityCallBackLisener;
        activityCallBackLisener.setRequestCode(code);
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        super.startActivityForResult(intent, code, activityOptions.toBundle());
    }

    protected void mystartActivityForResult(Class<?> clazz, Bundle bundle, int code) {
        if (!AppUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        super.startActivityForResult(intent, code);
    }

    public void mystartActivityForResult(Class<?> clazz, Bundle bundle, int code, ActivityCallBackLisener activityCallBackLisener) {
        if (!AppUtil.isFastDoubleClick()) {
            return;
        }
        this.activityCallBackLisener = activityCallBackLisener;
        activityCallBackLisener.setRequestCode(code);
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        super.startActivityForResult(intent, code);
    }

    protected void mystartActivityForResult(Class<?> clazz, ActivityOptions activityOptions, Bundle bundle, int code) {
        if (!AppUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        super.startActivityForResult(intent, code, activityOptions.toBundle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when a listener is registered and the request code equals its
        // stored code; other results go to the framework default only.
        if (activityCallBackLisener != null && requestCode == activityCallBackLisener.getCode()) {
            activityCallBackLisener.CallBack(requestCode, resultCode, data);
        }
    }

    protected void mystartActivityForResult(Class<?> clazz, ActivityOptions activityOptions, Bundle bundle, int code,
                                            ActivityCallBackLisener activityCallBackLisener) {
        if (!AppUtil.isFastDoubleClick()) {
            return;
        }
        this.activityCallBackLisener = activityCallBackLisener;
        activityCallBackLisener.setRequestCode(code);
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        super.startActivityForResult(intent, code, activityOptions.toBundle());
    }

    protected void mystartActivity(String action, Uri uri) {
        if (!AppUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(action, uri);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped when a subclass has set isUnBinder to false.
        if (isUnBinder) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter calls in this and the following methods happen only when the subclass
        // implements IMvpBaseView; otherwise the proxy is unused.
        if (this instanceof IMvpBaseView) {
            mProxy.onDestroy();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this instanceof IMvpBaseView) {
            mProxy.onResume((V) BaseFragment.this);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this instanceof IMvpBaseView) {
            // Saved under the key that onCreateView reads back on restore.
            outState.putBundle(PRESENTER_SAVE_KEY, mProxy.onSaveInstanceState());
        }
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        if (this instanceof IMvpBaseView) {
            mProxy.setPresenterFactory(presenterFactory);
        }
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        if (this instanceof IMvpBaseView) {
            return mProxy.getPresenterFactory();
        }
        // Fragments that do not implement IMvpBaseView have no presenter, so null is returned.
        return null;
    }

    @Override
    public P getMvpPresenter() {
        if (this instanceof IMvpBaseView) {
            return mProxy.getMvpPresenter();
        }
        return null;
    }
}
