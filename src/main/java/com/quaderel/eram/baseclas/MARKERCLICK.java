/*
 * Pairs a string id with a Google Maps Marker object.
 */
package com.quaderel.eram.baseclas;

import com.google.android.gms.maps.model.Marker;

public class MARKERCLICK {
    public String id = "";
    public Marker marker;
}
