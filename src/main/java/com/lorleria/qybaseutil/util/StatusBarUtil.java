/*
 * Colors the status bar of an Activity window or makes it transparent, and picks dark or light
 * status bar icons. setStatusBarBgColor sets a solid color and takes the icon style from the
 * color's brightness through isLightColor. setStatusTranslucent lays the content under the bar,
 * and its View overload pads a title bar by the status bar height once.
 */
package com.lorleria.qybaseutil.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.lorleria.qybaseutil.R;

/**
 * 沉浸式状态栏工具
 */
public class StatusBarUtil {

    /**
     * 设置状态栏背景色
     *
     * @param topSpace 内容是否留出状态栏高度（颜色为浅色时同时使用深色文字）
     */
    public static void setStatusBarBgColor(Activity activity, @ColorInt int color, boolean topSpace) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared and bar-background drawing enabled, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // fitsSystemWindows on the layout root decides whether it is padded below the status
            // bar.
            content.getChildAt(0).setFitsSystemWindows(topSpace);
        }
        setStatusBarTextColor(activity, isLightColor(color));
    }

    public static void setStatusBarBgColor(Activity activity, String color, boolean topSpace) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        setStatusBarBgColor(activity, Color.parseColor(color), topSpace);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     *
     * @param darkText 状态栏文字是否为深色
     */
    public static void setStatusTranslucent(Activity activity, boolean darkText) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces all system UI flags, so any set earlier are cleared, including the
        // light-bar flag unless darkText sets it again.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 透明状态栏，并给标题栏view加上状态栏高度的顶部内边距（只加一次）
     */
    public static void setStatusTranslucent(Activity activity, View included, boolean darkText) {
        setStatusTranslucent(activity, darkText);
        // The tag marks the view, so repeated calls do not add the height again.
        if (included != null && included.getTag(R.id.qy_status_bar_padding) == null) {
            included.setTag(R.id.qy_status_bar_padding, true);
            int statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
            ViewGroup.LayoutParams lp = included.getLayoutParams();
            // Only a fixed positive height grows. MATCH_PARENT and WRAP_CONTENT are negative and
            // stay as they are, so a wrapped view grows by the padding alone.
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                included.setLayoutParams(lp);
            }
            included.setPadding(included.getPaddingLeft(), included.getPaddingTop() + statusBarHeight,
                    included.getPaddingRight(), included.getPaddingBottom());
        }
    }

    /**
     * 状态栏文字颜色
     *
     * @param dark true深色，false浅色
     */
    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags and changes only the light-status-bar bit, keeping the others.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static boolean isLightColor(@ColorInt int color) {
        // Weighted brightness from 0 to 255 becomes a darkness from 0 to 1. White gives 0 and
        // counts as light (dark icons); pure red gives 1 - 0.299 = 0.701 and counts as dark (light
        // icons).
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }
}
