/*
 * Reads the title and content extras from the launching intent, sets the title bar, then picks one
 * of two ways to load the WebView. The back button steps through the WebView's history before
 * finishing, and the WebView is destroyed along with the activity.
 */
package com.zennedor.liaisononline.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.activity.LBaseActivity;
import com.lorleria.qybaseutil.view.AppTitleBar;

/**
 * 通用网页/富文本页：content为链接时加载链接，为html时显示html，为空时按标题显示内置协议文本
 */
public class WebViewActivity extends LBaseActivity {

    @BindView(R.id.appBar)
    AppTitleBar appBar;
    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarStyle(appBar.getAppbarRoot(), true);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        appBar.setTitleText(TextUtils.isEmpty(title) ? "" : title);

        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        // Content with a web scheme returns early, so the fallback below only sees text or HTML.
        // Example: RegisterActivity passes only the title 用户协议, so content is null and the default
        // user-agreement text loads.
        if (!TextUtils.isEmpty(content) && (content.startsWith("http://") || content.startsWith("https://"))) {
            web_view.loadUrl(content);
            return;
        }
        //没有内容或只是协议名称时，显示内置的协议文本
        if (TextUtils.isEmpty(content) || content.equals(title)) {
            if ("授权委托书协议".equals(title)) {
                content = getString(R.string.web_agreement_auth);
            } else if ("积分规则".equals(title)) {
                content = getString(R.string.web_integral_rule);
            } else {
                content = getString(R.string.web_user_agreement);
            }
        }
        // With a null base URL, relative links in the HTML have no page address to resolve
        // against.
        web_view.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @OnClick(R.id.re_left_btn)
    public void onClick(View v) {
        // Steps back through pages visited inside the WebView and only closes the activity once no
        // history remains.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        web_view.destroy();
        super.onDestroy();
    }
}
