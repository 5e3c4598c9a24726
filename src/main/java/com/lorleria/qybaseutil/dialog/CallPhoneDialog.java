package com.lorleria.qybaseutil.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorleria.qybaseutil.util.ToastUtils;

/**
 * 拨打电话：确认后打开拨号界面
 */
public class CallPhoneDialog {

    /**
     * 确认后拨打电话
     */
    public static void callPhone(Context context, String phone) {
        showIos(context, "系统提示", "是否拨打", phone);
    }

    /**
     * ios样式确认框，确认后拨打电话
     *
     * @param message 提示语，后面接电话号码
     */
    public static void showIos(Context context, String title, String message, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("电话号码为空", 1);
            return;
        }
        ConfirmDialog.showIos(context, title, message + phone, type -> {
            if (type == ConfirmDialog.CONFIRM_KEY) {
                dial(context, phone);
            }
        });
    }

    private static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有可以拨号的应用", 1);
        }
    }
}
