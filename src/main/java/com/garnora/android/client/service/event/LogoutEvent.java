package com.garnora.android.client.service.event;

import java.io.Serializable;

/**
 * 个人中心状态改变事件 登出事件
 */
public class LogoutEvent implements Serializable
{
}
