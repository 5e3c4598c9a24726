/*
 * Downloads files to local storage and uploads files as multipart forms over one shared OkHttp
 * client, and reports progress, success and failure to a FileCallBackLisener on the main thread.
 * Each public method builds a Request through a matching private builder and enqueues it
 * asynchronously. It returns the Call so the caller can cancel it. The builders merge caller
 * headers with headers from the shared static config, which can fall back to SharedPreferences
 * values. A download response with code 200 is streamed in 2048-byte chunks to a file under
 * saveDir, and an upload response with code 200 is read as a string. Timeouts, SSL and cache are
 * read once when the singleton is built, so they must be set through getInitConfit before the
 * first getInstence call.
 */
package com.lorleria.qybaseutil.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.lorleria.qybaseutil.app.BaseAppliction;
import com.lorleria.qybaseutil.interfaces.FileCallBackLisener;
import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.LogUtil;
import com.lorleria.qybaseutil.util.SharedPreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Instances come only from the private constructor, which getInstence reaches at most once per
 * process while the instance field stays set.
 */
public class QyFileOkhttp {


    /**
     * Set on the first getInstence call. Later calls with a different Context still return this
     * instance, built with the first Context.
     */
    private static QyFileOkhttp instence;
    /**
     * Used for the main looper, the files directory of the cache, SSL setup, log calls and the
     * exit broadcast.
     */
    private Context mContext;
    /**
     * Static and assigned only in initOkHttp, so every request from any method shares this
     * client's timeouts, SSL settings and cache.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Bound to the main looper. onQyResponse, onProgress and onQyFailure post through it, so
     * listener methods run on the main thread in the order they were posted.
     */
    private    Handler handler;

    /**
     * initOkHttp reads the timeouts, SSL name and cache flag once, while the request builders read
     * headers, parameters, cache time and error code again on every request.
     */
    private   static   QyOkhttpConfig qyOkhttpConfig=new QyOkhttpConfig(); //配置

    /**
     * Returns the static config object itself, so changes made through it reach later requests.
     * Timeout, SSL and cache changes only count if made before the first getInstence.
     */
    public static QyOkhttpConfig getInitConfit(){
        return qyOkhttpConfig;
    }


    private QyFileOkhttp(Context mContext) {
        this.mContext = mContext;
        // getMainLooper makes the handler target the main thread, whatever thread calls
        // getInstence.
        handler=new Handler(mContext.getMainLooper());//配置成全局回调
        // Runs after mContext is assigned because the SSL and cache setup read it.
        initOkHttp();
    }

    /**
     * 初试化设置单例
     * 设置对象
     */
    public static QyFileOkhttp getInstence(Context mContext) {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each building a client.
        if (null == instence) {
            synchronized (QyFileOkhttp.class) {
                if (null == instence) {
                    instence = new QyFileOkhttp(mContext);
                }
            }
        }
        // The Context passed on any call after the first is ignored.
        return instence;
    }

