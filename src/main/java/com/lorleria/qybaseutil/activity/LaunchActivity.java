package com.lorleria.qybaseutil.activity;

import android.content.SharedPreferences;
import android.os.Handler;

import com.lorleria.qybaseutil.app.BaseActivity;
import com.lorleria.qybaseutil.slideback.util.SlideBackUtil;

/**
 * @des: 功能 欢迎页界面
 */
public abstract class LaunchActivity extends BaseActivity {

    private SharedPreferences preferences;
    private Handler handler;

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(false);
        // 设置当前页面无法滑动后退
        SlideBackUtil.isNeedSlideBack = false;
        // The handler is created on the thread running initView, so the delayed runnable posted in
        // initData runs on that thread's looper.
        handler = new Handler();
    }

    @Override
    protected void initData() {
        super.initData();
        // 读取首次安装标记,文件名为install
        preferences = getSharedPreferences("install", MODE_PRIVATE);
        // The routing decision runs 3000 ms after initData; pending callbacks are removed in
        // onDestroy, so it does not fire if the activity is closed sooner.
        handler.postDelayed(new MyRunnable(), 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 逻辑处理类
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {

            // 默认值为true，表示第一次安装
            boolean install = preferences.getBoolean("install", true);
            // Reads with default true, so a missing key means first launch; commit writes
            // synchronously before LeadPage runs, so a crash in LeadPage still counts the launch
            // as done.
            SharedPreferences.Editor edit = preferences.edit();

            if (install) {
                // 第一次安装
                // 修改标记值，以后直接进入主页面
                edit.putBoolean("install", false);
                edit.commit();

                // 引导页
                LeadPage();
            } else {
                // 不是第一次安装，直接加载主页面
                // 主页面
                MainPage();
            }
        }
    }
    ;

    /**
     * 引导页
     */
    protected abstract void LeadPage();

    /**
     * 主页面
     */
    protected abstract void MainPage();

}
