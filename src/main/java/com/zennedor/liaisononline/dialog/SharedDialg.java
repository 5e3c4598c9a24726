/*
 * Shows a bottom share sheet with four targets and a cancel button. Each target dismisses the
 * sheet and calls the matching ShareUtil method with the same title, url, content and image url.
 * Every target then notifies the optional listener. Cancel also notifies, so OnShare signals that
 * the sheet was closed through one of its buttons, not that a share succeeded.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.util.ShareUtil;
import com.lorleria.qybaseutil.app.BaseDialog;

public class SharedDialg extends BaseDialog {
    /**
     * The share payload is passed to ShareUtil unchanged for every target.
     */
    private String title, url, content, imageUrl;
    private OnShareEventLisener onShareEventLisener;
    private Context context;

    public SharedDialg(Context context, int themeResId, int layoutId, String title, String url, String content, String imageUrl, OnShareEventLisener onShareEventLisener) {
        super(context, themeResId, layoutId);
        this.title = title;
        this.url = url;
        this.content = content;
        this.imageUrl = imageUrl;
        this.onShareEventLisener = onShareEventLisener;
        this.context = context;
    }


    /**
     * Same as the overload below but with no listener, so no OnShare call follows a tap.
     */
    public static void ShowShared(Context context, String title, String url, String content, String imageUrl) {
        SharedDialg dialg = new SharedDialg(context, R.style.bottom_dialog, R.layout.shared_dialog, title, url, content, imageUrl, null);
        dialg.setGravity(Gravity.BOTTOM);
        dialg.show();
    }

    public static void ShowShared(Context context, String title, String url, String content, String imageUrl, OnShareEventLisener lisener) {
        SharedDialg dialg = new SharedDialg(context, R.style.bottom_dialog, R.layout.shared_dialog, title, url, content, imageUrl, lisener);
        dialg.setGravity(Gravity.BOTTOM);
        dialg.show();
    }


    @Override
    public void OnBindViewHolder(ViewHolder holder) {
        holder.setOnClickListener(R.id.ll_qq, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The sheet is dismissed before the share call, so the sheet is already gone when
                // the share flow starts.
                ShareUtil.ShareQQ(context, title, url, content, imageUrl);
                if (onShareEventLisener != null) {
                    onShareEventLisener.OnShare();
                }
            }
        });


        holder.setOnClickListener(R.id.ll_kongjian, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ShareUtil.ShareQZone(context, title, url, content, imageUrl);
                if (onShareEventLisener != null) {
                    onShareEventLisener.OnShare();
                }
            }
        });

        holder.setOnClickListener(R.id.ll_weixin, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ShareUtil.ShareWechat(context, title, url, content, imageUrl);
                if (onShareEventLisener != null) {
                    onShareEventLisener.OnShare();
                }
            }
        });

        holder.setOnClickListener(R.id.ll_pengyou, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ShareUtil.ShareWechatMoments(context, title, url, content, imageUrl);
                if (onShareEventLisener != null) {
                    onShareEventLisener.OnShare();
                }
            }
        });

        // Cancel fires OnShare as well, so a caller cannot tell from the callback alone whether
        // anything was shared.
        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onShareEventLisener != null) {
                    onShareEventLisener.OnShare();
                }
            }
        });

    }


    public interface OnShareEventLisener {
        /**
         * Takes no arguments, so the listener cannot tell which button closed the sheet.
         */
        void OnShare();
    }

}
