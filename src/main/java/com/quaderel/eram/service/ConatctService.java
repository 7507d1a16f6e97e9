/*
 * Calls the server's contact endpoints and writes the results into static lists and fields that
 * the contact screens read. Relation types, search, detail and delete each build a GET URL and
 * queue a Volley request. Each shows a progress dialog first and hides it in the response and
 * error callbacks. Saving a contact is different: register stores the activity, contact and dialog
 * in static fields, then starts AsyncT, which reads them off the main thread and POSTs JSON. Every
 * method returns before its response arrives, so callers see data only after the callbacks run.
 */
package com.quaderel.eram.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quaderel.eram.DialogContactInsert;
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.baseclas.CONTACT;
import com.quaderel.eram.baseclas.CONTACTDETAILPARENT;
import com.quaderel.eram.baseclas.CONTACTPARENT;
import com.quaderel.eram.baseclas.RELATIONPARENT;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one set of state, and overlapping calls overwrite
 * each other's URL, dialog, activity and contact.
 */
public class ConatctService {
    /**
     * Written by getArrayContact and getDetailInfo; getContactRelationTypes and Delete declare a
     * local of the same name instead.
     */
    static String urlJsonObj = "";
    /**
     * Holds the "result" string of the most recent delete response.
     */
    static String Success = "";
    /**
     * Rebuilt from the caller's activity at the start of each call that needs the user details
     * path segment.
     */
    static SessionManagement sessionLogin;
    /**
     * The same list object is returned by every getContactRelationTypes call, so a caller's
     * reference sees it refilled in place when the response lands.
     */
    static ArrayList<String> list = new ArrayList<String>();
    /**
     * Returned by getArrayContact and cleared on first-page responses; search results are appended
     * to ContactFragment.list by fillList instead.
     */
    static ArrayList<CONTACT> listConatct = new ArrayList<CONTACT>();
    /**
     * Set by register and read by AsyncT, and by the crash reports in urlen and the stream reader;
     * it stays null until register has run once.
     */
    public static MainActivity activity;
    /**
     * Shared between register, which shows it, and AsyncT, which hides it on its error paths and
     * in onPostExecute.
     */
    static ProgressDialog pDialog;
    /**
     * The contact that AsyncT serialises; register must set it before the task starts.
     */
    static CONTACT thiscontact;
    /**
     * Raw body of the last save response, kept so the error log can include it.
     */
    static String responseServer;

