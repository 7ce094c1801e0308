/*
 * Supplies the content of a map marker's info window for one last-position record: longitude,
 * latitude, time, and an address that arrives later. getInfoWindow returns null, so the map asks
 * getInfoContents for the inner content. getInfoContents inflates a single view on first use and
 * reuses it on every later call. Each render starts a new reverse-geocode request, and its
 * callback writes the address into the location text when the answer comes back. onDetory clears
 * the context and the view, so getInfoContents must not run after it, because it would then
 * inflate from a null context.
 */
package com.garnora.android.client.module.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garnora.android.client.R;
import com.garnora.android.client.module.device.entity.LastPositionResponse;
import com.garnora.sdk.utils.NumberUtil;

public class DeviceTraceAdapter implements AMap.InfoWindowAdapter {

    Context context;
    /**
     * Fixed at construction; every rendering shows this one record, whichever marker asked.
     */
    LastPositionResponse model;
    /**
     * Created lazily by getInfoContents and reused afterwards, so all renders write into the same
     * view.
     */
    View infoWindow;

    public DeviceTraceAdapter(Context context, LastPositionResponse model) {
        this.context = context;
        this.model = model;

    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        if (infoWindow == null) {
            // Inflated with a null parent because the map, not a layout parent, places this view.
            infoWindow = LayoutInflater.from(context).inflate(R.layout.layout_device_position_info, null);
        }
        // Runs on every call, not only after inflation, so the reused view gets current values and
        // a fresh address lookup each time.
        render(marker, infoWindow);
        return infoWindow;
    }


    private void render(Marker marker, View view) {
        TextView tvLon = (TextView) view.findViewById(R.id.tvLon);
        TextView tvLat = (TextView) view.findViewById(R.id.tvLat);
        TextView tvData = (TextView) view.findViewById(R.id.tvData);
        TextView tvLocation = (TextView) view.findViewById(R.id.tvLocation);
        tvLon.setText(model.longitude);
        tvLat.setText(model.latitude);
        tvData.setText(model.time);
        // Latitude goes before longitude to match renderAddress's (la, lo) parameter order.
        renderAddress(tvLocation, model.latitude, model.longitude);
    }

    /**
     * A new GeocodeSearch and listener are built on every call. The listener holds the given
     * TextView until the asynchronous result arrives.
     */
    public void renderAddress(final TextView textView, String la, String lo) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Only a success code updates the text; any other code leaves it unchanged.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    String locationText = address.getFormatAddress();
                    textView.setText(locationText);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
        // Both coordinate strings are converted to doubles through NumberUtil, and the point is
        // built latitude first.
        LatLonPoint latLonPoint = new LatLonPoint(NumberUtil.Instance.toDouble(la), NumberUtil.Instance.toDouble(lo));
        // Asks for the address within a radius of 10 around the point, and marks the coordinates
        // as GPS type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.GPS);
        // Returns at once. The address is set later in onRegeocodeSearched, after getInfoContents
        // has already handed the view to the map.
        geocoderSearch.getFromLocationAsyn(query);
    }


    /**
     * Drops both references so this adapter no longer holds the context or the inflated view.
     */
    public void onDetory() {
        if (context != null) {
            context = null;
        }
        if (infoWindow != null) {
            infoWindow = null;
        }
    }

}