    private void initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The same file timeout from the config, in seconds, applies to connect, read and write.
        // The read timeout bounds the wait for each read, not the length of a whole download.
        builder.connectTimeout(qyOkhttpConfig.getFileTimeOut(), TimeUnit.SECONDS);
        builder.readTimeout(qyOkhttpConfig.getFileTimeOut(), TimeUnit.SECONDS);
        builder.writeTimeout(qyOkhttpConfig.getFileTimeOut(), TimeUnit.SECONDS);
        // Lets OkHttp retry some connection failures on its own before onFailure is reached.
        builder.retryOnConnectionFailure(true);
        // SSL is set only when a name is configured. The socket factory and the trust manager are
        // both built from the same context and name.
        if(!TextUtils.isEmpty(qyOkhttpConfig.getSslName())){
            builder.sslSocketFactory(SetingsSSlUtil.createSSLSocketFactory(mContext,qyOkhttpConfig.getSslName()), new SetingsSSlUtil.MyX509TrustManager(mContext,qyOkhttpConfig.getSslName()));
        }
        // The same cache flag also decides whether GET download requests carry a max-stale cache
        // control.
        if(qyOkhttpConfig.isCache()){
            // The response cache lives in its own subdirectory of the app's files directory and is
            // capped at 20971520 bytes, which is 20 MiB.
            builder.cache(new Cache(new File(mContext.getFilesDir(), "okhttp_cache"), 20971520));
        }
        // Stored in the static field, where all request methods pick it up through newCall.
        okHttpClient = builder.build();
    }


    /**
     * get方式请求网络
     *
     * @return 返回Request
     */
    private Request DogetDownFileArguBuilder(String tempurl, HashMap<String, String> map, HashMap<String, String> header) {
       // The query goes onto a local copy, so tempurl stays unchanged and exectGet can still take
       // the default file name from its last path segment.
       String url=tempurl;
        // A null or empty map leaves the URL exactly as given.
        if (null != map && !map.isEmpty()) {
            Set<String> keys = map.keySet();
            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                sb.append(Uri.encode(key)).append("=").append(Uri.encode(map.get(key))).append("&");
            }
            String signStr=sb.toString();
            // Pairs are joined with '&' in HashMap iteration order, so the order is not fixed. The
            // trailing '&' is cut off. For example, {a=1,b=2} gives "?a=1&b=2". Keys and values
            // are percent-encoded, so '&' or '=' in a value stays in it.
            url = url + "?" + signStr.substring(0, signStr.lastIndexOf("&"));
        }
        Request.Builder builder = new Request.Builder();
        if(qyOkhttpConfig.isCache()){
            // maxStale lets OkHttp serve a cached response up to getCacheTime seconds past its
            // freshness lifetime.
            builder.cacheControl(new CacheControl.Builder().maxStale(qyOkhttpConfig.getCacheTime(), TimeUnit.SECONDS).build());//无网络情况下,本地缓存获取
        }
        builder.url(url);
        // Caller headers go first. addHeader appends rather than replaces, so a name that is both
        // in the caller map and in the config is sent twice.
        if (null != header) {
            for (String key : header.keySet()) {
                builder.addHeader(key, header.get(key));
            }
        }
        // getQyHeader is a list of maps, walked in order. A config value that is empty is looked
        // up in SharedPreferences under the same key, and the header is skipped if that is empty
        // too. For example, entry {token=""} with a stored token "abc" sends the header token:
        // abc.
        if(qyOkhttpConfig.getQyHeader()!=null&&qyOkhttpConfig.getQyHeader().size()>0){
            // The map is created only so the config headers can be logged below.
            if (null == header) {
                header = new HashMap<>();
            }
            for (int i=0;i<qyOkhttpConfig.getQyHeader().size();i++){
                Set<String> keys=qyOkhttpConfig.getQyHeader().get(i).keySet();
                for (String key: keys) {
                    String value = qyOkhttpConfig.getQyHeader().get(i).get(key);
                    if (TextUtils.isEmpty(value)) {
                        value = (String) SharedPreferencesUtils.getParam(key, "");
                    }
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    builder.addHeader(key, value);
                    // In debug builds the merged headers are written into header. When the caller
                    // passed a map, that is the caller's map, so the caller sees the additions
                    // afterwards.
                    if (BaseAppliction.isDebug) {
                        header.put(key, value);
                    }
                }
            }

        }
        // Logs the final URL, the caller's params and the header map, which holds config headers
        // only in debug builds.
        LogUtil.sendLog(mContext,url, map, header);
        return builder.build();
    }
    /**
     * post方式请求网络
     *
     * @param tempurl ，请求url
     * @return 返回Request
     */
    private Request DopostDownFileArguBuilder(String tempurl, HashMap<String, String> map, HashMap<String, String> header) {
        //创建一个RequestBody 提交参数
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Caller params become form fields before any config parameters are added.
        if (null != map) {
            for (String key : map.keySet()) {
                formBuilder.add(key, map.get(key));
            }
        }
        // getParameter holds keys only. Each value is read from SharedPreferences and added as a
        // form field only if it is non-empty, so unset keys are left out of the body.
        if(qyOkhttpConfig.getParameter()!=null&&qyOkhttpConfig.getParameter().size()>0){
            if (null == map) {
                // As with headers, a null map is replaced only so the extra fields can be logged.
                // A caller's map gains these fields in debug builds.
                map = new HashMap<>();
            }
            for (String key : qyOkhttpConfig.getParameter()) {
                String value = (String) SharedPreferencesUtils.getParam(key, "");
                if (!TextUtils.isEmpty(value)) {
                    formBuilder.add(key, value);
                    if (BaseAppliction.isDebug) {
                        map.put(key, value);
                    }
                }
            }
        }
        Request.Builder builder = new Request.Builder();
        builder.url(tempurl);
        builder.post(formBuilder.build());
        if (null != header) {
            for (String key : header.keySet()) {
                builder.addHeader(key, header.get(key));
            }
        }
        // The header merge is the same as in the GET builder: caller headers first, then config
        // headers with the SharedPreferences fallback.
        if(qyOkhttpConfig.getQyHeader()!=null&&qyOkhttpConfig.getQyHeader().size()>0){
            if (null == header) {
                header = new HashMap<>();
            }
            for (int i=0;i<qyOkhttpConfig.getQyHeader().size();i++){
                Set<String> keys=qyOkhttpConfig.getQyHeader().get(i).keySet();
                for (String key: keys) {
                    String value = qyOkhttpConfig.getQyHeader().get(i).get(key);
                    if (TextUtils.isEmpty(value)) {
                        value = (String) SharedPreferencesUtils.getParam(key, "");
                    }
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    builder.addHeader(key, value);
                    if (BaseAppliction.isDebug) {
                        header.put(key, value);
                    }
                }
            }

        }
        // The logged map holds caller params plus, in debug builds only, the config parameters.
        LogUtil.sendLog(mContext,tempurl, map, header);
        return builder.build();
    }
    /**
     * post方式请求网络
     *
     * @param tempurl ，请求url
     * @return 返回Request
     */
    private Request DopostJsonDownFileArguBuilder(String tempurl, HashMap<String, Object> map, HashMap<String, String> header) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Unlike the form builder, config parameters are written into map itself before
        // serialization. They therefore reach the JSON body in every build, and a caller's map
        // keeps them afterwards. A key already in map is overwritten by the stored value.
        if(qyOkhttpConfig.getParameter()!=null&&qyOkhttpConfig.getParameter().size()>0){
            if (null == map) {
                map = new HashMap<>();
            }
            for (String key : qyOkhttpConfig.getParameter()) {
                String value = (String) SharedPreferencesUtils.getParam(key, "");
                if (!TextUtils.isEmpty(value)) {
                    map.put(key, value);
                }
            }
        }
        // With a null map and no configured parameters, the body is sent with this initial value.
        String json="";
        if (null != map) {
            json =GsonUtil.JsonFormToBean(map);
        }

        // The body is sent with a JSON media type and a UTF-8 charset.
        RequestBody formBuilder = RequestBody.create(JSON, json);
        Request.Builder builder = new Request.Builder();
        builder.url(tempurl);
        builder.post(formBuilder);
        if (null != header) {
            for (String key : header.keySet()) {
                builder.addHeader(key, header.get(key));
            }
        }
        if(qyOkhttpConfig.getQyHeader()!=null&&qyOkhttpConfig.getQyHeader().size()>0){
            if (null == header) {
                header = new HashMap<>();
            }
            for (int i=0;i<qyOkhttpConfig.getQyHeader().size();i++){
                Set<String> keys=qyOkhttpConfig.getQyHeader().get(i).keySet();
                for (String key: keys) {
                    String value = qyOkhttpConfig.getQyHeader().get(i).get(key);
                    if (TextUtils.isEmpty(value)) {
                        value = (String) SharedPreferencesUtils.getParam(key, "");
                    }
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    builder.addHeader(key, value);
                    if (BaseAppliction.isDebug) {
                        header.put(key, value);
                    }
                }
            }

        }
        // The serialized JSON string, not the map, is logged with the headers.
        LogUtil.sendLog(mContext,tempurl, json, header);
        return builder.build();
    }
    /**
     * get方式去请求网络
     */
    private  Call exectGet(String tempurl, HashMap<String, String> map, HashMap<String, String> header,final String saveDir,final String fileName, final FileCallBackLisener callBackLisener){
        // Building the request also logs it, before the call is enqueued.
        Request request = DogetDownFileArguBuilder(tempurl,map,header);
        // enqueue runs the call on OkHttp's own threads. Both callbacks below run there, so the
        // file writing happens off the main thread and only listener calls are posted to it.
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
               // A network-level failure passes OkHttp's own exception to the listener, with code
               // -1.
               onQyFailure(-1,e,callBackLisener);
                if(!call.isCanceled()){
                    call.cancel();}
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 is streamed to disk. Any other status goes to the error-code
                // branch or the generic failure branch.
                if (response.code()==200) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        // The length the server declared for the body, which is used as the
                        // divisor for progress.
                        long total = response.body().contentLength();
                        // mkdirs creates saveDir and any missing parent directories before the
                        // file is opened.
                        File file1 = new File(saveDir);
                        if (!file1.exists()) {
                            file1.mkdirs();  //设置路径
                        }
                        File file = null;
                        // With fileName null and tempurl ending in "/files/report.pdf", the file
                        // is saved as saveDir/report.pdf.
                        if (fileName != null) {
                            file = new File(saveDir, fileName);
                        } else {
                            file = new File(saveDir, getNameFromUrl(tempurl));
                        }
                        // Opening without append mode truncates any existing file of the same
                        // name.
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // The percentage of the declared length received so far. For example,
                            // sum 1024 of total 4096 gives 1024f / 4096 * 100 = 25. One progress
                            // message is posted per chunk read, so a large file produces many
                            // main-thread posts.
                            int progress = (int) (sum * 1.0f / total * 100);
                            onProgress(progress,callBackLisener);
                        }
                        fos.flush();
                        // Posted after the loop, so through the Handler it reaches the listener
                        // after every progress update. The message is null here, while the two
                        // POST variants pass a fixed message string.
                        onQyResponse(null,file,callBackLisener);

                    } catch (Exception e) {
                        // Any exception while creating or writing the file is reported as a new
                        // IOException, so the listener does not receive the caught exception.
                        onQyFailure(-1,new IOException(),callBackLisener);
                        if(!call.isCanceled()){
                            call.cancel();}
                    } finally {
                        // The two streams are closed in separate try blocks, so a failure to close
                        // one still lets the other close. Close errors are swallowed.
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                } else if(response.code()==qyOkhttpConfig.getErrorCode()){
                    // When the status equals the configured error code and single login is on, a
                    // broadcast with the configured exit action is sent. In this branch the
                    // listener gets no callback at all.
                    if(qyOkhttpConfig.isSingleLogin()){
                        Intent intent=new Intent();
                        intent.setAction(qyOkhttpConfig.getEXIT_INTENT_ACTION());
                        mContext.sendBroadcast(intent);
                    }
                    if(!call.isCanceled()){
                        call.cancel();}
                }
                else{
                    // Any other status is reported with code -1 and an IOException that carries no
                    // message, not the HTTP status.
                    onQyFailure(-1,new IOException(),callBackLisener);
                    if(!call.isCanceled()){
                        call.cancel();}
                }
            }
        });
        // Returned before any response arrives, so the caller can cancel the download through it.
        return call;
    }

    /**
     * post方式去请求网络
     */
    private  Call exectPost(String tempurl, HashMap<String, String> map, HashMap<String, String> header,final String saveDir,final String fileName, final FileCallBackLisener callBackLisener){
        // Response handling is the same as in exectGet. The difference is the form POST body, and
        // success carries a fixed message instead of null.
        Request request = DopostDownFileArguBuilder(tempurl,map,header);
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onQyFailure(-1,e,callBackLisener);
                if(!call.isCanceled()){
                    call.cancel();}
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code()==200) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        long total = response.body().contentLength();
                        File file1 = new File(saveDir);
                        if (!file1.exists()) {
                            file1.mkdirs();  //设置路径
                        }
                        File file = null;
                        if (fileName != null) {
                            file = new File(saveDir, fileName);
                        } else {
                            // The default name comes from tempurl, which carries no query for form
                            // POSTs.
                            file = new File(saveDir, getNameFromUrl(tempurl));
                        }
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            int progress = (int) (sum * 1.0f / total * 100);
                            onProgress(progress,callBackLisener);
                        }
                        fos.flush();
                        // This fixed message is also what onQyResponse logs after the listener
                        // runs.
                        onQyResponse("下载完成",file,callBackLisener);

                    } catch (Exception e) {
                        onQyFailure(-1,new IOException(),callBackLisener);
                        if(!call.isCanceled()){
                            call.cancel();}
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                }else if(response.code()==qyOkhttpConfig.getErrorCode()){
                    // Single-login handling matches the GET path: a broadcast on the configured
                    // error code, and no listener callback.
                    if(qyOkhttpConfig.isSingleLogin()){
                        Intent intent=new Intent();
                        intent.setAction(qyOkhttpConfig.getEXIT_INTENT_ACTION());
                        mContext.sendBroadcast(intent);
                    }
                    if(!call.isCanceled()){
                        call.cancel();}
                }
                else{
                    // Non-200 statuses other than the configured error code end here with code -1.
                    onQyFailure(-1,new IOException(),callBackLisener);
                    if(!call.isCanceled()){
                        call.cancel();}
                }
            }
        });
        return call;
    }
    /**
     * post方式去请求网络
     */
    private  Call exectJsonPost(String tempurl, HashMap<String, Object> map, HashMap<String, String> header,final String saveDir,final String fileName, final FileCallBackLisener callBackLisener){
        // This is the same flow as exectPost, with the body built as JSON by
        // DopostJsonDownFileArguBuilder, which may add config parameters to map.
        Request request = DopostJsonDownFileArguBuilder(tempurl,map,header);
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onQyFailure(-1,e,callBackLisener);
                if(!call.isCanceled()){
                    call.cancel();}
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code()==200) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        // Progress here is computed from the declared length in the same way as
                        // the other download paths.
                        long total = response.body().contentLength();
                        File file1 = new File(saveDir);
                        if (!file1.exists()) {
                            file1.mkdirs();  //设置路径
                        }
                        File file = null;
                        if (fileName != null) {
                            file = new File(saveDir, fileName);
                        } else {
                            file = new File(saveDir, getNameFromUrl(tempurl));
                        }
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            int progress = (int) (sum * 1.0f / total * 100);
                            onProgress(progress,callBackLisener);
                        }
                        fos.flush();
                        // The fixed success message is passed along with the saved file.
                        onQyResponse("下载完成",file,callBackLisener);

                    } catch (Exception e) {
                        // As in the other download paths, the caught exception is replaced by a
                        // new IOException.
                        onQyFailure(-1,new IOException(),callBackLisener);
                        if(!call.isCanceled()){
                            call.cancel();}
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                }else if(response.code()==qyOkhttpConfig.getErrorCode()){
                    // The broadcast is sent only when single login is enabled. The call is marked
                    // cancelled either way.
                    if(qyOkhttpConfig.isSingleLogin()){
                        Intent intent=new Intent();
                        intent.setAction(qyOkhttpConfig.getEXIT_INTENT_ACTION());
                        mContext.sendBroadcast(intent);
                    }
                    if(!call.isCanceled()){
                        call.cancel();}
                }
                else{
                    onQyFailure(-1,new IOException(),callBackLisener);
                    if(!call.isCanceled()){
                        call.cancel();}
                }
            }
        });
        // The caller keeps this Call so it can cancel the JSON download.
        return call;
    }

    /**
     * 调到主线程中去
     */
    private void readQyResponse(Response response, FileCallBackLisener callBackLisener) {
        String body;
        try {
            // string() reads the whole body into memory. A read failure posts a failure and
            // returns, so the listener never gets both callbacks.
            body = response.body().string();
        } catch (IOException e) {
            onQyFailure(-1, e, callBackLisener);
            return;
        }
        // Upload success carries the response text and a null file, which is the reverse of a
        // download success.
        onQyResponse(body, null, callBackLisener);
    }

    private void onQyResponse(final String s, final File file, final FileCallBackLisener callBackLisener) {
        // callBackLisener is used without a null check when the posted runnable runs, so every
        // caller must pass a listener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBackLisener.onDownloadSuccess(s,file);
                // Logged after the listener returns. For GET downloads the logged message is null.
                LogUtil.sendLog(mContext,s,null);
            }
        });
    }

    /**
     * 调到主线程中去
     */
    private void onProgress(final int progress, final FileCallBackLisener callBackLisener) {
        // Each value is posted as its own message, so the listener sees progress values in the
        // order the chunks were read.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBackLisener.onDownloading(progress);
                LogUtil.sendLog(mContext,progress+"",null);
            }
        });
    }

    /**
     * 调到主线程中去
     */
    private void onQyFailure(final int errorCode, final IOException e, final FileCallBackLisener callBackLisener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Every caller in this class passes -1, so the code never distinguishes network,
                // disk or HTTP failures.
                callBackLisener.onDownloadFailed(errorCode,e);
                // The log line combines the error code with the exception's toString output.
                LogUtil.sendLog(mContext,null,"错误码="+errorCode+"---->"+e.toString());
            }
        });
    }

    private  String  getNameFromUrl(String url) {
        // Takes the text after the last '/'. For "a/b/c.zip" this gives "c.zip". With no '/',
        // lastIndexOf returns -1 and the whole string is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }


    public Call exectDownGetMathed(final String tempUrl, final  HashMap<String, String> map, final HashMap<String, String> header,final String saveDir,final String fileName, final FileCallBackLisener lisener) {
        // Public entry for a GET download. It delegates directly to exectGet.
        return exectGet(tempUrl,map,header,saveDir,fileName,lisener);
    }
    public Call exectDownPostMathed(final String tempUrl, final  HashMap<String, String> map, final HashMap<String, String> header,final String saveDir,final String fileName,  final FileCallBackLisener lisener) {
        // Public entry for a form POST download. It delegates directly to exectPost.
        return exectPost(tempUrl,map,header,saveDir,fileName,lisener);
    }
    public Call exectDownPostJsonMathed(final String tempUrl, final  HashMap<String, Object> map, final HashMap<String, String> header,final String saveDir,final String fileName,  final FileCallBackLisener lisener) {
        // Public entry for a JSON POST download. The map takes Object values so nested data can be
        // serialized.
        return exectJsonPost(tempUrl,map,header,saveDir,fileName,lisener);
    }

    /**
     * post方式请求网络
     *
     * @return 返回Request
     */
    private Request DoPostUpFileArguBuilder(String tempurl, HashMap<String, String> map, HashMap<String, String> header, HashMap<String, String> mapFiles, FileCallBackLisener callBackLisener) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // FORM gives the body the multipart/form-data content type.
        multipartBuilder.setType(MultipartBody.FORM);
        //创建一个RequestBody 提交参数

        if (null != map) {
            // Text fields are added before the file parts, so they come first in the body.
            for (String key : map.keySet()) {
                multipartBuilder.addFormDataPart(key, map.get(key));
            }
        }

        // mapFiles is iterated without a null check, so callers must pass a map. Each value is a
        // file path, sent under its key with the file's own name and a generic binary media type.
        // OkHttp reads the file when it writes the body, not here.
        for (String key : mapFiles.keySet()) {
            File file = new File(mapFiles.get(key));
            multipartBuilder.addFormDataPart(key,
                    file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }

        Request.Builder builder = new Request.Builder().url(tempurl)
                .post(multipartBuilder.build());

        if (null != header) {
            for (String key : header.keySet()) {
                builder.addHeader(key, header.get(key));
            }
        }
        // Config headers are merged as in the download builders, but the header map is neither
        // created nor filled, and the request is not logged.
        if(qyOkhttpConfig.getQyHeader()!=null&&qyOkhttpConfig.getQyHeader().size()>0){
            for (int i=0;i<qyOkhttpConfig.getQyHeader().size();i++){
                Set<String> keys=qyOkhttpConfig.getQyHeader().get(i).keySet();
                for (String key: keys) {
                    String value = qyOkhttpConfig.getQyHeader().get(i).get(key);
                    if (TextUtils.isEmpty(value)) {
                        value = (String) SharedPreferencesUtils.getParam(key, "");
                    }
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    builder.addHeader(key, value);
                }
            }

        }
        return builder.build();
    }


    /**
     * 上传单个文件
     */
    private Call exectPostUpFile(final String tempUrl, final HashMap<String, String> map, final HashMap<String, String> header, HashMap<String, String> mapFiles, final FileCallBackLisener callBackLisener) {
        // The request is built and enqueued at once. The response callbacks run on OkHttp threads
        // and post to the main thread.
        final Request request = DoPostUpFileArguBuilder(tempUrl, map, header, mapFiles, callBackLisener);
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onQyFailure(-1,e,callBackLisener);
                if(!call.isCanceled()){
                    call.cancel();}

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 200 response body is read as text and handed to onDownloadSuccess with a null
                // file.
                if (response.code()==200) {
                    readQyResponse(response,callBackLisener);
                }else if(response.code()==qyOkhttpConfig.getErrorCode()){
                    // Same handling as the downloads: on the configured error code, an exit
                    // broadcast is sent if single login is on, and the listener is not called.
                    if(qyOkhttpConfig.isSingleLogin()){
                        Intent intent=new Intent();
                        intent.setAction(qyOkhttpConfig.getEXIT_INTENT_ACTION());
                        mContext.sendBroadcast(intent);
                    }
                    if(!call.isCanceled()){
                        call.cancel();}
                } else{
                    // Any other status reports -1 with an empty IOException.
                    onQyFailure(-1,new IOException(),callBackLisener);
                    if(!call.isCanceled()){
                        call.cancel();}
                }
            }
        });
        return call;
    }
    /**
     * post方式请求网络
     *
     * @return 返回Request
     */
    private Request DoPostUpFileArguBuilders(String tempurl, HashMap<String, String> map, HashMap<String, String> header, HashMap<String, List<String>> mapFiles, FileCallBackLisener callBackLisener) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        //创建一个RequestBody 提交参数

        if (null != map) {
            for (String key : map.keySet()) {
                multipartBuilder.addFormDataPart(key, map.get(key));
            }
        }

        for (String key : mapFiles.keySet()) {
            // Each key maps to a list of paths, and every path becomes its own part under that
            // key. For example, {images=[p1, p2]} yields two parts both named images.
            for (String path:mapFiles.get(key)) {
                File file = new File(path);
                multipartBuilder.addFormDataPart(key,
                        file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }

        Request.Builder builder = new Request.Builder().url(tempurl)
                .post(multipartBuilder.build());

        if (null != header) {
            for (String key : header.keySet()) {
                builder.addHeader(key, header.get(key));
            }
        }
        if(qyOkhttpConfig.getQyHeader()!=null&&qyOkhttpConfig.getQyHeader().size()>0){
            for (int i=0;i<qyOkhttpConfig.getQyHeader().size();i++){
                Set<String> keys=qyOkhttpConfig.getQyHeader().get(i).keySet();
                for (String key: keys) {
                    String value = qyOkhttpConfig.getQyHeader().get(i).get(key);
                    if (TextUtils.isEmpty(value)) {
                        value = (String) SharedPreferencesUtils.getParam(key, "");
                    }
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    // As in the single-file builder, config headers are added without logging or
                    // changes to the caller's map.
                    builder.addHeader(key, value);
                }
            }

        }
        return builder.build();
    }


    /**
     * 上传多个文件
     */
    private Call exectPostUpFiles(final String tempUrl, final HashMap<String, String> map, final HashMap<String, String> header, HashMap<String, List<String>> mapFiles, final FileCallBackLisener callBackLisener) {
        // Same enqueue and response handling as exectPostUpFile. Only the shape of mapFiles
        // differs.
        final Request request = DoPostUpFileArguBuilders(tempUrl, map, header, mapFiles, callBackLisener);
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onQyFailure(-1,e,callBackLisener);
                if(!call.isCanceled()){
                    call.cancel();}

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code()==200) {
                    // The whole response text, not a file, reaches the listener on success.
                    readQyResponse(response,callBackLisener);
                }else if(response.code()==qyOkhttpConfig.getErrorCode()){
                    if(qyOkhttpConfig.isSingleLogin()){
                        Intent intent=new Intent();
                        intent.setAction(qyOkhttpConfig.getEXIT_INTENT_ACTION());
                        mContext.sendBroadcast(intent);
                    }
                    if(!call.isCanceled()){
                        call.cancel();}
                } else{
                    onQyFailure(-1,new IOException(),callBackLisener);
                    if(!call.isCanceled()){
                        call.cancel();}
                }
            }
        });
        // Returned right away, so the caller can cancel the upload while it is in flight.
        return call;
    }


    public Call exectUpFile(final String tempUrl, final  HashMap<String, String> map, final HashMap<String, String> header, final HashMap<String, String> mapFiles, final FileCallBackLisener lisener) {
        // Public entry for uploading one file per form field.
        return exectPostUpFile(tempUrl,map,header,mapFiles,lisener);
    }

    public Call exectUpFiles(final String tempUrl, final  HashMap<String, String> map, final HashMap<String, String> header, final HashMap<String, List<String>> mapFiles, final FileCallBackLisener lisener) {
        // Public entry for uploading several files under the same form field.
        return exectPostUpFiles(tempUrl,map,header,mapFiles,lisener);
    }

}
