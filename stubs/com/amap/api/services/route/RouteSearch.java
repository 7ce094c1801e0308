package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AMap's route search (the served one asks AMap's web service, which cannot be
 * reached here; the result classes of the served search package are used as they are). A driving
 * route query is answered, on the main thread, with one path from the query's start to its end:
 * a single step along the straight line between them, its length the great-circle distance and
 * its duration that length at 30 km/h. The result code is 1000, AMap's code for success.
 */
public class RouteSearch {

    /** Driving mode of the query; the stand-in's route is the same for every mode. */
    public static final int DrivingDefault = 0;

    private static final int SUCCESS = 1000;
    private static final double METERS_PER_SECOND = 30000.0 / 3600;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final DriveRouteResult result = route(query.fromAndTo.from, query.fromAndTo.to);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, SUCCESS);
                }
            }
        });
    }

    private static DriveRouteResult route(LatLonPoint from, LatLonPoint to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.sin((lat2 - lat1) / 2) * Math.sin((lat2 - lat1) / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        float meters = (float) (6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));

        DriveStep step = new DriveStep();
        List<LatLonPoint> line = new ArrayList<>();
        line.add(from);
        line.add(to);
        step.setPolyline(line);
        step.setDistance(meters);
        step.setDuration((float) (meters / METERS_PER_SECOND));
        step.setInstruction("驶向目的地");
        DrivePath path = new DrivePath();
        path.setSteps(Collections.singletonList(step));
        path.setDistance(meters);
        path.setDuration(Math.round(meters / METERS_PER_SECOND));
        path.setStrategy("距离最短");
        DriveRouteResult result = new DriveRouteResult();
        result.setStartPos(from);
        result.setTargetPos(to);
        result.setPaths(Collections.singletonList(path));
        return result;
    }

    /** Start and end of a route. */
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** A driving route query; the stand-in uses only its start and end. */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    /** Told the result of a route search; the stand-in answers driving queries only. */
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }
}
