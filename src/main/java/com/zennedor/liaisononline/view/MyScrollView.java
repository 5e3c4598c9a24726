/*
 * A NestedScrollView that takes every drag for itself until it has scrolled viewHeight pixels, so
 * its children cannot catch move events before then. Past that offset it behaves like a plain
 * NestedScrollView. viewHeight starts at 0, which turns the rule off until setViewHeight is
 * called, and it must be in pixels to match getScrollY.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.netease.nim.uikit.common.util.log.LogUtil;

public class MyScrollView extends NestedScrollView {


    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int viewHeight;

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                LogUtil.v("map", "移动事件1------getScrollY()=" + getScrollY()+"viewHeight="+viewHeight);
                // 未滚过 viewHeight 时始终拦截移动事件
                if (getScrollY() < viewHeight) {
                    // super still sees the event, so its drag tracking stays current.
                    super.onInterceptTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_MOVE:
                LogUtil.v("map", "移动事件3------=getScrollY()=" + getScrollY()+"viewHeight="+viewHeight);
                if (getScrollY() < viewHeight) {
                    super.onTouchEvent(ev);
                    return true;
                }else{
                    // The returned value is ignored, and the move still goes to super.onTouchEvent
                    // below.
                    onInterceptTouchEvent(ev);
                }
                break;
        }
        return super.onTouchEvent(ev);

    }

}
