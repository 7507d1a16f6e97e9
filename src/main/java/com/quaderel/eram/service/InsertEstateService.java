/*
 * Sends real-estate listing data to a remote HTTP API and relays the results to Android screens.
 * Volley GET requests fetch one listing, list its images and delete a listing; their callbacks
 * update the UI and other activities directly. Apache HttpClient POSTs inside AsyncTasks save a
 * listing and add or delete an image. The entry methods first copy their arguments into the static
 * fields, then start a task that reads those fields on a background thread. Because that state is
 * shared, starting a second save or image operation before the first task has read the fields
 * overwrites its input.
 */
package com.quaderel.eram.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quaderel.eram.Detail;
import com.quaderel.eram.InsertEstate;
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.baseclas.CONTACT;
import com.quaderel.eram.baseclas.IMAGEPARENT;
import com.quaderel.eram.baseclas.INSERTESTATE;
import com.quaderel.eram.baseclas.INSERTESTATEPARENT;
import com.quaderel.eram.baseclass.AppController;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.fragment.FragmentInsertStatusPrimary;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.json.JSONException;
import org.json.JSONObject;

public class InsertEstateService {

    /**
     * Dialog for the listing save started by register; AsyncT hides it in its error paths and in
     * onPostExecute.
     */
    static ProgressDialog pDialog;
    /**
     * Dialog for the image tasks, shared by deleteImage and insertImage, so only one image
     * operation can own it at a time.
     */
    static ProgressDialog pDialog1;
    /**
     * Context used by the background tasks and their UI calls; each entry method overwrites it, so
     * it always refers to the most recent caller.
     */
    public static Activity activity;
    static INSERTESTATE thisInsertestate;
    static String thisUsername;
    static String thisPassword;
    static String thisImage;
    /**
     * Estate id for the image tasks; it must hold a decimal integer, because the tasks pass it
     * through Integer.valueOf.
     */
    static String thisId = "";
    static String thisIndex = "";
    static String thisExtension = "";
    /**
     * Raw body of the last POST response, kept static so the catch blocks can log it and try to
     * parse it after the main parse has failed.
     */
    static String responseServer;
    /**
     * Holds the last delete result as a string; only the comparison with "true" in Delete decides
     * the outcome.
     */
    static String Success = "false";
    static int thiscount = 0;