    //---------------------------------------------------------------------------------------------------------------//
    public static ArrayList<String> getContactRelationTypes(Activity actLoc) {
        sessionLogin = new SessionManagement(actLoc);
        // The user details form a path segment, and whatever General.getStringisTrial returns is
        // appended verbatim after the device id.
        String urlJsonObj = BaseUrl.url + "Estate/ContactRelationTypes/"
                + sessionLogin.getUserDetails()
                + "?&deviceId="
                + General.getDeviceId(actLoc)
                + General.getStringisTrial(actLoc);
        final Activity activityLoc = actLoc;
        // A local dialog captured by the callbacks, so each call hides its own dialog, not the
        // shared static one.
        final ProgressDialog pDialog = new ProgressDialog(activityLoc);
        // Showing progress dialog before making http request
        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        // Touching outside the dialog does not dismiss it while the request runs.
        pDialog.setCanceledOnTouchOutside(false);
        Uri.encode(urlJsonObj, "@#&=*+-_.,:!?()/~'%");
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, urlJsonObj,
                null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The static list is created at class load and never reassigned, so this
                        // check always passes and the list is always cleared.
                        if (list != null)
                            list.clear();

                        // A blank first entry, then the server's types on success.
                        list.add("");
                        // Any parse exception, including a null errorCode, drops to the catch
                        // block, leaving the list with only the blank entry.
                        try {

                            RELATIONPARENT parseResult =
                                    RELATIONPARENT.parseJSON(response.toString());

                            // The types go into the list object this method returned, which
                            // the screens hold.
                            if (parseResult.errorCode.equals("0")) {
                                // Example: errorCode "0" with result [a, b] leaves the list as
                                // ["", a, b].
                                list.addAll(parseResult.result);
                            } else {
                                // A non-zero code is handed to General.errorServices with the
                                // server's message; the list keeps just the blank entry.
                                General.errorServices(
                                        parseResult.errorCode,
                                        parseResult.errorMessage, activityLoc);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Logs the failing endpoint name together with the raw response text.
                            errService.register(activityLoc, "ContactRelationTypes",
                                    "error = " + e.getMessage() + " response= " + response.toString());
                        }
                        // Placed after the try/catch so the dialog is hidden on both successful
                        // and failed parses.
                        pDialog.hide();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.hide();

                // The alert, error log and snackbar all appear only when
                // General.showSnakBarInternet returns true.
                if (General.showSnakBarInternet(activityLoc)) {
                    General.showAlertErr(error.getMessage(), activityLoc);
                    errService.register(activityLoc, "ContactRelationTypes",
                            "error = " + error.getMessage());
                    Snakbar.show(activityLoc, "خطای سیستم");
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);

        // Returns at once, before the response arrives. The callback fills the list later on the
        // main thread.
        return list;
    }

    //---------------------------------------------------------------------------------------------------------//
    public static void register(final MainActivity actLoc, CONTACT contAct) {

        // Stored statically because AsyncT takes no arguments and reads these in doInBackground; a
        // second register before the first task finishes replaces them.
        activity = actLoc;
        thiscontact = contAct;

        // Kept in the static field so AsyncT can hide this dialog when it ends.
        pDialog = new ProgressDialog(activity);
        // Showing progress dialog before making http request
        pDialog.setMessage("در حال ثبت اطلاعات...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        // A new task object is needed each time because an AsyncTask instance can be executed only
        // once.
        AsyncT asyncT = new AsyncT();
        asyncT.execute();
    }

    //-----------------------------------------------------------------------------------------------//
    public static ArrayList<CONTACT> getArrayContact(final Activity actLoc,
                                                     CONTACT instance, String pageNumber, final boolean page) {

        // Both the session and the device id come from the activity passed in, not from the static
        // activity field.
        sessionLogin = new SessionManagement(actLoc);
        // Every search field must be non-null, because URLEncoder.encode throws
        // NullPointerException on null. The page size is fixed at 10, and pageNumber is inserted
        // without encoding.
        urlJsonObj = BaseUrl.url
                + "Estate/SearchContacts/"
                + sessionLogin.getUserDetails()
                + "?name="
                + urlen(instance.name)
                + "&tel1="
                + urlen(instance.tel1)
                + "&tel2="
                + urlen(instance.tel2)
                + "&mobile="
                + urlen(instance.mobile)
                + "&address="
                + urlen(instance.address)
                + "&relationType="
                + urlen(instance.relationType)
                + "&description="
                + urlen(instance.description)
                + "&pageSize="
                + "10"
                + "&pageNo="
                + pageNumber
                + "&deviceId="
                + General.getDeviceId(actLoc)
                + General.getStringisTrial(actLoc);

        // page true means the next page is being appended, and only the dialog text differs from a
        // fresh search.
        final ProgressDialog pDialog = new ProgressDialog(actLoc);
        // Showing progress dialog before making http request
        if (!page)
            pDialog.setMessage("لطفا کمی صبور باشید...");
        else
            pDialog.setMessage("دریافت اطلاعات صفحه بعد، لطفا منتظر باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, urlJsonObj,
                null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // A fresh search (page false) empties both lists so the results replace
                        // the old rows; a page load keeps them and appends.
                        if (!page) {
                            if (listConatct != null)
                                listConatct.clear();

                            if (ContactFragment.list != null)
                                ContactFragment.list.clear();
                        }

                        try {
                            CONTACTPARENT parseResult =
                                    CONTACTPARENT.parseJSON(response.toString());

                            // String.valueOf turns a null code into "null", which goes to
                            // errorServices rather than throwing.
                            if (String.valueOf(parseResult.errorCode).equals("0")) {
                                // Appends the parsed contacts to ContactFragment.list.
                                fillList(parseResult.result);
                            } else {
                                General.errorServices(String.valueOf(parseResult.errorCode), parseResult.errorMessage, actLoc);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            errService.register(actLoc, "SearchContacts",
                                    "error = " + e.getMessage() + " response= " + response.toString());
                        }
                        // Set after every HTTP response, including failed parses; the error
                        // listener leaves it unchanged.
                        ContactFragment.checkScrollEnd = true;
                        // Page loads refresh the existing adapter here; for both kinds of load,
                        // ContactFragment.fillList then runs.
                        if (page)
                            ContactFragment.RecyclerViewContact.getAdapter().notifyDataSetChanged();

                        ContactFragment.fillList();
                        pDialog.hide();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.hide();
                if (General.showSnakBarInternet(actLoc)) {
                    errService.register(actLoc, "SearchContacts",
                            "error = " + error.getMessage());
                    General.showAlertErr(error.getMessage(), actLoc);
                }
            }
        });

        // 15000 ms socket timeout with Volley's default retry count and backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(req);

        // Returns immediately; the response callback later clears this list on a fresh search but
        // never adds to it.
        return listConatct;
    }

    //-----------------------------------------------------------------------------------------------//
    public static String urlen(String urlString) {

        // Stays null if encoding fails, and that null is what the caller concatenates.
        String encodeStr = null;

        try {

            // Form encoding: for example "a b&c" becomes "a+b%26c". UTF-8 is always available on
            // Java, so the catch branch is not reached in practice.
            encodeStr = URLEncoder.encode(urlString, "utf-8");

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
            // Reports against the static activity set by register, not the caller's activity.
            General.AnalyticCrash(activity, e);
        }

        return encodeStr;
    }

    //---------------------------------------------------------------------------------------------------------//
    public static CONTACT getDetailInfo(final DialogContactInsert actLoc, String id) {

        // The id is placed in the path without encoding.
        urlJsonObj = BaseUrl.url + "Estate/ContactDetailInfo/"
                + id
                + "?&deviceId="
                + General.getDeviceId(actLoc)
                + General.getStringisTrial(actLoc);

        final ProgressDialog pDialog = new ProgressDialog(actLoc);
        // Showing progress dialog before making http request
        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        // This empty contact is what the method returns; the fetched details go to
        // ContactFragment.insert, and the dialog's fill() reads them from there.
        CONTACT myContact = new CONTACT();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, urlJsonObj,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            CONTACTDETAILPARENT parseResult =
                                    CONTACTDETAILPARENT.parseJSON(response.toString());

                            if (parseResult.errorCode.equals("0")) {
                                // Only a "0" code replaces ContactFragment.insert; otherwise it
                                // keeps its previous value.
                                ContactFragment.insert = parseResult.result;
                            } else {
                                General.errorServices(
                                        parseResult.errorCode,
                                        parseResult.errorMessage, actLoc);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            errService.register(actLoc, "ContactDetailInfo",
                                    "error = " + e.getMessage() + " response= " + response.toString());
                        }
                        // Called after success, server error or parse failure alike, so fill()
                        // reads whatever ContactFragment.insert holds at that moment.
                        actLoc.fill();
                        pDialog.hide();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.hide();
                if (General.showSnakBarInternet(actLoc)) {
                    General.showAlertErr(error.getMessage(), actLoc);
                    Snakbar.show(actLoc, "خطای سیستم");
                    errService.register(actLoc, "ContactDetailInfo",
                            "error = " + error.getMessage());
                }
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq);

        return myContact;

    }

