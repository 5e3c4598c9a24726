/*
 * Shows an HTML fragment in a WebView and reports taps on its images back to Java. initView must
 * run before InitData. It turns on JavaScript, registers a bridge object named imagelistener, and
 * sets a client that injects a script after each page finishes loading. That script gives every
 * img an onclick handler which calls the bridge with the image src. InitData wraps the fragment in
 * a page whose styles keep images within the screen width. getImageUrlsFromHtml works on its own
 * and pulls src values out of raw markup with a regex.
 */
package com.lorleria.qybaseutil.util;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本WebView工具：图片自适应宽度，点击图片回调图片地址
 */
public class WebViewUtil {
    /**
     * Captures the quoted src value of each img tag, ignoring case; the value stops at the first
     * quote of either kind. For example, <img class="a" src='x.png'> yields x.png, while an
     * unquoted or empty src does not match.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);

    /**
     * 图片点击回调
     */
    public interface OnImageClickListener {
        void onImageClick(String url);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public static void initView(WebView webView, OnImageClickListener listener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Only methods marked @JavascriptInterface are reachable from the page, which calls them
        // as window.imagelistener.openImage.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void openImage(String url) {
                // With a null listener the injected script still reports taps, but they are
                // dropped here.
                if (listener != null) {
                    //js回调不在主线程
                    webView.post(() -> listener.onImageClick(url));
                }
            }
        }, "imagelistener");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Handlers are attached after every finished load, so each InitData call gets
                // them. Images added by script after the page has finished are not covered.
                super.onPageFinished(view, url);
                //给每张图片加上点击事件
                view.loadUrl("javascript:(function(){var objs=document.getElementsByTagName('img');"
                        + "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){"
                        + "window.imagelistener.openImage(this.getAttribute('src'));};}})()");
            }
        });
    }

    /**
     * 加载html片段，图片宽度自适应
     */
    public static void InitData(WebView webView, String htmlContent) {
        // The device-width viewport plus max-width:100% scales wide images down to the screen, and
        // height:auto keeps their aspect ratio. htmlContent is inserted unchanged, so a null
        // fragment shows the text "null".
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;display:block;}body{margin:0;padding:0;word-wrap:break-word;}</style>"
                + "</head><body>" + htmlContent + "</body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * 按顺序取出html中所有图片地址
     */
    public static String[] getImageUrlsFromHtml(String html) {
        // Null input gives an empty array, never null, and the URLs keep their order in the
        // document.
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher matcher = IMG_SRC.matcher(html);
            while (matcher.find()) {
                urls.add(matcher.group(1));
            }
        }
        return urls.toArray(new String[0]);
    }
}
