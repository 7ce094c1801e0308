package com.garnora.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnora.sdk.SdkManager;

/**
 * Key-value store over the app's default SharedPreferences file
 * (IPreference.DEFAULT_PREFERENCE), reached through SdkManager.getContext().
 */
public enum SPUtils {
    Instance;

    private SharedPreferences getPreferences() {
        return SdkManager.getContext().getSharedPreferences(IPreference.DEFAULT_PREFERENCE,
                Context.MODE_PRIVATE);
    }

    /**
     * Stores the value under the type it has: String, Boolean, Integer, Long or Float; any other
     * object is stored as its toString(). A null value removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the key as the type of defaultValue and returns defaultValue when the key is absent.
     * Callers cast the result to that type. A null default reads a String.
     */
    public Object get(String key, Object defaultValue) {
        SharedPreferences sp = getPreferences();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
