/*
 * Trace response whose untyped content is turned on demand into a list of TraceContent points.
 */
package com.garnora.android.client.module.device.entity;

import com.garnora.android.client.base.BaseModle;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class DeviceTraceResponse extends BaseModle {

    private Object content;

    /**
     * Writes content back to JSON with the binder from buildNonDefaultBinder, unlike the non-empty
     * binder in the bind response, and parses it as List<TraceContent>. It returns null when
     * content is null and repeats the conversion on each call.
     */
    public List<TraceContent> getContent() {
        List<TraceContent> list = null;
        if (content != null) {
            AndroidJsonBinder binder = AndroidJsonBinder.buildNonDefaultBinder();
            String contentJson = binder.toJson(content);
            list = binder.fromJson(contentJson, new TypeReference<List<TraceContent>>() {
            });
        }
        return list;
    }
}
