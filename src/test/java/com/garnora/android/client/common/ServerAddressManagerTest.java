package com.garnora.android.client.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerAddressManagerTest {

    @Test
    public void parsesEveryAddressOfTheBundledXml() {
        Context context = RuntimeEnvironment.getApplication();
        String[] keys = ServerAddressManager.getBaseUrlKey(context);

        HashSet<String> urls = new HashSet<>();
        for (String key : keys) {
            urls.add(ServerAddressManager.getBaseUrlByKey(context, key));
        }
        assertEquals(new HashSet<>(Arrays.asList("https://api.app.example/", "http://staging.app.example/",
                "http://127.0.0.1:8090/")), urls);
        assertEquals("", ServerAddressManager.getBaseUrlByKey(context, "no such key"));
    }
}
