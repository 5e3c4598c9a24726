/*
 * A ViewPager whose caller decides whether ancestor views may intercept its touch events.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class HomeViewPage extends ViewPager {
    private boolean isInterceptTouchEvent;

    public HomeViewPage(Context context) {
        super(context);
    }

    public HomeViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        isInterceptTouchEvent = interceptTouchEvent;
        // Passing false asks each ancestor not to intercept, and the framework clears this request
        // when a new gesture begins with ACTION_DOWN.
        if (interceptTouchEvent) {
            //允许父布局拦截事件
            requestDisallowInterceptTouchEvent(false);
        } else {
            requestDisallowInterceptTouchEvent(true);
        }
    }
}
