/*
 * Converts between date strings, epoch milliseconds and Date objects with SimpleDateFormat, and
 * turns time spans into Chinese relative labels, countdown strings and calendar-based month, week
 * and day differences. Methods that take a date string parse it through string2date. They return
 * null, or "" for getWeek, when an input is empty or parsing fails. The relative-time and
 * countdown methods measure against System.currentTimeMillis at the moment of the call.
 * formerlytime pairs a coarse label with the breakdown from getTimeDifferenceYear, and
 * getDifferWeek builds on getFirstAndLastOfWeek and getTimeDistance. The class keeps no fields;
 * formatters and Calendars are created per call.
 */
package com.lorleria.qybaseutil.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换的工具类
 * <p>
 */
public class TimeFormatUtil {
    /**
     * 根据String 转date<br>
     * 从string2date转换返回date
     *
     * @param s      String日期
     * @param format 日期的形式 yyyy-MM-dd HH:mm:ss
     * @return date
     */
    public static Date string2date(String s, String format) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(format)) {
            return null;
        }

        // The formatter uses the default locale and time zone; a malformed pattern makes the
        // constructor throw IllegalArgumentException, which is not caught here.
        SimpleDateFormat sd = new SimpleDateFormat(format);
        try {
            // parse(String) reads from the start of the text and is lenient by default, so
            // trailing characters beyond the pattern are ignored rather than rejected.
            return sd.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, so callers see null for unparsable text just as for
        // empty input.
        return null;
    }

    /**
     * 将long 转String<br>
     * 从date2string转换返回string
     *
     * @param s      long日期
     * @param format 日期的形式 yyyy-MM-dd HH:mm:ss
     * @return string
     */
    public static String date2string(long s, String format) {
        if (TextUtils.isEmpty(format))
            return null;
        SimpleDateFormat sd = new SimpleDateFormat(format);
        // The long is epoch milliseconds and is rendered in the device's default time zone.
        return sd.format(new Date(s));
    }

    /**
     * 将date 转String<br>
     * 从date2string转换返回string
     *
     * @param s      date日期
     * @param format 日期的形式 yyyy-MM-dd HH:mm:ss
     * @return string
     */
    public static String date2string(Date s, String format) {
        if (TextUtils.isEmpty(format))
            return null;
        SimpleDateFormat sd = new SimpleDateFormat(format);
        return sd.format(s);
    }

    /**
     * date 参考当前 时间 xx年前<br>
     * formerlytime 转换为 参考 时间
     *
     * @param dateStr date日期
     * @return string 数组 <br>
     * strings[0] 当前时间 参考 隔了多久 <br>
     * strings[1] 间隔时长
     */
    public static String[] formerlytime(Date dateStr) {
        // Positive for dates in the past; a null argument fails here before any check.
        long diff = System.currentTimeMillis() - dateStr.getTime();
        // Stays null when the date lies in the future, so callers must handle a null array.
        String[] s = null;
        if (diff >= 0) {
            long seconds = (diff / 1000);
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            // Months are fixed 30-day blocks and years are 12 of them (360 days), so 59 days gives
            // days=59, months=1 and the label "1个月前".
            long months = days / 30;
            long years = months / 12;
            // Slot 1 gets getTimeDifferenceYear(diff), which uses 365-day years, so the slots can
            // disagree: 362 days gives "1年前" in slot 0 but "00年12月2天00:00:00" in slot 1. A diff of
            // exactly 0 gives "已结束" there.
            s = new String[2];
            if (years > 0) {
                s[0] = years + "年" + "前";
            } else {
                if (months > 0) {
                    s[0] = months + "个月" + "前";
                } else {
                    if (days > 0) {
                        s[0] = days + "天" + "前";
                    } else {
                        if (hours > 0) {
                            s[0] = hours + "小时" + "前";
                        } else {
                            if (minutes > 0) {
                                s[0] = minutes + "分钟" + "前";
                            } else {
                                // Anything under one minute, including a zero difference, reads
                                // "刚刚".
                                if (seconds >= 0) {
                                    s[0] = "刚刚";
                                } else {
                                    s[0] = "时间错误";
                                }
                            }
                        }
                    }
                }
            }
            /**
             * 时间做倒计时
             */
            s[1] = getTimeDifferenceYear(diff);
        }
        // Null only when the date is later than now.
        return s;
    }

    /**
     * 传入日期 参考当前 时间 xx年前<br>
     * formerlytime 转换为 参考 时间
     *
     * @param dateStr date日期
     * @return string 数组 <br>
     * strings[0] 当前时间 参考 隔了多久 <br>
     * strings[1] 间隔时长
     */
    public static String[] formerlytime(String dateStr, String formatString) {
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(formatString))
            return null;
        // Empty or unparsable input ends as null here, the same result as a future date in
        // formerlytime(Date).
        Date date = string2date(dateStr, formatString);
        if (date == null)
            return null;
        return formerlytime(date);
    }

    /**
     * 传入 时间戳long 参考当前 时间 xx年前<br>
     * formerlytime 转换为 参考 时间
     *
     * @param time 时间戳
     * @return string 数组 <br>
     * strings[0] 当前时间 参考 隔了多久 <br>
     * strings[1] 间隔时长
     */
    public static String[] formerlytime(long time) {
        // Treats the value as epoch milliseconds.
        Date date = new Date(time);
        return formerlytime(date);
    }

    /**
     * 传入 milliseconds  做倒计时
     *
     * @param milliseconds 倒计时的时间戳
     * @param showDay      是否显示 天
     * @return dd天HH:mm:ss
     */
    public static String getTimeDifference(long milliseconds, boolean showDay) {
        // Zero or negative spans, meaning the target has passed, read "已结束".
        if (milliseconds <= 0)
            return "已结束";
        // Millisecond constants fit in int here, since one day is 86,400,000.
        long day = milliseconds / (24 * 60 * 60 * 1000);
        long hour = (milliseconds % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minute = (milliseconds % (60 * 60 * 1000)) / (60 * 1000);
        long second = ((milliseconds % (60 * 60 * 1000)) % (60 * 1000)) / (1000);
        // Zero parts keep "00"; non-zero single digits are padded below.
        String h = "00", m = "00", s = "00";
        /**是否显示天*/
        if (!showDay) {
            // Without the day field, whole days are folded into hours: 90,061,000 ms gives
            // "25:01:01", and with showDay it gives "1天01:01:01".
            hour = day * 24 + hour;
        }
        if (hour > 0) {
            h = String.valueOf(hour);
        }
        if (minute > 0) {
            m = String.valueOf(minute);
        }
        if (second > 0) {
            s = String.valueOf(second);
        }
        // Padding only adds one leading zero, so hour counts of 100 or more show in full.
        if (h.length() == 1) {
            h = "0" + h;
        }
        if (m.length() == 1) {
            m = "0" + m;
        }
        if (s.length() == 1) {
            s = "0" + s;
        }
        if (showDay) {
            return day + "天" + h + ":" + m + ":" + s;
        } else {
            return h + ":" + m + ":" + s;
        }
    }

    /**
     * 传入 milliseconds  做倒计时 包括年和月 日
     *
     * @param milliseconds 倒计时的时间戳
     * @return yyyy年mm月dd天HH:mm:ss
     */
    public static String getTimeDifferenceYear(long milliseconds) {
        if (milliseconds <= 0)
            return "已结束";
        // The long literals matter here, because a 365-day year (31,536,000,000 ms) and a 30-day
        // month (2,592,000,000 ms) both exceed int range.
        long year = milliseconds / (365L * 24 * 60 * 60 * 1000);
        // Twelve 30-day months cover only 360 days, so the remainder of a 365-day year can yield
        // month 12.
        long month = (milliseconds % (365L * 24 * 60 * 60 * 1000)) / (30L * 24 * 60 * 60 * 1000);
        long day = (milliseconds % (365L * 24 * 60 * 60 * 1000) % (30L * 24 * 60 * 60 * 1000)) / (24 * 60 * 60 * 1000);
        // Hours, minutes and seconds come from the remainder within a day, independent of the year
        // and month split.
        long hour = (milliseconds % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minute = (milliseconds % (60 * 60 * 1000)) / (60 * 1000);
        long second = ((milliseconds % (60 * 60 * 1000)) % (60 * 1000)) / (1000);
        // Unlike getTimeDifference, non-zero single digits are not padded: 3,723,000 ms gives
        // "00年00月00天1:2:3".
        String y = "00", m = "00", d = "00", h = "00", mi = "00", s = "00";
        if (year > 0) {
            y = String.valueOf(year);
        }
        if (month > 0) {
            m = String.valueOf(month);
        }
        if (day > 0) {
            d = String.valueOf(day);
        }
        if (hour > 0) {
            h = String.valueOf(hour);
        }
        if (minute > 0) {
            mi = String.valueOf(minute);
        }
        if (second > 0) {
            s = String.valueOf(second);
        }

        return y + "年" + m + "月" + d + "天" + h + ":" + mi + ":" + s;
    }

    /**
     * 传入 date  做倒计时
     *
     * @param date    倒计时的时间
     * @param showDay 是否显示 天
     * @return dd天HH:mm:ss
     */
    public static String getTimeDifference(String date, String formatString, boolean showDay) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(formatString))
            return null;
        // Empty or unparsable input returns null rather than a countdown string.
        Date endDate = string2date(date, formatString);
        if (endDate == null)
            return null;
        long currentTime = System.currentTimeMillis();
        // Positive while the end time is ahead; once it passes, the result is "已结束".
        long milliseconds = endDate.getTime() - currentTime;
        return getTimeDifference(milliseconds, showDay);
    }

    /**
     * 传入 时间戳milliseconds  做倒计时
     *
     * @param date    倒计时的时间戳
     * @param showDay 是否显示 天
     * @return dd天HH:mm:ss
     */
    public static String getTimeDifferences(long date, boolean showDay) {
        long currentTime = System.currentTimeMillis();
        // The argument is the target epoch time, not a span.
        long milliseconds = date - currentTime;
        return getTimeDifference(milliseconds, showDay);
    }

    /**
     * 月份之间相差值
     */
    public static long getDifferMonth(Date start, Date end) {
        // Only the YEAR and MONTH fields are compared, so the day of the month and the time of day
        // have no effect.
        long month = 0;
        // 获取Calendar
        Calendar startDay = Calendar.getInstance();
        // Both Calendars use the default time zone, so the month boundaries follow the device
        // zone.
        Calendar endDay = Calendar.getInstance();
        //设置时间为date
        startDay.setTime(start);
        endDay.setTime(end);

        if (startDay.get(Calendar.YEAR) == endDay.get(Calendar.YEAR)) {
            month = Math.abs(startDay.get(Calendar.MONTH) - endDay.get(Calendar.MONTH));
        } else {
            // Across years, the count is the months left after start's month, plus end's month
            // number, plus 12 for each whole year between: from November to February two years
            // later gives 1 + 2 + 12 = 15.
            int s = 12 - (startDay.get(Calendar.MONTH) + 1);
            int m = endDay.get(Calendar.MONTH) + 1;

            month = s
                    + m
                    + Math.abs(-1
                    + (endDay.get(Calendar.YEAR) - startDay
                    .get(Calendar.YEAR))) * 12;

        }
        return month;
    }

    /**
     * 时间相差几周
     */
    public static long getDifferWeek(Date start, Date end) {
        // Widens the span to the Monday of start's week and the Sunday of end's week before
        // counting days.
        Date[] weeks1 = getFirstAndLastOfWeek(start);
        Date[] weeks2 = getFirstAndLastOfWeek(end);
        Date startTime = weeks1[0];//开始时间
        Date endTime = weeks2[1];//结束时间
        // 获取Calendar
        Calendar startDay = Calendar.getInstance();
        Calendar endDay = Calendar.getInstance();
        //设置时间为date
        startDay.setTime(startTime);
        endDay.setTime(endTime);
        long week;
        // Integer division: from a Wednesday to the Wednesday of the next week runs Monday to the
        // following Sunday, 13 days, giving 1.
        week = getTimeDistance(startTime, endTime) / 7;
        return week;
    }

    /**
     * 获取时间间隔
     */
    public static long getTimeDistance(Date start, Date end) {
        // 获取Calendar
        Calendar startDay = Calendar.getInstance();
        Calendar endDay = Calendar.getInstance();
        //设置时间为date
        startDay.setTime(start);
        //设置时间为date
        startDay.set(Calendar.HOUR_OF_DAY, startDay.getMinimum(Calendar.HOUR_OF_DAY));
        // Both ends are moved to midnight so the subtraction below measures whole calendar days,
        // not elapsed hours.
        startDay.set(Calendar.MINUTE, startDay.getMinimum(Calendar.MINUTE));
        startDay.set(Calendar.SECOND, startDay.getMinimum(Calendar.SECOND));
        startDay.set(Calendar.MILLISECOND, startDay.getMinimum(Calendar.MILLISECOND));

        endDay.setTime(end);
        // The minimums read from startDay are the same field minimums (0), so end is truncated to
        // its own midnight.
        endDay.set(Calendar.HOUR_OF_DAY, startDay.getMinimum(Calendar.HOUR_OF_DAY));
        endDay.set(Calendar.MINUTE, startDay.getMinimum(Calendar.MINUTE));
        endDay.set(Calendar.SECOND, startDay.getMinimum(Calendar.SECOND));
        endDay.set(Calendar.MILLISECOND, startDay.getMinimum(Calendar.MILLISECOND));
        // The absolute value makes the argument order irrelevant; 1000 * 3600 * 24 fits in int.
        return Math.abs((endDay.getTime().getTime() - startDay.getTime().getTime()) / (1000 * 3600 * 24));
    }

    /**
     * 获得本周一与周日的日期
     */
    public static Date[] getFirstAndLastOfWeek(Date date) {
        Date[] weeks = new Date[2];
        //起止日期数组
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so Sunday steps back 6 days to the
        // previous Monday and other days move by 2 - day, e.g. Thursday (5) moves -3. The week
        // therefore runs Monday to Sunday.
        cal.add(Calendar.DAY_OF_WEEK, (cal.get(Calendar.DAY_OF_WEEK) == 1) ? -6 : (2 - cal
                .get(Calendar.DAY_OF_WEEK)));//星期一
        Date monday = cal.getTime();
        // Adding to DAY_OF_WEEK adds whole days across month boundaries; the time of day from the
        // input is kept on both results.
        cal.add(Calendar.DAY_OF_WEEK, 6);//星期天
        Date sunday = cal.getTime();
        weeks[0] = monday;
        weeks[1] = sunday;
        return weeks;
    }

    /**
     * 根据long 返回 星期
     */
    public static String getWeek(long time) {
        Date date = new Date(time);
        // "EEEE" gives the full weekday name in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        return format.format(date);
    }

    /**
     * 根据日期字符串 返回 星期
     */
    public static String getWeek(String time, String formatString) {
        // Empty or unparsable input yields "" rather than null.
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(formatString))
            return "";
        Date date = string2date(time, formatString);
        if (date == null)
            return "";
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        return format.format(date);
    }

    /**
     * 格式化播放时间 显示：04:40:00
     *
     * @param duration 播放时长，单位秒
     **/
    public static String formatPlayTime(long duration) {
        // The duration is in seconds; zero or negative shows "00:00".
        if (duration <= 0)
            return "00:00";
        // Under an hour the hour field is omitted entirely, so the string's width changes at 3600
        // seconds.
        if (duration < 60) {
            return String.format(Locale.getDefault(), "00:%02d", duration % 60);
        } else if (duration < 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d", duration / 60, duration % 60);
        } else {
            // 16800 seconds gives 4 hours, 2400 / 60 = 40 minutes and 0 seconds, which is
            // "04:40:00".
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", duration / 3600, duration % 3600 / 60, duration % 60);
        }
    }


    /**
     * 格式化播放时间 显示：【04：40：00】03：40：20
     *
     * @param duration 播放时长，单位秒
     */

    public static String[] getTimes(long duration) {
        //设置时间
        String[] times = new String[3];
        //长度
        long leng = duration;
        //时
        long hours = leng / 3600;
        // Hours are not capped at 24, and only values below 10 are padded.
        times[0] = hours < 10 ? "0" + hours : String.valueOf(hours);
        //分
        long minutes = (leng % 3600) / 60;
        times[1] = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        //秒
        long second = leng - (hours * 3600) - (minutes * 60);
        // Seconds come from subtracting the hour and minute parts, which for 3745 gives "01",
        // "02", "25".
        times[2] = second < 10 ? "0" + second : String.valueOf(second);
        // The array holds hours, minutes and seconds in that order.
        return times;
    }
}
