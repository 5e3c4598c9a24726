/*
 * Extends the GSY standard video player with a cover image shown as its thumbnail view.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorleria.qybaseutil.util.ImageLoadUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频预览播放器：在标准播放器上加了封面图
 */
public class PreviewVideo extends StandardGSYVideoPlayer {
    public PreviewVideo(Context context) {
        super(context);
    }

    public PreviewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载封面
     *
     * @param defaultRes 加载中 / 失败时显示的图
     */
    public void loadCoverImage(String coverUrl, int defaultRes) {
        // Each call creates a new ImageView that replaces the previous thumbnail view. The same
        // resource serves as both placeholder and error image.
        ImageView coverImage = new ImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoadUtil.showImage(getContext(), coverUrl, defaultRes, defaultRes, coverImage);
        setThumbImageView(coverImage);
    }
}
