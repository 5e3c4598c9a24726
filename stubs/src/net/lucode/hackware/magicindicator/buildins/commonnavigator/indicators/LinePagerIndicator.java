// Stand-in for MagicIndicator (not served by any registry): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/** 标题下方的一条线，翻页时在两个标题之间插值移动 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** 线和标题一样宽 */
    public static final int MODE_MATCH_EDGE = 0;
    /** 线和标题文字一样宽 */
    public static final int MODE_WRAP_CONTENT = 1;

    private int mMode = MODE_MATCH_EDGE;
    private List<Integer> mColors;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mLineHeight;
    private List<View> mTitles = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        this(context, null);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineHeight = 3 * getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        mColors = java.util.Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titles) {
        mTitles = titles;
    }

    private float left(View v) {
        if (mMode == MODE_WRAP_CONTENT && v instanceof TextView) {
            TextView tv = (TextView) v;
            float textWidth = tv.getPaint().measureText(tv.getText().toString());
            return v.getLeft() + (v.getWidth() - textWidth) / 2f;
        }
        return v.getLeft();
    }

    private float right(View v) {
        if (mMode == MODE_WRAP_CONTENT && v instanceof TextView) {
            TextView tv = (TextView) v;
            float textWidth = tv.getPaint().measureText(tv.getText().toString());
            return v.getRight() - (v.getWidth() - textWidth) / 2f;
        }
        return v.getRight();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitles.isEmpty()) {
            return;
        }
        View current = mTitles.get(Math.min(Math.max(position, 0), mTitles.size() - 1));
        View next = mTitles.get(Math.min(Math.max(position + 1, 0), mTitles.size() - 1));
        mRect.left = left(current) + (left(next) - left(current)) * positionOffset;
        mRect.right = right(current) + (right(next) - right(current)) * positionOffset;
        mRect.bottom = getHeight();
        mRect.top = getHeight() - mLineHeight;
        if (mColors != null && !mColors.isEmpty()) {
            // MagicIndicator blends the current and next titles' colors by positionOffset; this
            // stub uses only the current title's color, taken round-robin from the list.
            mPaint.setColor(mColors.get(Math.min(Math.max(position, 0), mTitles.size() - 1) % mColors.size()));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // MagicIndicator rounds the line's corners by a settable radius that starts at zero; this
        // stub always rounds them by half the line height.
        canvas.drawRoundRect(mRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }
}
