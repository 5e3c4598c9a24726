/*
 * Sets a drawable resource on an ImageView at once, with no caching or placeholder.
 */
package com.zennedor.liaisononline.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * 加载本地图片资源（网络图片用 ImageLoadUtil）
 */
public class ImageLoader {
    public static void showImage(Context context, int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
