package com.lorleria.qybaseutil.permission;

import androidx.annotation.NonNull;

/**
 * 动态权限申请结果回调
 */
public interface PermissionListener {
    /**
     * 全部权限已授予
     */
    void permissionGranted(@NonNull String[] permissions);

    /**
     * 有权限被拒绝
     *
     * @param permissions 被拒绝的权限
     */
    void permissionDenied(@NonNull String[] permissions);
}