    /**
     * Stores the credentials and listing in the static fields before calling execute, because
     * AsyncT takes its input only from those fields. The dialog can't be dismissed by an outside
     * touch, which blocks input until the task hides it.
     */
    public static void register(Activity activity, final String username, final String password, final INSERTESTATE insertestate) {


        InsertEstateService.activity = activity;
        thisUsername = username;
        thisPassword = password;
        thisInsertestate = insertestate;
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("در حال ثبت اطلاعات...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        AsyncT asyncT = new AsyncT();
        asyncT.execute();


    }


    /**
     * Requests one listing by code. The returned object is a fresh empty instance that this method
     * never fills. The parsed listing is written to InsertEstate.insertestate, and frg.fillValue()
     * is then called so the fragment can read it.
     */
    public static INSERTESTATE getArrayInsertEstate(final Activity activity, String code, final FragmentInsertStatusPrimary frg) {
        SessionManagement sessionManagement = new SessionManagement(activity);

        final INSERTESTATE insertestate = new INSERTESTATE();
        // The query starts with "?&", so for code "15" the path ends
        // ".../EstateInfo/<user>/15?&deviceId=<id>" followed by whatever General.getStringisTrial
        // appends.
        String url = BaseUrl.url
                + "Estate/EstateInfo/"
                + sessionManagement.getUserDetails() + "/"
                + code + "?" + "&deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity);

        final ProgressDialog pDialog = new ProgressDialog(activity);

        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        String query= null;
        // Uri.encode leaves the listed characters as they are, which keeps the URL separators (/,
        // ?, &, =, :) intact. It percent-encodes everything else, such as spaces or non-ASCII
        // characters in the code or user details.
        query = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                query, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            INSERTESTATEPARENT insertestateparent = INSERTESTATEPARENT.parseJSON(response.toString());
                            // An errorCode of "0" means success; any other code goes to
                            // General.errorServices with the server's message.
                            if (insertestateparent.errorCode.equals("0")) {

                                InsertEstate.insertestate = insertestateparent.result;

                            } else {
                                General.errorServices(insertestateparent.errorCode, insertestateparent.errorMessage, activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            errService.register(activity, "EstateInfo", "error = " + e.getMessage() + " response= " + response.toString());


                        }

                        // Runs after both the success path and the parse-failure path, so the
                        // fragment is refilled even when InsertEstate.insertestate was not
                        // updated.
                        frg.fillValue();


                        pDialog.hide();
                    }


                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is hidden before the connectivity check, so it closes even
                        // when no snackbar is shown.
                        General.hideDialog(activity, pDialog);

                        if (General.showSnakBarInternet(activity)) {
                            errService.register(activity, "EstateInfo", "error = " + error.getMessage());

                            // Sets InsertEstate.check only on a server-side failure, when
                            // General.showSnakBarInternet returned true.
                            InsertEstate.check = true;
                            Snakbar.show(activity, "خطای سیستم");

                        }


                    }
                });

        // Uses a 10,000 ms socket timeout per attempt, with Volley's default retry count and
        // backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjReq);

        return insertestate;
    }


    /**
     * Deletes a listing with a GET request. On confirmed success it shows a toast and closes the
     * calling activity.
     */
    public static void Delete(final Activity activity, String estateId) {

        String url = BaseUrl.url
                + "Estate/DeleteEstate/"
                + estateId + "?" + "&deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity);

        final ProgressDialog pDialog = new ProgressDialog(activity);

        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // org.json's getString converts a boolean to text, so {"result":true}
                            // yields "true" and passes the check below. A missing "result" key
                            // throws JSONException and takes the catch path.
                            Success = response.getString("result");

                            if ("true".equals(Success)) {
                                Toast.makeText(activity, "حذف با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                                // Finishing the activity returns the user to the previous screen
                                // once the listing is gone.
                                activity.finish();
                            } else {
                                Snakbar.show(activity, "عملیات نا موفق");
                            }
                            pDialog.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errService.register(activity, "DeleteEstate", "error = " + e.getMessage() + " response= " + response);
                            General.AnalyticCrash(activity, e);
                            Snakbar.show(activity, "عملیات نا موفق");
                            pDialog.hide();
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        General.hideDialog(activity, pDialog);

                        if (General.showSnakBarInternet(activity)) {
                            errService.register(activity, "DeleteEstate", "error = " + error.getMessage());
                            Snakbar.show(activity, "خطای سیستم");
                        }
                    }
                });

        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }


    /**
     * Background task that saves a listing. It builds a JSON body from thisInsertestate, POSTs it,
     * and reacts to the parsed reply, all inside doInBackground.
     */
    public static class AsyncT extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            HttpClient httpclient = new DefaultHttpClient();
            // The credentials go in the query string through ValidateUser.urlen, and usertype is
            // fixed at 1. The listing itself travels only in the body.
            HttpPost httppost = new HttpPost(BaseUrl.url
                    + "Estate/RegisterOrEditEstate?username=" + ValidateUser.urlen(thisUsername) + "&password=" + ValidateUser.urlen(thisPassword) + "&usertype=1" + "&deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity));
            try {
                JSONObject json = new JSONObject();


                // Server keys don't always match the field names: Mplace comes from direction,
                // SubGrade1 from area, Building1 from building1Age, and EarthAria from earthArea.
                // Renaming a key here changes what the server receives.
                json.put("id", thisInsertestate.id);
                json.put("City", thisInsertestate.cityCode);
                json.put("OwnerAddress", thisInsertestate.ownerAddress);
                json.put("Region", thisInsertestate.region);
                json.put("Street", thisInsertestate.street);
                json.put("Address", thisInsertestate.address);
                json.put("MType", thisInsertestate.mType);
                json.put("Lease", thisInsertestate.lease);
                json.put("Rahn", thisInsertestate.rahn);
                json.put("Sell", thisInsertestate.sell);
                json.put("Presell", thisInsertestate.presell);
                json.put("Mplace", thisInsertestate.direction);
                json.put("M2Price", thisInsertestate.m2price);
                json.put("SumPrice", thisInsertestate.sumPrice);
                json.put("RahnPrice", thisInsertestate.rahnPrice);
                json.put("LeasePrice", thisInsertestate.leasePrice);
                json.put("Layer1", thisInsertestate.layer1);
                json.put("SubGrade1", thisInsertestate.area);
                json.put("Building1", thisInsertestate.building1Age);
                json.put("MapSystem1", thisInsertestate.mapSystem1);
                json.put("SleepCnt1", thisInsertestate.sleepCnt1);
                json.put("Mt1", thisInsertestate.mt1);
                json.put("Kp1", thisInsertestate.kp1);
                json.put("Tel1", thisInsertestate.tel1);
                json.put("TELCNT1", thisInsertestate.telCnt1);
                json.put("Service1", thisInsertestate.service1);
                json.put("KitchenS1", thisInsertestate.kitchenS1);
                json.put("Open1", thisInsertestate.open1);
                json.put("Parking1", thisInsertestate.parking1);
                json.put("Storage1", thisInsertestate.storage1);
                json.put("Shominah1", thisInsertestate.shominah1);
                json.put("Pasio1", thisInsertestate.pasio1);
                json.put("Cooler1", thisInsertestate.cooler1);
                json.put("Loostr1", thisInsertestate.loostr1);
                json.put("Sona", thisInsertestate.sona);
                json.put("Jakosi", thisInsertestate.jakosi);
                json.put("Pool", thisInsertestate.pool);
                json.put("Labi", thisInsertestate.labi);
                json.put("Custodian", thisInsertestate.custodian);
                json.put("CentralAnt", thisInsertestate.centralAnt);
                json.put("Dumpshotin", thisInsertestate.dumpshotin);
                json.put("ImagingIf", thisInsertestate.imagingIf);
                json.put("RemoteCtrl", thisInsertestate.remoteCtrl);
                json.put("Elevator", thisInsertestate.elevator);
                json.put("Chiler", thisInsertestate.chiler);
                json.put("Pakaj", thisInsertestate.pakaj);
                json.put("Fancoil", thisInsertestate.fancoil);
                json.put("Shofash", thisInsertestate.shofash);
                json.put("Gas", thisInsertestate.gas);
                json.put("Flash", thisInsertestate.flash);
                json.put("Water", thisInsertestate.water);
                json.put("Barbiku", thisInsertestate.barbiku);
                json.put("Horzshenas", thisInsertestate.horzShenas);
                json.put("Vertshenas", thisInsertestate.vertShenas);
                json.put("Mm", thisInsertestate.mm);
                json.put("Leave", thisInsertestate.leave);
                json.put("InLease", thisInsertestate.inLease);
                json.put("Karbari", thisInsertestate.karbari);
                json.put("Density", thisInsertestate.density);
                json.put("BarLen", thisInsertestate.barLen);
                json.put("Eslahi", thisInsertestate.eslahi);
                json.put("Yard", thisInsertestate.yard);
                json.put("Nama", thisInsertestate.nama);
                json.put("SanadStatu", thisInsertestate.sanadStatu);
                json.put("Comment", thisInsertestate.comment);
                json.put("Borrow", thisInsertestate.borrow);
                json.put("HiddenOptic", thisInsertestate.hiddenOptic);
                json.put("Cooler", thisInsertestate.cooler);
                json.put("WaterHeater", thisInsertestate.waterHeater);
                json.put("SecuritySystem", thisInsertestate.securitySystem);
                json.put("Painting", thisInsertestate.painting);
                json.put("Acrography", thisInsertestate.acrography);
                json.put("Wood", thisInsertestate.wood);
                json.put("Permission", thisInsertestate.permission);
                json.put("PayAmount", thisInsertestate.payAmount);
                json.put("PayFishSerial", thisInsertestate.payFishSerial);
                json.put("PayDate", thisInsertestate.payDate);
                json.put("Exchange", thisInsertestate.exchange);
                json.put("Partnership", thisInsertestate.partnership);
                json.put("Shooting", thisInsertestate.shooting);
                json.put("HidenOptic", thisInsertestate.hidenOptic);
                json.put("CentralVacum", thisInsertestate.centralVacum);
                json.put("EarthAria", thisInsertestate.earthArea);


                // This name/value list is used only to log the payload; the request body is the
                // StringEntity built below.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));

                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());

                // The body is the raw JSON in UTF-8, labelled application/json, so Persian text in
                // fields such as address and comment reaches the server unchanged.
                StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,

                        "application/json"));
                httppost.setEntity(se);


                // A blocking network call, which is why it runs in doInBackground. Connection
                // failures throw here and land in the outer catch.
                HttpResponse response = httpclient.execute(httppost);


                try {
                    InputStream inputStream = response.getEntity().getContent();
                    responseServer = InputStreamToStringExample.getStringFromInputStream(inputStream);
                    Log.e("response", "response -----" + responseServer);

                    INSERTESTATEPARENT insertestateparent = INSERTESTATEPARENT.parseJSON(responseServer);
                    if (insertestateparent.errorCode.equals("0")) {
                        // The reply's result.id is taken as the saved listing's id. It is passed
                        // to the Detail activity as its "code" extra.
                        final String estateId = String.valueOf(insertestateparent.result.id);
                        if (!estateId.equals("")) {

                            // Only when the submitted listing's estateId is negative does this
                            // branch save an owner contact and open the listing's Detail screen.
                            // Both steps touch the UI, so they are posted to the main thread.
                            if (thisInsertestate.estateId < 0) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CONTACT contact = new CONTACT();
                                        // Long.valueOf requires the username to be a plain decimal
                                        // number, for example "9121234567"; otherwise it throws
                                        // NumberFormatException.
                                        contact.eramNode = Long.valueOf(thisUsername);
                                        contact.name = thisInsertestate.ownerAddress;
                                        contact.tel1 = thisInsertestate.tel1;
                                        contact.relationType = "واگذاری";
                                        // The contact's name comes from the listing's ownerAddress
                                        // field and its phone from tel1. It is registered against
                                        // MainActivity.activity, not the activity that started the
                                        // save.
                                        ConatctService.register(MainActivity.activity, contact);
                                        Intent i = new Intent(activity, Detail.class);
                                        i.putExtra("code", estateId);
                                        activity.startActivity(i);
                                    }
                                });
                            }
                            Snakbar.show(activity, "ثیت با موفقیت انجام شد");
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Snakbar.show(activity, "خطا در ثبت اطلاعات دوباره سعی کنید");
                                }
                            });
                        }
                    } else {
                        General.errorServices(insertestateparent.errorCode, insertestateparent.errorMessage, activity);
                    }
                } catch (Exception e) {

                    // Reached when the reply can't be read or parsed. It logs the raw body, hides
                    // the dialog and reports the exception.
                    errService.register(activity, "RegisterOrEditEstate", "error = " + e.getMessage() + " response= " + responseServer);
                    General.hideDialog(activity, pDialog);

                    General.AnalyticCrash(activity, e);
                    // Re-parses the body to read errorMessage, but the value is discarded. If this
                    // parse throws, the exception escapes to the outer catch below.
                    JSONObject myObject = new JSONObject(responseServer);
                    myObject.getString("errorMessage");

                    Snakbar.show(activity, "خطا در ثبت اطلاعات دوباره سعی کنید");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Handles connection failures, and any exception thrown from the inner catch. The
                // dialog is hidden whatever happens next.
                General.hideDialog(activity, pDialog);

                if (General.showSnakBarInternet(activity)) {
                    errService.register(activity, "RegisterOrEditEstate", "error = " + e.getMessage() + " response= " + responseServer);

                    General.AnalyticCrash(activity, e);
                    // Each parse step has its own try, so a body that isn't JSON, or a null
                    // responseServer, is logged and the code still reaches the snackbar below.
                    JSONObject myObject = null;
                    try {
                        myObject = new JSONObject(responseServer);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        errService.register(activity, "RegisterOrEditEstate", "error = " + e.getMessage() + " response= " + responseServer);

                        General.AnalyticCrash(activity, e1);
                    }
                    try {
                        myObject.getString("errorMessage");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        errService.register(activity, "RegisterOrEditEstate", "error = " + e.getMessage() + " response= " + responseServer);

                        General.AnalyticCrash(activity, e1);
                    }

                    Snakbar.show(activity, "خطا در ثبت اطلاعات دوباره سعی کنید");
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread after every path through doInBackground, so
            // the save dialog is always dismissed here even if an earlier step already hid it.
            General.hideDialog(activity, pDialog);

        }
    }

    /**
     * Lists a listing's image file names and hands them to Detail.refreshImage. The returned map
     * is always empty; callers get the names only through that callback.
     */
    public static HashMap<String, String> getImage(final Activity activity, String estateId) {


        String url = BaseUrl.url
                + "Estate/GetEstateImages/"
                + estateId + "?" + "&deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity);
        HashMap<String, String> url_maps = new HashMap<String, String>();


        final ProgressDialog pDialog = new ProgressDialog(activity);

        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        String query= null;
        // The encoded query is computed, but the request below is built from the unencoded url.
        query = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString on a JSON array returns its JSON text, for example
                            // ["a.jpg","b.jpg"]. That is why brackets and quotes are stripped
                            // before splitting on commas.
                            String result = response.getString("result");

                            result = result.replace("[", "");
                            result = result.replace("\"", "");
                            result = result.replace("]", "");

                            // A file name containing a comma would be cut in two here. Continuing
                            // the example, "a.jpg,b.jpg" splits into two names.
                            String[] split_string = result.split(",");
                            // split always returns at least one element, so this test always
                            // passes. For an empty array "[]" the stripped text is "", and
                            // refreshImage receives a single empty string.
                            if (split_string.length > 0) {
                                Detail.refreshImage(split_string);
                            }
                            pDialog.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errService.register(activity, "GetEstateImages", "error = " + e.getMessage() + " response= " + response);

                            Snakbar.show(activity, "خطای سیستم");
                            pDialog.hide();
                            General.AnalyticCrash(activity, e);
                        }

                    }


                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        General.hideDialog(activity, pDialog);

                        if (General.showSnakBarInternet(activity)) {
                            errService.register(activity, "GetEstateImages", "error = " + error.getMessage());

                            Snakbar.show(activity, "خطای سیستم");
                        }


                    }
                });

        AppController.getInstance().addToRequestQueue(jsonObjReq);

        return url_maps;
    }

    /**
     * Stores the estate id and file name in the shared static fields, shows the image dialog, then
     * starts AsyncdeleteImage, which reads those fields.
     */
    public static void deleteImage(Activity activity, String id, String image) {
        InsertEstateService.activity = activity;
        thisId = id;
        thisImage = image;
        pDialog1 = new ProgressDialog(activity);
        pDialog1.setMessage("در حال حذف اطلاعات...");
        pDialog1.show();
        pDialog1.setCanceledOnTouchOutside(false);

        AsyncdeleteImage asyncT = new AsyncdeleteImage();
        asyncT.execute();
    }

    /**
     * Background task that asks the server to delete one image of a listing. On success it reloads
     * the Detail screen.
     */
    public static class AsyncdeleteImage extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(BaseUrl.url
                    + "Estate/DeleteEstateImage?deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity));
            try {
                JSONObject json = new JSONObject();
                // Integer.valueOf throws NumberFormatException for a non-numeric or empty thisId.
                // That failure is handled by the outer catch as a failed request.
                json.put("EstateId", Integer.valueOf(thisId));
                json.put("FileName", thisImage);


                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));

                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());

                StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,

                        "application/json"));
                httppost.setEntity(se);


                HttpResponse response = httpclient.execute(httppost);


                try {
                    InputStream inputStream = response.getEntity().getContent();
                    responseServer = InputStreamToStringExample.getStringFromInputStream(inputStream);
                    Log.e("response", "response -----" + responseServer);
                    JSONObject myObject = new JSONObject(responseServer);
                    // The reply must contain a boolean "result"; if that key is missing,
                    // getBoolean throws and the catch below logs the body.
                    boolean result = myObject.getBoolean("result");

                    if (result) {
                        Snakbar.show(activity, "حذف تصویر با موفقیت انجام شد");
                        // Refreshes the Detail activity through its static reference, so this
                        // works only while a Detail screen exists.
                        Detail.activty.refresh();
                        General.hideDialog(activity, pDialog1);
                    } else {
                        Snakbar.show(activity, "خطا در حذف تصویر ");
                    }


                } catch (Exception e) {

                    errService.register(activity, "DeleteEstateImage", "error = " + e.getMessage() + " response= " + responseServer);
                    General.hideDialog(activity, pDialog1);

                    General.AnalyticCrash(activity, e);
                    // The error message read here is not used. A body that isn't JSON throws again
                    // and falls through to the outer catch.
                    JSONObject myObject = new JSONObject(responseServer);
                    String error = myObject.getString("errorMessage");

                }
            } catch (Exception e) {
                e.printStackTrace();
                General.hideDialog(activity, pDialog1);

                // The image dialog is hidden here whatever the connectivity check returns. When it
                // returns true, the failure is also logged and reported.
                if (General.showSnakBarInternet(activity)) {
                    errService.register(activity, "DeleteEstateImage", "error = " + e.getMessage() + " response= " + responseServer);

                    General.AnalyticCrash(activity, e);
                    General.hideDialog(activity, pDialog1);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismisses the image dialog on the main thread after every outcome, including the
            // false-result branch, which doesn't hide it itself.
            General.hideDialog(activity, pDialog1);

        }
    }


    /**
     * Non-static inner class, unlike the other tasks, so it needs an InsertEstateService instance;
     * insertImage supplies one implicitly. It uploads one encoded image with its extension.
     */
    public class AsyncImage extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(BaseUrl.url
                    + "Estate/AddEstateImage?deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity));

            try {
                JSONObject json = new JSONObject();
                json.put("EstateId", Integer.valueOf(thisId));
                // thisImage is sent unchanged as ImageContent, so the caller must pass the
                // encoding the server expects.
                json.put("ImageContent", thisImage);
                json.put("ImageFileExtension", thisExtension);


                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));

                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());

                StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,

                        "application/json"));
                httppost.setEntity(se);


                HttpResponse response = httpclient.execute(httppost);


                try {
                    InputStream inputStream = response.getEntity().getContent();
                    responseServer = InputStreamToStringExample.getStringFromInputStream(inputStream);
                    Log.e("response", "response -----" + responseServer);


                    IMAGEPARENT imageparent = IMAGEPARENT.parseJSON(responseServer);

                    // Success is judged by a non-empty estateId in the parsed reply, not by a
                    // result flag as in the delete task.
                    if (!imageparent.result.estateId.equals("")) {
                        Snakbar.show(activity, "ثبت تصویر با موفقیت انجام شد");
                        General.hideDialog(activity, pDialog1);
                        Detail.activty.refresh();

                    } else {
                        Snakbar.show(activity, "خطا در ثبت تصویر ");
                    }

                } catch (Exception e) {

                    errService.register(activity, "AddEstateImage", "error = " + e.getMessage() + " response= " + responseServer);
                    General.hideDialog(activity, pDialog1);

                    General.AnalyticCrash(activity, e);
                    JSONObject myObject = new JSONObject(responseServer);
                    String error = myObject.getString("errorMessage");

                }
            } catch (Exception e) {
                e.printStackTrace();
                General.hideDialog(activity, pDialog1);

                if (General.showSnakBarInternet(activity)) {
                    errService.register(activity, "AddEstateImage", "error = " + e.getMessage() + " response= " + responseServer);

                    General.AnalyticCrash(activity, e);
                    // This branch hides pDialog, the save dialog, after pDialog1 was already
                    // hidden above.
                    General.hideDialog(activity, pDialog);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismisses the image dialog once the upload task finishes, on every path.
            General.hideDialog(activity, pDialog1);
        }
    }

    /**
     * Instance method, so callers need an InsertEstateService object. this.activity still writes
     * the shared static field, which the other operations also use.
     */
    public void insertImage(Activity activity, String id, String image, String index, String extension) {
        this.activity = activity;
        thisId = id;
        thisImage = image;
        // thisIndex is stored in the shared state but neither task sends it.
        thisIndex = index;
        thisExtension = extension;
        pDialog1 = new ProgressDialog(activity);
        pDialog1.setMessage("در حال ثبت اطلاعات...");
        pDialog1.show();
        pDialog1.setCanceledOnTouchOutside(false);

        AsyncImage asyncT = new AsyncImage();
        asyncT.execute();
    }

    /**
     * Holds the stream-to-string helper used by every POST task. main only feeds a fixed byte
     * array through it and prints the result.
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

                // InputStreamReader without a charset uses the platform default, which affects
                // non-ASCII text in replies.
                br = new BufferedReader(new InputStreamReader(is));
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

            } catch (IOException e) {
                // On a read failure the text read so far is returned, so callers may get a
                // truncated or empty string and must be ready for the parse to fail.
                e.printStackTrace();
                General.AnalyticCrash(activity, e);
            } finally {
                // The reader is closed in finally, which also closes the response stream, whether
                // or not reading succeeded.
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
