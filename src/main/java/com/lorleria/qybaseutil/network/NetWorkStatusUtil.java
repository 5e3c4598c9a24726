package com.lorleria.qybaseutil.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetWorkStatusUtil {
    public static final int NETWORK_NONE = 0;//没有网络
    public static final int NETWORK_MOBILE = 1;//移动网络
    public static final int NETWORK_WIFI = 2;//wifi

    /**
     * 获取当前网络状态
     *
     * @return 0没有网络，1移动网络，2wifi
     */
    public static int getNetWorkStates(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
