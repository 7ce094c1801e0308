package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client (the served one needs AMap's positioning service and
 * servers, which do not run here; the rest of the served location package is used as it is). It
 * reports the position given to the run in the system property standin.location, as
 * "latitude,longitude,city,province[,address]" (e.g. "22.543099,114.057868,深圳市,广东省"): each
 * startLocation delivers one fix to the listener on the main thread. Without that property, or
 * with a value that is not a position, the fix fails (error code ERROR_CODE_FAILURE_LOCATION).
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        final AMapLocation location = fix(System.getProperty("standin.location", ""));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation fix(String input) {
        AMapLocation location = new AMapLocation("standin");
        String[] parts = input.split(",");
        try {
            if (parts.length < 4) {
                throw new NumberFormatException(input);
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setCity(parts[2].trim());
            location.setProvince(parts[3].trim());
            location.setAddress(parts.length > 4 ? parts[4].trim() : parts[3].trim() + parts[2].trim());
            location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no position given to the run (standin.location)");
        }
        return location;
    }
}
