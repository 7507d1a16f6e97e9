/*
 * Talks to the estate server about an agency's favourite estates. getArrayEstate fetches one page
 * of ten with a Volley GET and passes the results to FavoriteEstateFragment's search list.
 * insertFavorite and deleteFavorite each show a progress dialog and start a background task that
 * POSTs a JSON body holding the estate id and agency id. Callers hand the activity, id and dialog
 * over through static fields, which each task copies when it is constructed, so those fields must
 * be set before the task is built. Results reach the UI through runOnUiThread calls into Snakbar,
 * Detail.activty and General, and each task's onPostExecute hides its own dialog.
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
import com.quaderel.eram.Detail;
import com.quaderel.eram.baseclas.ESTATE;
import com.quaderel.eram.baseclas.ESTATEPARENT;
import com.quaderel.eram.baseclass.AppController;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.fragment.FavoriteEstateFragment;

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
import org.json.JSONObject;

public class FavoriteEstateService {

    /**
     * These static fields are the state that AsyncInsert and AsyncDelete copy when they are made,
     * so a second insertFavorite or deleteFavorite call leaves an earlier task its own activity,
     * id and dialog.
     */
    static Activity thisActivity;
    static String urlJsonObj="";
    /**
     * Holds the last raw response body from either task; the catch blocks read it to log the body
     * and to try to parse an errorMessage from it.
     */
    static String responseServer;
    static ProgressDialog pDialog;
    /**
     * Handed back by getArrayEstate and cleared on first-page loads, but the response handler
     * appends parsed estates to FavoriteEstateFragment.searchArrayEstate rather than to this list.
     */
    static List< ESTATE> list = new ArrayList<ESTATE>();
    static SessionManagement sessionManagement;
    static String thisId="";

    /**
     * Sends the request asynchronously and returns at once, so the returned list reflects no data
     * from this call; the fragment sees the results through its own fillList, which runs once the
     * response arrives.
     */
    public static List<ESTATE> getArrayEstate(final Activity activity, String pageNumber, final boolean page) {
        SessionManagement sessionManagement = new SessionManagement(activity);
        thisActivity = activity;
        // For pageNumber "2", the request goes to BaseUrl.url +
        // "Estate/AgencyEstateFavourites/<user>?pageSize=10&pageNo=2&deviceId=<id>", followed by
        // whatever General.getStringisTrial appends.
        urlJsonObj = BaseUrl.url + "Estate/AgencyEstateFavourites/" + sessionManagement.getUserDetails() + "?pageSize=10&pageNo=" + pageNumber+"&deviceId="+General.getDeviceId(activity)+ General.getStringisTrial(activity);
        final ProgressDialog pDialog = new ProgressDialog(activity);
        // The page flag picks between the message for the first load and the message for fetching
        // the next page.
        if (!page) {
            pDialog.setMessage("لطفا کمی صبور باشید...");
        } else {
            pDialog.setMessage("دریافت اطلاعات صفحه بعد، لطفا منتظر باشید...");
        }
        pDialog.show();
        // Stops a tap outside the dialog from dismissing it, so the user waits for the response
        // handler to dismiss it.
        pDialog.setCanceledOnTouchOutside(false);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,urlJsonObj, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // A first-page load (page false) empties both lists, so results replace what was
                // shown; a next-page load keeps the old items and appends to them.
                if (!page) {
                    if (list != null) {
                        list.clear();
                    }
                    if (FavoriteEstateFragment.searchArrayEstate != null) {
                        FavoriteEstateFragment.searchArrayEstate.clear();
                    }
                }
                ESTATEPARENT estateparent;
                try {
                    estateparent = ESTATEPARENT.parseJSON(response.toString());
                    // An errorCode of "0" marks success; any other code, with its message, goes to
                    // General.errorServices and nothing is appended.
                    if (estateparent.errorCode.equals("0")) {
                        fillList(estateparent.result);
                    } else {
                        General.errorServices(estateparent.errorCode, estateparent.errorMessage, activity);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    errService.register(activity,"AgencyEstateFavourites","error = "+e.getMessage()+" response= "+response.toString());
                }
                // Set after every response, successful or not, which lets the fragment start
                // another page request when scrolling reaches the end.
                FavoriteEstateFragment.checkScrollEnd = true;
                // Only a paged load notifies the adapter here; the fragment's fillList runs in
                // both cases.
                if (page) {
                    FavoriteEstateFragment.RecyclerViewSearch.getAdapter().notifyDataSetChanged();
                }
                FavoriteEstateFragment.fillList();
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                General.hideDialog(thisActivity,pDialog);
                // The dialog is hidden first; the alert and the error report happen only when
                // General.showSnakBarInternet returns true.
                if (General.showSnakBarInternet(activity)) {
                    General.showAlertErr(error.getMessage(),thisActivity);
                    errService.register(thisActivity,"AgencyEstateFavourites","error = "+error.getMessage());
                }
            }
        });
        // Gives each attempt a 15000 ms timeout and keeps Volley's default retry count and backoff
        // multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
        return list;
    }

    /**
     * These assignments must come before new AsyncInsert(), because the task copies the activity,
     * id and dialog in its field initializers; sessionManagement is not copied, so the task reads
     * whichever value the latest call stored.
     */
    public static void insertFavorite(Activity activit, String id) {
        thisActivity=activit;
        thisId=id;
        sessionManagement=new SessionManagement(thisActivity);
        pDialog = new ProgressDialog(thisActivity);
        pDialog.setMessage("در حال ثبت اطلاعات...");

        // The dialog is shown on the calling thread before the task starts and is hidden by the
        // task on success, on error or in onPostExecute.
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        AsyncInsert asyncT = new AsyncInsert();
        asyncT.execute();
    }

    /**
     * Mirrors insertFavorite, with a different dialog message and an AsyncDelete task; the same
     * ordering rule applies.
     */
    public static void deleteFavorite(Activity activit, String id) {
        thisActivity=activit;
        thisId=id;
        sessionManagement=new SessionManagement(thisActivity);
        pDialog = new ProgressDialog(thisActivity);
        pDialog.setMessage("در حال حذف اطلاعات...");

        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);


        AsyncDelete asyncT = new AsyncDelete();
        asyncT.execute();
    }


    /**
     * Appends each estate in order, with no check for duplicates; an empty list adds nothing, and
     * a null list throws, which the caller's try block catches.
     */
    public static void fillList(List< ESTATE> res) {
        for (ESTATE item : res) {
            FavoriteEstateFragment.searchArrayEstate.add(item);
        }
    }


     public static class InputStreamToStringExample {

        public static void main(String[] args) throws IOException {
            InputStream is = new ByteArrayInputStream("file content..blah blah".getBytes());
            String result = getStringFromInputStream(is);
            System.out.println(result);
            System.out.println("Done");
        }
        /**
         * Reads the stream line by line and joins the lines with no separator, so "a\nb" becomes
         * "ab"; the reader uses the platform default charset.
         */
        private static String getStringFromInputStream(InputStream is) {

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
                // On a read failure the crash is reported and the text read so far is still
                // returned.
                General.AnalyticCrash(thisActivity, e);
            } finally {
                // The reader is closed in every case, and a failure while closing is only
                // reported.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        General.AnalyticCrash(thisActivity, e);
                    }
                }
            }
            return sb.toString();
        }
    }


    public static class AsyncDelete extends AsyncTask<Void, Void, Void> {
        // Each task keeps the screen, id and dialog of the call that made it.
        final Activity thisActivity = FavoriteEstateService.thisActivity;
        final String thisId = FavoriteEstateService.thisId;
        final ProgressDialog pDialog = FavoriteEstateService.pDialog;

        /**
         * Builds a JSON body, POSTs it, then reads a boolean "result" field from the reply to pick
         * between the success and failure snackbars.
         */
        @Override
        protected Void doInBackground(Void... jsonObjects) {
             HttpClient httpclient;
            HttpPost httppost;
            httpclient = new DefaultHttpClient();
            httppost = new HttpPost(BaseUrl.url + "Estate/DeleteAgencyEstateFavourite"+"?deviceId="+General.getDeviceId(thisActivity)+ General.getStringisTrial(thisActivity));
            try {
                JSONObject json = new JSONObject();
                // For id "42" the body is {"EstateId":42,"AgencyId":<user>}; an id that is not a
                // number throws NumberFormatException, which the outer catch handles.
                json.put("EstateId", Integer.valueOf(thisId));
                json.put("AgencyId", sessionManagement.getUserDetails());

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // This name-value list only feeds the log line; the entity actually sent is the
                // raw JSON with an application/json content type.
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));
                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());

                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                se.setContentType(new BasicHeader("Content-Type", "application/json"));
                httppost.setEntity(se);
                HttpResponse response = httpclient.execute(httppost);

                InputStream inputStream = null;
                String result = null;
                try {
                    inputStream = response.getEntity().getContent();
                    result = InputStreamToStringExample.getStringFromInputStream(inputStream);
                    responseServer = result;
                    Log.e("response", "response -----" + result);

                    JSONObject myObject = new JSONObject(responseServer);
                    // getBoolean throws if "result" is missing or cannot be read as a boolean,
                    // which sends control to the inner catch.
                    boolean res =myObject.getBoolean("result");

                    if (res) {
                            thisActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                   Snakbar.show(thisActivity,"ملک از علاقمندی ها برداشته شد");
                                   // Runs on the UI thread, so Detail.activty can refresh its
                                   // favourite state with false, meaning the estate is no longer a
                                   // favourite.
                                   Detail.activty.refreshFavorite(false);
                                    General.hideDialog(thisActivity,pDialog);
                                }
                            });
                    } else {
                          // The failure branch only shows a snackbar; the dialog is hidden later
                          // by onPostExecute.
                          thisActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                Snakbar.show(thisActivity,"خطا در حذف از علاقمندی ها");
                            }
                        });
                    }


                } catch ( Exception e ) {
                    // The inner catch reports the error with the stored body and then re-parses
                    // that body to show its errorMessage; if the body is null or not JSON, that
                    // parse throws into the outer catch.
                    errService.register(thisActivity,"DeleteAgencyEstateFavourite","error = "+e.getMessage()+" response= "+responseServer);

                    General.hideDialog(thisActivity,pDialog);
                    General.AnalyticCrash(thisActivity, e);
                    JSONObject myObject = new JSONObject(responseServer);
                    General.errorServices("", myObject.getString("errorMessage"), thisActivity);
                }


            } catch (Exception e) {
                // Catches request, I/O and JSON-building failures as well as anything thrown from
                // the inner catch; the dialog is hidden before the connectivity check decides
                // whether to report.
                e.printStackTrace();
                General.hideDialog(thisActivity,pDialog);
                if (General.showSnakBarInternet(thisActivity)) {
                    errService.register(thisActivity,"DeleteAgencyEstateFavourite","error = "+e.getMessage()+" response= "+responseServer);

                    General.AnalyticCrash(thisActivity, e);
                    General.hideDialog(thisActivity,pDialog);
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            General.hideDialog(thisActivity, pDialog);
        }
    }


    public static class AsyncInsert extends AsyncTask<Void, Void, Void> {
        // Each task keeps the screen, id and dialog of the call that made it.
        final Activity thisActivity = FavoriteEstateService.thisActivity;
        final String thisId = FavoriteEstateService.thisId;
        final ProgressDialog pDialog = FavoriteEstateService.pDialog;

        @Override
        protected Void doInBackground(Void... jsonObjects) {
             HttpClient httpclient;
            HttpPost httppost;
            httpclient = new DefaultHttpClient();
            httppost = new HttpPost(BaseUrl.url + "Estate/RegisterAgencyEstateFavourite"+"?deviceId="+General.getDeviceId(thisActivity)+ General.getStringisTrial(thisActivity));
            try {
                JSONObject json = new JSONObject();
                json.put("EstateId", Integer.valueOf(thisId));
                json.put("AgencyId", sessionManagement.getUserDetails());

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));
                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());

                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                se.setContentType(new BasicHeader("Content-Type", "application/json"));
                httppost.setEntity(se);
                HttpResponse response = httpclient.execute(httppost);

                InputStream inputStream = null;
                String result = null;
                try {
                    inputStream = response.getEntity().getContent();
                    result = InputStreamToStringExample.getStringFromInputStream(inputStream);
                    responseServer = result;
                    Log.e("response", "response -----" + result);

                    JSONObject myObject = new JSONObject(responseServer);
                    // Both fields are read before branching, so a reply without errorCode or
                    // errorMessage throws into the inner catch even when the call succeeded.
                    final String errorC = myObject.getString("errorCode");
                    final String errorM= myObject.getString("errorMessage");

                    // An errorCode of "0" means the estate was added; the refresh is called with
                    // true, and the dialog is hidden on the UI thread.
                    if (errorC.equals("0")) {
                        thisActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                Snakbar.show(thisActivity,"ملک به علاقمندی ها اضافه شد.");
                                Detail.activty.refreshFavorite(true);
                                General.hideDialog(thisActivity,pDialog);
                            }
                        });
                    } else {
                        thisActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                Snakbar.show(thisActivity,"خطا در اضافه به علاقمندی ها");
                                // Any other code shows a snackbar and then passes the server's
                                // code and message to General.errorServices.
                                General.errorServices(errorC,errorM,thisActivity);
                            }
                        });
                    }


                } catch ( Exception e ) {
                    // Reports the error with the last stored body, hides the dialog and records
                    // the crash, then parses the body again; a body that is not JSON moves the
                    // failure to the outer catch.
                    errService.register(thisActivity,"RegisterAgencyEstateFavourite","error = "+e.getMessage()+" response= "+responseServer);

                    General.hideDialog(thisActivity,pDialog);
                    General.AnalyticCrash(thisActivity, e);
                    JSONObject myObject = new JSONObject(responseServer);
                    myObject.getString("errorMessage");
                }


            } catch (Exception e) {
                // The dialog is hidden before the connectivity check; only when
                // General.showSnakBarInternet returns true is the error registered and the crash
                // recorded.
                e.printStackTrace();
                General.hideDialog(thisActivity,pDialog);
                if (General.showSnakBarInternet(thisActivity)) {
                    errService.register(thisActivity,"RegisterAgencyEstateFavourite","error = "+e.getMessage()+" response= "+responseServer);

                    General.AnalyticCrash(thisActivity, e);
                    General.hideDialog(thisActivity,pDialog);
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            General.hideDialog(thisActivity, pDialog);
        }
    }

}
