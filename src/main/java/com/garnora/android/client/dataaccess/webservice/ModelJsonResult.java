/*
 * Holds an untyped data value from a JSON reply and converts it on request. It serializes the
 * value back to JSON and parses that text into the Class or TypeReference given. A null data
 * yields null.
 */
package com.garnora.android.client.dataaccess.webservice;

import com.garnora.android.client.model.AndroidJsonBinder;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;

/**
 * Null fields are left out when this object is serialized.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ModelJsonResult implements Serializable {
    public static final int HTTP_CODE_SUCCESS = 200;
    public static final int CODE_SUCCESS = 10000;
    public static final int HTTP_CODE_DATA_ERROR = -1;
    public static final String DATA_ERROR = "数据结构异常";
    private boolean isJavaStype = false;
    private Object data;

    public <T> T getAndroidResult(Class<T> tClass) {
        if (data != null) {
            return AndroidJsonBinder.buildNonEmptyBinder().fromJson(
                    AndroidJsonBinder.buildNonDefaultBinder().toJson(data), tClass);
        } else
            return null;

    }

    /**
     * The TypeReference form keeps generic arguments, e.g. List<Order>, that a Class cannot carry.
     */
    public <T> T getAndroidResult(TypeReference<T> tt) {
        if (data != null) {
            return AndroidJsonBinder.buildNonEmptyBinder().fromJson(
                    AndroidJsonBinder.buildNonDefaultBinder().toJson(data), tt);
        } else
            return null;

    }

}
