/*
 * A vertical container that makes itself at least as tall as the screen height it is given,
 * growing past it when its content is taller.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ShopInfoContentView extends LinearLayout {
    private int screenHeight;
    public ShopInfoContentView(Context context) {
        super(context);
    }

    public ShopInfoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ShopInfoContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setScreenHeight(int screenHeight){
        this.screenHeight = screenHeight;
    }
    /**
     * Each child is measured with unbounded height, but height keeps only the last child's value.
     * Example: last child 600 with screenHeight 1920 gives exactly 1920; 2400 gives 2400. Until
     * setScreenHeight runs, screenHeight is 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i=0;i<getChildCount();i++) {
            View view = getChildAt(i);

            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec, childHeightMeasureSpec);
            height = view.getMeasuredHeight();
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height<screenHeight?screenHeight:height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
