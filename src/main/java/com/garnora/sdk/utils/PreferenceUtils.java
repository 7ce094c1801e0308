/*
 * Reads and writes single string values in a named private SharedPreferences file, using the
 * context held by SdkManager.
 */
package com.garnora.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnora.sdk.SdkManager;

public class PreferenceUtils {

    public static void saveValue(String node, String key, String value){
         SharedPreferences.Editor sp = SdkManager.getContext().getSharedPreferences(node, Context.MODE_PRIVATE).edit();
         sp.putString(key, value);
         // commit writes to disk synchronously on the calling thread, and its boolean result is
         // ignored.
         sp.commit();
    }

    public static String getValue(String node, String key, String defaultValue){
            SharedPreferences sp = SdkManager.getContext().getSharedPreferences(node, Context.MODE_PRIVATE);
            // defaultValue is returned when the key is absent from that file.
            return sp.getString(key, defaultValue);
    }
}
