/*
 * Talks to the backend's estate-request endpoints for an agency app. register posts a new or
 * edited request on an AsyncTask, getArrayEstate runs a filtered, paged search through the Volley
 * queue, and Delete removes a request by its code. Results arrive only through callbacks, which
 * fill MainActivity.searchRequestArrayEstate, refresh SearchRequestEstateFragment, open
 * DetailRequest or finish the screen. register hands its activity, request and progress dialog to
 * AsyncT through static fields that the task copies when it is built, so those fields must be set
 * before the task is made. The raw body of the latest save response is kept in the static
 * responseServer for error reports.
 */
package com.quaderel.eram.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quaderel.eram.DetailRequest;
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.baseclas.CONTACT;
import com.quaderel.eram.baseclas.REQUESTESTATDETAILEPARENT;
import com.quaderel.eram.baseclas.REQUESTESTATE;
import com.quaderel.eram.baseclas.REQUESTESTATEPARENT;
import com.quaderel.eram.baseclas.SEARCHREQUEST;
import com.quaderel.eram.baseclass.AppController;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.fragment.SearchRequestEstateFragment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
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

/**
 * There is no instance state: every field is static and shared by all callers, and each public
 * method is called through the class.
 */
public class RequestEstateService {
    /**
     * Static list that getArrayEstate hands back; a new search (page false) clears it when the
     * response arrives, but parsed rows are added to MainActivity.searchRequestArrayEstate, not
     * here.
     */
    static List<REQUESTESTATE> list = new ArrayList<REQUESTESTATE>();
    public static Activity activity;
    /**
     * Overwritten with the full search URL by each getArrayEstate call.
     */
    static String urlJsonObj = "";
    static ProgressDialog pDialog;
    /**
     * Holds the "result" string of the latest delete response; only the exact text "true" counts
     * as success.
     */
    static String Success = "";
    /**
     * Set by register and read once, by the AsyncT field initializers.
     */
    static REQUESTESTATE thisRequestestate;
    static String thisUsername;
    static String thisPassword;
    /**
     * The activity, request and dialog are stored in static fields that each AsyncT copies when it
     * is made. The dialog opened here is dismissed in onPostExecute.
     */
    public static void register(Activity actLoc,  REQUESTESTATE requestestate) {
        activity = actLoc;
        thisRequestestate = requestestate;
        // The dialog goes into the static field before the task is built, so AsyncT copies this
        // same dialog and can hide it when it finishes.
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("در حال ثبت اطلاعات...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        // The task must be constructed only after the three static fields above are set, since its
        // field initializers copy them at that moment.
        AsyncT asyncT =new AsyncT();
        asyncT.execute();
    }

    /**
     * When page is false, a new search starts and both lists are cleared on response. When page is
     * true, the next page loads, existing rows are kept and the adapter is notified.
     */
    public static List<REQUESTESTATE> getArrayEstate(Activity activity, SEARCHREQUEST searchRequestestate, boolean page) {
        SessionManagement sm = new SessionManagement(activity);
        // The URL puts the logged-in user's details in the path, then each filter in the query.
        // Text filters go through urlen, while phone number, request id, page and pageSize are
        // appended as they are. Price, rent and lease bounds first swap the Persian yeh for the
        // Arabic yeh, so the server receives one form of that letter.
        urlJsonObj =BaseUrl.url + "Estate/AgencyRequestEstateList/" + sm.getUserDetails() +"?"
                +"sortField=" + urlen(searchRequestestate.sortField)
                + "&sortType=" + urlen(searchRequestestate.sortType)
                +"&metraj=" + urlen(searchRequestestate.metraj)
                +"&sleepCount=" + urlen(searchRequestestate.sleepCount)
                +"&building=" + urlen(searchRequestestate.building)
                +"&estateType=" + urlen(searchRequestestate.estateType)
                +"&grantType=" + urlen(searchRequestestate.grantType)
                +"&priceFrom=" + urlen(searchRequestestate.priceFrom.replace("ی", "ي"))
                +"&priceTo=" + urlen(searchRequestestate.priceTo.replace("ی", "ي"))
                +"&rentFrom=" + urlen(searchRequestestate.rentFrom.replace("ی", "ي"))
                +"&rentTo=" + urlen(searchRequestestate.rentTo.replace("ی", "ي"))
                +"&leaseFrom=" + urlen(searchRequestestate.leaseFrom.replace("ی", "ي"))
                +"&leaseTo=" + urlen(searchRequestestate.leaseTo.replace("ی", "ي"))
                +"&requestDateFrom=" + urlen(searchRequestestate.requestDateFrom)
                +"&requestDateTo=" + urlen(searchRequestestate.requestDateTo)
                +"&validityPeriod=" + urlen(searchRequestestate.validityPeriod)
                +"&customerName=" + urlen(searchRequestestate.customerName)
                +"&deviceId=" + General.getDeviceId(activity)
                +"&customerPhoneNumber=" + searchRequestestate.customerPhoneNumber
                +"&requestId=" + searchRequestestate.requestId
                +"&page=" + searchRequestestate.page
                +"&pageSize=" + searchRequestestate.pageSize
                + General.getStringisTrial(activity);
        // This local dialog shadows the static pDialog; each search's callbacks close their own
        // dialog.
        final ProgressDialog pDialog = new ProgressDialog(activity);
        if (!page) {
            pDialog.setMessage("لطفا کمی صبور باشید...");
        }else{
            pDialog.setMessage("دریافت اطلاعات صفحه بعد، لطفا منتظر باشید...");
        }
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        // The request is sent asynchronously, so the method returns the static list before
        // onResponse runs. New rows appear only after the callback fills
        // MainActivity.searchRequestArrayEstate and calls SearchRequestEstateFragment.fillList.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, urlJsonObj, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Clearing happens before parsing, so a new search that fails to parse
                        // leaves both lists empty instead of still showing the previous results.
                        if (!page) {
                            if (list != null) {
                                list.clear();
                            }
                            if (MainActivity.searchRequestArrayEstate != null) {
                                MainActivity.searchRequestArrayEstate.clear();
                            }
                        }
                        try {
                            REQUESTESTATEPARENT requestestateparent = REQUESTESTATEPARENT.parseJSON(response.toString());
                            // Error code "0" means success; any other code is passed with its
                            // message to General.errorServices, and no rows are added.
                            if (requestestateparent.errorCode.equals("0")) {
                                RequestEstateService.fillList(requestestateparent.result);
                            } else {
                                General.errorServices(requestestateparent.errorCode, requestestateparent.errorMessage,activity);
                            }
                        } catch (Exception e) {
                            // A parse failure is logged to errService together with the raw
                            // response text.
                            e.printStackTrace();
                            errService.register(activity, "AgencyRequestEstateList", "error = " + e.getMessage() + " response= " + response.toString());
                        }
                        // Set after parsing, whether it succeeded, threw or returned a server
                        // error code, and before the list is refreshed.
                        MainActivity.checkScrollEnd = true;
                        // Only page loads notify the adapter here, because rows were appended to
                        // the existing list; a new search goes through
                        // SearchRequestEstateFragment.fillList alone.
                        if (page) {
                            SearchRequestEstateFragment.RecyclerViewSearch.getAdapter().notifyDataSetChanged();
                        }
                        SearchRequestEstateFragment.fillList();
                        pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network-level failure: the dialog is hidden first, and logging and the alert
                // happen only when General.showSnakBarInternet returns true.
                General.hideDialog(activity, pDialog);
                if (General.showSnakBarInternet(activity)) {
                    errService.register(activity, "AgencyRequestEstateList", "error = " + error.getMessage());
                    General.showAlertErr(error.getMessage(),activity);
                }
            }
        });
        // Volley waits 15000 ms on the first attempt and makes one retry, with the timeout grown
        // by the default backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(15000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
        return list;
    }

    /**
     * Encodes a query value as UTF-8 form data, so spaces become "+" and non-ASCII letters become
     * percent escapes: "a b" returns "a+b". If the encoding is refused, the crash is reported
     * against the static activity and null is returned.
     */
    public static String urlen(String string) {
        String encode = null;
        try {
            encode = URLEncoder.encode(string, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            General.AnalyticCrash(activity,e);
        }
        return encode;
    }

    /**
     * Deletes a request by code with a GET to the delete endpoint, with the code placed in the
     * path unencoded. On a "true" result the calling screen is finished; otherwise a failure
     * snackbar is shown and the screen stays open.
     */
    public static void Delete(final Activity activity, String code) {
        String urlJsonObj = BaseUrl.url + "Estate/AgencyRequestEstateDelete/" + code+"?"+"&deviceId=" + General.getDeviceId(activity)
                + General.getStringisTrial(activity);
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("لطفا کمی صبور باشید...");
        Toast.makeText(activity, urlJsonObj, Toast.LENGTH_SHORT);
        pDialog.show();
        Toast.makeText(activity, urlJsonObj, Toast.LENGTH_SHORT);
        pDialog.setCanceledOnTouchOutside(false);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws when the "result" key is missing. Control then goes to the
                    // catch below, which logs the raw response and shows the failure message.
                    Success = response.getString("result");
                    if ("true".equals(Success)) {
                        Toast.makeText(activity, "حذف با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else {
                        Snakbar.show(activity, "عملیات نا موفق");
                    }
                    pDialog.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                    errService.register(activity, "AgencyRequestEstateList", "error = " + e.getMessage() + " response= " + response);
                    General.AnalyticCrash(activity,e);
                    Snakbar.show(activity, "عملیات نا موفق");
                    pDialog.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures hide the dialog, and they are logged and shown only when
                // General.showSnakBarInternet allows it.
                General.hideDialog(activity, pDialog);
                if (General.showSnakBarInternet(activity)) {
                    errService.register(activity, "AgencyRequestEstateList", "error = " + error.getMessage());
                    Snakbar.show(activity, "خطای سیستم");
                }
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Appends each parsed row in order to MainActivity.searchRequestArrayEstate with no duplicate
     * check. An empty list adds nothing, and a null list throws NullPointerException at the loop.
     */
    public static void fillList(List<REQUESTESTATE> responseRequestestate) {
        for (REQUESTESTATE requestestate : responseRequestestate) {
            MainActivity.searchRequestArrayEstate.add(requestestate);
        }

    }

    /**
     * Posts the request to the register-or-edit endpoint off the UI thread. UI work is handed back
     * with activity.runOnUiThread, and onPostExecute hides the dialog on the UI thread once
     * doInBackground returns.
     */
    public static class AsyncT extends AsyncTask<Void, Void, Void> {
        // Each task keeps the screen, request and dialog of the call that made it.
        final Activity activity = RequestEstateService.activity;
        final REQUESTESTATE thisRequestestate = RequestEstateService.thisRequestestate;
        final ProgressDialog pDialog = RequestEstateService.pDialog;

        @Override
        protected Void doInBackground(Void... voids) {
            HttpClient httpclient =new DefaultHttpClient();
            // Device id and trial string go in the query; the request itself travels in the body.
            HttpPost httppost = new HttpPost(
                    BaseUrl.url + "Estate/RegisterOrEditAgencyRequestEstate?&deviceId=" + General.getDeviceId(activity)
                            + General.getStringisTrial(activity));
            try {
               JSONObject json = new JSONObject();

                // The Id value decides the success branch below: when it is 0, the customer is
                // also saved as a contact.
                json.put("Id", thisRequestestate.id);
                json.put("AgencyCode", thisRequestestate.agencyCode);
                // CountryId is written only when set; the other fields are put as they are.
                if (thisRequestestate.countryId != null) {
                    json.put("CountryId", thisRequestestate.countryId);
                }
                json.put("CountryTitle", thisRequestestate.countryTitle);
                json.put("ProviceId", thisRequestestate.proviceId);
                json.put("ProviceTitle", thisRequestestate.proviceTitle);
                json.put("CityId", thisRequestestate.cityId);
                json.put("CityTitle", thisRequestestate.cityTitle);
                json.put("Status", thisRequestestate.status);
                json.put("EstateType", thisRequestestate.estateType);
                json.put("SleepCount", thisRequestestate.sleepCount);
                json.put("MinPrice", thisRequestestate.minPrice);
                json.put("MaxPrice", thisRequestestate.maxPrice);
                json.put("MinLeasePrice", thisRequestestate.minLeasePrice);
                json.put("MaxLeasePrice", thisRequestestate.maxLeasePrice);
                json.put("MinRahnPrice", thisRequestestate.minRahnPrice);
                json.put("MaxRahnPrice", thisRequestestate.maxRahnPrice);
                json.put("ValidityPeriod", thisRequestestate.validityPeriod);
                json.put("Desc", thisRequestestate.desc);
                json.put("Area", thisRequestestate.area);
                json.put("Building", thisRequestestate.building);
                json.put("BuildingTitle", thisRequestestate.buildingTitle);
                json.put("CustomerName", thisRequestestate.customerName);
                json.put("CustomerPhoneNumber", thisRequestestate.customerPhoneNumber);

                // The "req" pair is built only for the log line. The body actually sent is the
                // bare JSON, as a UTF-8 string entity with an application/json content type.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));
                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());
                StringEntity se = new StringEntity(json.toString(),"UTF-8");
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httppost.setEntity(se);



                    // A failure here, such as no connection, skips the inner try and lands in the
                    // outer catch.
                    HttpResponse response = httpclient.execute(httppost);
                try {
                    HttpEntity entity = response.getEntity();
                    InputStream responseIS = entity.getContent();

                    InputStreamToStringExample is = new InputStreamToStringExample();
                    // The body is stored in the static responseServer so both catch blocks can
                    // include it in their error reports.
                    responseServer =    is.getStringFromInputStream(responseIS);
                    Log.e("response","response -----"+responseServer);

                    JSONObject myObject = new JSONObject(responseServer);
                    // getString throws when either key is missing, so a reply without errorCode or
                    // errorMessage goes to the inner catch.
                    final String errorCode = myObject.getString("errorCode");
                    final String errorMessage = myObject.getString("errorMessage");

                    // The parse happens before the code is checked, so a body this parser rejects
                    // goes to the inner catch even for an error reply.
                    final  REQUESTESTATDETAILEPARENT parent = REQUESTESTATDETAILEPARENT.parseJSON(responseServer);
                    if (errorCode.equals("0")) {


                        // The success work shows a snackbar and starts an activity, so it is
                        // posted to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (thisRequestestate.id == 0) {
                                CONTACT contact = new CONTACT();
                                contact.eramNode = thisRequestestate.agencyCode;
                                contact.name = thisRequestestate.customerName;
                                contact.tel1 =thisRequestestate.customerPhoneNumber;
                                contact.relationType = "متقاضی";
                                // After a new request is saved, the customer is also registered as a
                                // contact under the request's agency code, with
                                // MainActivity.activity as context; an edit registers none.
                                ConatctService.register(MainActivity.activity, contact);
                                }
                                Snakbar.show(activity, "ثیت با موفقیت انجام شد");
                                Intent i = new Intent(activity, DetailRequest.class);
                                // The detail screen gets the id the server returned in result, as
                                // a string extra named "code", so a newly saved request opens
                                // under its assigned id.
                                i.putExtra("code", String.valueOf(parent.result.id));
                                activity.startActivity(i);

                            }
                        });
                    }
                    else {
                        // Server-side error codes are shown through General.errorServices on the
                        // UI thread.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                        General.errorServices(errorCode, errorMessage,activity);
                            }
                                    });
                    }
                } catch (Exception e) {
                    // Reports the raw body, hides the dialog and records the crash. If the body is
                    // not valid JSON, the parse below throws again and control passes to the outer
                    // catch.
                    errService.register(activity, "RegisterOrEditAgencyRequestEstate", "error = " + e.getMessage() + " response= " + responseServer);
                    General.hideDialog(activity, pDialog);
                    General.AnalyticCrash(activity, e);

                    JSONObject myObject = new JSONObject(responseServer);
                    String errorMessage = myObject.getString("errorMessage");
                    Snakbar.show(activity, "خطا در ثبت اطلاعات دوباره سعی کنید");
                }
            }catch(Exception e){
                // Covers failures while building the JSON or sending the request, plus anything
                // thrown from the inner catch. Reporting and the snackbar run only when
                // General.showSnakBarInternet returns true.
                e.printStackTrace();
                General.hideDialog(activity, pDialog);
                if (General.showSnakBarInternet(activity)) {
                    errService.register(activity, "RegisterOrEditAgencyRequestEstate", "error = " + e.getMessage() + " response= " + responseServer);
                    General.AnalyticCrash(activity, e);
                    Snakbar.show(activity, "خطا در ثبت اطلاعات دوباره سعی کنید");
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground returns, so the dialog is hidden even on
            // paths that already hid it.
            General.hideDialog(activity, pDialog);

        }
    }

    /**
     * Shared by every AsyncT; holds the latest save response body, and is null or left over from
     * an earlier save when a request fails before a body is read.
     */
    static String responseServer;
    /**
     * Reads a whole stream into a String; save responses pass through getStringFromInputStream.
     */
    public static class InputStreamToStringExample {

        /**
         * Standalone demo that reads a fixed in-memory string, prints it and then prints "Done".
         */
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

            // readLine drops line breaks, so lines are joined with no separator: "a\nb" becomes
            // "ab". The reader uses the platform default charset. On an IOException, the crash is
            // reported against the outer class's static activity and the text read so far is
            // returned. The reader is closed in the finally block.
            BufferedReader br = null;
            StringBuilder sb = new StringBuilder();

            String line;
            try {

                br = new BufferedReader(new InputStreamReader(is));
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
                General.AnalyticCrash(activity,e);
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        General.AnalyticCrash(activity,e);
                    }
                }
            }

            return sb.toString();

        }

    }
}
