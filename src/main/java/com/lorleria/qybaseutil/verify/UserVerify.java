/*
 * Static regex checks on user input that return false for null instead of throwing.
 */
package com.lorleria.qybaseutil.verify;

import java.util.regex.Pattern;

/**
 * 用户输入校验
 */
public class UserVerify {

    /**
     * 按正则校验文本
     */
    public static boolean VerifyText(String regex, String text) {
        return text != null && Pattern.matches(regex, text);
    }

    /**
     * 密码是否为字母和数字组合（必须同时包含字母和数字）
     */
    public static boolean isContainAll(String pwd) {
        // The lookaheads require at least one digit and one ASCII letter, and the body allows only
        // those characters, so abc123 passes while abc and abc_1 fail.
        return pwd != null && Pattern.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]+$", pwd);
    }
}
