/*
 * Shows a date/time picker dialog from the pickerview library in three variants that differ only
 * in the selectable range. showTime1 spans from 1970 to the end of the year twenty years ahead,
 * showTime2 from 1970 to today, and showTime3 from today to that same future year end. Each
 * variant builds its range Calendars from the current time and preselects the given epoch time, or
 * now when 0 is passed. It applies the theme colours from R.color resources and maps type 1 to 7
 * onto the six column flags (year, month, day, hour, minute, second). The picker is shown at once,
 * and the chosen time goes to the caller's OnTimeSelectListener.
 */
package com.lorleria.qybaseutil.util;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lorleria.qybaseutil.R;

import java.util.Calendar;

/**
 * 时间选择器
 * <p>
 */
public class TimeSelectUtil {
    /**
     * 注意： 有时间分区选择
     *
     * @param context   上下文，必须是activity
     * @param decorView 视图,获取根视图
     * @param listener  时间点击回调
     * @param type      选择类型 <br>
     *                  1:显示 年月日时分秒 <br>
     *                  2：显示年月日<br>
     *                  3：显示年月日时<br>
     *                  4：显示年月日时分<br>
     *                  5:显示时分秒 <br>
     *                  6:显示时分 <br>
     *                  7：显示分秒<br>
     * @param title     标题
     * @param time      需要指定的 时间，如果不需要指定，传入0就行了
     */
    public static void showTime1(Context context, ViewGroup decorView, OnTimeSelectListener
            listener, int type, String title, long time) {
        /**
         * type:
         * 1:显示 年月日时分秒
         * 2：显示年月日
         * 3：显示年月日时
         * 4：显示年月日时分
         */
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // set(year, month, day) changes only those fields, so the range bounds keep the current
        // time of day.
        Calendar startDate = Calendar.getInstance();

        // Months are zero-based, so 0 is January.
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The range is computed from the current year before selectedDate is overwritten, so a
        // preset time does not shift it; 11 is December.
        endDate.set(selectedDate.get(Calendar.YEAR) + 20, 11, 31);
        // Because 0 means "no preset", the epoch instant itself cannot be preselected.
        if (time != 0)//判断是否有 默认时间
            selectedDate.setTimeInMillis(time);
        else
            selectedDate.setTimeInMillis(System.currentTimeMillis());

        //时间选择器
        TimePickerBuilder builder = new TimePickerBuilder(context, listener)
                .setDecorView(decorView)
                .setTitleText(title)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(false);//时间选择器是否循环滚动
        //设置颜色
        builder.setTitleColor(context.getResources().getColor(R.color.timePickerTitleColor));
        // Each colour is resolved from the resources of the context passed in.
        builder.setSubmitColor(context.getResources().getColor(R.color.timePickerSubmitColor));
        builder.setCancelColor(context.getResources().getColor(R.color.timePickerCancelColor));
        builder.setTitleBgColor(context.getResources().getColor(R.color.timePickerTitleBgColor));
        builder.setBgColor(context.getResources().getColor(R.color.timePickerBgColor));
        // Any type outside 1 to 7 makes no setType call, so the library's default columns apply.
        switch (type) {
            case 1:
                // Flag positions are year, month, day, hour, minute, second; type 1 shows all six.
                builder.setType(new boolean[]{true, true, true, true, true, true});
                break;
            case 2:
                builder.setType(new boolean[]{true, true, true, false, false, false});
                break;
            case 3:
                builder.setType(new boolean[]{true, true, true, true, false, false});
                break;
            case 4:
                builder.setType(new boolean[]{true, true, true, true, true, false});
                break;
            case 5:
                // Types 5 to 7 hide every date column and show only time columns.
                builder.setType(new boolean[]{false, false, false, true, true, true});
                break;
            case 6:
                builder.setType(new boolean[]{false, false, false, true, true, false});
                break;
            case 7:
                builder.setType(new boolean[]{false, false, false, false, true, true});
                break;
        }
        // Building and showing happen in one step; nothing is returned, and the result arrives
        // only through the listener.
        builder.build().show();
    }


