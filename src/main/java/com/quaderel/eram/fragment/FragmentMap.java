/*
 * Shows estates as markers on a Google map and opens the Detail screen for a tapped marker.
 * onCreateView stores the activity and asks the map fragment for the map. onMapReady keeps the map
 * in the static mMap, points the camera at a default spot and then calls fill, which clears
 * listMarker and asks MapService for the estates matching searchmap. Because moveCamera and the
 * first add to listMarker both use mMap, they need onMapReady to have run.
 */
package com.quaderel.eram.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.quaderel.eram.Detail;
import com.quaderel.eram.DialogSearchMap;
import com.quaderel.eram.R;
import com.quaderel.eram.baseclas.MARKERCLICK;
import com.quaderel.eram.baseclas.SEARCHMAP;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.service.MapService;

import java.util.ArrayList;
import java.util.List;

/**
 * The agency's estates on the map, filtered by searchmap (DialogSearchMap edits it). A marker tap
 * opens the estate's detail.
 */
public class FragmentMap extends Fragment implements OnMapReadyCallback {
    public static GoogleMap mMap;
    public static SEARCHMAP searchmap = new SEARCHMAP();
    /**
     * Static so that fill, the marker listener and the filter button can all reach it. It is set
     * in onCreateView, before the map can be ready.
     */
    static Activity activity;

    /**
     * Filled by MapService as markers arrive; the first one added brings the camera to it.
     */
    public static List<MARKERCLICK> listMarker = new ArrayList<MARKERCLICK>() {
        @Override
        public boolean add(MARKERCLICK markerclick) {
            // Only the first add after a clear, made while the list is empty, moves the camera.
            // After each fill the view therefore jumps to the first result at zoom 12, and later
            // markers leave it where it is.
            if (isEmpty())
                moveCamera(markerclick.marker.getPosition(), 12);
            return super.add(markerclick);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        activity = getActivity();
        General.AnalyticInstall(getActivity(), "Page Map");
        view.findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, DialogSearchMap.class));
            }
        });
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // Until an estate marker arrives, the camera shows the country.
        moveCamera(new LatLng(34.891678, 48.2090944), 5);
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                for (MARKERCLICK markerclick : listMarker) {
                    // The tapped marker is matched to its estate through listMarker, and the
                    // estate's id goes to Detail under the extra "code".
                    if (markerclick.marker.equals(marker)) {
                        Intent i = new Intent(activity, Detail.class);
                        i.putExtra("code", markerclick.id);
                        activity.startActivity(i);
                    }
                }
                // Returning false lets the map also run its default handling of the tap, such as
                // showing the marker's info window.
                return false;
            }
        });
        fill();
    }

    static void moveCamera(LatLng latLng, int zoom) {
        // The position is applied at once and the zoom is then animated, so the camera jumps first
        // and zooms smoothly after.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    /**
     * Loads the markers for searchmap. MapService clears the map but only adds to listMarker.
     */
    public static void fill() {
        // The list is cleared first so that the next marker MapService adds counts as the first
        // one and re-centres the camera.
        listMarker.clear();
        MapService.getArrayEstate(activity, searchmap);
    }
}
