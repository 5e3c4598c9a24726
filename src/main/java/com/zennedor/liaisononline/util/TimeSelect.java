/*
 * Opens a date picker from TimeSelectUtil, preset to the date already shown in a TextView. Both
 * methods parse the view's trimmed text with the given format into epoch milliseconds, passing 0
 * when the text is empty or does not parse. Show1 hands the pick to the caller's listener, while
 * Show2 writes it back into the view in the same format.
 */
package com.zennedor.liaisononline.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lorleria.qybaseutil.util.TimeFormatUtil;
import com.lorleria.qybaseutil.util.TimeSelectUtil;

import java.util.Date;

public class TimeSelect {
    public static void Show1(Context context, ViewGroup content, int fontColor, String title, TextView tvContent, String format, OnTimeSelectListener listener){
        String oldValue = tvContent.getText().toString().trim();
        // Stays 0 when no date can be read from the text.
        long oldTime = 0;
        if (!TextUtils.isEmpty(oldValue)) {
            Date date = TimeFormatUtil.string2date(oldValue, format);
            if (date != null) {
                oldTime = date.getTime();
            }
        }
        TimeSelectUtil.showTime2(context, content, listener,
                fontColor,
                title,
                oldTime);
    }
    public static void Show2(Context context, ViewGroup content, int fontColor, String title, final TextView tvContent, final String format){
        String oldValue = tvContent.getText().toString().trim();
        long oldTime = 0;
        if (!TextUtils.isEmpty(oldValue)) {
            Date date = TimeFormatUtil.string2date(oldValue, format);
            if (date != null) {
                oldTime = date.getTime();
            }
        }
        TimeSelectUtil.showTime1(context, content, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // Writing with the same format lets the next call parse this text back as its
                // starting date.
                tvContent.setText(TimeFormatUtil.date2string(date, format));
            }
        },
        fontColor,
        title,
        oldTime);
    }
}
