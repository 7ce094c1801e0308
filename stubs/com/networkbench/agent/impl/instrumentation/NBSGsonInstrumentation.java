package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Stand-in for the NBS (networkbench) APM agent's Gson wrappers. Each call hands on to the given
 * Gson and returns its result.
 */
public class NBSGsonInstrumentation {

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }

    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(Gson gson, JsonElement json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
