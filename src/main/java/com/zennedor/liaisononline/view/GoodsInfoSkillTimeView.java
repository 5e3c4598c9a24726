/*
 * Counts down to an end time in epoch milliseconds, showing the remaining time across three text
 * views and ticking once a second. Only one timer is kept in downTimer, and starting again ends
 * the old one first. onFinish sets all three fields to 00, cancels the timer and calls the finish
 * listener. It runs when the time runs out, when a running timer is replaced, and when the view is
 * detached while a timer is held.
 */
package com.zennedor.liaisononline.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.lorleria.qybaseutil.util.TimeFormatUtil;

public class GoodsInfoSkillTimeView extends RelativeLayout {
    private TextView tv_shi, tv_fen, tv_miao;
    private View contentView;

    public GoodsInfoSkillTimeView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsInfoSkillTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsInfoSkillTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private OnFinishLisener onFinishLisener;

    public void setOnFinishLisener(OnFinishLisener onFinishLisener) {
        this.onFinishLisener = onFinishLisener;
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.goods_info_skill_view_layout, this, false);
        addView(contentView);
        tv_shi = contentView.findViewById(R.id.tv_shi);
        tv_fen = contentView.findViewById(R.id.tv_fen);
        tv_miao = contentView.findViewById(R.id.tv_miao);
    }

    public interface OnFinishLisener {
        void countDownFinish();
    }

    private MyCountDownTime downTimer;

    /**
     * 倒计时启动
     *
     * @param endTime 结束时间
     */
    public void startCountDown(long endTime) {
        long currentTime = System.currentTimeMillis();
        // An end time that is not after now cancels any timer without calling onFinish, so the
        // listener stays silent and all three fields read 00.
        if (endTime > currentTime) {
            if (downTimer != null) {
                // Replacing a timer goes through onFinish, so the listener fires for the old
                // countdown before the new one starts.
                downTimer.onFinish();
                downTimer = null;
            }
            // For example, an end time 90,000 ms ahead gives a 90-second timer with a tick every
            // 1000 ms.
            downTimer = new MyCountDownTime(endTime - currentTime, 1000);
            downTimer.start();
        } else {
            if (downTimer != null) {
                downTimer.cancel();
                downTimer = null;
            }
            tv_shi.setText("00");
            tv_fen.setText("00");
            tv_miao.setText("00");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the timer and still runs onFinish, so the fields reset and the listener
        // is called; downTimer is kept, not cleared.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer.onFinish();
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
            // The formatted text must have at least three colon-separated parts, which go to
            // tv_shi, tv_fen and tv_miao in order; fewer parts would throw
            // ArrayIndexOutOfBoundsException.
            String dateTime[] = time.split(":");
            tv_shi.setText(dateTime[0]);
            tv_fen.setText(dateTime[1]);
            tv_miao.setText(dateTime[2]);
        }

        @Override
        public void onFinish() {
            tv_shi.setText("00");
            tv_fen.setText("00");
            tv_miao.setText("00");
            // downTimer is still set at this point, since startCountDown clears it only after
            // calling onFinish.
            downTimer.cancel();
            if (onFinishLisener != null) {
                onFinishLisener.countDownFinish();
            }
        }
    }
}
