package com.garnora.android.client.module.homepage.event;

/**
 * 更新城市
 */
public class UpdateCurrentCityEvent {
}
