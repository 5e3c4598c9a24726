/*
 * Shows a non-cancelable loading dialog that plays a Lottie animation and can show a custom tip.
 * OnBindViewHolder sets the tip, loads the animation file named in shared preferences, applies the
 * scale and starts playback. The dialog registers itself as its own dismiss listener so the
 * animation is cancelled when it closes.
 */
package com.lorleria.qybaseutil.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.util.SharedPreferencesUtils;

public class ShowLoadingDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    private String tip;
    private LottieAnimationView loading_avi;
    /**
     * Integer factor applied to both the X and Y axes of the animation view; the default 1 leaves
     * its size unchanged.
     */
    private int scale=1; // 缩放大小
    /**
     * 自定义提示文本
     *
     * @param context 上下文
     *
     */
    public ShowLoadingDialog(Context context, String tip) {
        super(context, R.style.show_image_dialog, R.layout.show_loading_dialog);
        this.tip = tip;
        setOnDismissListener(this);
        setCancelable(false);
    }

    /**
     * 默认提示文本
     *
     * @param context 上下文
     */
    public ShowLoadingDialog(Context context) {
        super(context, R.style.show_image_dialog, R.layout.show_loading_dialog);
        setOnDismissListener(this);
        setCancelable(false);
    }

    /**
     * 设置缩放大小 设置一次即可
     * @param scale
     */
    public void setScale(int scale) {
        this.scale = scale;
    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        // When tip is null, as with the one-argument constructor, or empty, the layout's own tip
        // text stays.
        if (!TextUtils.isEmpty(tip)) {
            holder.setText(R.id.tv_loading_tip, tip);
        }
        loading_avi = holder.getView(R.id.loading_avi);
        // The animation file name is read from the "jsonKey" preference and falls back to
        // "default_loading.json".
        String param = (String) SharedPreferencesUtils.getParam("jsonKey", "default_loading.json");
        loading_avi.setAnimation(param);
        // scale is read only here, so setScale takes effect only if it is called before the views
        // are bound.
        loading_avi.setScaleX(scale);
        loading_avi.setScaleY(scale);
        loading_avi.playAnimation();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This is null if the dialog is dismissed before OnBindViewHolder has run.
        if (loading_avi != null) {
            loading_avi.cancelAnimation();
        }
    }
}
