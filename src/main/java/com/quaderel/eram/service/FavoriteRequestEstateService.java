/*
 * Fetches, adds and removes the signed-in agency's favourite request estates on the estate server.
 * getArrayEstate queues a Volley GET for one page and writes the parsed rows straight into
 * FavoriteRequestEstateFragment's shared list. insertFavorite and deleteFavorite each post a JSON
 * body from an AsyncTask and report back on the UI thread. All three entry points share static
 * fields for the activity, id, session and dialog, so each entry method sets them before it starts
 * work. A successful insert or delete calls refreshFavorite on DetailRequest.activity.
 */
package com.quaderel.eram.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quaderel.eram.DetailRequest;
import com.quaderel.eram.baseclas.REQUESTESTATE;
import com.quaderel.eram.baseclas.REQUESTESTATEPARENT;
import com.quaderel.eram.baseclass.AppController;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.fragment.FavoriteRequestEstateFragment;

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

/**
 * Loads, adds and removes favourite request estates for the signed-in agency. Insert and delete
 * pass their inputs to the background task through static fields, which each task copies when it
 * is made, so a second call leaves an earlier task its own activity, id and dialog.
 */
public class FavoriteRequestEstateService {
    static Activity thisActivity;
    static String urlJsonObj = "";
    static List<REQUESTESTATE> list = new ArrayList<REQUESTESTATE>();
    /**
     * Set by insertFavorite and deleteFavorite and read by the tasks only when they run, not
     * copied, so a task uses the session of the newest call.
     */
    static SessionManagement sessionManagement;
    /**
     * responseServer holds the last body read by either task and is added to error reports; thisId
     * is the request estate id as text, which the tasks parse to an int.
     */
    static String responseServer, thisId = "";
    static ProgressDialog pDialog;

