/*
 * Keeps one process-wide floating window that shows a SuspensionView. The window is built from the
 * application context, so it does not hold on to any activity. getInstance creates the singleton
 * lazily under the class lock. The constructor prepares the window manager, the view and the
 * layout params, and hands the manager and params to the view. showWindow and dismissWindow add
 * and remove that same view, and isShow guards both against being called twice. startService only
 * launches LogService and uses no instance state.
 */
package com.lorleria.qybaseutil.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;

import com.lorleria.qybaseutil.service.LogService;
import com.lorleria.qybaseutil.view.SuspensionView;

/**
 * debug悬浮日志窗口管理
 */
public class SuspensionManage {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static SuspensionManage instance;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private SuspensionView suspensionView;
    /**
     * True between a successful addView and the matching removeView, so the same view is never
     * added twice or removed while not attached.
     */
    private boolean isShow;

    private SuspensionManage(Context context) {
        Context appContext = context.getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        suspensionView = new SuspensionView(appContext);
        layoutParams = new WindowManager.LayoutParams();
        // From Android 8.0 (API 26) an overlay must use TYPE_APPLICATION_OVERLAY; older releases
        // use TYPE_PHONE.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window is not focusable, so key input and the soft keyboard stay with the app window
        // underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The view gets the same manager and the same params object that showWindow later passes
        // to addView.
        suspensionView.setWindowManager(windowManager);
        suspensionView.setWindowLayoutParams(layoutParams);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized SuspensionManage getInstance(Context context) {
        if (instance == null) {
            instance = new SuspensionManage(context);
        }
        return instance;
    }

    /**
     * 启动日志悬浮窗服务
     */
    public static void startService(Context context) {
        context.startService(new Intent(context, LogService.class));
    }

    public void showWindow() {
        if (!isShow) {
            windowManager.addView(suspensionView, layoutParams);
            isShow = true;
        }
    }

    public void dismissWindow() {
        if (isShow) {
            windowManager.removeView(suspensionView);
            isShow = false;
        }
    }

    public SuspensionView getView() {
        return suspensionView;
    }
}