    //---------------------------------------------------------------------------------------------------------//
    public static void Delete(final Activity actLoc, String id) {

        // The deletion is requested with a GET, and the id is placed in the path without encoding.
        String urlJsonObj = BaseUrl.url + "Estate/DeleteContact/"
                + id
                + "?&deviceId="
                + General.getDeviceId(actLoc)
                + General.getStringisTrial(actLoc);

        final ProgressDialog pDialog = new ProgressDialog(actLoc);
        // Showing progress dialog before making http request
        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, urlJsonObj,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Throws JSONException if "result" is absent, which goes to the catch
                            // block.
                            Success = response.getString("result");

                            // Only the exact string "true" counts as success; any other value
                            // shows the failure snackbar.
                            if ("true".equals(Success)) {

                                Snakbar.show(actLoc, "حذف با موفقیت انجام شد");
                                // Reloads the list the row was in so the deleted entry disappears.
                                if (MainActivity.isFavoriteContat)
                                    ContactFavoriteFragment.getList();
                                else
                                    ContactFragment.getList();

                            } else {
                                Snakbar.show(actLoc, "عملیات نا موفق");
                            }

                            pDialog.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errService.register(actLoc, "DeleteContact",
                                    "error = " + e.getMessage()
                                            +" response= "+ response);
                            // Besides the error log, a malformed delete response is also sent to
                            // crash reporting, unlike the other callbacks.
                            General.AnalyticCrash(actLoc, e);
                            Snakbar.show(actLoc, "عملیات نا موفق");
                            pDialog.hide();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.hide();
                if (General.showSnakBarInternet(actLoc)) {
                    General.showAlertErr(error.getMessage(), actLoc);
                    Snakbar.show(actLoc, "خطای سیستم");
                    errService.register(actLoc, "DeleteContact",
                            "error = " + error.getMessage());
                }
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    //---------------------------------------------------------------------------------------------------------//
    public static void fillList(List<CONTACT> result) {

        // A null result throws here, and getArrayContact's catch block handles it because this
        // call sits inside its try.
        for (CONTACT item : result) {
            ContactFragment.list.add(item);
        }

    }

    //---------------------------------------------------------------------------------------------------------//
    public static class AsyncT extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... args2) {

