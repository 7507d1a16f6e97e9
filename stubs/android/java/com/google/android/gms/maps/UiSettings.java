/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which draws nothing
 * without Google Play services. It keeps the markers and camera and passes clicks on; it draws no map.
 */
package com.google.android.gms.maps;

/** The map's control settings. */
public class UiSettings {

    /** The stand-in draws no controls, so there is nothing to switch. */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
