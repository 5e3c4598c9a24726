/*
 * Shows a sheet anchored at the bottom that offers photo, video and audio capture. Each of those
 * three rows closes the dialog and then passes a fixed Chinese label to the listener, while the
 * cancel row only closes it. Callers use the static Show, which builds the dialog with the bottom
 * style and layout, so the listener has to match on these exact label strings.
 */
package com.lorleria.qybaseutil.qymediachoice.dialog;

import android.content.Context;
import android.view.Gravity;

import com.lorleria.qybaseutil.R;
import com.lorleria.qybaseutil.app.BaseDialog;

public class SelectOpenCameraDialog extends BaseDialog {

    /**
     * May be null; each click handler checks it before calling.
     */
    private OnItemClickLisener onItemClickLisener;

    public SelectOpenCameraDialog(Context context, int themeResId, int layoutId, OnItemClickLisener onItemClickLisener) {
        super(context, themeResId, layoutId);
        this.onItemClickLisener = onItemClickLisener;
    }

    public interface OnItemClickLisener {
        void OnClick(String clickTitle);
    }

    public static void Show(Context context, OnItemClickLisener onItemClickLisener) {
        SelectOpenCameraDialog video = new SelectOpenCameraDialog(context, R.style.bottom_dialog, R.layout.dialog_select_camera_layout, onItemClickLisener);
        video.setGravity(Gravity.BOTTOM);
        video.show();
    }

    @Override
    public void OnBindViewHolder(ViewHolder viewHolder) {
        // dismiss runs before the callback, so the dialog is already closing when the listener
        // starts a camera or recorder.
        viewHolder.setOnClickListener(R.id.tv_photo, v -> {
            dismiss();
            if (onItemClickLisener != null) {
                onItemClickLisener.OnClick("拍照");
            }
        });
        viewHolder.setOnClickListener(R.id.tv_video, v -> {
            dismiss();
            if (onItemClickLisener != null) {
                onItemClickLisener.OnClick("录制视频");
            }
        });
        viewHolder.setOnClickListener(R.id.tv_music, v -> {
            dismiss();
            if (onItemClickLisener != null) {
                onItemClickLisener.OnClick("录音");
            }
        });
        viewHolder.setOnClickListener(R.id.tv_cancel, v -> {
            dismiss();
        });
    }

}
