// Stand-in for MyRatingBar (com.xl.ratingbar, not served by any registry): only the members this app calls.
package com.xl.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** 一排五角星，按 setStar 的分数填色（可以是半颗、小数颗） */
public class MyRatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final float mStarSize;
    private final float mStarPadding;
    private float mStarMark;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Star count, size and colours are fixed; the library reads them from layout attributes.
        mStarSize = 14 * density;
        mStarPadding = 3 * density;
        mEmptyPaint.setColor(0xFFDDDDDD);
        mFillPaint.setColor(0xFFFFB400);
    }

    public void setStar(float mark) {
        mStarMark = Math.max(0, Math.min(mark, STAR_COUNT));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarPadding) + getPaddingLeft() + getPaddingRight();
        int height = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private void buildStar(float left, float top) {
        mStar.reset();
        float r = mStarSize / 2;
        float cx = left + r;
        float cy = top + r;
        for (int i = 0; i < 10; i++) {
            float radius = i % 2 == 0 ? r : r * 0.4f;
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarPadding);
            buildStar(left, top);
            canvas.drawPath(mStar, mEmptyPaint);
            float fill = Math.max(0, Math.min(1, mStarMark - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                canvas.drawPath(mStar, mFillPaint);
                canvas.restore();
            }
        }
    }
}
