/*
 * Pattern for numbers like 010-12345678: 0, then 2–3 digits, a hyphen, and 7–8 digits.
 */
package com.zennedor.liaisononline.util;

/**
 * 正则表达式验证工具类
 */
public class RegexUtils {
    public static final String PHONE="0\\d{2,3}-\\d{7,8}";
}
