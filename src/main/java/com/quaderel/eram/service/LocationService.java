/*
 * Saves an estate's coordinates to the server and fetches an estate's saved location so the Map
 * screen can show it as a marker. register stores the caller, a progress dialog and the LOCATION
 * in static fields, then starts AsyncT, which reads those same fields on a background thread,
 * posts them as JSON and reports the outcome through activity.error. onPostExecute then hides the
 * dialog. get works on its own: it sends a Volley GET and adds a marker when the reply holds a
 * usable latitude. Because register's state is static, a second call before the task ends replaces
 * the activity, dialog and location that the running task reads.
 */
package com.quaderel.eram.service;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.model.LatLng;
import com.quaderel.eram.Map;
import com.quaderel.eram.baseclas.LOCATION;
import com.quaderel.eram.baseclas.LOCATIONPARENT;
import com.quaderel.eram.baseclass.AppController;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class LocationService {

    public static Map activity;
    static ProgressDialog pDialog;
    static LOCATION thisLocation;
    static boolean is = false;
    static String responseServer;
    static LOCATIONPARENT locationparent;

    /**
     * The dialog is shown and the fields are set before execute, because AsyncT reads activity,
     * pDialog and thisLocation rather than taking parameters.
     */
    public static boolean register(Map activit, LOCATION set) {
        activity = activit;
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("در حال ثبت اطلاعات...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        thisLocation = set;
        AsyncT regis = new AsyncT();
        regis.execute();
        // The task is still running at this point, so the value returned is whatever `is`
        // currently holds, not this request's result; the outcome arrives later through
        // activity.error.
        return is;
    }

    public static void get(final Map activity, String id) {
        // The estate id is a path segment, followed by the device id and the trial suffix that
        // General appends.
        String mainToServer = BaseUrl.url + "Estate/EstateLocation/" + id + "?&deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity);
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        // The allowed characters keep the URL's structure (slashes, ?, &, =) and any existing
        // %-escapes intact, while spaces and other characters are percent-encoded.
        String encodedURL = Uri.encode(mainToServer, "@#&=*+-_.,:!?()/~'%");
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.GET, encodedURL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            locationparent = LOCATIONPARENT.parseJSON(response.toString());
                            if (locationparent.errorCode.equals("0")) {
                                // An absent latitude, an empty one or the literal text "null"
                                // means no location is saved, so no marker is added. Longitude is
                                // parsed without a check, so bad text there throws into the catch
                                // below.
                                if (locationparent.result.latitude != null && !locationparent.result.latitude.equals("") && !locationparent.result.latitude.equals("null")) {
                                    LatLng latLng = new LatLng(Double.parseDouble(locationparent.result.latitude),
                                            Double.parseDouble(locationparent.result.longitude));
                                    activity.addMarker(latLng);
                                }
                            } else {
                                General.errorServices(locationparent.errorCode,locationparent.errorMessage,activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            errService.register(activity, "EstateLocation", "error = " + e.getMessage() + " response= " + response.toString());
                        }
                        // This runs after the try/catch, so the dialog closes on success, on a
                        // server error code and on a parse failure.
                        pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                General.hideDialog(activity, pDialog);
                // The failure is reported only when General.showSnakBarInternet returns true.
                if (General.showSnakBarInternet(activity)) {
                    errService.register(activity, "EstateLocation", "error = " + error.getMessage());
                }

            }
        });
        // Each attempt may take 10 seconds, using Volley's default retry count and backoff
        // multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Runs the registration POST off the main thread and hides register's dialog when it finishes.
     */
    public static class AsyncT extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(BaseUrl.url + "Estate/RegisterEstateLocation?&deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity));
            // Add your data

            try {
                JSONObject main = new JSONObject();
                // Integer.valueOf makes EstateId a JSON number rather than text.
                main.put("EstateId", Integer.valueOf(thisLocation.estateId));
                main.put("Latitude", thisLocation.latitude);
                main.put("Longitude", thisLocation.longitude);
                // params1 only feeds the log line below; the request body is the raw JSON entity.
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new BasicNameValuePair("req", main.toString()));
                Log.e("mainToPost", "mainToPost" + params1.toString());
                StringEntity se = new StringEntity(main.toString(), HTTP.UTF_8);
                se.setContentType(new BasicHeader(
                        HTTP.CONTENT_TYPE,
                        "application/json"));

                httppost.setEntity(se);

                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                InputStream inputStream = response.getEntity().getContent();

                // The whole reply body is read into one string, which is kept in the static field
                // so both catch blocks can include it in their reports.
                responseServer = InputStreamToStringExample.getStringFromInputStream(inputStream);
                Log.e("response", "response -----" + responseServer);

                LOCATIONPARENT parent = LOCATIONPARENT.parseJSON(responseServer);
                try {
                    // An errorCode of "0" means success: the activity is finished and then told
                    // error(true). Any other code only calls error(false).
                    if (parent.errorCode.equals("0")) {
                        activity.finish();
                        activity.error(true);
                    } else {
                        activity.error(false);
                    }
                } catch (Exception e) {
                    errService.register(activity, "RegisterEstateLocation", "error = " + e.getMessage() + " response= " + responseServer);
                    General.AnalyticCrash(activity, e);
                    Log.d("Toast Error", e.getMessage());
                    activity.error(false);
                }
            } catch (Exception e) {
                General.hideDialog(activity, pDialog);
                if (General.showSnakBarInternet(activity)) {
                    errService.register(activity, "RegisterEstateLocation", "error = " + e.getMessage() + " response= " + responseServer);
                    e.printStackTrace();
                    General.AnalyticCrash(activity, e);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A failure while hiding the dialog goes to analytics instead of being thrown.
            try {
                General.hideDialog(activity, pDialog);
            } catch (Exception e) {
                General.AnalyticCrash(activity, e);
            }
        }
    }

    /**
     * Turns an InputStream into a String for AsyncT. main is a standalone demo that reads a fixed
     * in-memory string.
     */
    public static class InputStreamToStringExample {

        public static void main(String[] args) throws IOException {

            // intilize an InputStream
            InputStream is =
                    new ByteArrayInputStream("file content..blah blah".getBytes());

            String result = getStringFromInputStream(is);

            System.out.println(result);
            System.out.println("Done");

        }

        // convert InputStream to String
        private static String getStringFromInputStream(InputStream is) {

            BufferedReader br = null;
            StringBuilder sb = new StringBuilder();

            String line;
            try {

                br = new BufferedReader(new InputStreamReader(is));
                // readLine drops line terminators, so a multi-line reply is joined into one line.
                // That does not change the meaning of JSON.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
                General.AnalyticCrash(activity, e);
            } finally {
                // Closing the reader also closes the wrapped stream from the HTTP entity.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        General.AnalyticCrash(activity, e);
                    }
                }
            }

            return sb.toString();

        }

    }
}
