/*
 * Formats numbers, SKU descriptions and date strings for display. The three SKU methods parse a
 * JSON object string into a LinkedHashMap through GsonUtil and join its entries in map order, each
 * in its own layout. Each collapses to "默认" when the marker "(&默认)" appears. The date methods
 * parse with TimeFormatUtil and answer "" for empty or unparseable input instead of null.
 */
package com.zennedor.liaisononline.util;

import android.text.TextUtils;

import com.lorleria.qybaseutil.util.GsonUtil;
import com.lorleria.qybaseutil.util.TimeFormatUtil;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

public class StringUtil {

    //格式化价格
    public static String formatPrice(double price) {
        // Locale.CHINA keeps "." as the decimal mark, and the value is rounded to two places, so
        // 3.456 gives "3.46".
        return String.format(Locale.CHINA, "%.2f", price);
    }

    //格式化距离
    public static String formatDistance(double distance) {
        // One decimal place, so 2.04 gives "2.0".
        return String.format(Locale.CHINA, "%.1f", distance);
    }

    /**
     * Returns null, not an empty array, for a null or empty target; a target without the separator
     * becomes a one-element array.
     */
    public static String[] String2Array(String target, String splitString) {
        if (!TextUtils.isEmpty(target)) {
            if (target.contains(splitString)) {
                // split reads splitString as a regular expression and drops trailing empty pieces.
                return target.split(splitString);
            } else {
                return new String[]{target};
            }
        }
        return null;
    }

    public static String getSkuStr(String skuStr) {
        if (TextUtils.isEmpty(skuStr)) {
            return "";
        }
        // A single leading "&" is removed before parsing, so "&{...}" parses as "{...}".
        if (skuStr.indexOf("&") == 0) {
            skuStr = skuStr.substring(1);
        }
        LinkedHashMap<String, String> skuInfoList = GsonUtil.BeanFormToJson(skuStr, LinkedHashMap.class);
        StringBuilder infoStr = new StringBuilder();
        // Pairs are written as key-value with commas, e.g. {"颜色":"红","尺寸":"L"} gives "颜色-红,尺寸-L,";
        // the marker is checked only in keys, and finding it ends the loop at once.
        for (String s : (Set<String>) skuInfoList.keySet()) {
            if (s.contains("(&默认)")) {
                return "默认";
            }
            infoStr.append(s).append("-").append(skuInfoList.get(s)).append(",");
        }
        if (infoStr.length() == 0) {
            return "";
        }
        // Cuts the trailing comma, so the example above ends as "颜色-红,尺寸-L".
        return infoStr.substring(0, infoStr.lastIndexOf(","));
    }

    public static String getInfoSkuStr(String skuStr) {
        if (TextUtils.isEmpty(skuStr)) {
            return "";
        }
        LinkedHashMap<String, String> skuInfoList = GsonUtil.BeanFormToJson(skuStr, LinkedHashMap.class);
        StringBuilder infoStr = new StringBuilder();
        for (String s : (Set<String>) skuInfoList.keySet()) {
            // Only values are kept, each followed by a space, so the example map gives "红 L " with
            // the trailing space left in.
            infoStr.append(skuInfoList.get(s)).append(" ");
        }
        // Checks the joined values, so the marker in any value wins over all other entries.
        if (infoStr.toString().contains("(&默认)")) {
            return "默认";
        }
        return infoStr.toString();
    }

    public static String getTimeDay(String timeString) {
        if (TextUtils.isEmpty(timeString)) {
            return "";
        }
        Date date = TimeFormatUtil.string2date(timeString, "yyyy-MM-dd");
        if (date == null) {
            return "";
        }
        // Month and day only, e.g. month 3, day 5 gives "03月05日"; the year is dropped.
        return TimeFormatUtil.date2string(date, "MM月dd日");
    }

    public static String getOrderSkuStr(String skuStr) {
        if (TextUtils.isEmpty(skuStr)) {
            return "";
        }
        LinkedHashMap<String, String> skuInfoList = GsonUtil.BeanFormToJson(skuStr, LinkedHashMap.class);
        StringBuilder infoStr = new StringBuilder();
        for (String s : (Set<String>) skuInfoList.keySet()) {
            // Keys and values as key:value, e.g. "颜色:红 尺寸:L ", and the marker check below covers
            // both.
            infoStr.append(s).append(":").append(skuInfoList.get(s)).append(" ");
        }
        if (infoStr.toString().contains("(&默认)")) {
            return "默认";
        }
        return infoStr.toString();
    }

    public static String getFormatTime(String inputTime) {
        if (TextUtils.isEmpty(inputTime)) {
            return "";
        }
        // Input must carry a full time of day; a date-only string fails to parse and yields "".
        Date date = TimeFormatUtil.string2date(inputTime, "yyyy-MM-dd HH:mm:ss");
        if (date != null) {
            return TimeFormatUtil.date2string(date, "yyyy-MM-dd");
        }
        return "";
    }
    public static String getFormatTimes(String inputTime) {
        if (TextUtils.isEmpty(inputTime)) {
            return "";
        }
        Date date = TimeFormatUtil.string2date(inputTime, "yyyy-MM-dd HH:mm:ss");
        if (date != null) {
            // Same as getFormatTime but with dots in the "yyyy.MM.dd" layout.
            return TimeFormatUtil.date2string(date, "yyyy.MM.dd");
        }
        return "";
    }

}
