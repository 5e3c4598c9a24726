/*
 * Shows a static points-rule screen from its layout. initView only styles the status bar against
 * the title bar, initData adds nothing to the base class, and the back button leaves through
 * onBackPressed.
 */
package com.zennedor.liaisononline.activity.personal;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.lorleria.qybaseutil.view.AppTitleBar;

/**
 * 积分规则
 */
public class IntegralRuleActivity extends LBaseActivity {

    @BindView(R.id.appBar)
    AppTitleBar appBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_rule;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(),true);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick(R.id.re_left_btn)
    public void onClick(View v) {
        if (v.getId() == R.id.re_left_btn) onBackPressed();
    }
}
