package com.garnora.android.client.service.listener;

/**
 * 不是权限的申请后的成功、失败后的响应
 */
public interface PermissionNoRequestListener
{
    /**
     * 取消选择
     */
    void chooseCancle();
}
