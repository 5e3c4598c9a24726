/*
 * Sizes a ViewPager to the tallest of its currently attached pages, so it can wrap its content.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度自适应的 ViewPager（取最高一页的高度），可放在滚动布局里
 */
public class GoodsInfoViewPager extends ViewPager {
    public GoodsInfoViewPager(Context context) {
        super(context);
    }

    public GoodsInfoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified height lets each page report its natural height, and the width spec
            // passes through unchanged.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // EXACTLY fixes the pager to that height; with no attached pages it becomes 0 tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
