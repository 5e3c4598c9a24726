// Stand-in for the NetEase IM UIKit log helper (not served): writes to android.util.Log.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
