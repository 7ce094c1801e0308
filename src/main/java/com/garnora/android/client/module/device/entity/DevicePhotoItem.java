/*
 * Photo record with a time, a url and a side type. getType maps the raw "font" and "back" values
 * to the Chinese labels for front and back, and any other value, including null, to an empty
 * string.
 */
package com.garnora.android.client.module.device.entity;

import com.garnora.android.client.base.BaseModle;

public class DevicePhotoItem extends BaseModle {
    public String time;
    public String url;
    private String type;// 图片类型（font和back）

    public String getType() {
        if ("font".equals(type)) {
            return "前面";
        } else if ("back".equals(type)) {
            return "后面";
        }
        return "";
    }
}
