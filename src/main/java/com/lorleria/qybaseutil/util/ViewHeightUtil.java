package com.lorleria.qybaseutil.util;

import android.content.Context;
import android.view.View;

/**
 * 视图高度设置<br>
 * view的宽度需要是占一行平分<br>
 * 以及view的高度按比例
 * <p>
 */

public class ViewHeightUtil {
    /**
     * 设置视图的高度按比例
     *
     * @param context      上下文
     * @param view         视图
     * @param reduceWidth  减去的长度
     * @param numberItem   一行显示的个数
     * @param divisor      除数
     * @param dividend     被除数
     */
    public static void setViewHeight(Context context,View view, int reduceWidth, int numberItem, int divisor, int dividend) {
        /**屏幕宽度*/
        int windowsWidth = ScreenUtil.getWindowSize(context)[0];
        // Screen width less reduceWidth, shared equally by numberItem items; numberItem must not
        // be 0.
        int viewWidth=(windowsWidth-reduceWidth)/numberItem;
        // Height is width times dividend / divisor. For example, a 300px width with divisor 4 and
        // dividend 3 gives 225px.
        int viewHeight= (int) ((dividend * 1.0f / divisor) * viewWidth);
        // This only changes the layout params; the view needs a layout pass to show the new size.
        view.getLayoutParams().height = viewHeight;
    }

    /**
     * 设置视图的大小按比例
     *
     * @param context      上下文
     * @param view         视图
     * @param reduceWidth  减去的长度
     * @param numberItem   一行显示的个数
     * @param divisor      除数
     * @param dividend     被除数
     */
    public static void setViewSize(Context context,View view, int reduceWidth, int numberItem, int divisor, int dividend) {
        /**屏幕宽度*/
        int windowsWidth = ScreenUtil.getWindowSize(context)[0];
        int viewWidth=(windowsWidth-reduceWidth)/numberItem;
        view.getLayoutParams().width = viewWidth;
        int viewHeight= (int) ((dividend * 1.0f / divisor) * viewWidth);
        view.getLayoutParams().height = viewHeight;
    }
}
