package com.garnora.android.client.service.listener;

/**
 * 权限申请后的成功、失败后的响应的接口自定义
 */
public interface PermissionCheckListener {
    /**
     * 请求权限成功
     * @param permission 请求的权限
     * @param requestCode 请求码
     */
    void permissionSuccess(String permission, int requestCode);

    /**
     * 请求权限失败
     * @param permission 请求的权限
     * @param requestCode 请求码
     */
    void permissionDecline(String permission, int requestCode);
}
