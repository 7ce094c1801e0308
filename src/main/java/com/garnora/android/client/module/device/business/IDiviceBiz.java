/*
 * Declares the single request method that every device request class implements, plus the tag
 * strings DeviceBizFactory switches on to pick one.
 */
package com.garnora.android.client.module.device.business;

import com.garnora.android.client.okhttputil.OkhttpResponseListener;

public interface IDiviceBiz {

    /**
     * Interface fields are implicitly public static final, so this explicit form matches the
     * others. Each tag's value is spelled the same as its own name.
     */
    public static final String bind = "bind";
    String unBind = "unBind";
    String lastPosition = "lastPosition";
    String getImei = "getImei";
    String deviceTrace = "deviceTrace";
    String take_photo = "take_photo";
    String photo_list = "photo_list";
    String take_vedio = "take_vedio";
    String vedio_list = "vedio_list";
    String device_banner = "device_banner";

    <T> void doRequest(OkhttpResponseListener<T> listener, String... params);
}
