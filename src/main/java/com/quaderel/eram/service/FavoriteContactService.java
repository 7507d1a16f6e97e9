/*
 * Talks to the estate server about an agency's favourite contacts. getArrayList loads one page of
 * favourites with a Volley GET, and insertFavorite and deleteFavorite post a JSON body from an
 * AsyncTask. The entry methods set static fields (activity, id, dialog, session) that the tasks
 * copy or read, so each entry method must run before its task is built and executed. Results go
 * into the static lists of ContactFavoriteFragment and ContactFragment through the Volley listener
 * or runOnUiThread. Failures go to General's helpers and errService.register, and onPostExecute
 * hides the dialog once the background work returns.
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
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.R;
import com.quaderel.eram.baseclas.CONTACT;
import com.quaderel.eram.baseclas.CONTACTPARENT;
import com.quaderel.eram.baseclass.AppController;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.fragment.ContactFavoriteFragment;
import com.quaderel.eram.fragment.ContactFragment;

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

public class FavoriteContactService {
    /**
     * Rebuilt on each getArrayList call. JsonObjectRequest takes the URL when it is constructed,
     * so a later overwrite does not change a request already queued.
     */
    static String urlJsonObj = "";
    /**
     * Ownership: AsyncInsert and AsyncDelete take no parameters and copy these static fields
     * when they are made, so each entry method must set them first. A second call leaves an
     * earlier task its own activity, id and dialog.
     */
    static List<CONTACT> list = new ArrayList<>();
    static Activity thisActivity;
    static ProgressDialog pDialog;
    /**
     * responseServer starts null and is overwritten by whichever task reads a body last. The catch
     * blocks read it to log the raw text.
     */
    static String thisId = "" , responseServer;
    /**
     * Set by insertFavorite and deleteFavorite. The tasks read it inside doInBackground instead of
     * copying it at construction, so AgencyId comes from the session of the latest entry call.
     */
    static SessionManagement sessionManagement;

    /**
     * Queues an asynchronous GET for one page and returns the static list at once, before any
     * response arrives. With page false, the response first clears this list and
     * ContactFavoriteFragment.list. With page true it appends and notifies the recycler adapter.
     * Example: pageNumber "2" with page true keeps page 1's items and adds up to 10 more.
     */
    public static List<CONTACT> getArrayList(final Activity activity, final String pageNumber , final boolean page) {

        // A local SessionManagement that shadows the static field, which stays unchanged here.
        SessionManagement sessionManagement = new SessionManagement(activity);

        // Besides the tasks' copies, this static activity is what getStringFromInputStream passes
        // to AnalyticCrash.
        thisActivity = activity;
        // Pages hold 10 items, and pageNumber is placed in the query string exactly as passed in.
        urlJsonObj = BaseUrl.url + "Estate/AgencyContactFavourites/"+sessionManagement.getUserDetails() + "?pageSize=10&pageNo=" + pageNumber + "&deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity);

        // A local dialog, not the static pDialog, so these listeners dismiss only their own dialog
        // and leave a concurrent insert or delete dialog alone.
        final ProgressDialog pDialog = new ProgressDialog(activity);
        // The two messages separate a first load from a next-page load.
        if (!page)
            pDialog.setMessage("لطفا کمی صبور باشید...");
        else
            pDialog.setMessage("دریافت اطلاعات صفحه بعد، لطفا منتظر باشید...");

        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest
                (Request.Method.GET, urlJsonObj, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Only a first load clears, so each later page appends to what earlier
                        // pages added.
                        if (!page) {
                            if (list != null)
                                list.clear();


                            if (ContactFavoriteFragment.list != null)
                                ContactFavoriteFragment.list.clear();
                        }

                        try {
                            CONTACTPARENT contactparent = CONTACTPARENT.parseJSON(response.toString());
                            // Zero means success. Any other code goes with its message to
                            // General.errorServices, and nothing is added.
                            if (String.valueOf(contactparent.errorCode).equals("0")) {
                                fillList(contactparent.result);
                            } else {
                                General.errorServices(String.valueOf(contactparent.errorCode), contactparent.errorMessage, activity);
                            }

                        } catch (Exception e) {
                            // A parse failure is reported with the raw response text. The steps
                            // after this try still run, so the fragment is refreshed and the
                            // dialog dismissed even then.
                            e.printStackTrace();
                            errService.register( activity, "AgencyContactFavourites"
                                    , "error = " + e.getMessage() + " response= " + response.toString());

                        }


                        // Set on every HTTP success, whether parsing worked or not. The error
                        // listener leaves it unchanged.
                        ContactFavoriteFragment.checkScrollEnd = true;
                        if (page) {
                            // Only next-page loads notify the existing adapter here.
                            // ContactFavoriteFragment.fillList runs for both kinds of load.
                            ContactFavoriteFragment.RecyclerViewContact.getAdapter().notifyDataSetChanged();
                        }

                        ContactFavoriteFragment.fillList();
                        pDialog.dismiss();

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The dialog is dismissed first. The error is logged and alerted only when
                        // General.showSnakBarInternet returns true; otherwise nothing more is
                        // shown here.
                        pDialog.dismiss();
                        if (General.showSnakBarInternet(activity)) {
                            errService.register( activity , "AgencyContactFavourites","error = " + error.getMessage() );
                            General.showAlertErr(error.getMessage(), activity);
                        }
                    }
                });
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The line above gives each attempt a 15 000 ms timeout with Volley's default retry count
        // and backoff, and it must come before queueing.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
        // The caller gets the list as it is now. The listener changes it later on the main thread.
        return list;
    }

    /**
     * Sets the static fields, shows the dialog on the calling thread, then starts AsyncInsert. The
     * id must parse as an integer: Integer.valueOf runs in the background, and a failure there
     * lands in the outer catch before any request is sent.
     */
    public static void insertFavorite(Activity activit , String id) {
        thisActivity = activit;
        thisId = id;
        sessionManagement = new SessionManagement(activit);
        pDialog = new ProgressDialog(thisActivity);
        pDialog.setMessage("در حال ثبت اطلاعات...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        AsyncInsert asyncT = new AsyncInsert();
        asyncT.execute();

    }

    /**
     * Posts PhoneBookId and AgencyId as JSON. When errorCode is "0" it marks the matching contact
     * as a favourite or reloads the favourites list. Example: id "42" is sent as the number 42,
     * not as the string "42".
     */
    public static class AsyncInsert extends AsyncTask<Void, Void, Void> {
        // Each task keeps the screen, id and dialog of the call that made it.
        final Activity thisActivity = FavoriteContactService.thisActivity;
        final String thisId = FavoriteContactService.thisId;
        final ProgressDialog pDialog = FavoriteContactService.pDialog;

        @Override
        protected Void doInBackground(Void... param) {

            // A new client is made for each task, so connections are not shared between calls.
            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(BaseUrl.url + "Estate/RegisterAgencyPhoneBookFavourite?deviceId=" + General.getDeviceId(thisActivity) + General.getStringisTrial(thisActivity));

            try {

                JSONObject json = new JSONObject();
                // Integer.valueOf throws NumberFormatException on an empty or non-numeric id,
                // which skips the request and goes to the outer catch.
                json.put("PhoneBookId", Integer.valueOf(thisId));
                json.put("AgencyId", sessionManagement.getUserDetails());


                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));

                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());

                // The body is raw JSON in UTF-8 with an application/json content type, not a form
                // field.
                StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

                httppost.setEntity(se);

                // Blocks this background thread until the server answers. Network failures go to
                // the outer catch.
                HttpResponse response = httpclient.execute(httppost);
                try {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamToStringExample str = new InputStreamToStringExample();
                    // Lines are joined without separators. This is harmless for JSON, where
                    // newlines are only whitespace.
                    responseServer = str.getStringFromInputStream(inputStream);

                    Log.e("response", "response -----" + responseServer);

                    JSONObject myObject = new JSONObject(responseServer);
                    // getString throws if either key is missing, which sends control to the inner
                    // catch. A numeric 0 is returned as "0", so the equals check below matches it.
                    String errorCode = myObject.getString("errorCode");
                    final String errorMessage = myObject.getString("errorMessage");

                    if (errorCode.equals("0")) {
                        // View changes must run on the UI thread, and doInBackground is not on it.
                        thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Snakbar.show(thisActivity, "تلفن به علاقمندی ها اضافه شد.");

                                // When MainActivity.isFavoriteContat is false, the row with this
                                // id in ContactFragment.list is updated in place. The loop stops
                                // at the first match and changes nothing if no row matches.
                                // Otherwise the favourites list is fetched again.
                                if (!MainActivity.isFavoriteContat) {
                                    for (int i = 0; i < ContactFragment.list.size(); i++) {
                                        if (ContactFragment.list.get(i).id == Integer.valueOf(thisId)) {
                                            ContactFragment.list.get(i).favoriteImageButton.setImageResource(R.drawable.bookmarkhover);
                                            ContactFragment.list.get(i).isFavourite = true;
                                            break;
                                        }
                                    }

                                } else {

                                    ContactFavoriteFragment.getList();
                                }

                                General.hideDialog(thisActivity, pDialog);
                            }
                        });

                    } else {
                        // On a non-zero code this runnable does not hide the dialog; onPostExecute
                        // does.
                        thisActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Snakbar.show(thisActivity , "خطا در اضافه به علاقمندی ها");

                                        General.errorServices( errorCode, errorMessage, thisActivity);
                                    }
                                });

                    }


                } catch (Exception e) {
                    // Reached when the body is not JSON or lacks a key. errorMessage is read again
                    // from responseServer for General.errorServices.
                    General.hideDialog(thisActivity, pDialog);
                    if (General.showSnakBarInternet(thisActivity)) {
                        errService.register( thisActivity , "RegisterAgencyPhoneBookFavourite","error = " + e.getMessage() + " response= " + responseServer);
                        General.AnalyticCrash(thisActivity, e);
                        General.errorServices("", new JSONObject(responseServer).getString("errorMessage"), thisActivity);
                    }
                }


            } catch (Exception e) {
                // Catches failures before or during the request itself, such as a bad id or a
                // network error.
                e.printStackTrace();

                General.hideDialog(thisActivity, pDialog);
                if (General.showSnakBarInternet(thisActivity)) {
                    errService.register( thisActivity , "RegisterAgencyPhoneBookFavourite","error = " + e.getMessage() + " response= " + responseServer);
                    General.AnalyticCrash(thisActivity, e);

                    General.hideDialog(thisActivity, pDialog);
                }

            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground returns, even when a runnable or catch
            // has already hidden the dialog.
            General.hideDialog(thisActivity, pDialog);
        }
    }


    /**
     * Follows the same steps as insertFavorite but starts AsyncDelete. The task reads the static
     * thisId, not this final parameter.
     */
    public static void deleteFavorite(Activity activit, final String id) {
        thisActivity = activit;
        thisId = id;
        sessionManagement = new SessionManagement(activit);

        pDialog = new ProgressDialog(thisActivity);
        pDialog.setMessage("در حال حذف اطلاعات...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        AsyncDelete asyncT = new AsyncDelete();
        asyncT.execute();


    }

    /**
     * Unlike AsyncInsert, success here depends on the boolean "result" key, and errorCode and
     * errorMessage are used only on failure. All three keys must be present. Example:
     * {"result":true,"errorCode":"5","errorMessage":""} still clears the bookmark icon.
     */
    public static class AsyncDelete extends AsyncTask<Void, Void, Void> {
        // Each task keeps the screen, id and dialog of the call that made it.
        final Activity thisActivity = FavoriteContactService.thisActivity;
        final String thisId = FavoriteContactService.thisId;
        final ProgressDialog pDialog = FavoriteContactService.pDialog;

        @Override
        protected Void doInBackground(Void... param) {


            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(BaseUrl.url + "Estate/DeleteAgencyPhoneBookFavourite?deviceId=" + General.getDeviceId(thisActivity) + General.getStringisTrial(thisActivity));

            try {

                JSONObject json = new JSONObject();
                json.put("PhoneBookId", Integer.valueOf(thisId));
                json.put("AgencyId", sessionManagement.getUserDetails());

                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));

                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());

                StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

                httppost.setEntity(se);

                HttpResponse response = httpclient.execute(httppost);
                try {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamToStringExample str = new InputStreamToStringExample();
                    responseServer = str.getStringFromInputStream(inputStream);

                    Log.e("response", "response -----" + responseServer);

                    JSONObject myObject = new JSONObject(responseServer);

                    // getBoolean accepts true or false, or the strings "true" or "false". Any
                    // other value throws into the inner catch.
                    boolean result = myObject.getBoolean("result");
                    final String errorCode = myObject.getString("errorCode");
                    final String errorMessage = myObject.getString("errorMessage");

                    if (result) {
                        thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Snakbar.show(thisActivity , "تلفن از علاقمندی ها برداشته شد");

                                // Mirrors the insert path: a matching row gets the plain bookmark
                                // icon and isFavourite false. Otherwise the favourites list is
                                // reloaded, so the removed contact drops out.
                                if (!MainActivity.isFavoriteContat) {
                                    for (int i = 0; i < ContactFragment.list.size(); i++) {
                                        if (ContactFragment.list.get(i).id == Integer.valueOf(thisId)) {

                                            ContactFragment.list.get(i).favoriteImageButton.setImageResource(R.drawable.bookmark);
                                            ContactFragment.list.get(i).isFavourite = false;
                                            break;

                                        }
                                    }

                                } else {
                                    ContactFavoriteFragment.getList();
                                }
                                General.hideDialog(thisActivity, pDialog);
                            }
                        });

                    } else {
                        thisActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                        General.errorServices(errorCode,errorMessage, thisActivity);

                                Snakbar.show(thisActivity ,"خطا در حذف از علاقمندی ها");

                            }
                        });
                    }

                } catch (Exception e) {
                    // Unlike the insert path, this catch reports without first checking
                    // General.showSnakBarInternet.
                    General.hideDialog(thisActivity, pDialog);
                    errService.register( thisActivity , "DeleteAgencyPhoneBookFavourite","error = " + e.getMessage() + " response= " + responseServer);
                    General.AnalyticCrash(thisActivity, e);

                    General.errorServices("", new JSONObject(responseServer).getString("errorMessage"), thisActivity);

                }


            } catch (Exception e) {
                e.printStackTrace();
                General.hideDialog(thisActivity, pDialog);
                if (General.showSnakBarInternet(thisActivity)) {
                    errService.register( thisActivity , "DeleteAgencyPhoneBookFavourite","error = " + e.getMessage() + " response= " + responseServer);
                    General.AnalyticCrash(thisActivity, e);
                    General.hideDialog(thisActivity, pDialog);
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

    /**
     * Appends to ContactFavoriteFragment.list, not to this class's list, in server order, and
     * keeps duplicates. A null listContact throws, and the catch in onResponse handles it.
     */
    public static void fillList(List<CONTACT> listContact) {

        for (CONTACT contact : listContact) {
            ContactFavoriteFragment.list.add(contact);
        }


    }



    /**
     * Reads a whole response stream into one string for both tasks.
     */
    public static class InputStreamToStringExample {

        /**
         * A console entry point that reads a fixed in-memory string. The tasks do not call it.
         */
        public static void main(String[] args) throws IOException {

            // intilize an InputStream
            InputStream is = new ByteArrayInputStream("file content..blah blah".getBytes());

            String result = getStringFromInputStream(is);

            System.out.println(result);
            System.out.println("Done");

        }

        // convert InputStream to String
        private static String getStringFromInputStream(InputStream is) {

            // readLine drops line endings, so "a\nb" comes back as "ab". On an IOException the
            // text read so far is returned, never null. Closing the reader in finally also closes
            // the wrapped stream.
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
                // Reports with the static thisActivity, which is the activity from the latest
                // entry call, not the task's own copy.
                General.AnalyticCrash(thisActivity, e);
            } finally {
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



}