            // A fresh client per save, with no shared connection settings.
            HttpClient httpclient = new DefaultHttpClient();

            // The same device-id and trial suffix as the GET endpoints, with no user segment in
            // the path.
            HttpPost httppost = new HttpPost(
                    BaseUrl.url
                            + "Estate/RegisterOrEditContact"
                            + "?&deviceId="
                            + General.getDeviceId(activity)
                            + General.getStringisTrial(activity));

            try {

                // The keys are the capitalised names the RegisterOrEditContact endpoint reads from
                // the request body.
                JSONObject json = new JSONObject();
                json.put("Id", thiscontact.id);
                json.put("EramNode", thiscontact.eramNode);
                json.put("Name", thiscontact.name);
                json.put("Tel1", thiscontact.tel1);
                json.put("Tel2", thiscontact.tel2);
                json.put("Mobile", thiscontact.mobile);
                json.put("Address", thiscontact.address);
                json.put("RelationType", thiscontact.relationType);
                json.put("Description", thiscontact.description);

                List<NameValuePair> nameValuePairs;
                nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));
                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());

                // The body is the raw JSON text encoded as UTF-8 and labelled application/json.
                StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

                httppost.setEntity(se);
                // Blocks this worker thread until the server replies or the connection fails, in
                // which case the outer catch runs.
                HttpResponse response = httpclient.execute(httppost);

                try {

                    InputStream inputStream = response.getEntity().getContent();

                    // Convert to a string
                    InputStreamToStringExample obj = new InputStreamToStringExample();

                    // The body is read whole into the static field before parsing, so the error
                    // log can show it.
                    responseServer = obj.getStringFromInputStream(inputStream);
                    Log.e("response", "response -----" + responseServer);

                    // A body that is not JSON, or one missing errorCode or errorMessage, throws
                    // into the inner catch.
                    JSONObject myobj = new JSONObject(responseServer);
                    String errorCode, errorMessage;

                    errorCode = myobj.getString("errorCode");
                    errorMessage = myobj.getString("errorMessage");

                    if (errorCode.equals("0")) {
                        // The outcome is reported to MainActivity via error(true) on success and
                        // error(false) on a server error.
                        activity.error(true);

                        // UI work is posted to the main thread: it closes the insert dialog if one
                        // is open, then reloads the contact list if its fragment has an activity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (DialogContactInsert.activity != null)
                                    DialogContactInsert.activity.finish();


                                if (ContactFragment.activity != null)
                                    ContactFragment.getList();

                            }
                        });

                    } else {
                        activity.error(false);
                        General.errorServices(errorCode, errorMessage, activity);
                    }

                } catch (Exception e) {
                    // Covers reading and parsing the response; it hides the dialog and reports the
                    // crash with the raw body.
                    errService.register(activity, "RegisterOrEditContact",
                            "error = " + e.getMessage()
                                    + " response= " + responseServer);
                    General.hideDialog(activity, pDialog);
                    General.AnalyticCrash(activity, e);

                }


            } catch (Exception e) {
                // Covers building the JSON and the network call itself.
                e.printStackTrace();
                General.hideDialog(activity, pDialog);
                // The crash is reported only when no insert dialog exists or
                // General.showSnakBarInternet returns true.
                if (DialogContactInsert.activity == null || General.showSnakBarInternet(DialogContactInsert.activity))
                    General.AnalyticCrash(activity, e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void avoid) {
            super.onPostExecute(avoid);
            // Runs on the main thread after every doInBackground return, so the dialog is hidden
            // even if a catch block already hid it.
            General.hideDialog(activity, pDialog);
        }

    }

    //---------------------------------------------------------------------------------------------------------//
    public static class InputStreamToStringExample {

        /**
         * A standalone demo that converts a fixed string through the reader below and prints it;
         * nothing in the service calls it.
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

            BufferedReader br = null;
            StringBuilder sb = new StringBuilder();

            String line;
            try {

                // Uses the platform default charset, not the UTF-8 the request body was sent with.
                br = new BufferedReader(new InputStreamReader(is));
                // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

            } catch (IOException e) {
                // On a read error, the text read so far is still returned.
                e.printStackTrace();
                General.AnalyticCrash(activity, e);
            } finally {
                // Closing the reader also closes the underlying response stream.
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
