/*
 * Lets the user pick a position on a Google map and send it for the estate code held in
 * Detail.code. onCreate asks for fine location access, binds the insert button and requests the
 * map. onMapReady then places a marker on the newest last known fix, or on a fixed fallback point,
 * and moves the marker to each tapped point while storing that point in latLng. Shortly afterwards
 * LocationService.get is started with the same code, and insert sends the chosen point through
 * LocationService.register. error is the result callback and shows a success or failure toast on
 * the UI thread.
 */
package com.quaderel.eram;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quaderel.eram.baseclas.LOCATION;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.service.LocationService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Map extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    static Map activity;
    LatLng latLng = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_map);
        // The request is made on every onCreate without a prior check. The map still loads while
        // the prompt is open, and getLastBestLocation returns null until access is granted.
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                1);

        General.AnalyticInstall(this, "Page Map Dialog");
        ButterKnife.bind(this);
        General.setupDefaultFont();
        activity = this;
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync returns at once, and mMap stays null until onMapReady runs, so addMarker
        // cannot be called before then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        Location location = getLastBestLocation();
        if (location != null)
            latLng = new LatLng(location.getLatitude(), location
                    .getLongitude());
        else {
            // Fallback position for when no fix is available, so the map always shows a marker and
            // latLng is non-null from here on.
            latLng = new LatLng(34.891678, 48.2090944);
            Toast.makeText(activity, "لطفا Gps خود را چک کنید", Toast.LENGTH_SHORT).show();
        }
        if (latLng != null)
            addMarker(latLng);
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLngLocal) {
                addMarker(latLngLocal);
                // Each tap replaces the stored point, so insert sends the last tapped position.
                latLng = latLngLocal;
            }
        });
        // The Handler is tied to the thread running onMapReady, so the request runs on that thread
        // 100 ms later, after onCreate has already set Map.activity.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LocationService.get(Map.activity, Detail.code);
            }
        }, 100);

    }

    private Location getLastBestLocation() {
        // Without the location permission there is no last fix to read.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
            return null;
        LocationManager mLocationManager = (LocationManager)
                this.getSystemService(Context.LOCATION_SERVICE);
        Location locationGPS = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location locationNet = mLocationManager.
                getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        // An absent fix counts as time 0.
        long GPSLocationTime = 0;
        if (null != locationGPS) {
            GPSLocationTime = locationGPS.getTime();
        }

        long NetLocationTime = 0;

        if (null != locationNet) {
            NetLocationTime = locationNet.getTime();
        }

        // The newer fix wins and ties go to the network fix. Example: GPS at 5000 and network at
        // 3000 gives 2000 > 0, so GPS is returned. A network fix at 3000 alone gives -3000, so
        // network is returned. With no fixes, 0 - 0 is not positive and locationNet, which is
        // null, is returned.
        return 0 < GPSLocationTime - NetLocationTime ? locationGPS : locationNet;

    }

    public void addMarker(LatLng latLng) {
        // Clearing first keeps at most one marker on the map.
        mMap.clear();
        UiSettings mUiSettings = mMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        mMap.addMarker(new MarkerOptions().position(
                latLng));
        CameraUpdate center =
                CameraUpdateFactory.newLatLng(latLng);
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(17);
        // The camera jumps to the point at once and then animates to zoom level 17.
        mMap.moveCamera(center);
        mMap.animateCamera(zoom);
    }

    @OnClick(R.id.insert)
    void insert() {
        LOCATION location = new LOCATION();
        // If onMapReady has not run yet, latLng is null and a LOCATION with none of these fields
        // set is passed on.
        if (latLng != null) {
            location.estateId = Detail.code;
            location.latitude = String.valueOf(latLng.latitude);
            location.longitude = String.valueOf(latLng.longitude);

        }
        LocationService.register(this, location);
    }

    public void error(final boolean is) {
        // Posting to the UI thread lets this be called from a background thread. The toasts use
        // the static activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (is)
                    Toast.makeText(activity, "ثیت با موفقیت انجام شد",
                            Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity, "ثبت نا موفق!",
                            Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 1 matches the request made in onCreate. getLastBestLocation checks the
        // permission itself on each call, so no action is needed here.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                return;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
