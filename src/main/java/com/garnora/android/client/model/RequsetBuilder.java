/*
 * Lazily created singleton: build() makes the instance on its first call under the class lock and
 * returns that same instance afterwards.
 */
package com.garnora.android.client.model;

public class RequsetBuilder {
    private static RequsetBuilder sBuilder;

    private RequsetBuilder() {
    }

    public static synchronized RequsetBuilder build() {
        if (sBuilder == null) {
            return sBuilder = new RequsetBuilder();
        } else {
            return sBuilder;
        }
    }

    public RequsetBuilder build(String val, Object obj) {


        return sBuilder;
    }

}
