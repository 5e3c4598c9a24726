/*
 * Keeps screen metrics in static fields that must be set before use, for example by
 * CameraManager's scan box math.
 */
package com.zennedor.liaisononline.util.scan;

import android.content.Context;

/**
 * 屏幕参数（应用启动时写入）及 dp/px 换算
 */
public class DisplayUtil {
    public static float density;
    public static int densityDPI;
    public static int screenWidthPx;
    public static int screenhightPx;
    public static int screenWidthDip;
    public static int screenHightDip;

    public static int px2dip(Context context, float pxValue) {
        // Adding 0.5f rounds positive values to the nearest integer.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
