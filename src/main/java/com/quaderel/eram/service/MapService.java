/*
 * Searches estates with map filters and draws the results as markers on FragmentMap's shared map.
 * getArrayEstate clears the static result list and the map, shows a dialog and sends a GET built
 * from the session user details and URL-encoded filters. On reply, each estate with a positive
 * latitude gets a marker whose snippet shows prices and building age, plus a MARKERCLICK entry
 * that pairs the marker with the estate id in FragmentMap.listMarker. Every estate is appended to
 * the list. urlen encodes each filter value.
 */
package com.quaderel.eram.service;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quaderel.eram.baseclas.MAPESTATEPARENT;
import com.quaderel.eram.baseclas.MAPEstate;
import com.quaderel.eram.baseclas.MARKERCLICK;
import com.quaderel.eram.baseclas.SEARCHMAP;
import com.quaderel.eram.baseclass.AppController;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.fragment.FragmentMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MapService {

    /**
     * Holds the most recent search URL.
     */
    static String urlJsonObj = "";
    /**
     * The last caller's activity, used by the error listener and by urlen's error report.
     */
    static Activity thisActivity;
    /**
     * Every call returns this same list instance, so earlier callers see it change when a later
     * search runs.
     */
    static List<MAPEstate> list = new ArrayList<>();

    /**
     * The returned list is filled later, on the main thread, when the response arrives. It is
     * cleared first, so it holds only this search's estates.
     */
    public static List<MAPEstate> getArrayEstate(final Activity activity, SEARCHMAP search) {
        SessionManagement session = new SessionManagement(activity);
        thisActivity = activity;
        list.clear();
        // A null filter makes URLEncoder.encode throw NullPointerException, which urlen does not
        // catch.
        urlJsonObj = BaseUrl.url + "Estate/SearchEstateByMap/" + session.getUserDetails()
                + "?estateType=" + urlen(search.estateType) + "&sell=" + urlen(search.sell)
                + "&lease=" + urlen(search.lease) + "&rahn=" + urlen(search.rahn) + "&deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity);
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        // Old markers are removed before the request is sent, so the map stays empty until the
        // reply arrives.
        FragmentMap.mMap.clear();
        final JsonObjectRequest req = new JsonObjectRequest(
                Request.Method.GET, urlJsonObj, null,

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            MAPESTATEPARENT parent = MAPESTATEPARENT.parseJSON(response.toString());
                            if (parent.errorCode.equals("0")) {
                                for (MAPEstate m : parent.result) {
                                    // An estate with a latitude of 0 or less gets no marker but is
                                    // still added to the list below.
                                    if (m.latitude > 0) {
                                        LatLng latLng = new LatLng(m.latitude, m.longitude);
                                        String price = "";
                                        // The snippet parts are added in a fixed order: lease,
                                        // then rahn, then sell. An estate offered for lease and
                                        // rahn shows both amounts.
                                        if (m.lease) {
                                            price += "اجاره " + General.convertPrice(m.leasePrice) + " تومان ";
                                        }
                                        if (m.rahn) {
                                            price += "رهن " + General.convertPrice(m.rahnPrice) + " تومان ";
                                        }

                                        if (m.sell) {
                                            price += "قیمت " + General.convertPrice(m.sumPrice) + " تومان ";
                                        }

                                        // Building codes -2 and 99 get the "old" label and 0 gets
                                        // the "new" label. Any other value, e.g. 5, is printed as
                                        // a number followed by the word for years.
                                        if (m.building == -2 || m.building == 99) {
                                            price += "سن بنا قدیمی ";
                                        } else {
                                            if (m.building == 0) {
                                                price += "سن بنا نوساز ";
                                            } else {
                                                price += "سن بنا " + String.valueOf(m.building) + "سال ";
                                            }
                                        }
                                        Marker marker = FragmentMap.mMap.addMarker(
                                                new MarkerOptions()
                                                        .position(latLng)
                                                        .title(m.estateType)
                                                        .snippet(price));
                                        // Pairs the map marker with its estateId in
                                        // FragmentMap.listMarker.
                                        MARKERCLICK markerclick = new MARKERCLICK();
                                        markerclick.marker = marker;
                                        markerclick.id = m.estateId;
                                        FragmentMap.listMarker.add(markerclick);
                                    }
                                    list.add(m);
                                }
                            } else {
                                General.errorServices(parent.errorCode, parent.errorMessage, activity);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            errService.register(activity, "SearchEstateByMap", "error = " + e.getMessage() + " response= " + response.toString());
                        }
                        // Reached after both success and a caught exception, so the dialog always
                        // closes once a reply is handled.
                        pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                General.hideDialog(activity, pDialog);
                if (General.showSnakBarInternet(activity)) {
                    // Uses thisActivity, which is the activity from the most recent call, not
                    // necessarily this request's activity.
                    errService.register(thisActivity, "SearchEstateByMap", "error = " + error.getMessage());
                    General.showAlertErr(error.getMessage(), thisActivity);
                }
            }
        });
        // Allows 15 seconds per attempt, with Volley's default retry count and backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
        return list;
    }

    /**
     * Form-encodes the value as UTF-8, so "a b" becomes "a+b". If encoding fails, it returns null,
     * and string concatenation then puts the text "null" into the URL.
     */
    public static String urlen(String str) {
        String result = null;
        try {
            result = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            General.AnalyticCrash(thisActivity, e);
        }
        return result;
    }
}
