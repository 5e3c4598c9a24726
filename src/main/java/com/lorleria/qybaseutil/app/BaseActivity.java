/*
 * Base screen for the app's activities that ties together layout inflation, ButterKnife binding,
 * slide-back gestures and an optional MVP presenter. onCreate calls the subclass hooks
 * getLayoutId, initView, addLisener and initData in that order. The presenter proxy is restored,
 * attached on create and on resume, saved into the state bundle and destroyed, but only when the
 * subclass also implements IMvpBaseView. Every mystartActivity helper passes the
 * AppUtil.isFastDoubleClick gate before launching. The for-result variants can store one
 * ActivityCallBackLisener, which onActivityResult calls when its request code matches.
 * getResources pins the font scale to a saved preference.
 */
package com.lorleria.qybaseutil.app;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lorleria.qybaseutil.interfaces.ActivityCallBackLisener;
import com.lorleria.qybaseutil.mvp.BaseMvpProxy;
import com.lorleria.qybaseutil.mvp.IMvpBasePresenter;
import com.lorleria.qybaseutil.mvp.IMvpBaseView;
import com.lorleria.qybaseutil.mvp.PresenterMvpFactory;
import com.lorleria.qybaseutil.mvp.PresenterMvpFactoryImpI;
import com.lorleria.qybaseutil.mvp.PresenterProxyInterface;
import com.lorleria.qybaseutil.slideback.util.SlideBackCallBack;
import com.lorleria.qybaseutil.slideback.util.SlideBackUtil;
import com.lorleria.qybaseutil.util.AppManagerUtil;
import com.lorleria.qybaseutil.util.AppUtil;
import com.lorleria.qybaseutil.util.SharedPreferencesUtils;
import com.lorleria.qybaseutil.util.StatusBarUtil;
import com.lorleria.qybaseutil.util.SuspensionManage;
import com.lorleria.qybaseutil.util.ToastUtils;

public abstract class BaseActivity<V extends IMvpBaseView,P extends IMvpBasePresenter<V>>  extends AppCompatActivity implements SlideBackCallBack,PresenterProxyInterface<V, P> {
    /**
     * Bundle key under which onSaveInstanceState stores the proxy's presenter state and onCreate
     * reads it back; both sides must use this same key.
     */
    private static final String PRESENTER_SAVE_KEY = "presenter_save_key";
    /**
     * Built during field initialisation from the runtime subclass (this.getClass()), so the
     * factory sees the concrete activity rather than BaseActivity; every presenter call in this
     * class goes through this proxy.
     */
    private BaseMvpProxy<V,P> mProxy = new BaseMvpProxy<>(PresenterMvpFactoryImpI.createFactory(this.getClass()));
    protected AppManagerUtil appManager;
    protected BaseAppliction appliction;
    /**
     * Holds at most one pending listener: each overload that takes a listener overwrites it, so
     * starting a second screen for result before the first returns drops the first listener.
     */
    private ActivityCallBackLisener activityCallBackLisener;//页面返回结果的回调监听
    /**
     * Read only in onActivityResult, together with BaseAppliction.isDebug; a subclass sets it to
     * turn on the overlay-permission handling there.
     */
    protected boolean isStartLogService;


    /**
     *  mvp,butterknife, SlideBack
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appliction = (BaseAppliction) this.getApplication();
        appManager = appliction.getAppManager();
        // Static flag shared by all activities; each onCreate sets it back to true.
        SlideBackUtil.isNeedSlideBack = true;
        // A layout id of 0 skips the whole setup: the activity is not added to appManager, nothing
        // is bound, no presenter is attached and none of the init hooks run.
        if (getLayoutId() != 0){
            //将Activity保存到内存中
            appManager.addActivity(this);
            setContentView(getLayoutId());
            //绑定Butterknife框架
            ButterKnife.bind(this);
            // Saved presenter state is handed to the proxy before initView and before the proxy
            // attaches this view further down.
            if (savedInstanceState != null && this instanceof  IMvpBaseView) {
                mProxy.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_SAVE_KEY));
            }
            // Hook order is fixed: initView runs after views are bound, addLisener after SlideBack
            // is registered, and initData last, after the presenter is attached, so data loading
            // can use getMvpPresenter.
            initView();
            SlideBackUtil.register(this, true, this);// 注册SlideBack
            addLisener();
            // The unchecked cast to V holds because V extends IMvpBaseView and this instance is
            // checked to be one; onResume repeats this attach on every resume.
            if (this instanceof  IMvpBaseView){
                mProxy.onResume((V) this);
            }
            initData();
        }
    }


    /**
     * 沉浸式状态栏
     */
    protected void setSatusBarStyle(@ColorInt int colorId, boolean topSpace) {
        StatusBarUtil.setStatusBarBgColor(this, colorId, topSpace);
    }

