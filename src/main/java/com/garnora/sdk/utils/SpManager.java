/*
 * Static wrappers over SPUtils.Instance that read and write single preference values by key.
 */
package com.garnora.sdk.utils;

public class SpManager<T> {

    public static String loadStringValue(String key, String defaultValue) {
        // The cast throws ClassCastException if the stored value is not a String.
        return (String) (SPUtils.Instance.get(key, defaultValue));
    }

    public static String loadStringValue(String key) {
        return (String) (SPUtils.Instance.get(key, ""));
    }

    public static boolean loadBooleanValue(String key, boolean defaultValue) {
        return (Boolean) (SPUtils.Instance.get(key, defaultValue));
    }

    /**
     * Despite its name, defaultValue is the value stored under key.
     */
    public static void putBooleanValue(String key, boolean defaultValue) {
        SPUtils.Instance.put(key, defaultValue);
    }

    public static boolean putStringValue(String key, String value) {
        try {
            // Returns true when put completes and false, after printing the stack trace, when it
            // throws.
            SPUtils.Instance.put(key, value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void remove(final String key) {
        SPUtils.Instance.remove(key);
    }
}
