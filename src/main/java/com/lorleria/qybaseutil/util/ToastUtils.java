/*
 * Reuses one static Toast built on BaseAppliction's context, replacing its text and duration on
 * each call so repeated messages update it rather than create new toasts.
 */
package com.lorleria.qybaseutil.util;

import android.content.Context;
import android.widget.Toast;

import com.lorleria.qybaseutil.app.BaseAppliction;

/**
 * description: toast 管理工具, 多处频繁使用toast不会重复显示等待
 * <p>
 */
public class ToastUtils {

    private static Toast mToast;

    public static void showToast(String msg, int duration) {
        Context context = BaseAppliction.getContext();
        // The first call creates the shared instance; later calls only reset it.
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, duration);
        } else {
            mToast.setText(msg);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    public static void showToast(int msgId, int duration) {
        showToast(BaseAppliction.getContext().getString(msgId), duration);
    }
}
