/*
 * Callback giving the navigation bar's visibility and its height.
 */
package com.lorleria.qybaseutil.interfaces;

/**
 * Description: 当设备有虚拟按键时判断虚拟按键是否显示
 */

public interface DeviceHasNavigationBarStatus {
    void navigationBarShowStatus(boolean isShow,int height);
}
