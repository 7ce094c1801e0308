package com.garnora.sdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for maps: request header maps and handing a place to a map app.
 */
public class MapUtils {

    /**
     * Returns a new, modifiable copy of the header map whose names and values are safe to send:
     * null becomes "" (HeaderInterceptor skips empty values) and Chinese text becomes pinyin
     * initials through HeaderUtils, since OkHttp rejects non-ASCII header text.
     */
    public static Map<String, String> toSendableHeaders(Map<String, String> map) {
        Map<String, String> strongMap = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                strongMap.put(HeaderUtils.englishHeader(entry.getKey()),
                        HeaderUtils.englishHeader(entry.getValue()));
            }
        }
        return strongMap;
    }

    /**
     * Opens a map app on the point with the address as its label, through a standard geo: uri,
     * e.g. geo:31.23,121.47?q=31.23,121.47(address)&z=18. Any installed map app can take it;
     * with none installed, a toast says so (MapActivity's wording).
     */
    public static void navigation(Context context, String lat, String lng, int zoom, String address) {
        String point = lat + "," + lng;
        Uri uri = Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(address) + ")&z=" + zoom);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            CommonUtil.Instance.jumpToActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "您手机上尚未安装导航软件", Toast.LENGTH_SHORT).show();
        }
    }
}
