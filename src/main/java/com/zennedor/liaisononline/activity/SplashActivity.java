/*
 * Shows the activity_splash layout. Whichever route LaunchActivity takes, it opens MainActivity
 * and finishes itself, so Back does not return to this screen.
 */
package com.zennedor.liaisononline.activity;

import com.lorleria.qybaseutil.activity.LaunchActivity;
import com.zennedor.liaisononline.R;

/**
 * 启动页：欢迎页停留后进入主页面（没有单独的引导页，首次安装也进入主页面）
 */
public class SplashActivity extends LaunchActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void LeadPage() {
        // The lead-page route goes straight to the main page.
        MainPage();
    }

    @Override
    protected void MainPage() {
        mystartActivity(MainActivity.class);
        finish();
    }
}
