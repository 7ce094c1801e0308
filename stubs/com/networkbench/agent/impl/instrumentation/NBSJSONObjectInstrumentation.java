package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the NBS (networkbench) APM agent's JSONObject wrapper: parses the text into a new
 * JSONObject.
 */
public class NBSJSONObjectInstrumentation {

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
