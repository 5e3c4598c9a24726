/*
 * A ViewPager that takes over single-finger gestures that move more vertically than horizontally,
 * tells a listener which way they went, and leaves every other gesture to the pager's normal
 * paging. The touch-down point is saved in fields on ACTION_DOWN and compared against the current
 * point on later move and up events. A second pointer sets a flag that blocks vertical capture
 * until the next ACTION_DOWN.
 */
package com.lorleria.qybaseutil.qymediachoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.lorleria.qybaseutil.qymediachoice.qyinterface.VerticalScrollLisener;

public class GestureViewPage extends ViewPager {


    /**
     * Optional receiver of vertical gestures. While it is null, vertical gestures are still
     * intercepted but nobody is told.
     */
    private VerticalScrollLisener verticalScrollLisener;

    public GestureViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureViewPage(Context context) {
        super(context);
    }

    /*
    *
    * 拦截手势，根据手势方向决定滑动事件
    *
    * 水平滑动是  移动的 x 增量大于 y
    *
    * 上下滑动是  移动的 y 增量大于 x
    *
    * 二指手势不做任何处理
    *
    * */

    private int downX, downY, moveX, moveY;
    /**
     * Set when any extra pointer touches down. It is cleared only by the next first-finger
     * ACTION_DOWN, so it lasts for the rest of that gesture.
     */
    private boolean multiTouch;

    public void setVerticalScrollLisener(VerticalScrollLisener verticalScrollLisener) {
        this.verticalScrollLisener = verticalScrollLisener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getActionMasked strips the pointer index, so ACTION_POINTER_DOWN matches whichever
        // finger is added. The second switch uses the raw action, which equals the masked one for
        // the first finger's down, move and up.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                break;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // Clearing the flag here starts each new gesture in single-finger mode.
                multiTouch = false;
                return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();
                // Example: a touch at (100,100) that moves to (110,140) gives offsetX 10 and
                // offsetY 40. That counts as vertical, and the listener gets true because 140 >
                // 100, meaning the finger moved down.
                int offsetX = Math.abs(moveX) - Math.abs(downX);
                int offsetY = Math.abs(moveY) - Math.abs(downY);

                // Equal offsets fall to the else branch, so a perfectly diagonal drag is left to
                // the ViewPager.
                if (Math.abs(offsetX) < Math.abs(offsetY) && !multiTouch) {
                    if (verticalScrollLisener != null) {
                        verticalScrollLisener.OnVerticalScroll(moveY > downY ? true : false);
                    }
                    // Returning true claims the gesture from this pager's child views.
                    return true;
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
            case MotionEvent.ACTION_UP:
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();
                int offsetX1 = Math.abs(moveX) - Math.abs(downX);
                int offsetY1 = Math.abs(moveY) - Math.abs(downY);

                // The same test is repeated on lift, for a short gesture that no move event has
                // already claimed.
                if (Math.abs(offsetX1) < Math.abs(offsetY1) && !multiTouch) {
                    if (verticalScrollLisener != null) {
                        verticalScrollLisener.OnVerticalScroll(moveY > downY ? true : false);
                    }
                    return true;
                } else {
                    return super.onInterceptTouchEvent(ev);
                }

            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
