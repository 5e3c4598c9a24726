// Stand-in for AppUpdate by azhon (not served by any registry): only the members this app calls.
package com.azhon.appupdate.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** 横向进度条，右侧显示百分比，进度 0-100 */
public class NumberProgressBar extends View {
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private int mProgress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        // The AttributeSet goes only to View, so bar height, colours and text size stay fixed
        // here, while the library's bar reads them from XML attributes.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBarHeight = 2 * density;
        mReachedPaint.setColor(0xFFFF3C3C);
        mUnreachedPaint.setColor(0xFFCCCCCC);
        mTextPaint.setColor(0xFFFF3C3C);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mTextPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float barWidth = right - left - textWidth - 8;
        float centerY = getHeight() / 2f;
        float reachedEnd = left + barWidth * mProgress / 100f;
        canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        canvas.drawText(text, reachedEnd + 4, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        canvas.drawRect(reachedEnd + textWidth + 8, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
    }
}