    /**
     * 注意： 时间 不分区
     *
     * @param context   上下文，必须是activity
     * @param decorView 视图,获取根视图
     * @param listener  时间点击回调
     * @param type      选择类型 <br>
     *                  1:显示 年月日时分秒 <br>
     *                  2：显示年月日<br>
     *                  3：显示年月日时<br>
     *                  4：显示年月日时分<br>
     *                  5:显示时分秒 <br>
     *                  6:显示时分 <br>
     *                  7：显示分秒<br>
     * @param title     标题
     * @param time      需要指定的 时间，如果不需要指定，传入0就行了
     */
    public static void showTime2(Context context, ViewGroup decorView, OnTimeSelectListener
            listener, int type, String title, long time) {
        /**
         * type:
         * 1:显示 年月日时分秒
         * 2：显示年月日
         * 3：显示年月日时
         * 4：显示年月日时分
         */
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // The lower bound matches showTime1; only the upper bound differs.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is today's date at the current time of day, so future days are outside
        // the range.
        endDate.set(selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));
        // As in showTime1, 0 means preselect the current time.
        if (time != 0)//判断是否有 默认时间
            selectedDate.setTimeInMillis(time);
        else
            selectedDate.setTimeInMillis(System.currentTimeMillis());

        //时间选择器
        TimePickerBuilder builder = new TimePickerBuilder(context, listener)
                .setDecorView(decorView)
                .setTitleText(title)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(false);//时间选择器是否循环滚动
        //设置颜色
        builder.setTitleColor(context.getResources().getColor(R.color.timePickerTitleColor));
        builder.setSubmitColor(context.getResources().getColor(R.color.timePickerSubmitColor));
        builder.setCancelColor(context.getResources().getColor(R.color.timePickerCancelColor));
        builder.setTitleBgColor(context.getResources().getColor(R.color.timePickerTitleBgColor));
        builder.setBgColor(context.getResources().getColor(R.color.timePickerBgColor));
        // The type mapping is identical to showTime1's.
        switch (type) {
            case 1:
                builder.setType(new boolean[]{true, true, true, true, true, true});
                break;
            case 2:
                builder.setType(new boolean[]{true, true, true, false, false, false});
                break;
            case 3:
                builder.setType(new boolean[]{true, true, true, true, false, false});
                break;
            case 4:
                builder.setType(new boolean[]{true, true, true, true, true, false});
                break;
            case 5:
                builder.setType(new boolean[]{false, false, false, true, true, true});
                break;
            case 6:
                builder.setType(new boolean[]{false, false, false, true, true, false});
                break;
            case 7:
                builder.setType(new boolean[]{false, false, false, false, true, true});
                break;
        }
        // The dialog is shown immediately after building.
        builder.build().show();
    }

    /**
     * 注意：选择未来时间
     */
    public static void showTime3(Context context, ViewGroup decorView, OnTimeSelectListener
            listener, int type, String title, long time) {
        /**
         * type:
         * 1:显示 年月日时分秒
         * 2：显示年月日
         * 3：显示年月日时
         * 4：显示年月日时分
         */
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // The lower bound carries today's date and the current time of day, so earlier days cannot
        // be chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // The upper bound is the end of December twenty years after the current year, as in
        // showTime1.
        endDate.set(selectedDate.get(Calendar.YEAR) + 20, 11, 31);
        // A preset earlier than today still gets passed to setDate; only the range bounds differ
        // from the other variants.
        if (time != 0)//判断是否有 默认时间
            selectedDate.setTimeInMillis(time);
        else
            selectedDate.setTimeInMillis(System.currentTimeMillis());

        //时间选择器
        TimePickerBuilder builder = new TimePickerBuilder(context, listener)
                .setDecorView(decorView)
                .setTitleText(title)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCyclic(false);//时间选择器是否循环滚动
        //设置颜色
        builder.setTitleColor(context.getResources().getColor(R.color.timePickerTitleColor));
        builder.setSubmitColor(context.getResources().getColor(R.color.timePickerSubmitColor));
        builder.setCancelColor(context.getResources().getColor(R.color.timePickerCancelColor));
        builder.setTitleBgColor(context.getResources().getColor(R.color.timePickerTitleBgColor));
        builder.setBgColor(context.getResources().getColor(R.color.timePickerBgColor));
        // The same type-to-column mapping as the other two methods.
        switch (type) {
            case 1:
                builder.setType(new boolean[]{true, true, true, true, true, true});
                break;
            case 2:
                builder.setType(new boolean[]{true, true, true, false, false, false});
                break;
            case 3:
                builder.setType(new boolean[]{true, true, true, true, false, false});
                break;
            case 4:
                builder.setType(new boolean[]{true, true, true, true, true, false});
                break;
            case 5:
                builder.setType(new boolean[]{false, false, false, true, true, true});
                break;
            case 6:
                builder.setType(new boolean[]{false, false, false, true, true, false});
                break;
            case 7:
                builder.setType(new boolean[]{false, false, false, false, true, true});
                break;
        }
        // Showing is immediate; the selection is delivered to the listener.
        builder.build().show();
    }
}
