/*
 * Wraps one shared OkHttp client that sends asynchronous GET, form POST/PUT/DELETE and JSON
 * POST/PUT requests and delivers each result to a listener on the main thread. Each public method
 * hands its arguments to a private exect* method. That method builds the request with the matching
 * Do*ArguBuilder, enqueues it, and routes the outcome through readQyResponse, onQyResponse or
 * onQyFailure. Every builder adds the global headers from the static QyOkhttpConfig, and the form
 * and JSON builders also add global parameters whose values come from SharedPreferencesUtils. Fill
 * in the config through getInitConfit before the first getInstence call, because the client's
 * timeouts, SSL setup and cache are fixed when the singleton is built.
 */
package com.lorleria.qybaseutil.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.lorleria.qybaseutil.app.BaseAppliction;
import com.lorleria.qybaseutil.interfaces.NetWorkCallBackLisener;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.LogUtil;
import com.lorleria.qybaseutil.util.SharedPreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class QyOkhttp {

    /**
     * Created lazily by getInstence. The context passed on the first call is the one kept for as
     * long as this instance lives, and contexts passed on later calls are ignored.
     */
    private static QyOkhttp instence;
    /**
     * Built once in initOkHttp from the config values of that moment and then shared by every
     * request this class sends.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Bound to the context's main looper. Every listener callback is posted through it, so
     * listeners run on the main thread rather than on OkHttp's worker thread.
     */
    private Handler handler;
    /**
     * Used for the cache directory, the SSL setup, every log call and the single-login broadcast.
     */
    private Context mContext;

    /**
     * Static and created at class load, so callers can configure it before any instance exists.
     * Timeout, SSL name and cache flag only take effect when the client is built. Cache time,
     * headers, parameters, error code and the single-login flag and action are read again on each
     * request.
     */
    private static QyOkhttpConfig qyOkhttpConfig=new QyOkhttpConfig();

    /**
     * Returns the live shared config object itself, so changes made through it apply to requests
     * sent afterwards.
     */
    public static QyOkhttpConfig getInitConfit() {
        return qyOkhttpConfig;
    }

    /**
     * Private, so construction only happens through getInstence. mContext must be assigned before
     * initOkHttp, which needs it for the files directory and the SSL setup.
     */
    private QyOkhttp(Context context) {
        this.mContext = context;
        handler = new Handler(mContext.getMainLooper());
        initOkHttp();
    }


    /**
     * The outer null test skips locking once the instance exists. The inner test, under the class
     * lock, stops two threads that both saw null from each building a client.
     */
    public static QyOkhttp getInstence(Context context) {
        if (instence == null) {
            synchronized (QyOkhttp.class) {
                if (instence == null) {
                    instence = new QyOkhttp(context);
                }
            }
        }
        return instence;
    }


    /**
     * 初始化OKHTTP
     */
    private void initOkHttp() {
        // One configured value in seconds is applied to connect, read and write alike; a
        // getTimeOut of 15, for example, allows 15 seconds for each phase.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(qyOkhttpConfig.getTimeOut(), TimeUnit.SECONDS);
        builder.readTimeout(qyOkhttpConfig.getTimeOut(), TimeUnit.SECONDS);
        builder.writeTimeout(qyOkhttpConfig.getTimeOut(), TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);//错误重联
        // SSL is customised only when a non-empty name is configured. Both the socket factory and
        // the trust manager are then built by SetingsSSlUtil from that same name and the context;
        // otherwise OkHttp's default trust setup applies.
        if (!TextUtils.isEmpty(qyOkhttpConfig.getSslName())) {
            builder.sslSocketFactory(SetingsSSlUtil.createSSLSocketFactory(mContext, qyOkhttpConfig.getSslName()), new SetingsSSlUtil.MyX509TrustManager(mContext, qyOkhttpConfig.getSslName()));
        }

        // The same cache flag is read again on every GET in DogetArguBuilder, so toggling it after
        // the client is built changes only the Cache-Control sent, not whether a cache exists.
        if (qyOkhttpConfig.isCache()) {
            // Cache of 20 * 1024 * 1024 = 20971520 bytes (20 MiB), stored in its own subdirectory
            // of the app files directory. Without it, the maxStale directive on GET requests has
            // no cached responses to serve.
            builder.cache(new Cache(new File(mContext.getFilesDir(), "okhttp_cache"), 20 * 1024 * 1024));//设置缓存位置和大小
        }

        // Stored in the static field that every exect* method uses to create calls.
        okHttpClient = builder.build();

    }

    /**
     * get的Request创建
     */
    private Request DogetArguBuilder(String url, HashMap<String, String> map, HashMap<String, String> hashMap) {
        //get参数的拼接
        if (map != null && !map.isEmpty()) {
            // The query string is assembled in HashMap iteration order, so parameter order is not
            // insertion order. GET requests carry only the global headers, never the global
            // parameters.
            Set<String> keys = map.keySet();
            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                // Keys and values are percent-encoded, so '&', '=', '+' or '#' in a value stay in it.
                sb.append(Uri.encode(key) + "=" + Uri.encode(map.get(key)) + "&");
            }
            // Encoding has turned any '&' inside keys or values into %26, so the last '&' is
            // always the trailing separator. For example, {a=1, b=x&y} gives "a=1&b=x%26y&", which
            // becomes "a=1&b=x%26y".
            String s = sb.toString();
            String substring = s.substring(0, s.lastIndexOf("&"));
            // The URL is used exactly as passed when map is null or empty.
            url += "?" + substring;
        }

        Request.Builder builder = new Request.Builder();

        // maxStale lets the cache serve a stored response up to getCacheTime seconds past its
        // expiry. A value of 60, for instance, accepts a response that is at most one minute
        // stale.
        if (qyOkhttpConfig.isCache()) {
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxStale(qyOkhttpConfig.getCacheTime(), TimeUnit.SECONDS)
                    .build();
            builder.cacheControl(cacheControl);//设置缓存时间
        }

        //拼接完成的url
        builder.url(url);
        //加入请求头
        if (hashMap != null) {
            // Caller headers are added first. addHeader appends rather than replaces, so a name
            // present both here and in the global headers is sent twice.
            Set<String> keys = hashMap.keySet();
            for (String key : keys) {
                builder.addHeader(key, hashMap.get(key));
            }
        }
        //加入全局参数
        if ((qyOkhttpConfig.getQyHeader() != null) && (qyOkhttpConfig.getQyHeader().size() > 0)) {
            // The map is created only so the debug branch below has somewhere to record values.
            // When the caller passed a map, debug builds write the global headers into that same
            // map.
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            // getQyHeader is a list of maps, and every entry of every map is processed in turn.
            for (int i = 0; i < qyOkhttpConfig.getQyHeader().size(); i++) {
                Set<String> strings = qyOkhttpConfig.getQyHeader().get(i).keySet();
                for (String str : strings) {
                    String value = qyOkhttpConfig.getQyHeader().get(i).get(str);//获得自带的值，这个值可以是空
                    if (TextUtils.isEmpty(value)) {//若果是空的就从缓存中取出来
                        value = (String) SharedPreferencesUtils.getParam(str, "");
                    }
                    if (TextUtils.isEmpty(value)) {//取出来的值还是空那就不添加了
                        continue;
                    }
                    builder.addHeader(str, value);
                    // Sent global headers are collected only for the log call, and only in debug
                    // builds; in release builds the log sees just the caller's headers.
                    if (BaseAppliction.isDebug) {
                        hashMap.put(str, value);
                    }

                }
            }
        }
        // The log receives the final URL including the query string, the caller's parameter map,
        // and the header map.
        LogUtil.sendLog(mContext, url, map, hashMap);
        return builder.build();
    }

    /**
     * post的Request创建
     */
    private Request DopostArguBuilder(String url, HashMap<String, String> map, HashMap<String, String> hashMap) {
        // Caller parameters go in first, then global ones. FormBody.Builder.add appends, so a key
        // present in both is sent twice; a null map with no globals gives an empty form body.
        FormBody.Builder formbuilder = new FormBody.Builder();
        if (map != null) {
            //遍历key
            Set<String> keys = map.keySet();
            for (String key : keys) {
                String value = map.get(key);
                formbuilder.add(key, value);
            }

        }
        //加入全局参数
        if ((qyOkhttpConfig.getParameter() != null) && (qyOkhttpConfig.getParameter().size() > 0)) {
            // As with headers, the map is only a log target here, and in debug builds the global
            // parameters are written into the caller's map.
            if (map == null) {
                map = new HashMap<>();
            }
            for (String str : qyOkhttpConfig.getParameter()) {
                // Global parameters never carry their own values: each configured key is looked up
                // in SharedPreferencesUtils, and a missing or empty value is skipped.
                String value = (String) SharedPreferencesUtils.getParam(str, "");
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                formbuilder.add(str, value);
                if (BaseAppliction.isDebug) {
                    map.put(str, value);
                }
            }
        }
        // The form is built only after both parameter passes, because nothing can be added once
        // build() has run.
        Request.Builder requestbuilder = new Request.Builder();
        //POST
        FormBody formBody = formbuilder.build();
        //URL
        requestbuilder.url(url);
        //参数
        requestbuilder.post(formBody);

        // Headers are handled exactly as for GET, but POST requests get no Cache-Control and no
        // query string.
        if (hashMap != null) {
            Set<String> keys = hashMap.keySet();
            for (String key : keys) {
                requestbuilder.addHeader(key, hashMap.get(key));
            }
        }
        //加入全局参数
        if ((qyOkhttpConfig.getQyHeader() != null) && (qyOkhttpConfig.getQyHeader().size() > 0)) {
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            for (int i = 0; i < qyOkhttpConfig.getQyHeader().size(); i++) {
                Set<String> strings = qyOkhttpConfig.getQyHeader().get(i).keySet();
                for (String str : strings) {
                    String value = qyOkhttpConfig.getQyHeader().get(i).get(str);//获得自带的值，这个值可以是空
                    if (TextUtils.isEmpty(value)) {//若果是空的就从缓存中取出来
                        value = (String) SharedPreferencesUtils.getParam(str, "");
                    }
                    if (TextUtils.isEmpty(value)) {//取出来的值还是空那就不添加了
                        continue;
                    }
                    requestbuilder.addHeader(str, value);
                    if (BaseAppliction.isDebug) {
                        hashMap.put(str, value);
                    }

                }
            }
        }
        // The log receives the parameter map, including globals in debug builds, rather than the
        // encoded form body.
        LogUtil.sendLog(mContext, url, map, hashMap);
        return requestbuilder.build();
    }

    /**
     * deleteRrquest的创建
     */
    private Request DoDeleteArguBuilder(String url, HashMap<String, String> map, HashMap<String, String> hashMap) {
        // Mirrors the POST form builder step for step; only the final delete(formBody) call
        // differs, sending the form as the DELETE body.
        FormBody.Builder formbuilder = new FormBody.Builder();
        if (map != null) {
            //遍历key
            Set<String> keys = map.keySet();
            for (String key : keys) {
                String value = map.get(key);
                formbuilder.add(key, value);
            }

        }
        //加入全局参数
        if ((qyOkhttpConfig.getParameter() != null) && (qyOkhttpConfig.getParameter().size() > 0)) {
            if (map == null) {
                map = new HashMap<>();
            }
            for (String str : qyOkhttpConfig.getParameter()) {
                String value = (String) SharedPreferencesUtils.getParam(str, "");
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                formbuilder.add(str, value);
                if (BaseAppliction.isDebug) {
                    map.put(str, value);
                }
            }
        }
        Request.Builder requestbuilder = new Request.Builder();
        //DELETE
        FormBody formBody = formbuilder.build();
        //URL
        requestbuilder.url(url);
        //参数
        requestbuilder.delete(formBody);

        if (hashMap != null) {
            Set<String> keys = hashMap.keySet();
            for (String key : keys) {
                requestbuilder.addHeader(key, hashMap.get(key));
            }
        }
        //加入全局参数
        if ((qyOkhttpConfig.getQyHeader() != null) && (qyOkhttpConfig.getQyHeader().size() > 0)) {
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            for (int i = 0; i < qyOkhttpConfig.getQyHeader().size(); i++) {
                Set<String> strings = qyOkhttpConfig.getQyHeader().get(i).keySet();
                for (String str : strings) {
                    String value = qyOkhttpConfig.getQyHeader().get(i).get(str);//获得自带的值，这个值可以是空
                    if (TextUtils.isEmpty(value)) {//若果是空的就从缓存中取出来
                        value = (String) SharedPreferencesUtils.getParam(str, "");
                    }
                    if (TextUtils.isEmpty(value)) {//取出来的值还是空那就不添加了
                        continue;
                    }
                    requestbuilder.addHeader(str, value);
                    if (BaseAppliction.isDebug) {
                        hashMap.put(str, value);
                    }

                }
            }
        }
        LogUtil.sendLog(mContext, url, map, hashMap);
        return requestbuilder.build();
    }

    /**
     * putRrquest的创建
     */
    private Request DoPutArguBuilder(String url, HashMap<String, String> map, HashMap<String, String> hashMap) {
        // Mirrors the POST form builder step for step; only the final put(formBody) call differs.
        FormBody.Builder formbuilder = new FormBody.Builder();
        if (map != null) {
            //遍历key
            Set<String> keys = map.keySet();
            for (String key : keys) {
                String value = map.get(key);
                formbuilder.add(key, value);
            }

        }
        //加入全局参数
        if ((qyOkhttpConfig.getParameter() != null) && (qyOkhttpConfig.getParameter().size() > 0)) {
            if (map == null) {
                map = new HashMap<>();
            }
            for (String str : qyOkhttpConfig.getParameter()) {
                String value = (String) SharedPreferencesUtils.getParam(str, "");
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                formbuilder.add(str, value);
                if (BaseAppliction.isDebug) {
                    map.put(str, value);
                }
            }
        }
        Request.Builder requestbuilder = new Request.Builder();
        //PUT
        FormBody formBody = formbuilder.build();
        //URL
        requestbuilder.url(url);
        //参数
        requestbuilder.put(formBody);

        if (hashMap != null) {
            Set<String> keys = hashMap.keySet();
            for (String key : keys) {
                requestbuilder.addHeader(key, hashMap.get(key));
            }
        }
        //加入全局参数
        if ((qyOkhttpConfig.getQyHeader() != null) && (qyOkhttpConfig.getQyHeader().size() > 0)) {
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            for (int i = 0; i < qyOkhttpConfig.getQyHeader().size(); i++) {
                Set<String> strings = qyOkhttpConfig.getQyHeader().get(i).keySet();
                for (String str : strings) {
                    String value = qyOkhttpConfig.getQyHeader().get(i).get(str);//获得自带的值，这个值可以是空
                    if (TextUtils.isEmpty(value)) {//若果是空的就从缓存中取出来
                        value = (String) SharedPreferencesUtils.getParam(str, "");
                    }
                    if (TextUtils.isEmpty(value)) {//取出来的值还是空那就不添加了
                        continue;
                    }
                    requestbuilder.addHeader(str, value);
                    if (BaseAppliction.isDebug) {
                        hashMap.put(str, value);
                    }

                }
            }
        }
        LogUtil.sendLog(mContext, url, map, hashMap);
        return requestbuilder.build();
    }

    /**
     * 创建上传JSON的post请求
     */
    private Request DopostJsonArguBuilder(String url, HashMap<String, Object> params, HashMap<String, String> hashMap) {
        // Global parameters are put into params before serialising. A global key therefore
        // replaces a caller value under the same key, unlike the form builders, which send both.
        // This happens in every build and writes into the caller's own map.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        //加入全局参数
        if ((qyOkhttpConfig.getParameter() != null) && (qyOkhttpConfig.getParameter().size() > 0)) {
            if (params == null) {
                params = new HashMap<>();
            }
            for (String str : qyOkhttpConfig.getParameter()) {
                String value = (String) SharedPreferencesUtils.getParam(str, "");
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                params.put(str, value);

            }
        }
        // With null params and no global parameters, the body stays empty while still being
        // labelled as JSON.
        String str = "";
        if (params != null) {
            // The string returned by GsonUtil.JsonFormToBean is sent unchanged as the request body
            // and is also what gets logged.
            str = GsonUtil.JsonFormToBean(params);
        }
        RequestBody body = RequestBody.create(JSON, str);
        Request.Builder builder = new Request.Builder();
        //拼接完成的url
        builder.url(url);
        builder.post(body);

        if (hashMap != null) {
            Set<String> keys = hashMap.keySet();
            for (String key : keys) {
                builder.addHeader(key, hashMap.get(key));
            }
        }
        //加入全局参数
        if ((qyOkhttpConfig.getQyHeader() != null) && (qyOkhttpConfig.getQyHeader().size() > 0)) {
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            for (int i = 0; i < qyOkhttpConfig.getQyHeader().size(); i++) {
                Set<String> strings = qyOkhttpConfig.getQyHeader().get(i).keySet();
                for (String str1 : strings) {
                    String value = qyOkhttpConfig.getQyHeader().get(i).get(str1);//获得自带的值，这个值可以是空
                    if (TextUtils.isEmpty(value)) {//若果是空的就从缓存中取出来
                        value = (String) SharedPreferencesUtils.getParam(str1, "");
                    }
                    if (TextUtils.isEmpty(value)) {//取出来的值还是空那就不添加了
                        continue;
                    }
                    builder.addHeader(str1, value);
                    if (BaseAppliction.isDebug) {
                        hashMap.put(str1, value);
                    }

                }
            }
        }
        // Unlike the form builders, this logs the serialised JSON string instead of the parameter
        // map.
        LogUtil.sendLog(mContext, url, str, hashMap);
        return builder.build();
    }

    /**
     * 创建json的puttt
     */
    private Request DoPutJsonArguBuilder(String url, HashMap<String, Object> params, HashMap<String, String> hashMap) {
        // Mirrors the JSON POST builder, including the global parameters overwriting caller keys;
        // only the final put(body) call differs.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        //加入全局参数
        if ((qyOkhttpConfig.getParameter() != null) && (qyOkhttpConfig.getParameter().size() > 0)) {
            if (params == null) {
                params = new HashMap<>();
            }
            for (String str : qyOkhttpConfig.getParameter()) {
                String value = (String) SharedPreferencesUtils.getParam(str, "");
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                params.put(str, value);

            }
        }
        String str = "";
        if (params != null) {
            str = GsonUtil.JsonFormToBean(params);
        }
        RequestBody body = RequestBody.create(JSON, str);
        Request.Builder builder = new Request.Builder();
        //拼接完成的url
        builder.url(url);
        builder.put(body);

        if (hashMap != null) {
            Set<String> keys = hashMap.keySet();
            for (String key : keys) {
                builder.addHeader(key, hashMap.get(key));
            }
        }
        //加入全局参数
        if ((qyOkhttpConfig.getQyHeader() != null) && (qyOkhttpConfig.getQyHeader().size() > 0)) {
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            for (int i = 0; i < qyOkhttpConfig.getQyHeader().size(); i++) {
                Set<String> strings = qyOkhttpConfig.getQyHeader().get(i).keySet();
                for (String str1 : strings) {
                    String value = qyOkhttpConfig.getQyHeader().get(i).get(str1);//获得自带的值，这个值可以是空
                    if (TextUtils.isEmpty(value)) {//若果是空的就从缓存中取出来
                        value = (String) SharedPreferencesUtils.getParam(str1, "");
                    }
                    if (TextUtils.isEmpty(value)) {//取出来的值还是空那就不添加了
                        continue;
                    }
                    builder.addHeader(str1, value);
                    if (BaseAppliction.isDebug) {
                        hashMap.put(str1, value);
                    }

                }
            }
        }
        LogUtil.sendLog(mContext, url, str, hashMap);
        return builder.build();
    }

    /**
     * OkHttpClient执行响应get
     */
    private Call exectGet(String url, HashMap<String, String> params, HashMap<String, String> hashMap, final NetWorkCallBackLisener callBackLisener) {
        // The request is built on the caller's thread, including the SharedPreferences reads and
        // the log call; only the network exchange is enqueued.
        Request request = DogetArguBuilder(url, params, hashMap);
        Call call = okHttpClient.newCall(request);
        // OkHttp runs both callbacks on its dispatcher thread, and each one hands its result to
        // the main thread through handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//请求失败
                // -1 marks a failure with no HTTP status, such as a connect error or timeout, or
                // cancelling the returned Call before a response arrives.
                onQyFailure(-1, e, callBackLisener);
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only exactly 200 counts as success. A 201 or 204 falls to the last branch and
                // reaches the listener as onFailure(201, ...) or onFailure(204, ...).
                if (response.code() == 200) {
                    readQyResponse(response, callBackLisener);
                } else if (response.code() == qyOkhttpConfig.getErrorCode()) {
                    if (qyOkhttpConfig.isSingleLogin()) {
                        Intent intent = new Intent();//创建意图
                        intent.setAction(qyOkhttpConfig.getEXIT_INTENT_ACTION());//action与接收器相同
                        mContext.sendBroadcast(intent);//发送广播
                    }
                    // The new IOException carries no message, so the status code is the only
                    // detail the listener receives.
                    onQyFailure(qyOkhttpConfig.getErrorCode(), new IOException(), callBackLisener);
                    // cancel is called only when the call is not already cancelled.
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                } else {
                    onQyFailure(response.code(), new IOException(), callBackLisener);
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });
        return call;
    }

    /**
     * OkHttpClient执行响应Post
     */
    private Call exectPost(String url, HashMap<String, String> params, HashMap<String, String> hashMap, final NetWorkCallBackLisener callBackLisener) {
        // Same flow as exectGet; only the request builder differs, producing a form-encoded POST.
        Request request = DopostArguBuilder(url, params, hashMap);
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//请求失败
                onQyFailure(-1, e, callBackLisener);
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The same three-way status split as GET: exactly 200, the configured error code,
                // or anything else.
                if (response.code() == 200) {//请求成功
                    readQyResponse(response, callBackLisener);
                } else if (response.code() == qyOkhttpConfig.getErrorCode()) {
                    if (qyOkhttpConfig.isSingleLogin()) {
                        Intent intent = new Intent();//创建意图
                        intent.setAction(qyOkhttpConfig.getEXIT_INTENT_ACTION());//action与接收器相同
                        mContext.sendBroadcast(intent);//发送广播
                    }
                    onQyFailure(qyOkhttpConfig.getErrorCode(), new IOException(), callBackLisener);
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                } else {
                    onQyFailure(response.code(), new IOException(), callBackLisener);
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }

        });
        return call;
    }

    /**
     * OkHttpClient执行响应delete
     */
    private Call exectDelete(String url, HashMap<String, String> params, HashMap<String, String> hashMap, final NetWorkCallBackLisener callBackLisener) {
        // Same flow as exectGet, with the request coming from the DELETE form builder.
        Request request = DoDeleteArguBuilder(url, params, hashMap);
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//请求失败
                onQyFailure(-1, e, callBackLisener);
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-200 statuses go through the same broadcast-then-failure or plain-failure
                // paths as the other methods.
                if (response.code() == 200) {//请求成功
                    readQyResponse(response, callBackLisener);
                } else if (response.code() == qyOkhttpConfig.getErrorCode()) {
                    if (qyOkhttpConfig.isSingleLogin()) {
                        Intent intent = new Intent();//创建意图
                        intent.setAction(qyOkhttpConfig.getEXIT_INTENT_ACTION());//action与接收器相同
                        mContext.sendBroadcast(intent);//发送广播
                    }
                    onQyFailure(qyOkhttpConfig.getErrorCode(), new IOException(), callBackLisener);
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                } else {
                    onQyFailure(response.code(), new IOException(), callBackLisener);
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });
        return call;
    }

    /**
     * OkHttpClient执行响应put
     */
    private Call exectPut(String url, HashMap<String, String> params, HashMap<String, String> hashMap, final NetWorkCallBackLisener callBackLisener) {
        // Same flow as exectGet, with the request coming from the PUT form builder.
        Request request = DoPutArguBuilder(url, params, hashMap);
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//请求失败
                onQyFailure(-1, e, callBackLisener);
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == 200) {//请求成功
                    readQyResponse(response, callBackLisener);
                } else if (response.code() == qyOkhttpConfig.getErrorCode()) {
                    if (qyOkhttpConfig.isSingleLogin()) {
                        Intent intent = new Intent();//创建意图
                        intent.setAction(qyOkhttpConfig.getEXIT_INTENT_ACTION());//action与接收器相同
                        mContext.sendBroadcast(intent);//发送广播
                    }
                    onQyFailure(qyOkhttpConfig.getErrorCode(), new IOException(), callBackLisener);
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                } else {
                    onQyFailure(response.code(), new IOException(), callBackLisener);
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });
        return call;
    }

    /**
     * okhttp上传JSON格式数据
     */
    private Call exectJsonPost(String url, HashMap<String, Object> params, HashMap<String, String> hashMap, final NetWorkCallBackLisener callBackLisener) {
        // Same flow as exectGet, with a JSON body from DopostJsonArguBuilder.
        Request request = DopostJsonArguBuilder(url, params, hashMap);
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onQyFailure(-1, e, callBackLisener);
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status handling is identical to the form variants.
                if (response.code() == 200) {
                    readQyResponse(response, callBackLisener);
                } else if (response.code() == qyOkhttpConfig.getErrorCode()) {
                    if (qyOkhttpConfig.isSingleLogin()) {
                        Intent intent = new Intent();//创建意图
                        intent.setAction(qyOkhttpConfig.getEXIT_INTENT_ACTION());//action与接收器相同
                        mContext.sendBroadcast(intent);//发送广播
                    }
                    onQyFailure(qyOkhttpConfig.getErrorCode(), new IOException(), callBackLisener);
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                } else {
                    onQyFailure(response.code(), new IOException(), callBackLisener);
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });
        return call;
    }

    /**
     * okhttp上传JSON格式数据
     */
    private Call exectJsonPut(String url, HashMap<String, Object> params, HashMap<String, String> hashMap, final NetWorkCallBackLisener callBackLisener) {
        // Same flow as exectGet, with a JSON body from DoPutJsonArguBuilder.
        Request request = DoPutJsonArguBuilder(url, params, hashMap);
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onQyFailure(-1, e, callBackLisener);
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status handling is identical to the form variants.
                if (response.code() == 200) {
                    readQyResponse(response, callBackLisener);
                } else if (response.code() == qyOkhttpConfig.getErrorCode()) {
                    if (qyOkhttpConfig.isSingleLogin()) {
                        Intent intent = new Intent();//创建意图
                        intent.setAction(qyOkhttpConfig.getEXIT_INTENT_ACTION());//action与接收器相同
                        mContext.sendBroadcast(intent);//发送广播
                    }
                    onQyFailure(qyOkhttpConfig.getErrorCode(), new IOException(), callBackLisener);
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                } else {
                    onQyFailure(response.code(), new IOException(), callBackLisener);
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });
        return call;
    }

    /**
     * Response的方法
     */
    private void onQyResponse(final String response, final NetWorkCallBackLisener callBackLisener) {//请求成功
        // The listener runs before the response is logged, and both happen on the main thread.
        // Each successful body read leads to exactly one onResponse.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBackLisener.onResponse(response);
                LogUtil.sendLog(mContext, response, null);
            }
        });
    }

    /**
     * Failure的方法
     */
    private void onQyFailure(final int error, final IOException e, final NetWorkCallBackLisener callBackLisener) {//请求失败
        // Failures are posted to the main thread too, so listener code may touch the UI in either
        // callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBackLisener.onFailure(error, e);
            }
        });
    }

    /**
     * Reached only for a 200 status. string() reads the whole body into memory and closes it.
     */
    private void readQyResponse(Response response, NetWorkCallBackLisener callBackLisener) {
        String body;
        try {
            body = response.body().string();
        } catch (IOException e) {
            // A read error partway through the body is reported as -1, the same code as a
            // transport failure.
            onQyFailure(-1, e, callBackLisener);
            return;
        }
        onQyResponse(body, callBackLisener);
    }

    /**
     * get请求,请求网络获取数据
     */

    public Call exectGetMathed(String url, HashMap<String, String> params, HashMap<String, String> hashMap, NetWorkCallBackLisener lisener) {
        // Each public method returns the enqueued Call so the caller can cancel it. Cancelling
        // before a response arrives ends in onFailure with -1.
        return exectGet(url, params, hashMap, lisener);
    }

    /**
     * Form-encoded POST; null params are allowed and give an empty form body.
     */
    public Call exectPostMathed(String url, HashMap<String, String> params, HashMap<String, String> hashMap, NetWorkCallBackLisener lisener) {
        return exectPost(url, params, hashMap, lisener);
    }

    /**
     * DELETE with a form body built the same way as a POST.
     */
    public Call execDeleteMathed(String url, HashMap<String, String> params, HashMap<String, String> hashMap, NetWorkCallBackLisener lisener) {
        return exectDelete(url, params, hashMap, lisener);
    }

    /**
     * PUT with a form body built the same way as a POST.
     */
    public Call execPutMathed(String url, HashMap<String, String> params, HashMap<String, String> hashMap, NetWorkCallBackLisener lisener) {
        return exectPut(url, params, hashMap, lisener);
    }

    /**
     * The JSON variants take Object values because the map is serialised as a whole rather than
     * form-encoded.
     */
    public Call exectJsonPostMathed(String url, HashMap<String, Object> params, HashMap<String, String> hashMap, NetWorkCallBackLisener lisener) {
        return exectJsonPost(url, params, hashMap, lisener);
    }

    /**
     * Note that the global parameters are inserted into the params map passed here.
     */
    public Call exectJsonPutMathed(String url, HashMap<String, Object> params, HashMap<String, String> hashMap, NetWorkCallBackLisener lisener) {
        return exectJsonPut(url, params, hashMap, lisener);
    }


}
