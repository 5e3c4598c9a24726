package com.lorleria.qybaseutil.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限检查与申请（用一个无界面的Fragment接收申请结果）
 */
public class PermissionUtil {
    private static final String FRAGMENT_TAG = "qy_permission_fragment";
    private static final int REQUEST_CODE = 0x51;

    //文件读写
    public static final String[] file_permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //拍照
    public static final String[] camera_permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //录像
    public static final String[] video_permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //录音
    public static final String[] viceo_permissions = {Manifest.permission.RECORD_AUDIO};
    //定位
    public static final String[] location_permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 是否已有全部权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return getDenied(context, permissions).isEmpty();
    }

    /**
     * 申请权限，已全部授予时直接回调permissionGranted
     */
    public static void requestPermission(Activity activity, PermissionListener listener, String... permissions) {
        List<String> denied = getDenied(activity, permissions);
        if (denied.isEmpty()) {
            listener.permissionGranted(permissions);
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        fragment.request = denied.toArray(new String[0]);
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static List<String> getDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (isObsolete(permission)) {
                continue;
            }
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 高版本系统不再授予的存储权限（应用私有目录无需权限），视为已授予
     */
    private static boolean isObsolete(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        }
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }
        return false;
    }

    /**
     * 无界面Fragment：发起申请并接收结果
     */
    public static class PermissionFragment extends Fragment {
        private PermissionListener listener;
        private String[] permissions;
        private String[] request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                //被系统重建的实例没有回调，直接移除
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(request, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (listener != null) {
                if (denied.isEmpty() && permissions.length > 0) {
                    listener.permissionGranted(this.permissions);
                } else {
                    listener.permissionDenied(denied.isEmpty() ? this.request : denied.toArray(new String[0]));
                }
            }
        }
    }
}
