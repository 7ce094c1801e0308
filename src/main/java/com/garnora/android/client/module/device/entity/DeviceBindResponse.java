/*
 * Response to a device-bind call whose content arrives untyped. getContent turns that content into
 * a list of InnerResponse records, each with an imei and an isDefault string.
 */
package com.garnora.android.client.module.device.entity;

import com.garnora.android.client.base.BaseModle;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class DeviceBindResponse extends BaseModle {

    public String result;
    /**
     * Held untyped. getContent writes it back to JSON and parses it as List<InnerResponse> on
     * every call, so null content gives null rather than an empty list.
     */
    private Object content;

    public List<InnerResponse> getContent() {
        List<InnerResponse> list = null;
        if (content != null) {
            AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
            String contentJson = binder.toJson(content);
            list = binder.fromJson(contentJson, new TypeReference<List<InnerResponse>>() {
            });
        }
        return list;
    }

    public static class InnerResponse extends BaseModle {
        public String imei;
        public String isDefault;
    }
}
