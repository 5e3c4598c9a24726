/*
 * Reacts to any received intent, ignoring its action and extras, by opening OfflineActivity.
 */
package com.zennedor.liaisononline.brodcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennedor.liaisononline.jpush.OfflineActivity;

/**
 * 被挤下线广播：网络层收到单点登录错误码时发出，打开下线提示页（由它清除登录信息）
 */
public class OfflineBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver's Context is not an Activity, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, OfflineActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
