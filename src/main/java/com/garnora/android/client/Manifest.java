/*
 * Exposes the JPush message permission name as a string constant.
 */
package com.garnora.android.client;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.garnora.android.client.permission.JPUSH_MESSAGE";
    }
}