    /**
     * Queues a GET for one page of ten favourites and returns the static list at once, without
     * waiting for the reply. The page flag picks the dialog message and whether old rows are
     * cleared: false is a fresh first load, true appends the next page. For pageNumber "2" the
     * query ends in ?pageSize=10&pageNo=2&deviceId= followed by the device id and whatever
     * getStringisTrial appends.
     */
    public static List<REQUESTESTATE> getArrayEstate(final Activity activity, String pageNumber, final boolean page) {
        // This local shadows the static sessionManagement, so a list load leaves the session that
        // pending insert or delete tasks will read untouched.
        SessionManagement sessionManagement = new SessionManagement(activity);
        thisActivity = activity;
        urlJsonObj = BaseUrl.url + "Estate/AgencyRequestEstateFavourites/" + sessionManagement.getUserDetails() + "?pageSize=10&pageNo=" + pageNumber + "&deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity);

        // A local dialog is captured by both listeners, so each request dismisses its own dialog
        // even if another load starts meanwhile.
        final ProgressDialog pDialog = new ProgressDialog(activity);

        // One message is for a first load and the other is for fetching a further page.
        if (!page)
            pDialog.setMessage("\u0644\u0637\u0641\u0627 \u06a9\u0645\u06cc \u0635\u0628\u0648\u0631 \u0628\u0627\u0634\u06cc\u062f...");
        else
            pDialog.setMessage("\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0635\u0641\u062d\u0647 \u0628\u0639\u062f\u060c \u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0627\u0634\u06cc\u062f...");

        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, urlJsonObj, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Only a first load clears old rows; a page load keeps them so the new
                        // page is appended after them.
                        if (!page) {
                            if (list != null)
                                list.clear();
                            if (FavoriteRequestEstateFragment.searchRequestArrayEstate != null)
                                FavoriteRequestEstateFragment.searchRequestArrayEstate.clear();
                        }
                        try {
                            REQUESTESTATEPARENT requestestateparent = REQUESTESTATEPARENT.parseJSON(response.toString());
                            // errorCode "0" means success. Any other code goes to
                            // General.errorServices with the server's message, and nothing is
                            // added.
                            if (requestestateparent.errorCode.equals("0")) {
                                fillList(requestestateparent.result);
                            } else {
                                General.errorServices(requestestateparent.errorCode, requestestateparent.errorMessage, activity);
                            }

                        } catch (Exception e) {
                            // A parse failure, or a null result that makes fillList throw, ends
                            // here and is reported together with the raw response.
                            e.printStackTrace();
                            errService.register(activity, "AgencyRequestEstateFavourites", "error = " + e.getMessage() + " response= " + response.toString());
                        }
                        // Set after every reply that reaches this listener, whatever the outcome,
                        // so the fragment may request another page; the error listener does not
                        // set it.
                        FavoriteRequestEstateFragment.checkScrollEnd = true;
                        // An appended page only needs the existing adapter notified; the
                        // fragment's fillList then runs in both cases.
                        if (page)
                            FavoriteRequestEstateFragment.RecyclerViewSearch.getAdapter().notifyDataSetChanged();
                        FavoriteRequestEstateFragment.fillList();
                        pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Uses the static thisActivity, which a later call to any entry point may have
                // replaced, rather than the activity captured for this request.
                General.hideDialog(thisActivity, pDialog);
                // The alert and the error report happen only when showSnakBarInternet returns
                // true; otherwise only the dialog is hidden.
                if (General.showSnakBarInternet(thisActivity)) {
                    General.showAlertErr(error.getMessage(), thisActivity);
                    errService.register(thisActivity, "AgencyRequestEstateFavourites", "error = " + error.getMessage());
                }

            }
        });
        // Sets a 15000 ms timeout. With the library's default retry count and multiplier of 1, a
        // retry waits 30000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);

        return list;
    }

    /**
     * Sets the static fields before making AsyncInsert, because the task copies them.
     */
    public static void insertFavorite(Activity activit, String id) {
        thisActivity = activit;
        thisId = id;
        sessionManagement = new SessionManagement(activit);
        // The dialog is created and shown here on the calling thread; the task only hides it.
        pDialog = new ProgressDialog(thisActivity);
        pDialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u062b\u0628\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        AsyncInsert asyncT = new AsyncInsert();
        asyncT.execute();
    }

    /**
     * Posts {"RequestEstateId": id as int, "AgencyId": user details} as JSON to
     * RegisterAgencyRequestEstateFavourite and reads the reply inside doInBackground. It switches
     * to the UI thread for the snackbars and the refresh. onPostExecute hides the dialog once more
     * after every run.
     */
    public static class AsyncInsert extends AsyncTask<Void, Void, Void> {
        // Each task keeps the screen, id and dialog of the call that made it.
        final Activity thisActivity = FavoriteRequestEstateService.thisActivity;
        final String thisId = FavoriteRequestEstateService.thisId;
        final ProgressDialog pDialog = FavoriteRequestEstateService.pDialog;
        @Override
        protected Void doInBackground(Void... data) {
            HttpClient httpclient = new DefaultHttpClient();
            String url2 = BaseUrl.url + "Estate/RegisterAgencyRequestEstateFavourite?deviceId=" + General.getDeviceId(thisActivity) + General.getStringisTrial(thisActivity);
            HttpPost httppost = new HttpPost(url2);
            try {
                JSONObject json = new JSONObject();
                // Integer.valueOf throws NumberFormatException for a non-numeric or null id; the
                // outer catch then hides the dialog.
                json.put("RequestEstateId", Integer.valueOf(thisId));
                json.put("AgencyId", sessionManagement.getUserDetails());

                // This pair list only feeds the log line; the request body is the JSON entity set
                // below.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));
                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());

				// The body is sent as UTF-8 with an explicit application/json content type.
				StringEntity se = new StringEntity(json.toString(), "UTF-8");
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				httppost.setEntity(se);

                HttpResponse response = httpclient.execute(httppost);

                try {
                    InputStream inputStream = response.getEntity().getContent();
                    // Lines of the body are joined without separators; see
                    // getStringFromInputStream.
                    responseServer = new InputStreamToStringExample().getStringFromInputStream(inputStream);
                    Log.e("response", "response -----" + responseServer);

                    // getString throws if errorCode or errorMessage is missing, which sends
                    // control to the inner catch.
                    JSONObject myObject = new JSONObject(responseServer);
                    final String errorCode = myObject.getString("errorCode");
                    final String errorMessage = myObject.getString("errorMessage");
                    // On success the runnable hides the dialog. On failure it is left to
                    // onPostExecute.
                    if (errorCode.equals("0")) {
                        thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Snakbar.show(thisActivity, "\u0645\u0644\u06a9 \u0628\u0647 \u0639\u0644\u0627\u0642\u0645\u0646\u062f\u06cc \u0647\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f.");
                                // Insert passes true and delete passes false to refreshFavorite.
                                DetailRequest.activity.refreshFavorite(true);
                                General.hideDialog(thisActivity, pDialog);
                            }
                        });
                    } else {
                        thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Snakbar.show(thisActivity, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0636\u0627\u0641\u0647 \u0628\u0647 \u0639\u0644\u0627\u0642\u0645\u0646\u062f\u06cc \u0647\u0627");
                                General.errorServices(errorCode, errorMessage, thisActivity);
                            }
                        });
                    }

                } catch (Exception e) {
                    // Reached when the body is not JSON or lacks the expected keys; responseServer
                    // in the report shows what actually arrived.
                    errService.register(thisActivity, "RegisterAgencyRequestEstateFavourite", "error = " + e.getMessage() + " response= " + responseServer);
                    General.hideDialog(thisActivity, pDialog);
                    General.AnalyticCrash(thisActivity,e);

                    // If this parse throws as well, the exception leaves the inner catch and is
                    // handled by the outer catch below.
                    new JSONObject(responseServer).getString("errorMessage");
                }

            } catch (Exception e) {
                // Covers network failures, a bad id, a missing session and anything thrown from
                // the inner catch.
                e.printStackTrace();
                General.hideDialog(thisActivity, pDialog);

                if (General.showSnakBarInternet(thisActivity)) {
                    errService.register(thisActivity, "RegisterAgencyRequestEstateFavourite", "error = " + e.getMessage() + " response= " + responseServer);

                    General.AnalyticCrash(thisActivity,e);
                    General.hideDialog(thisActivity, pDialog);
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground returns, including after either catch.
            General.hideDialog(thisActivity, pDialog);
        }
    }

    public static void deleteFavorite(Activity activit, String id) {
        thisActivity = activit;
        thisId = id;
        sessionManagement = new SessionManagement(activit);
        pDialog = new ProgressDialog(thisActivity);
        pDialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u062d\u0630\u0641 \u0627\u0637\u0644\u0627\u0639\u0627\u062a...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        AsyncDelete asyncT = new AsyncDelete();
        asyncT.execute();
    }

    /**
     * Follows the same flow as AsyncInsert against DeleteAgencyRequestEstateFavourite. Success is
     * read from a boolean result field instead of errorCode "0".
     */
    public static class AsyncDelete extends AsyncTask<Void, Void, Void> {
        // Each task keeps the screen, id and dialog of the call that made it.
        final Activity thisActivity = FavoriteRequestEstateService.thisActivity;
        final String thisId = FavoriteRequestEstateService.thisId;
        final ProgressDialog pDialog = FavoriteRequestEstateService.pDialog;
        @Override
        protected Void doInBackground(Void... data) {
            HttpClient httpclient = new DefaultHttpClient();
            String url2 = BaseUrl.url + "Estate/DeleteAgencyRequestEstateFavourite?deviceId=" + General.getDeviceId(thisActivity) + General.getStringisTrial(thisActivity);
            HttpPost httppost = new HttpPost(url2);
            try {
                JSONObject json = new JSONObject();
                // A non-numeric id fails here exactly as in AsyncInsert and is handled by the
                // outer catch.
                json.put("RequestEstateId", Integer.valueOf(thisId));
                json.put("AgencyId", sessionManagement.getUserDetails());

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));
                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());

				StringEntity se = new StringEntity(json.toString(), "UTF-8");
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				httppost.setEntity(se);

                HttpResponse response = httpclient.execute(httppost);

                try {
                    InputStream inputStream = response.getEntity().getContent();
                    responseServer = new InputStreamToStringExample().getStringFromInputStream(inputStream);
                    Log.e("response", "response -----" + responseServer);

                    // getBoolean throws when result is missing or is neither a boolean nor a
                    // true/false string, which sends control to the inner catch.
                    boolean result = new JSONObject(responseServer).getBoolean("result");
                    if (result) {

                        // Only this branch hides the dialog from its runnable; a false result
                        // leaves that to onPostExecute.
                        thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Snakbar.show(thisActivity, "\u0645\u0644\u06a9 \u0627\u0632 \u0639\u0644\u0627\u0642\u0645\u0646\u062f\u06cc \u0647\u0627 \u0628\u0631\u062f\u0627\u0634\u062a\u0647 \u0634\u062f");
                                DetailRequest.activity.refreshFavorite(false);
                                General.hideDialog(thisActivity, pDialog);
                            }
                        });


                    } else {
                        // A false result shows only the failure snackbar; no server error code is
                        // passed on.
                        thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Snakbar.show(thisActivity, "\u062e\u0637\u0627 \u062f\u0631 \u062d\u0630\u0641 \u0627\u0632 \u0639\u0644\u0627\u0642\u0645\u0646\u062f\u06cc \u0647\u0627");
                            }
                        });
                    }
                } catch (Exception e) {
                    errService.register(thisActivity, "DeleteAgencyRequestEstateFavourite", "error = " + e.getMessage() + " response= " + responseServer);
                    General.hideDialog(thisActivity, pDialog);
                    General.AnalyticCrash(thisActivity,e);

                    // An exception from this parse propagates to the outer catch, as in
                    // AsyncInsert.
                    new JSONObject(responseServer).getString("errorMessage");
                }

            } catch (Exception e) {
                e.printStackTrace();
                General.hideDialog(thisActivity, pDialog);

                if (General.showSnakBarInternet(thisActivity)) {
                    errService.register(thisActivity, "DeleteAgencyRequestEstateFavourite", "error = " + e.getMessage() + " response= " + responseServer);

                    General.AnalyticCrash(thisActivity,e);
                    General.hideDialog(thisActivity, pDialog);
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closes the dialog on the UI thread after every delete attempt.
            General.hideDialog(thisActivity, pDialog);
        }
    }

    /**
     * Appends each estate to the fragment's shared list in server order. An empty list adds
     * nothing, and a null list throws, which the caller's catch reports.
     */
    public static void fillList(List<REQUESTESTATE> listt) {
        for (REQUESTESTATE estate : listt) {
            FavoriteRequestEstateFragment.searchRequestArrayEstate.add(estate);
        }
    }

    /**
     * Turns a response stream into a single String for the two tasks, which reach the private
     * helper through an instance.
     */
    public static class InputStreamToStringExample {
        /**
         * Runs the helper on a fixed in-memory sample and prints the result followed by "Done".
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

            // readLine drops line terminators, so "ab\ncd" becomes "abcd". A JSON reply still
            // parses because newlines between tokens are only whitespace.
            BufferedReader br = null;
            StringBuilder sb = new StringBuilder();

            String line;
            try {

                // InputStreamReader without a charset argument decodes with the platform default
                // charset.
                br = new BufferedReader(new InputStreamReader(is));
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

            } catch (IOException e) {
                // On a read error, whatever was appended so far is returned; an empty stream gives
                // "".
                e.printStackTrace();
                // Uses the outer class's static thisActivity, that is, the activity of the most
                // recent call.
                General.AnalyticCrash(thisActivity,e);

            } finally {
                // br stays null if the reader was never built, so close is attempted only on a
                // reader that exists.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        General.AnalyticCrash(thisActivity,e);
                    }
                }
            }

            return sb.toString();
        }
    }
}
