package com.lorleria.qybaseutil.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManagerUtil {
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManagerUtil instance;

    private AppManagerUtil() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManagerUtil getAppManager() {
        if (instance == null) {
            instance = new AppManagerUtil();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束指定的Activity（未加入栈的也可以传入）
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            //已在销毁（如onDestroy中调用、横竖屏重建）时不再finish
            if (!activity.isFinishing() && !activity.isDestroyed() && !activity.isChangingConfigurations()) {
                activity.finish();
            }
        }
    }
}
