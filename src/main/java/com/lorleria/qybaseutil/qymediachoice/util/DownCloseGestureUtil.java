/*
 * Closes the held activity on a fling that moves more than 200 pixels downward with a vertical
 * speed of at least 100. Other flings are either consumed or passed to the default handler.
 */
package com.lorleria.qybaseutil.qymediachoice.util;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/*
* description:手势识别，向下滑动关闭页面
* */
public class DownCloseGestureUtil extends GestureDetector.SimpleOnGestureListener {

    private Activity activity;

    public DownCloseGestureUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 抛动手势结束时触发
     *
     * @param e1        第1个ACTION_DOWN
     * @param e2        抛动结束时的事件
     * @param velocityX x轴速度
     * @param velocityY y轴速度
     */

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {

        // y轴方向速度小于100则不处理
        if (Math.abs(velocityY) < 100) {
            // Returning true consumes slow flings, so they never close the page.
            return true;
        }
        if ((e2.getRawY() - e1.getRawY()) > 200) {//向下滑动200个像素
            activity.finish();
            return true;
        }
        if ((e1.getRawY() - e2.getRawY()) > 200) {//向上滑动200个像素
            return true;
        }

        // Example: raw y going from 300 to 450 is under 200 in either direction, so it falls
        // through to the default handling.
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
