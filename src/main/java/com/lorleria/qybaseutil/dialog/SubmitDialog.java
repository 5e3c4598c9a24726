/*
 * Keeps one shared, non-cancelable dialog that animates a submit status and then reports the
 * outcome. getInstance hands out the cached instance and rebuilds it when its activity has been
 * destroyed. Show starts the status animation, and setCallBack passes the success flag to the
 * status view. The dialog is registered with that view as the OnFinish callback. OnFinish closes
 * the dialog and, if a listener is set, passes it the current showId and the result. onDismiss
 * resets the animator so the shared instance can be shown again.
 */
package com.lorleria.qybaseutil.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.interfaces.AnimatonFinishLisener;
import com.lorleria.qybaseutil.view.SubmitStatusView;

/**
 * 功能描述:submit_dialog_layout
 */
public class SubmitDialog extends BaseDialog implements AnimatonFinishLisener, DialogInterface.OnDismissListener {
    private TextView tipTextView;
    private SubmitStatusView submit_view;
    private String tipText; // 提示文本
    private int showId;
    /**
     * Process-wide cached dialog. It is tied to the context it was built with, so it is replaced
     * once that activity is destroyed.
     */
    private static SubmitDialog instance;
    private OnEventLisener onEventLisener;
    private Context context;

    private SubmitDialog(Context context, int style, int layout, int showId) {
        super(context, style, layout);
        this.showId = showId;
        this.tipText = "处理中请稍后...";
        setCancelable(false);
        this.context = context;
        setOnDismissListener(this);
    }

    /**
     * Uses double-checked creation under the class lock. If the cached dialog's activity is
     * destroyed, the field is cleared and the recursive call stores a new dialog in instance,
     * which is then returned. The showId argument is used only when a dialog is built; a reused
     * dialog keeps its own.
     */
    public static SubmitDialog getInstance(Context context, int showId) {
        if (instance == null) {
            synchronized (SubmitDialog.class) {
                if (instance == null) {
                    instance = new SubmitDialog(context, R.style.show_image_dialog, R.layout.submit_dialog_layout, showId);
                    if (instance.getActivity().isDestroyed()) {
                        instance = new SubmitDialog(context, R.style.show_image_dialog, R.layout.submit_dialog_layout, showId);
                    }
                } else if (instance.getActivity().isDestroyed()) {
                    instance = null;
                    getInstance(context, showId);
                }
            }
        } else if (instance.getActivity().isDestroyed()) {
            instance = null;
            getInstance(context, showId);
        }

        return instance;
    }

    public SubmitDialog setOnEventLisener(OnEventLisener onEventLisener) {
        this.onEventLisener = onEventLisener;
        return this;
    }

    public interface OnEventLisener {
        void OnEvent(int showId, boolean isFinsh);
    }

    public SubmitDialog setTipText(String tipText) {
        if (TextUtils.isEmpty(tipText)) {
            this.tipText = "处理中请稍后...";
        } else {
            this.tipText = tipText;
        }
        return this;
    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.tv_tip, tipText);
        tipTextView = holder.getView(R.id.tv_tip);
        submit_view = holder.getView(R.id.submit_view);
        submit_view.setAnimatonFinishLisener(this);
    }


    @Override
    public void show() {
        super.show();
        tipTextView.setText(tipText);
        submit_view.startAnimator();
    }

    /**
     * showId is assigned after show(), and OnFinish reads it later when it reports the result.
     */
    public SubmitDialog Show(int showId) {
        this.show();
        this.showId = showId;
        return this;
    }

    public SubmitDialog Show(int showId, OnEventLisener onEventLisener) {
        this.show();
        this.showId = showId;
        this.onEventLisener = onEventLisener;
        return this;
    }


    /**
     * Sets the result text first, then passes the flag to the status view.
     */
    public SubmitDialog setCallBack(boolean isSuc) {
        if (isSuc) {
            tipTextView.setText("成功");
        } else {
            tipTextView.setText("失败");
        }
        submit_view.callBack(isSuc);
        return this;
    }


    @Override
    public void OnFinish(boolean isFinsh) {
        if (onEventLisener != null) {
            // With a listener, dismissal and notification wait 500 ms on the main looper. The
            // listener therefore receives the showId in effect when the delay ends.
            new Handler(context.getMainLooper()).postDelayed(() -> {
                dismiss();
                onEventLisener.OnEvent(showId, isFinsh);
            }, 500);
        } else {
            // Without a listener, the dialog closes at once and nothing is reported.
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 清除动画起始状态
        submit_view.cleanAnimator();
    }
}
