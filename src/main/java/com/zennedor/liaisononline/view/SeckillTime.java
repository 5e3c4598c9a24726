/*
 * Counts down to an end timestamp, showing hours, minutes and seconds in separate text views
 * driven by a CountDownTimer, then resets to 00 and calls the finish listener. startCountDown
 * cancels any running timer first, so only one is active. cancelCountDown and detaching stop it
 * without calling the listener.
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

/**
 * 首页秒杀倒计时（时、分、秒分开显示），到点回调 finished()
 */
public class SeckillTime extends RelativeLayout {
    private TextView tv_shi, tv_fen, tv_miao;
    private CountDownTimer downTimer;
    private OnFinishLisener onFinishLisener;

    public interface OnFinishLisener {
        void finished();
    }

    public SeckillTime(Context context) {
        super(context);
        initView(context);
    }

    public SeckillTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.goods_info_skill_view_layout, this, false);
        addView(contentView);
        tv_shi = contentView.findViewById(R.id.tv_shi);
        tv_fen = contentView.findViewById(R.id.tv_fen);
        tv_miao = contentView.findViewById(R.id.tv_miao);
        show(0);
    }

    public void setOnFinishLisener(OnFinishLisener onFinishLisener) {
        this.onFinishLisener = onFinishLisener;
    }

    /**
     * 倒计时启动
     *
     * @param endTime 结束时间
     */
    public void startCountDown(long endTime) {
        cancelCountDown();
        // endTime is in epoch milliseconds, the same clock as System.currentTimeMillis. A time
        // already past leaves 00:00:00 shown and fires no callback.
        long left = endTime - System.currentTimeMillis();
        if (left <= 0) return;
        // Ticks each second; the first tick arrives at once with the full remaining time.
        downTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                downTimer = null;
                if (onFinishLisener != null) onFinishLisener.finished();
            }
        };
        downTimer.start();
    }

    /**
     * 停止倒计时并归零，不回调
     */
    public void cancelCountDown() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        show(0);
    }

    private void show(long millis) {
        long seconds = millis / 1000;
        // Hours do not wrap at 24. For example, 90061000 ms is 90061 s, shown as 25, 01, 01.
        tv_shi.setText(String.format("%02d", seconds / 3600));
        tv_fen.setText(String.format("%02d", seconds / 60 % 60));
        tv_miao.setText(String.format("%02d", seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels without clearing downTimer or calling the listener.
        if (downTimer != null) downTimer.cancel();
    }
}
