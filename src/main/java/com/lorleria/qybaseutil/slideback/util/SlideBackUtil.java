/*
 * Keeps one SlideBackManager per activity in a weak-keyed map, so slide-back gestures can be
 * attached to an activity and later removed. register builds a new manager, calls its register
 * with the activity and stores the result. unregister looks the entry up, unregisters it if
 * present and removes it. Each method returns at once while isNeedSlideBack is false.
 */
package com.lorleria.qybaseutil.slideback.util;

import android.app.Activity;

import java.util.WeakHashMap;

public class SlideBackUtil {

    /**
     * Weak keys let an entry go once its activity is no longer strongly reachable, even if
     * unregister is never called.
     */
    private static WeakHashMap<Activity, SlideBackManager> map = new WeakHashMap<>();

    // isNeedSlideBack 是否开启侧滑返回功能
    public static boolean isNeedSlideBack = true;


    // ===============================================================
    // 对外公开函数
    //
    // ===============================================================

    /**
     * 注册侧滑效果（isWechat 为 false）
     */
    public static void register(Activity activity, SlideBackCallBack listener) {
        if (!isNeedSlideBack) return;
        register(activity, false, listener);
    }

    /**
     * 注册侧滑效果
     */
    public static void register(Activity activity, boolean isWechat, SlideBackCallBack listener) {
        if (!isNeedSlideBack) return;
        map.put(activity, new SlideBackManager()
                .register(activity, isWechat, listener)
        );
    }

    /**
     * 注销侧滑效果
     */
    public static void unregister(Activity activity) {
        if (!isNeedSlideBack) return;
        SlideBackManager manager = map.get(activity);
        if (manager != null) {
            manager.unregister();
        }
        map.remove(activity);
    }

}
