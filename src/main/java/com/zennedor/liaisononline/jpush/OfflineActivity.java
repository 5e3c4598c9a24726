/*
 * Shows a signed-out notice, clears the stored login once the view is set up, and lets the user go
 * to either the login screen or the main screen.
 */
package com.zennedor.liaisononline.jpush;

import android.view.View;

import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.zennedor.liaisononline.activity.MainActivity;
import com.zennedor.liaisononline.activity.login.LoginActivity;
import com.zennedor.liaisononline.util.UserCacheUtil;

/**
 * 下线提示：登录已失效或账号在别处登录，清除登录信息后可重新登录
 */
public class OfflineActivity extends LBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline;
    }

    @Override
    protected void initView() {
        // Logging out here clears the session as soon as the screen is built, before either button
        // is pressed.
        super.initView();
        //清除token和IM登录信息
        UserCacheUtil.LogOut();
    }

    @OnClick({R.id.tvRelogin, R.id.tvCancel})
    public void onClick(View v) {
        // Both buttons close this screen after starting the next one, so going back does not
        // return here.
        switch (v.getId()) {
            case R.id.tvRelogin:
                mystartActivity(LoginActivity.class);
                finish();
                break;
            case R.id.tvCancel:
                mystartActivity(MainActivity.class);
                finish();
                break;
        }
    }
}
