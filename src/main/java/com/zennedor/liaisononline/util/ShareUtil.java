/*
 * Shares a titled link with text and an image to QQ, QZone, WeChat or WeChat Moments through
 * ShareSDK. Every method replaces an empty title with a fixed default and an empty content with
 * the title. It then cuts the text to its first 30 characters and hands the parameters to the
 * platform from ShareSDK.getPlatform. The QQ and QZone methods put the link in the title URL, and
 * only when it is non-empty, while the WeChat methods always set it as the page URL. Only the
 * WeChat listeners log results; the QQ and QZone ones do nothing.
 */
package com.zennedor.liaisononline.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * 分享工具类
 */
public class ShareUtil {
   /*************
    * .QQ分享
    * @param title  标题
    * @param url 分享路径
    * @param content 内容
    * @param imgUrl 图片
    */
    public static void ShareQQ(Context context, String title, String url, String content,String imgUrl) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // After these two defaults, title and content are both non-empty, so the checks below
        // always pass.
        if (TextUtils.isEmpty(title)){
            title = "优品汇";
        }
        if (TextUtils.isEmpty(content)){
            content = title;
        }
        if (!TextUtils.isEmpty(title)){
            shareParams.setTitle(title);//分享标题
        }

        if (!TextUtils.isEmpty(url)){
            shareParams.setTitleUrl(url); // 标题链接
        }
        if (!TextUtils.isEmpty(content)){
            String newContent = content;
            // E.g. 45 characters of content are cut to the first 30; substring counts UTF-16
            // units, so a character outside the BMP at the cut can be split.
            if (newContent.length() > 30) {
                newContent = newContent.substring(0, 30);
            }
            shareParams.setText(newContent);// 内容描述
        }
        // Set even when imgUrl is null or empty.
        shareParams.setImageUrl(imgUrl);
        // QQ gets no share type here, unlike the other three methods, which ask for SHARE_WEBPAGE.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // All three callbacks are empty, so callers learn nothing about success, failure or
        // cancel.
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qq.share(shareParams);
    }

 /*************QQ空间分享
     *
     * @param title  标题
     * @param url 分享路径
     * @param content 内容
     * @param imgUrl 图片
     */
    public static void ShareQZone(Context context, String title, String url, String content,String imgUrl) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // Webpage type, with the link carried by the title URL as in ShareQQ.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        if (TextUtils.isEmpty(title)){
            title = "优品汇";
        }
        if (TextUtils.isEmpty(content)){
            content = title;
        }
        if (!TextUtils.isEmpty(title)){
            shareParams.setTitle(title);//分享标题
        }

        if (!TextUtils.isEmpty(url)){
            shareParams.setTitleUrl(url); // 标题链接
        }
        if (!TextUtils.isEmpty(content)){
            String newContent = content;
            if (newContent.length() > 30) {
                newContent = newContent.substring(0, 30);
            }
            shareParams.setText(newContent);// 内容描述
        }
        shareParams.setImageUrl(imgUrl);
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qzone.share(shareParams);
    }

 /*************微信分享
     *
     * @param title  标题
     * @param url 分享路径
     * @param content 内容
     * @param imgUrl 图片
     */
    public static void ShareWechat(Context context, String title, String url, String content,String imgUrl) {
        if (TextUtils.isEmpty(title)){
            title = "优品汇";
        }
        if (TextUtils.isEmpty(content)){
            content = title;
        }

        // Starts empty but is always replaced, since content was defaulted to a non-empty title
        // just above.
        String newstr = "";
        if (!TextUtils.isEmpty(content)){
            newstr = content;
            if (newstr.length() >30){
                newstr = newstr.substring(0,30);
            }
        }

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(title);
        shareParams.setText(newstr);
        shareParams.setImageUrl(imgUrl);
        // The link goes in setUrl, not setTitleUrl as for QQ, and is set even when url is null or
        // empty.
        shareParams.setUrl(url);

        Platform friend = ShareSDK.getPlatform(Wechat.NAME);

        // Results are only logged under the "map" tag; nothing is returned to the caller.
        friend.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.v("map", "platform=" + platform.toString() + "i==" + i + "hashMap=" + hashMap.toString());

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.v("map", "platform=" + platform.toString() + "i==" + i + "throwable=" + throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.v("map", "platform=" + platform.toString() + "i==" + i);

            }

        });
        friend.share(shareParams);
    }

    /*************微信朋友圈分享
     *
     * @param title  标题
     * @param url 分享路径
     * @param content 内容
     * @param imgUrl 图片
     */
    public static void ShareWechatMoments(Context context, String title, String url, String content,String imgUrl) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        if (TextUtils.isEmpty(title)){
            title = "优品汇";
        }
        if (TextUtils.isEmpty(content)){
            content = title;
        }
        // Set unconditionally, since the title is never empty at this point.
        shareParams.setTitle(title);
        if (!TextUtils.isEmpty(content)){
            String newstr = content;
            if (newstr.length() >30){
                newstr = newstr.substring(0,30);
            }
            shareParams.setText(newstr);
        }
        shareParams.setImageUrl(imgUrl);
        // As in ShareWechat, the link is set as the page URL whether or not it is empty.
        shareParams.setUrl(url);
        Platform ws = ShareSDK.getPlatform(WechatMoments.NAME);
        // Same logging-only listener as ShareWechat.
        ws.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.v("map", "platform=" + platform.toString() + "i==" + i + "hashMap=" + hashMap.toString());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.v("map", "platform=" + platform.toString() + "i==" + i + "throwable=" + throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.v("map", "platform=" + platform.toString() + "i==" + i);
            }
        });
        ws.share(shareParams);
    }

}
