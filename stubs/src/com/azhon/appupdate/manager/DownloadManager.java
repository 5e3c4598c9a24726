// Stand-in for AppUpdate by azhon (not served by any registry): only the members this app calls.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** 用 okhttp 在后台线程把 apk 下载到缓存目录，进度回调到主线程 */
public class DownloadManager {
    private static DownloadManager sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mApkName;
    private String mApkUrl;
    private int mSmallIcon;
    private UpdateConfiguration mConfiguration = new UpdateConfiguration();
    private volatile boolean mDownloading;

    private DownloadManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Constant.AUTHORITIES = mContext.getPackageName() + ".fileProvider";
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context);
        }
        return sInstance;
    }

    public DownloadManager setApkName(String apkName) {
        mApkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        mConfiguration = configuration;
        return this;
    }

    /** 通知栏图标（本替身不画通知，只记下） */
    public DownloadManager setSmallIcon(int smallIcon) {
        mSmallIcon = smallIcon;
        return this;
    }

    public boolean isDownloading() {
        return mDownloading;
    }

    public void download() {
        if (mDownloading) {
            return;
        }
        mDownloading = true;
        final OnDownloadListener listener = mConfiguration.getOnDownloadListener();
        final String url = mApkUrl;
        File dir = mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir();
        final File apk = new File(dir, mApkName);
        post(() -> {
            if (listener != null) {
                listener.start();
            }
        });
        // The file is fetched on a plain background thread with OkHttp; the library runs its
        // download in its own service and shows a notification, which this stub does not.
        new Thread(() -> {
            try {
                Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = body.contentLength();
                final int max = total > 0 ? (int) total : -1;
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            final int progress = (int) done;
                            post(() -> {
                                if (listener != null) {
                                    listener.downloading(max, progress);
                                }
                            });
                        }
                    }
                }
                mDownloading = false;
                post(() -> {
                    if (listener != null) {
                        listener.done(apk);
                    }
                });
            } catch (final Exception e) {
                mDownloading = false;
                post(() -> {
                    if (listener != null) {
                        listener.error(e);
                    }
                });
            }
        }, "apk-download").start();
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
