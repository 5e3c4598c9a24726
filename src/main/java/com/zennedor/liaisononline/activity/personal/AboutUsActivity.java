package com.zennedor.liaisononline.activity.personal;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.lorleria.qybaseutil.view.AppTitleBar;

/**
 * 关于我们
 */
public class AboutUsActivity extends LBaseActivity {

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        appBar.setTitleText("关于我们");
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersion.setText(getString(R.string.app_name) + " V" + (versionName == null ? "" : versionName));
    }

    @OnClick(R.id.re_left_btn)
    public void onClick(View v) {
        finish();
    }
}
