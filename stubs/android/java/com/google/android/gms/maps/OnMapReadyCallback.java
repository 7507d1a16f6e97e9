/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which draws nothing
 * without Google Play services. It keeps the markers and camera and passes clicks on; it draws no map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
