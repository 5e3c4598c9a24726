package com.zennedor.liaisononline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorleria.qybaseutil.network.QyOkhttp;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

/** 测试共用：后台替身的启动，等待网络请求结束，打印屏幕上的文字 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void startBackend() throws Exception {
        stub.StubServer.startOnce();
    }

    /** 主线程与网络请求都空闲后返回（最多 10 秒） */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            OkHttpClient client = client();
            boolean busy = client != null
                    && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OkHttpClient client() throws Exception {
        Field f = QyOkhttp.class.getDeclaredField("okHttpClient");
        f.setAccessible(true);
        return (OkHttpClient) f.get(null);
    }

    /** 当前页面与它上面可见的文字 */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    public static void printScreen(Activity activity) {
        System.out.println("SCREEN " + screenText(activity));
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
