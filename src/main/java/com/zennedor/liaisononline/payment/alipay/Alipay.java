/*
 * Runs one Alipay payment on a new background thread and reports the outcome on the main thread.
 * doPay calls payV2 off the main thread, reads resultStatus, and maps that string to exactly one
 * callback method.
 */
package com.zennedor.liaisononline.payment.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在子线程调用 PayTask.payV2，结果回到主线程
 */
public class Alipay {
    public static final int ERROR_RESULT = 1;   // 支付结果解析错误
    public static final int ERROR_PAY = 2;      // 支付失败
    public static final int ERROR_NETWORK = 3;  // 网络连接错误

    private final Activity mActivity;

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int errorCode);

        void onCancel();
    }

    private Alipay(Activity activity) {
        mActivity = activity;
    }

    /**
     * The context must be an Activity, because PayTask is built from it; any other context fails
     * the cast.
     */
    public static Alipay getInstance(Context context) {
        return new Alipay((Activity) context);
    }

    public void doPay(String payInfo, AlipayResultCallBack callback) {
        // Bound to the main looper, so the callbacks run on the main thread whichever thread calls
        // doPay.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask(mActivity).payV2(payInfo, true);
            // A null result or a missing status falls through to onError with ERROR_RESULT.
            String status = result == null ? null : result.get("resultStatus");
            handler.post(() -> {
                if ("9000".equals(status)) {
                    callback.onSuccess();
                } else if ("8000".equals(status) || "6004".equals(status)) {
                    // 处理中，以服务端结果为准
                    callback.onDealing();
                } else if ("6001".equals(status)) {
                    callback.onCancel();
                } else if ("6002".equals(status)) {
                    callback.onError(ERROR_NETWORK);
                } else if ("4000".equals(status)) {
                    callback.onError(ERROR_PAY);
                } else {
                    callback.onError(ERROR_RESULT);
                }
            });
        }).start();
    }
}
