package com.garnora.android.client;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs the app with this class (its Test-prefixed name is how Robolectric finds it):
 * the app's own GenAndApplication, except that SoLoader loads no native libraries, which the host
 * JVM can't load (Fresco initialises SoLoader in onCreate).
 */
public class TestGenAndApplication extends GenAndApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
