/*
 * Shows a message screen that handles only leaving. The title bar's back button and system back
 * both end in onBackPressed, which sets result code 122 and finishes, so a caller that started it
 * for a result receives 122.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.app.BaseActivity;
import com.lorleria.qybaseutil.view.AppTitleBar;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    AppTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(titleBar.getAppbarRoot(),true);
    }

    @OnClick({R.id.re_left_btn})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.re_left_btn:

                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(122);
        finish();
    }
}
