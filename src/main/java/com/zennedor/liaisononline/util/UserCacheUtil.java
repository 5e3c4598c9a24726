/*
 * Keeps the session and a few user choices as string entries in SharedPreferencesUtils, each
 * behind a fixed key, with paired save and load methods. Login state is taken only from whether
 * the "token" entry is non-empty: saveUserToken sets it, LogOut blanks it, and checkLogin reads it
 * and can open LoginActivity. Each loader returns "" when its key was never stored, except
 * getUserMarkter, which falls back to "live".
 */
package com.zennedor.liaisononline.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zennedor.liaisononline.LApplication;
import com.zennedor.liaisononline.activity.login.LoginActivity;
import com.zennedor.liaisononline.bean.EventBusMessageBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.lorleria.qybaseutil.util.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class UserCacheUtil {
    //注销登录并清除用户数据缓存
    public static void LogOut() {
        // Blanking rather than removing the token is enough because checkLogin treats "" as logged
        // out; userType, the location entries, the saved account and userMark stay in place.
        SharedPreferencesUtils.setParam("token", "");
        SharedPreferencesUtils.setParam("imAccid", "");
        SharedPreferencesUtils.setParam("imToken", "");
        // Also detaches the device from push and ends the NIM chat login, then posts an EventBus
        // message so subscribers can reset the home page.
        JPushInterface.deleteAlias(LApplication.getContext(), 1001);
        NIMClient.getService(AuthService.class).logout();
        EventBus.getDefault().post(new EventBusMessageBean("初始化首页"));
    }


    //保存用户信息
    public static void saveUserToken(String token, String userType, String imAccid, String imToken) {
        // Stores all four together; the one-argument overload below replaces only the token and
        // leaves the others as they were.
        SharedPreferencesUtils.setParam("token", token);
        SharedPreferencesUtils.setParam("userType", userType);
        SharedPreferencesUtils.setParam("imAccid", imAccid);
        SharedPreferencesUtils.setParam("imToken", imToken);
    }
    //保存用户信息
    public static void saveUserToken(String token) {
        SharedPreferencesUtils.setParam("token", token);
    }

    //临时保存地址id
    public static void saveTempLocationId(String proId, String cityId, String countyId, String bazaarId) {
        // Each id goes under its own key and is read back by the matching tempProvinceId to
        // tempBazzarId loader; names are kept separately by saveTempLocationName.
        SharedPreferencesUtils.setParam("provinceId", proId);
        SharedPreferencesUtils.setParam("cityId", cityId);
        SharedPreferencesUtils.setParam("countyId", countyId);
        SharedPreferencesUtils.setParam("bazaarId", bazaarId);
    }

    //临时保存地址名
    public static void saveTempLocationName(String proName, String cityName, String countyName, String bazaarName) {
        SharedPreferencesUtils.setParam("provinceName", proName);
        SharedPreferencesUtils.setParam("cityName", cityName);
        SharedPreferencesUtils.setParam("countyName", countyName);
        SharedPreferencesUtils.setParam("bazaarName", bazaarName);
    }

    //临时保存账户
    public static void saveUserTempAccount(String account) {
        SharedPreferencesUtils.setParam("user_temp_account", account);
    }

    //获取token
    public static String loadToken() {
        // The cast relies on the value having been stored as a String, as every save method here
        // does.
        return (String) SharedPreferencesUtils.getParam("token", "");
    }

    //获取用户类型
    public static String loadUserType() {
        return (String) SharedPreferencesUtils.getParam("userType", "");
    }

    //获取imAccid
    public static String loadImAccId() {
        return (String) SharedPreferencesUtils.getParam("imAccid", "");
    }

    //获取imToken
    public static String loadImToken() {
        return (String) SharedPreferencesUtils.getParam("imToken", "");
    }

    //获取账户
    public static String loadUserTempAccount() {
        return (String) SharedPreferencesUtils.getParam("user_temp_account", "");
    }

    //获取地址名
    public static String tempProvinceName() {
        return (String) SharedPreferencesUtils.getParam("provinceName", "");
    }

    //获取地址名
    public static String tempCityName() {
        return (String) SharedPreferencesUtils.getParam("cityName", "");
    }

    //获取地址名
    public static String tempCountyName() {
        return (String) SharedPreferencesUtils.getParam("countyName", "");
    }

    //获取地址名
    public static String tempBazzarName() {
        return (String) SharedPreferencesUtils.getParam("bazaarName", "");
    }

    //获取地址id
    public static String tempProvinceId() {
        return (String) SharedPreferencesUtils.getParam("provinceId", "");
    }

    //获取地址id
    public static String tempCityId() {
        return (String) SharedPreferencesUtils.getParam("cityId", "");
    }

    //获取地址id
    public static String tempCountyId() {
        return (String) SharedPreferencesUtils.getParam("countyId", "");
    }

    //获取地址id
    public static String tempBazzarId() {
        return (String) SharedPreferencesUtils.getParam("bazaarId", "");
    }

    //检查是否登录
    public static boolean checkLogin(Context context) {
        return checkLogin(context, true);
    }

    //检查是否登录
    public static boolean checkLogin(Context context, boolean needJump) {
        // Any non-empty token counts as logged in; its content is not checked here.
        if (TextUtils.isEmpty(UserCacheUtil.loadToken())) {
            // With needJump false the method only reports the state; the one-argument overload
            // always jumps.
            if (needJump) {
                Intent intent = new Intent(context, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "hash_login");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            return false;
        } else {
            return true;
        }
    }

    //检查是否登录
    public static boolean checkLogin(Context context, String argument) {
        if (TextUtils.isEmpty(UserCacheUtil.loadToken())) {
            Intent intent = new Intent(context, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from", "hash_login");
            // Same jump as the boolean overload plus the caller's argument under "flag"; here the
            // jump cannot be skipped.
            bundle.putString("flag", argument);
            intent.putExtras(bundle);
            context.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    public static void saveUserMarkter(String mark) {
        SharedPreferencesUtils.setParam("userMark", mark);
    }

    public static String getUserMarkter() {
        // "live" is returned until saveUserMarkter stores another mark.
        return (String) SharedPreferencesUtils.getParam("userMark", "live");
    }
}
