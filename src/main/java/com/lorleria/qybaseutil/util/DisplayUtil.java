/*
 * Converts dp to pixels with the system display density. Adding 0.5 before truncating rounds the
 * result, so 10dp at density 2.75 gives 27.5, then 28.
 */
package com.lorleria.qybaseutil.util;

import android.content.res.Resources;

/**
 * 尺寸转换
 */
public class DisplayUtil {

    /**
     * dp转px
     */
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
