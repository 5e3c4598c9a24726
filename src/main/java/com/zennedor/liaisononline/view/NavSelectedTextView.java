/*
 * A tab-style label that, when selected, enlarges its text by 1.2×, switches from translucent to
 * opaque white, and draws a short line under the text.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorleria.qybaseutil.util.DisplayUtil;

public class NavSelectedTextView extends AppCompatTextView {


    private String selectedColor = "#ffffff";
    private String normalColor = "#aaffffff";
    private float normalTextSize = 16;
    private Paint iPaint;
    private boolean isSelected;

    public NavSelectedTextView(Context context) {
        this(context, null);
    }

    public NavSelectedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public NavSelectedTextView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
        // Read after the superclass has applied any XML text size, in pixels, replacing the
        // default of 16.
        normalTextSize =getTextSize();
    }


    private void init(Context context, AttributeSet attrs) {
        iPaint = new Paint();
        iPaint.setAntiAlias(true);
        iPaint.setDither(true);
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        // Pixels are used because getTextSize returns pixels, so a 40 px base gives 48 px when
        // selected. Scaling always starts from the stored base, so repeated calls never compound.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,isSelected?normalTextSize * 1.2f:normalTextSize);
        setTextColor(Color.parseColor(isSelected?selectedColor:normalColor));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isSelected) return;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        iPaint.setColor(Color.parseColor(selectedColor));
        iPaint.setStyle(Paint.Style.STROKE);
        iPaint.setStrokeWidth(DisplayUtil.dip2px(2));
        // For height 100, text size 40 (48 when scaled) and a 6 px stroke: 100 - (100 - 48) / 2 +
        // 24 = 98.
        double y = height - (height - normalTextSize * 1.2) / 2 + iPaint.getStrokeWidth() * 4;
        // The line spans the middle half of the width, so a width of 200 runs from 50 to 150.
        canvas.drawLine(width >> 2, (int) y,
                width - (width >> 2), (int) y, iPaint);
    }


}
