/*
 * Runs as an Android service that shows a floating window and writes network request and response
 * details into it as LogEntity events arrive over EventBus. onCreate gets the shared
 * SuspensionManage instance, shows its window and then registers for events; onDestroy unregisters
 * and dismisses the window. The action of each event picks the fields shown: 1 shows the request
 * url, parameter and headers, and 2 shows the success and error responses. Each non-empty field is
 * wrapped in an HTML font tag with its own color and label and added to the window's view.
 */
package com.lorleria.qybaseutil.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lorleria.qybaseutil.entity.LogEntity;
import com.lorleria.qybaseutil.util.SuspensionManage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LogService extends Service {

    /**
     * Static, so the manager set in onCreate is the one setContentText later writes to; it stays
     * null until onCreate runs.
     */
    private static SuspensionManage suspensionManage;

    @Override
    public void onCreate() {
        super.onCreate();
        //启动悬浮黑窗
        suspensionManage = SuspensionManage.getInstance(this);
        // The window is shown before the register call below because a sticky LogEntity is
        // delivered during registration, and its handler writes into this window's view.
        suspensionManage.showWindow();

        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解注册EventBus
        EventBus.getDefault().unregister(this);

        //关闭悬浮窗
        if (suspensionManage != null) {
            suspensionManage.dismissWindow();
        }
    }

    /**
     * With sticky set, the last LogEntity posted before this service registered is still
     * delivered, so a request logged before the service started is shown.
     */
    @Subscribe(sticky = true)
    public void OnEvent(LogEntity logEntity) {
        int action = logEntity.getAction();

        String url = "";
        String parameter = "";
        String headers = "";
        String resSuccess = "";
        String resError = "";

        // Example: action 2 with a success body and an empty error adds only the success block,
        // and any action other than 1 or 2 adds nothing.
        switch (action) {
            case 1:
                url = logEntity.getUrl();
                parameter = logEntity.getParameter();
                headers = logEntity.getHeaders();

                setContentText("url", url);
                setContentText("parameter", parameter);
                setContentText("headers", headers);

                break;
            case 2:
                resSuccess = logEntity.getSuccess();
                resError = logEntity.getError();

                setContentText("success", resSuccess);
                setContentText("error", resError);
                break;
        }
    }

    private void setContentText(String type, String content) {
        // A null or empty field adds no labelled block at all.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        String color = null;
        switch (type) {
            case "url":
                color = "<font color=\"#FFA500\">【请求地址】：<br/>" + content + "<br/></font>";
                break;
            case "parameter":
                color = "<font color=\"#00F5FF\">【请求参数】：<br/>" + content + "<br/></font>";
                break;
            case "headers":
                color = "<font color=\"#FFE7BA\">【请求头】：<br/>" + content + "<br/></font>";
                break;
            case "success":
                color = "<font color=\"#ffffff\">【服务器成功返回】：<br/>" + content + "<br/></font>";
                break;
            case "error":
                color = "<font color=\"#ff0000\">【服务器错误】：<br/>" + content + "<br/></font>";
                break;
        }

        // Each call adds one more block to the view's content.
        suspensionManage.getView().addContent(color);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
