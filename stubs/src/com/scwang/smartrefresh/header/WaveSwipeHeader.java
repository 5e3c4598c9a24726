// Stand-in for SmartRefreshHeader 1.x's WaveSwipeHeader (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** 水波头部：背景色画一道向下鼓的波，中间一个圆圈，刷新时圆弧转动 */
public class WaveSwipeHeader extends View implements RefreshHeader {

    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mArcRect = new RectF();
    private boolean mRefreshing;
    private float mAngle;

    public WaveSwipeHeader(Context context) {
        this(context, null);
    }

    public WaveSwipeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (80 * density));
        mWavePaint.setColor(0xFF1E88E5);
        mCirclePaint.setColor(0xFFFFFFFF);
        mArcPaint.setColor(0xFF1E88E5);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(3 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getSuggestedMinimumHeight());
    }

    /**
     * The wave and circle are fixed by the view size alone and do not follow the drag distance.
     * The library's WaveSwipeHeader stretches its wave as it is pulled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h / 3f);
        mPath.quadTo(w / 2f, h, 0, h / 3f);
        mPath.close();
        canvas.drawPath(mPath, mWavePaint);
        float r = h / 5f;
        float cx = w / 2f;
        float cy = h / 2f;
        canvas.drawCircle(cx, cy, r, mCirclePaint);
        mArcRect.set(cx - r * 0.6f, cy - r * 0.6f, cx + r * 0.6f, cy + r * 0.6f);
        canvas.drawArc(mArcRect, mAngle, 270, false, mArcPaint);
        if (mRefreshing) {
            mAngle = (mAngle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /** colors[0] 波浪颜色（也用作圆弧颜色），colors[1] 圆圈颜色 */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            mWavePaint.setColor(colors[0]);
            mArcPaint.setColor(colors[0]);
        }
        if (colors.length > 1) {
            mCirclePaint.setColor(colors[1]);
        }
        invalidate();
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        mRefreshing = newState == RefreshState.Refreshing;
        invalidate();
    }
}
