package com.lorleria.qybaseutil.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.lorleria.qybaseutil.app.BaseAppliction;

import java.io.File;

/**
 * app相关工具
 */
public class AppUtil {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * 防止连续点击：距上次允许的点击超过500ms时返回true（允许点击），否则返回false
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    /**
     * 是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /**
     * 包名
     */
    public static String getAppPackageName() {
        return BaseAppliction.getContext().getPackageName();
    }

    /**
     * 缓存目录，以分隔符结尾
     */
    public static String getCachePath() {
        Context context = BaseAppliction.getContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 保存图片的目录，以分隔符结尾
     */
    public static String getImagPath() {
        Context context = BaseAppliction.getContext();
        File dir = context.getExternalFilesDir("images");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 清除app缓存文件
     */
    public static void cleanAppFileCache(Context context) {
        deleteFiles(context.getCacheDir());
        deleteFiles(context.getExternalCacheDir());
    }

    private static void deleteFiles(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFiles(file);
                }
                file.delete();
            }
        }
    }

    /**
     * 返回桌面，app退到后台
     */
    public static void BackHomeApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
