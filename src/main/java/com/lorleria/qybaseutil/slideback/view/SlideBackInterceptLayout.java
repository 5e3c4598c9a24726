/*
 * A FrameLayout that takes a touch gesture from its children when the finger first touches down
 * within sideSlideLength pixels of the screen's left edge.
 */
package com.lorleria.qybaseutil.slideback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SlideBackInterceptLayout extends FrameLayout {

    /**
     * Width of the edge strip in raw screen pixels. At the default of 0, only a down at x 0 or
     * less is taken.
     */
    private float sideSlideLength = 0;

    public SlideBackInterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideBackInterceptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SlideBackInterceptLayout(Context context) {
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Example: with a length of 30, a down at raw x 20 returns true, so the gesture is taken
        // away from the children. A down at x 40, or any event that is not a down, returns false.
        return ev.getAction() == MotionEvent.ACTION_DOWN && ev.getRawX() <= sideSlideLength;
    }

    public void setSideSlideLength(float sideSlideLength) {
        this.sideSlideLength = sideSlideLength;
    }

}
