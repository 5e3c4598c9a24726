package com.zennedor.liaisononline.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorleria.qybaseutil.util.TimeFormatUtil;

/**
 * Shows the time left until an absolute end time, refreshing once a second and showing 00:00:00
 * when there is none.
 */
public class CountDownTextView extends AppCompatTextView {

    public CountDownTextView(Context context) {
        super(context);
        initView();
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private MyCountDownTime downTimer;
    /** The end time of the last startCountDown, so a countdown cut off by detaching resumes. */
    private long endTime;

    private void initView() {
        setText("00:00:00");
    }

    public void setOnFinishLisener(OnFinishLisener onFinishLisener) {
        this.onFinishLisener = onFinishLisener;
    }

    private OnFinishLisener onFinishLisener;

    public interface OnFinishLisener {
        void countDownFinish();
    }

    /**
     * 倒计时启动
     *
     * @param endTime 结束时间
     */
    public void startCountDown(long endTime) {
        long currentTime = System.currentTimeMillis();
        this.endTime = endTime;
        // Any running timer is cancelled first, so two timers never write to this view at once,
        // and an end time already past is not overwritten by an earlier timer.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        if (endTime > currentTime) {
            // Example: with 90,000 ms left the timer ticks every 1000 ms for about 90 ticks, then
            // calls onFinish.
            downTimer = new MyCountDownTime(endTime - currentTime, 1000);
            downTimer.start();
        } else {
            setText("00:00:00");
        }
    }

    private class MyCountDownTime extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String time = TimeFormatUtil.getTimeDifference(millisUntilFinished, false);
            CountDownTextView.this.setText(TextUtils.isEmpty(time) ? "" : time);
        }

        @Override
        public void onFinish() {
            CountDownTextView.this.setText("00:00:00");
            if (onFinishLisener != null) {
                onFinishLisener.countDownFinish();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown stopped by detaching goes on towards the same end time.
        if (downTimer != null) {
            startCountDown(endTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer only stops while the view is off the window; the end time was not reached,
        // so the finish listener is not called.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
