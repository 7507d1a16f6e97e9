/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which draws nothing
 * without Google Play services. It keeps the markers and camera and passes clicks on; it draws no map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/** A fragment whose view is a plain area; a tap on it is a click on the map or on a marker. */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext(), map);
    }

    /** Hands the map to the callback on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    private static class MapView extends View {

        /** How near, in dp, a tap must be to a marker to click it. */
        private static final float REACH = 24;

        private final GoogleMap map;

        MapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            setBackgroundColor(Color.rgb(170, 211, 223));
        }

        /**
         * Finds the tapped point from the camera's centre and zoom (the world is 256 dp wide at
         * zoom 0) and clicks the nearest marker within reach, else the map there.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP)
                return true;
            float density = getResources().getDisplayMetrics().density;
            double lngPerDp = 360 / (256 * Math.pow(2, map.zoom));
            double latPerDp = lngPerDp * Math.cos(Math.toRadians(map.target.latitude));
            double x = (event.getX() - getWidth() / 2f) / density;
            double y = (event.getY() - getHeight() / 2f) / density;
            LatLng point = new LatLng(map.target.latitude - y * latPerDp, map.target.longitude + x * lngPerDp);
            Marker nearest = null;
            double nearestDp = REACH;
            for (Marker marker : map.markers) {
                double dp = Math.hypot((marker.getPosition().latitude - point.latitude) / latPerDp,
                        (marker.getPosition().longitude - point.longitude) / lngPerDp);
                if (dp <= nearestDp) {
                    nearest = marker;
                    nearestDp = dp;
                }
            }
            if (nearest != null)
                map.click(nearest);
            else
                map.click(point);
            return true;
        }
    }
}
