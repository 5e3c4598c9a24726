/*
 * Draws the day cells of a month calendar page. A day whose scheme is "1" gets a bitmap centered
 * in its cell, and any other scheme gets a circle whose radius is set from the cell size in
 * onPreviewHook. onDrawText colors and draws the day number; because the text paints are shared by
 * all cells, each branch sets their colors again before drawing, so a white paint set for one cell
 * does not carry into the next.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zennedor.liaisononline.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SinginMonthView extends MonthView {

    private Context context = null;

    private int mRadius;
    /**
     * Used for both the bitmap and the circle behind days with a scheme.
     */
    private Paint singPaint;
    private Bitmap btSing = null;

    public SinginMonthView(Context context) {
        super(context);
        this.context = context;

        singPaint = new Paint();
        singPaint.setAntiAlias(true);
        singPaint.setAlpha(100);
        singPaint.setColor(context.getResources().getColor(R.color.colorWhite));

        btSing = BitmapFactory.decodeResource(context.getResources(), R.drawable.table_yqd);
    }

    @Override
    protected void onPreviewHook() {

        // Integer division happens before the multiply, so a 110 pixel cell gives 110 / 11 * 4 =
        // 40, while a 100 pixel cell gives 9 * 4 = 36.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 4;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {

        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if ("1".equals(calendar.getScheme())){
            // The offsets center the bitmap on the cell; a 40 pixel wide bitmap in a cell centered
            // at 100 starts at 80.
            canvas.drawBitmap(btSing,cx - btSing.getWidth()/2,cy - btSing.getHeight()/2,singPaint);
        }else {
            canvas.drawCircle(cx, cy, mRadius, singPaint);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine + y;
        final int cx = x + mItemWidth / 2;

        // A selected day is drawn with the select paint alone, in one color for today and another
        // for any other day.
        if (isSelected) {
            if (calendar.isCurrentDay()){
                mSelectTextPaint.setColor(Color.parseColor("#FF524F"));
            }else {
                mSelectTextPaint.setColor(Color.parseColor("#333333"));
            }
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {

            // On days with scheme "1" the number is drawn in white over the bitmap, and the paints
            // are set back to their usual colors for any other scheme.
            if ("1".equals(calendar.getScheme())){
                mCurDayTextPaint.setColor(Color.WHITE);
                mSchemeTextPaint.setColor(Color.WHITE);
                mOtherMonthTextPaint.setColor(Color.WHITE);
            }else {
                mCurDayTextPaint.setColor(Color.parseColor("#FF524F"));
                mSchemeTextPaint.setColor(Color.parseColor("#333333"));
                mOtherMonthTextPaint.setColor(Color.parseColor("#999999"));
            }
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {

            mCurDayTextPaint.setColor(Color.parseColor("#FF524F"));
            mSchemeTextPaint.setColor(Color.parseColor("#333333"));
            mOtherMonthTextPaint.setColor(Color.parseColor("#999999"));
            // The current-day paint is set again here, so a non-scheme day that is not today gets
            // a different color from today.
            if (calendar.isCurrentDay()){
                mCurDayTextPaint.setColor(Color.parseColor("#FF524F"));
            }else {
                mCurDayTextPaint.setColor(Color.parseColor("#333333"));
            }
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

        }
    }


    private static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
