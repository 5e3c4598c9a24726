/*
 * Only when BaseAppliction.isDebug is set, writes verbose logs and turns request and response
 * details into LogEntity objects. These are posted as sticky EventBus events from the main thread.
 * Without debug, each method returns at once.
 */
package com.lorleria.qybaseutil.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorleria.qybaseutil.app.BaseAppliction;
import com.lorleria.qybaseutil.entity.LogEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 日志工具：debug状态下打印日志，并把请求/响应发送到悬浮窗（LogService）
 */
public class LogUtil {

    public static void v(String tag, String msg) {
        if (BaseAppliction.isDebug) {
            // String.valueOf turns a null message into "null".
            Log.v(tag, String.valueOf(msg));
        }
    }

    /**
     * 请求日志（键值对参数）
     */
    public static void sendLog(Context context, String url, Map<String, ?> params, Map<String, String> headers) {
        // Map parameters are serialized to JSON with Gson and then passed to the JSON overload.
        sendLog(context, url, params == null ? null : GsonUtil.JsonFormToBean(params), headers);
    }

    /**
     * 请求日志（json参数）
     */
    public static void sendLog(Context context, String url, String jsonParams, Map<String, String> headers) {
        if (!BaseAppliction.isDebug) {
            return;
        }
        LogEntity entity = new LogEntity();
        // Action 1 marks a request entry and action 2 a response entry.
        entity.setAction(1);
        entity.setUrl(url);
        entity.setParameter(jsonParams);
        entity.setHeaders(headers == null ? null : GsonUtil.JsonFormToBean(headers));
        Log.v("QyOkhttp", "url=" + url + " parameter=" + jsonParams + " headers=" + entity.getHeaders());
        post(entity);
    }

    /**
     * 响应日志
     */
    public static void sendLog(Context context, String success, String error) {
        if (!BaseAppliction.isDebug) {
            return;
        }
        LogEntity entity = new LogEntity();
        entity.setAction(2);
        entity.setSuccess(success);
        entity.setError(error);
        Log.v("QyOkhttp", "success=" + success + " error=" + error);
        post(entity);
    }

    /**
     * 悬浮窗在主线程更新，所以在主线程发送
     */
    private static void post(LogEntity entity) {
        // postSticky keeps the latest LogEntity, so a subscriber that registers later still
        // receives it.
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().postSticky(entity));
    }
}
