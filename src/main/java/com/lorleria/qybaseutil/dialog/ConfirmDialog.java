/*
 * Shows a two-button confirm dialog and reports which button was pressed. Each static show helper
 * picks the iOS-style or Android-style layout and builds the dialog with the normal_dialog style.
 * It then calls setGravity(CENTER) and setFullScreen(false), optionally sets whether a touch
 * outside cancels it, and shows it. When the views are bound, the title, message and button texts
 * replace the layout's own text only when they are non-empty. Either button dismisses the dialog
 * first and then passes CONFIRM_KEY (1) or CANCEL_KEY (2) to the listener. The nested interfaces
 * let callers receive that code under other method names through default OnEvent bridges.
 */
package com.lorleria.qybaseutil.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.app.BaseDialog;

public class ConfirmDialog extends BaseDialog {

    /**
     * May be null; then a button press only dismisses the dialog.
     */
    private OnEvenetLisener onEvenetLisener;
    /**
     * Title, message and button texts are optional: null or "" keeps whatever text the layout
     * already holds for that view.
     */
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    /**
     * Codes handed to OnEvent: 1 for the confirm button, 2 for the cancel button.
     */
    public static final int CONFIRM_KEY = 1;
    public static final int CANCEL_KEY = 2;

    /**
     * Base callback; every other callback type here extends it, so the dialog only ever calls
     * OnEvent.
     */
    public interface OnEvenetLisener {
        void OnEvent(int type);
    }

    /** 调用方使用的回调名称，结果同OnEvent：1确认，2取消 */
    public interface AlertCallBack extends OnEvenetLisener {
        void onCallBack(int which);

        /**
         * Bridges the dialog's OnEvent call to onCallBack, so an implementer only writes
         * onCallBack and gets 1 (confirm) or 2 (cancel).
         */
        default void OnEvent(int type) { onCallBack(type); }
    }

    /**
     * Adds no methods; it is the same as AlertCallBack under another name.
     */
    public interface ConfirmCallback extends AlertCallBack {
    }

    public interface ConfirmResult extends OnEvenetLisener {
        void response(int which);

        /**
         * Same bridge as in AlertCallBack, but it forwards the code to response.
         */
        default void OnEvent(int type) { response(type); }
    }

    /**
     * Only stores the arguments; nothing is applied to views until OnBindViewHolder runs.
     */
    public ConfirmDialog(Context context, int style, int layout, String title, String message
            , String confirmText
            , String cancelText
            , OnEvenetLisener onEvenetLisener) {
        super(context, style, layout);
        this.onEvenetLisener = onEvenetLisener;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }


    /**
     * Passes null button texts, so the buttons keep the layout's labels; touch-outside cancelling
     * is left at the dialog's default.
     */
    public static void showIos(Context context, String title, String message, OnEvenetLisener lisener) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.normal_dialog, R.layout.ios_confirm_dialog_layout, title, message, null, null, lisener);
        dialog.setGravity(Gravity.CENTER);
        dialog.setFullScreen(false);
        dialog.show();
    }

    public static void showAndroid(Context context, String title, String message, OnEvenetLisener lisener) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.normal_dialog, R.layout.android_confirm_dialog_layout, title, message, null, null, lisener);
        dialog.setGravity(Gravity.CENTER);
        dialog.setFullScreen(false);
        dialog.show();
    }

    /**
     * stauts goes straight to setCanceledOnTouchOutside: false keeps the dialog open when the user
     * taps outside it, true lets that tap cancel it without calling the listener.
     */
    public static void showIos(Context context, String title, String message, boolean stauts, OnEvenetLisener lisener) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.normal_dialog, R.layout.ios_confirm_dialog_layout, title, message, null, null, lisener);
        dialog.setGravity(Gravity.CENTER);
        dialog.setFullScreen(false);
        dialog.setCanceledOnTouchOutside(stauts);
        dialog.show();
    }

    public static void showAndroid(Context context, String title, String message, boolean stauts, OnEvenetLisener lisener) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.normal_dialog, R.layout.android_confirm_dialog_layout, title, message, null, null, lisener);
        dialog.setGravity(Gravity.CENTER);
        dialog.setFullScreen(false);
        dialog.setCanceledOnTouchOutside(stauts);
        dialog.show();
    }

    /**
     * Full variant: custom button labels plus the touch-outside flag, using the iOS-style layout.
     */
    public static void showIos(Context context, String title, String message, String confirmText, String cancelText, boolean stauts, OnEvenetLisener lisener) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.normal_dialog, R.layout.ios_confirm_dialog_layout, title, message, confirmText, cancelText, lisener);
        dialog.setGravity(Gravity.CENTER);
        dialog.setFullScreen(false);
        dialog.setCanceledOnTouchOutside(stauts);
        dialog.show();
    }

    public static void showAndroid(Context context, String title, String message, String confirmText, String cancelText, boolean stauts, OnEvenetLisener lisener) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.normal_dialog, R.layout.android_confirm_dialog_layout, title, message, confirmText, cancelText, lisener);
        dialog.setGravity(Gravity.CENTER);
        dialog.setFullScreen(false);
        dialog.setCanceledOnTouchOutside(stauts);
        dialog.show();
    }

    /**
     * Custom button labels with the touch-outside behaviour left at its default.
     */
    public static void showIos(Context context, String title, String message, String confirmText, String cancelText, OnEvenetLisener lisener) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.normal_dialog, R.layout.ios_confirm_dialog_layout, title, message, confirmText, cancelText, lisener);
        dialog.setGravity(Gravity.CENTER);
        dialog.setFullScreen(false);
        dialog.show();
    }

    public static void showAndroid(Context context, String title, String message, String confirmText, String cancelText, OnEvenetLisener lisener) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.normal_dialog, R.layout.android_confirm_dialog_layout, title, message, confirmText, cancelText, lisener);
        dialog.setGravity(Gravity.CENTER);
        dialog.setFullScreen(false);
        dialog.show();
    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        // TextUtils.isEmpty treats null and "" alike, so both keep the layout text.
        if (!TextUtils.isEmpty(title)) {
            holder.setText(R.id.tv_dialog_title, title);
        }
        if (!TextUtils.isEmpty(message)) {
            holder.setText(R.id.tv_content, message);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            holder.setText(R.id.tv_cancel, cancelText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            holder.setText(R.id.tv_confirm, confirmText);
        }

        // dismiss runs before the listener, so the dialog is already closing whatever the listener
        // does.
        holder.setOnClickListener(R.id.tv_cancel, view -> {
            dismiss();
            if (onEvenetLisener != null) {
                onEvenetLisener.OnEvent(CANCEL_KEY);
            }
        });

        // Mirrors the cancel handler but reports CONFIRM_KEY.
        holder.setOnClickListener(R.id.tv_confirm, view -> {
            dismiss();
            if (onEvenetLisener != null) {
                onEvenetLisener.OnEvent(CONFIRM_KEY);
            }
        });
    }
}
