/*
 * Holds constant string keys for cached user data, such as the token, user type, region ids and IM
 * credentials, plus message texts for refresh, logout and close-page events. REFRESH_SHOP_CAR has
 * the same text as the literal that MainActivity posts in onNewIntent.
 */
package com.zennedor.liaisononline;

/**
 * 静态的key
 */

public class MContents {
    // token
    public static final String USER_TOKEN_KEY = "token";
    //用户类型区别的key
    public static final String USER_TYPE = "userType";
    //用户地址的三级联动
    public static final String USER_PROVINCEID = "user_provinceId";
    public static final String USER_COUNTYID = "user_countyId";
    public static final String USER_STREETID = "user_streetId";
    public static final String USER_CITYID = "user_cityId";
    //登陆类型
    public static final String LOGIN_TYPE="hash_login";
    //刷新首页数据
    public static final String REFRESH_HOME_DATA="初始化首页";
    //刷新我的页面的数据
    public static final String REFRESH_PERSONAFE="刷新我的页面的数据";
    //退出登陆
    public static final String LOGOUT_FLAGE="退出登陆";
    //关闭页面
    public static final String CLOSER_PAGE="关闭页面";
    //网易云信的token
    public static final String IM_ACCID="imAccid";
    public static final String IM_TOKEN="imToken";
    public static final String REFRESH_SHOP_CAR = "刷新购物车";


}
