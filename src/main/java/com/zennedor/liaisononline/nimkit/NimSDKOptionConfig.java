/*
 * Builds a new SDKOptions on each call and leaves all of its settings at their defaults.
 */
package com.zennedor.liaisononline.nimkit;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

/**
 * 网易云信 SDK 配置
 */
public class NimSDKOptionConfig {
    public static SDKOptions getSDKOptions(Context context) {
        return new SDKOptions();
    }
}
