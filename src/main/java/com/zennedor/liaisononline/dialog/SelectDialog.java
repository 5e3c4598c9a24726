/*
 * Shows a bottom sheet with an image choice, a video choice and cancel. Each choice dismisses the
 * sheet and calls the listener with a fixed literal, and cancel only dismisses. The listener is
 * called without a null check, so a non-null listener is required for either choice.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.app.BaseDialog;

public class SelectDialog extends BaseDialog {
    private OnEventLisener onEventLisener;

    public SelectDialog(Context context, OnEventLisener lisener) {
        super(context, R.style.bottom_dialog, R.layout.select_dialog_layout);
        this.onEventLisener = lisener;
    }

    public static void Show(Context context,OnEventLisener lisener) {
        SelectDialog dialog = new SelectDialog(context,lisener);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        holder.setOnClickListener(R.id.tv_image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The listener receives exactly "图片", so handlers must match this literal text.
                onEventLisener.onEvent("图片");
            }
        });

        holder.setOnClickListener(R.id.tv_video, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The video choice passes "视频". Handlers tell the two choices apart only by this
                // string.
                onEventLisener.onEvent("视频");
            }
        });


        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }


    public interface OnEventLisener {
        void onEvent(String type);
    }
}
