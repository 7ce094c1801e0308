/*
 * Converts between JSON text and objects with Gson, routing each call through
 * NBSGsonInstrumentation. stringToObject and objectToString share one static Gson. stringToList
 * parses the text into a JsonArray and converts each element into cls, so its input must be a JSON
 * array.
 */
package com.garnora.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Json相关
 *
 */
@NBSInstrumented
public class JsonUitl {
    private static Gson mGson = new Gson();

    /**
     * Returns Object, so callers must cast to classOfT themselves.
     */
    public static Object stringToObject(String json, Class classOfT) {
        return mGson instanceof Gson ? NBSGsonInstrumentation.fromJson(mGson, json, classOfT) : mGson.fromJson(json, classOfT);
    }

    public static <T> String objectToString(T object) {
        return mGson instanceof Gson ? NBSGsonInstrumentation.toJson(mGson, object) : mGson.toJson(object);
    }

    public static <T> List<T> stringToList(String json,
                                           Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        // A top-level value that is not an array makes getAsJsonArray throw IllegalStateException.
        // The input "[]" yields an empty list.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for(final JsonElement elem : array){
            list.add(gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, elem, cls) : gson.fromJson(elem, cls));
        }
        return list;
    }

}
