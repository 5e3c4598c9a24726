/*
 * Draws a submit state on a custom view. While loading, a grey 270-degree arc spins without end.
 * The result is green or red: a 600 ms animation traces the circle in its first half and strokes a
 * check or a cross in its second half. Only one ValueAnimator is held at a time, and
 * startAnimator, callBack and cleanAnimator each stop the previous one first. This keeps an old
 * animator from writing rotate or progress. The listener hears the result only if the result
 * animation runs to its end uncancelled, and onDraw reads status, rotate, progress and isSuccess
 * on every frame.
 */
package com.lorleria.qybaseutil.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorleria.qybaseutil.interfaces.AnimatonFinishLisener;
import com.lorleria.qybaseutil.util.DisplayUtil;

/**
 * 提交状态动画：提交中为旋转的圆弧，结果为画圆后打勾（成功）或打叉（失败），结果动画结束后回调
 */
public class SubmitStatusView extends View {
    /**
     * status decides what onDraw paints; STATUS_NONE paints nothing.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_RESULT = 2;

    private static final int COLOR_LOADING = Color.parseColor("#999999");
    private static final int COLOR_SUCCESS = Color.parseColor("#4CAF50");
    private static final int COLOR_FAILURE = Color.parseColor("#F44336");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path markPath = new Path();
    private final Path drawPath = new Path();
    private int status = STATUS_NONE;
    private boolean isSuccess;
    private float rotate;//提交中圆弧起始角度
    private float progress;//结果动画进度 0~1
    /**
     * The single current animator, or null; each start replaces it and stopAnimator clears it.
     */
    private ValueAnimator animator;
    private AnimatonFinishLisener animatonFinishLisener;

    public SubmitStatusView(Context context) {
        this(context, null);
    }

    public SubmitStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubmitStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // onDraw also uses this stroke width as the inset for the circle, so the round-capped
        // stroke stays inside the view.
        paint.setStrokeWidth(DisplayUtil.dip2px(3));
    }

    public void setAnimatonFinishLisener(AnimatonFinishLisener animatonFinishLisener) {
        this.animatonFinishLisener = animatonFinishLisener;
    }

    /**
     * 开始提交中动画
     */
    public void startAnimator() {
        stopAnimator();
        status = STATUS_LOADING;
        // One full turn per second at a constant speed; the arc's start angle follows this value.
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            rotate = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * 显示结果动画，结束后回调OnFinish(isSuccess)
     */
    public void callBack(boolean isSuccess) {
        stopAnimator();
        this.isSuccess = isSuccess;
        status = STATUS_RESULT;
        // Reset before the first frame so the previous result does not flash at full progress.
        progress = 0;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel, so this flag stops a
            // cancelled result animation from reporting. Cancellation comes from a new start, from
            // cleanAnimator or from detaching.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && animatonFinishLisener != null) {
                    animatonFinishLisener.OnFinish(isSuccess);
                }
            }
        });
        animator.start();
    }

    /**
     * 停止并清除动画
     */
    public void cleanAnimator() {
        stopAnimator();
        status = STATUS_NONE;
        invalidate();
    }

    private void stopAnimator() {
        if (animator != null) {
            // Update listeners are removed first so the old animator stops writing state, then
            // cancel ends it and fires the cancel and end callbacks.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    /**
     * wrap_content时默认40dp
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses 40dp under wrap_content, takes an exact size as given, and caps the
        // size at an AT_MOST limit.
        int size = DisplayUtil.dip2px(40);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here also cancels a running result animation, so no result is reported after
        // the view is detached.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // size is the smaller inner side; at two stroke widths or less there is no room for the
        // circle, so nothing is drawn.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= stroke * 2) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The radius is inset by a full stroke width; for a 40dp view with no padding, r = 20dp -
        // 3dp = 17dp.
        float r = size / 2f - stroke;
        rect.set(cx - r, cy - r, cx + r, cy + r);
        if (status == STATUS_LOADING) {
            paint.setColor(COLOR_LOADING);
            // The 270-degree sweep leaves a quarter-circle gap that turns with rotate.
            canvas.drawArc(rect, rotate, 270, false, paint);
        } else if (status == STATUS_RESULT) {
            paint.setColor(isSuccess ? COLOR_SUCCESS : COLOR_FAILURE);
            //前一半画圆，后一半画勾或叉
            canvas.drawArc(rect, -90, 360 * Math.min(1f, progress * 2), false, paint);
            if (progress > 0.5f) {
                markPath.reset();
                if (isSuccess) {
                    markPath.moveTo(cx - r * 0.5f, cy);
                    markPath.lineTo(cx - r * 0.1f, cy + r * 0.4f);
                    markPath.lineTo(cx + r * 0.5f, cy - r * 0.35f);
                } else {
                    markPath.moveTo(cx - r * 0.4f, cy - r * 0.4f);
                    markPath.lineTo(cx + r * 0.4f, cy + r * 0.4f);
                    markPath.moveTo(cx + r * 0.4f, cy - r * 0.4f);
                    markPath.lineTo(cx - r * 0.4f, cy + r * 0.4f);
                }
                // Maps progress 0.5–1 onto 0–1; at progress 0.75 half of each mark stroke is
                // drawn.
                float fraction = (progress - 0.5f) * 2;
                drawPath.reset();
                PathMeasure measure = new PathMeasure(markPath, false);
                // The cross has two contours because of its two moveTo calls, so each one is cut
                // to the same fraction and both strokes grow together; the check has a single
                // contour.
                do {
                    measure.getSegment(0, measure.getLength() * fraction, drawPath, true);
                } while (measure.nextContour());
                canvas.drawPath(drawPath, paint);
            }
        }
    }
}
