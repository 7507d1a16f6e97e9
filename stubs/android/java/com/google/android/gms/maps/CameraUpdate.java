/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which draws nothing
 * without Google Play services. It keeps the markers and camera and passes clicks on; it draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: a new centre, a new zoom, or both. */
public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
