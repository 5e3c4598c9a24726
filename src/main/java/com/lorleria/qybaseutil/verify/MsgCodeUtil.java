/*
 * Runs a 60-second countdown on a TextView used as a button. It disables the view, shows the
 * remaining seconds, and at the end restores the original label and enables it again.
 */
package com.lorleria.qybaseutil.verify;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 短信验证码倒计时
 */
public class MsgCodeUtil {
    private static final long TOTAL_TIME = 60 * 1000;
    private TextView textView;
    private CharSequence originalText;
    private CountDownTimer timer;

    public MsgCodeUtil(TextView textView) {
        this.textView = textView;
    }

    /**
     * 开始倒计时：按钮不可点击并显示剩余秒数，结束后恢复
     */
    public void startTime() {
        // A restart cancels the running timer but keeps the label saved on the first start, so
        // text such as "42s" is never saved as the original label.
        if (timer != null) {
            timer.cancel();
        } else {
            originalText = textView.getText();
        }
        textView.setEnabled(false);
        timer = new CountDownTimer(TOTAL_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59001 ms shows 60s and 1 ms shows 1s rather than 0s.
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setText(originalText);
                textView.setEnabled(true);
                // Cleared so that the next startTime counts as a fresh start and saves the label
                // again.
                timer = null;
            }
        }.start();
    }
}
