/*
 * Loads an image into an ImageView from an http(s) URL, a content, file or android.resource URI,
 * or a plain file path. Decoding runs on a pool of three threads, and the result is shown on the
 * main thread. Bitmaps are downsampled by powers of two and kept in a memory cache keyed by the
 * URL string. Each request tags the view with its URL, and the main-thread step compares that tag,
 * so a view reused for a later URL never shows an older result. When a source yields no bitmap, it
 * is read as a video and one frame is used.
 */
package com.lorleria.qybaseutil.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.lorleria.qybaseutil.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载：网络图片用okhttp在子线程下载，本地图片/视频（取第一帧）直接解码，主线程显示
 */
public class ImageLoadUtil {
    private static final int MAX_SIZE = 1080;//解码后最长边
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The cache budget is one eighth of the heap limit in bytes, and sizeOf counts each bitmap's
     * byte size, so eviction follows memory use rather than entry count.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static OkHttpClient client;

    public static void showImage(Context context, String url, ImageView imageView) {
        showImage(context, url, 0, 0, imageView);
    }

    /**
     * @param placeholderRes 加载中显示的资源
     * @param errorRes       加载失败显示的资源
     */
    public static void showImage(Context context, String url, int placeholderRes, int errorRes, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The tag is written before any early return, so a pending load for an older URL on this
        // view is dropped when it finishes.
        imageView.setTag(R.id.qy_image_load_url, url);
        // A null or empty URL skips the lookup, because LruCache throws on a null key.
        Bitmap cached = TextUtils.isEmpty(url) ? null : cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // The placeholder is shown first; with an empty URL, the error resource replaces it at
        // once.
        setResource(imageView, placeholderRes);
        if (TextUtils.isEmpty(url)) {
            setResource(imageView, errorRes);
            return;
        }
        Context appContext = context == null ? imageView.getContext().getApplicationContext() : context.getApplicationContext();
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = load(appContext, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap result = bitmap;
            // Failed loads are not cached, so a later call tries the source again.
            if (result != null) {
                cache.put(url, result);
            }
            mainHandler.post(() -> {
                //view已被复用加载其他图片时不再设置
                if (!url.equals(imageView.getTag(R.id.qy_image_load_url))) {
                    return;
                }
                if (result != null) {
                    imageView.setImageBitmap(result);
                } else {
                    setResource(imageView, errorRes);
                }
            });
        });
    }

    /**
     * 只设置真正的资源id（资源id高位为包号，不为0）
     */
    private static void setResource(ImageView imageView, int res) {
        // 0, the value the three-argument overload passes, has no high byte, so it is skipped and
        // the current drawable stays.
        if ((res >>> 24) != 0) {
            imageView.setImageResource(res);
        }
    }

    private static Bitmap load(Context context, String url) throws Exception {
        Bitmap bitmap = null;
        // The prefix chooses the reader: network bytes come through OkHttp, URIs through the
        // content resolver, and anything else is read as a file path. A non-successful HTTP status
        // leaves bytes null.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            byte[] bytes = null;
            try (Response response = getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    bytes = response.body().bytes();
                }
            }
            if (bytes != null) {
                bitmap = decode(bytes);
            }
        } else if (url.startsWith("content://") || url.startsWith("file://") || url.startsWith("android.resource://")) {
            byte[] bytes = null;
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(url))) {
                if (in != null) {
                    bytes = readAll(in);
                }
            }
            if (bytes != null) {
                bitmap = decode(bytes);
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first pass, with inJustDecodeBounds, only fills outWidth and outHeight. The
            // second pass decodes with the sample size chosen from them.
            BitmapFactory.decodeFile(url, options);
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(url, options);
        }
        if (bitmap == null) {
            //不是图片时按视频取第一帧
            bitmap = videoFrame(context, url);
        }
        return bitmap;
    }

    private static Bitmap videoFrame(Context context, String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<>());
            } else if (url.contains("://")) {
                retriever.setDataSource(context, Uri.parse(url));
            } else {
                retriever.setDataSource(url);
            }
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // release has its own try because it may throw, and an exception thrown in finally
                // would discard the return value.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static Bitmap decode(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static int sampleSize(BitmapFactory.Options options) {
        int sample = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        // Example: a longest side of 4000 gives 4000 > 1080, then 2000 > 1080, then 1000 ≤ 1080,
        // so the sample is 4. A zero or negative size from a failed bounds pass leaves it at 1.
        while (longest / sample > MAX_SIZE) {
            sample *= 2;
        }
        return sample;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * Synchronized lazy creation, because several pool threads may ask for the client at the same
     * time.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
