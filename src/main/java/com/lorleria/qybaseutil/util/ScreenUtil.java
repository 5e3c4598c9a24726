/*
 * Reads the screen and window sizes in pixels and the status bar height from the platform.
 */
package com.lorleria.qybaseutil.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

    /**
     * 屏幕真实尺寸（包含状态栏、导航栏）
     *
     * @return [0]宽 [1]高，单位px
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealMetrics includes the system bars. Without a WindowManager, the resource
            // metrics are used, and these may leave the bars out.
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 应用窗口可用尺寸
     *
     * @return [0]宽 [1]高，单位px
     */
    public static int[] getWindowSize(Context context) {
        // Can be smaller than getScreenSize when system bars are left out of the resource metrics.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name. getIdentifier returns 0 when it does not exist,
        // and the height is then 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