    /**
     * Same as setSatusBarStyle, but the colour is passed as a String, unchanged, to StatusBarUtil.
     */
    protected void setStatusBarStyle(String colorId, boolean topSpace) {
        StatusBarUtil.setStatusBarBgColor(this, colorId, topSpace);
    }

    protected void setStatusBarStyle(boolean translucent) {
        StatusBarUtil.setStatusTranslucent(this, translucent);
    }

    protected void setStatusBarStyle(View included, boolean translucent) {
        StatusBarUtil.setStatusTranslucent(this, included, translucent);
    }

    protected void setStatusBarTextStyle(boolean dark) {
        StatusBarUtil.setStatusBarTextColor(this, dark);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from appManager and unregisters SlideBack; the presenter is
        // destroyed only when the subclass implements IMvpBaseView, matching the attach in
        // onCreate.
        appManager.finishActivity(this);
        SlideBackUtil.unregister(this);// 注销SlideBack侧滑返回
        if (this instanceof  IMvpBaseView){
            mProxy.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**获取布局id，返回0时不加载布局*/
    protected abstract int getLayoutId();

    /**执行初始化view的方法*/
    protected void initView() {
    }

    /**执行添加监听的方法*/
    protected void addLisener(){
    }

    /**执行初始化数据的方法*/
    protected void initData() {

    }

    //    防止点击跳转连续点击抖动的方法
    protected void mystartActivity(Class<?> cls) {//不带参数
        // Launches only when AppUtil.isFastDoubleClick() returns true; otherwise the call returns
        // silently, with no callback and no error. Every launcher below uses the same gate.
        if(!AppUtil.isFastDoubleClick()){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, cls);
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void mystartActivity(Class<?> cls, ActivityOptions options) {//带动画参数
        if(!AppUtil.isFastDoubleClick()){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, cls);
        // options must be non-null, since toBundle() is called on it unconditionally; the same
        // holds for every overload that takes ActivityOptions.
        startActivity(intent,options.toBundle());
    }

    /**
     * Unlike the other launchers this one is public, so code outside the subclass can call it; a
     * null bundle starts the screen with no extras.
     */
    public void mystartActivity(Class<?> cls, Bundle bundle) {//带bundl参数
        if(!AppUtil.isFastDoubleClick()){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void mystartActivity(Class<?> cls, ActivityOptions options, Bundle bundle) {//带bundl参数,并且带动画
        if(!AppUtil.isFastDoubleClick()){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent,options.toBundle());
    }

    protected void mystartActivityForResult(Class<?> cls, int requestCode) {
        if (!AppUtil.isFastDoubleClick()){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, cls);
        startActivityForResult(intent,requestCode,null);
    }

    /**
     * The listener must be non-null, because setRequestCode is called on it before the intent is
     * built.
     */
    protected void mystartActivityForResult(Class<?> cls, int requestCode, ActivityCallBackLisener activityCallBackLisener) {
        if (!AppUtil.isFastDoubleClick()){
            return;
        }
        // Replacing the field here means onActivityResult routes results only for the most recent
        // requestCode registered with a listener.
        this.activityCallBackLisener = activityCallBackLisener;
        this.activityCallBackLisener.setRequestCode(requestCode);
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, cls);
        startActivityForResult(intent,requestCode,null);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void mystartActivityForResult(Class<?> cls, ActivityOptions options, int requestCode) {
        if (!AppUtil.isFastDoubleClick()){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, cls);
        startActivityForResult(intent,requestCode,options.toBundle());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void mystartActivityForResult(Class<?> cls, ActivityOptions options, int requestCode, ActivityCallBackLisener activityCallBackLisener) {
        if (!AppUtil.isFastDoubleClick()){
            return;
        }
        this.activityCallBackLisener = activityCallBackLisener;
        this.activityCallBackLisener.setRequestCode(requestCode);
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, cls);
        startActivityForResult(intent,requestCode,options.toBundle());
    }


    /**
     * Uses the two-argument startActivityForResult, so no options bundle is passed.
     */
    protected void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode, ActivityCallBackLisener activityCallBackLisener) {
        if (!AppUtil.isFastDoubleClick()){
            return;
        }
        this.activityCallBackLisener = activityCallBackLisener;
        this.activityCallBackLisener.setRequestCode(requestCode);
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent,requestCode);
    }

    protected void mystartActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        if (!AppUtil.isFastDoubleClick()){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent,requestCode);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void mystartActivityForResult(Class<?> cls, ActivityOptions options, Bundle bundle, int requestCode) {
        if (!AppUtil.isFastDoubleClick()){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent,requestCode,options.toBundle());
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void mystartActivityForResult(Class<?> cls, ActivityOptions options, Bundle bundle, int requestCode, ActivityCallBackLisener activityCallBackLisener) {
        if (!AppUtil.isFastDoubleClick()){
            return;
        }
        this.activityCallBackLisener = activityCallBackLisener;
        this.activityCallBackLisener.setRequestCode(requestCode);
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent,requestCode,options.toBundle());
    }


    /**
     * Builds an implicit intent from an action string and a data Uri instead of a target class, so
     * no component is set.
     */
    protected void mystartActivity(String str, Uri data) {
        if (!AppUtil.isFastDoubleClick()){
            return;
        }
        startActivity(new Intent(str, data));
    }

    /**
     * 功能描述：重写getResources的目的在于使app内的字号大小不受外部系统字号大小的影响。
     */
    @Override
    public Resources getResources() {
        // The preference is read on every getResources call and defaults to 1f, so with nothing
        // saved, text keeps its normal size whatever the system font setting is; a saved 1.3, for
        // example, renders 14sp text as 18.2sp.
        float fontScale = (float) SharedPreferencesUtils.getParam("fontScale", 1f);
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Overwrites the configuration in place and pushes it back with updateConfiguration, so
        // the fixed scale is used whenever resources are read through this method.
        configuration.fontScale=fontScale;
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
    /* 功能描述：SlideBack侧滑返回销毁当前Activity
     * 父类默认销毁方法，个别Activity需要进行特殊处理的可以重写onSlideBack()方法，然后通过super.onSlideBack()恢复默认功能
     **/
    @Override
    public void onSlideBack() {
        // Delegates to onBackPressed, so a slide-back gesture and the back key take the same path,
        // including any subclass override of onBackPressed.
        onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The listener fires only when requestCode equals the code stored by setRequestCode;
        // results for other requests still reach super and the debug check below.
        if(activityCallBackLisener!=null && requestCode == activityCallBackLisener.getCode()){
            activityCallBackLisener.CallBack(requestCode,resultCode,data);
        }

        if (BaseAppliction.isDebug && isStartLogService){
            // 02 is an octal literal equal to 2; this branch runs only when BaseAppliction.isDebug
            // and isStartLogService are both true.
            if (requestCode == 02){
                // Settings.canDrawOverlays exists from API 23; if overlay permission is granted
                // the suspension service is started, otherwise a toast recommends granting it.
                if (Settings.canDrawOverlays(this)) {
                    SuspensionManage.startService(this);
                } else {
                    ToastUtils.showToast("debug状态建议开启悬浮窗权限",1);
                }
            }
        }
    }


    protected void onResume() {
        super.onResume();
        // Reattaches this view to the presenter on every resume, after the attach already done in
        // onCreate.
        if (this instanceof IMvpBaseView) {
            mProxy.onResume((V) this);
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this instanceof IMvpBaseView) {
            // Stores the proxy's presenter state under PRESENTER_SAVE_KEY so that onCreate can
            // restore it when the activity is recreated.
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
        // The three presenter accessors act only for IMvpBaseView subclasses: otherwise the setter
        // is ignored and both getters return null.
        if (this instanceof IMvpBaseView) {
            return mProxy.getPresenterFactory();
        }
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
