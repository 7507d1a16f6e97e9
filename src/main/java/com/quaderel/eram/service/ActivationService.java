/*
 * Registers a device, or a trial agency, with a server by HTTP POST, running the network call in
 * an AsyncTask while a progress dialog covers the screen. register and registerTrial store the
 * calling activity and the ACTIVATION data in static fields, fill in device fields, then start
 * AsyncT or AsyncTrial, which read those same statics. Each task posts a JSON body, turns the
 * reply into a string through InputStreamToStringExample, and branches on the error codes in it:
 * it opens Pay with a payment URL, shows a message, or shows the trial alert. Because all state is
 * static, a second call before a task finishes replaces the activity, dialog and request the first
 * task reads.
 */
package com.quaderel.eram.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.quaderel.eram.Pay;
import com.quaderel.eram.baseclas.ACTIVATION;
import com.quaderel.eram.baseclas.ACTIVATIONVALUEPARENT;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.Snakbar;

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

public class ActivationService {

    /**
     * Shared between the entry methods, which write these fields, and the background tasks and
     * showAlert, which read them.
     */
    static SessionManagement sessionManagement;
    static ProgressDialog pDialog;
    public static Activity activity;
    static ACTIVATION thisActivation;

    static String username = "";
    static String pass = "";

    /**
     * Last raw server reply. It is static so that both catch blocks can add it to the error
     * report; if execute throws before a reply is read, it still holds the previous call's reply,
     * or null on the first call.
     */
    static String responseServer;

    /**
     * The statics must be assigned before execute, because doInBackground reads activity, pDialog
     * and thisActivation rather than taking parameters. DeviceId and AgencyCode come from the
     * caller unchanged.
     */
    public static void register(Activity act, ACTIVATION activation) {
        activity = act;
        thisActivation = activation;
        pDialog = new android.app.ProgressDialog(activity);
        pDialog.setMessage("در حال اتصال به بانک...");
        pDialog.show();
        // Set after show; a tap outside the dialog does not dismiss it, so the user waits for
        // onPostExecute to hide it.
        pDialog.setCanceledOnTouchOutside(false);
        // fill in the request data before the background task reads it
        thisActivation.VersionInfo = General.modelDevice();
        sessionManagement = new SessionManagement(act);

        AsyncT async = new AsyncT();
        async.execute();
    }

    /**
     * Same pattern as register, but it also overwrites DeviceId with
     * General.getDeviceIdNotEncript, while the task's query string uses General.getDeviceId.
     */
    public static void registerTrial(Activity act, ACTIVATION activation) {
        activity = act;
        thisActivation = activation;
        pDialog = new android.app.ProgressDialog(activity);
        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        // fill in the request data before the background task reads it
        thisActivation.DeviceId = General.getDeviceIdNotEncript(act);
        thisActivation.VersionInfo = General.modelDevice();
        sessionManagement = new SessionManagement(act);

        AsyncTrial async = new AsyncTrial();
        async.execute();
    }

    public static class AsyncT extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground returns null, on success and on failure
            // alike.
            General.hideDialog(activity, pDialog);
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpClient httpclient = new DefaultHttpClient();

            // The device id travels twice: in the query string from General.getDeviceId, and in
            // the JSON body as thisActivation.DeviceId.
            HttpPost httppost = new HttpPost(BaseUrl.url + "User/RegisterDevice?&deviceId=" + General.getDeviceId(activity));
            try {
                JSONObject json = new JSONObject();
                json.put("AgencyCode", thisActivation.AgencyCode);
                json.put("DeviceType", thisActivation.DeviceType);
                json.put("DeviceId", thisActivation.DeviceId);
                json.put("VersionInfo", thisActivation.VersionInfo);


                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));
                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());

                // The request body is the JSON text encoded as UTF-8 and labelled
                // application/json.
                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                se.setContentType(new BasicHeader("Content-Type", "application/json"));

                httppost.setEntity(se);
                HttpResponse response = httpclient.execute(httppost);

                InputStream inputStream = response.getEntity().getContent();

                InputStreamToStringExample str = new InputStreamToStringExample();
                responseServer = str.getStringFromInputStream(inputStream);

                Log.e("response", "response -----" + responseServer);
                // The inner try keeps parse and handling failures apart from network failures:
                // these are reported with the raw reply and the generic message, with no internet
                // check.
                try {
                    ACTIVATIONVALUEPARENT activationvalueparent = ACTIVATIONVALUEPARENT.parseJSON(responseServer);

                    // Two levels of code: an outer errorCode "0" means the service call succeeded,
                    // and the inner result.errorCode picks the outcome. "1" opens Pay with
                    // result.paymentUrl, "2" shows a bank connection error, and "0" says the
                    // agency is already active. Any other inner value only ends with the dialog
                    // hidden.
                    if (activationvalueparent.errorCode.equals("0"))
                    {
                        String errorCode = activationvalueparent.result.errorCode;
                        if (errorCode.equals("1"))
                        {
                            String url = activationvalueparent.result.paymentUrl;

                            Intent intent = new Intent(activity, Pay.class);
                            intent.putExtra("url",url);
                            activity.startActivity(intent);
                        }
                        else if (errorCode.equals("2"))
                        {
                            Snakbar.show(activity,"خطا در اتصال به بانک");
                        }
                        else if (errorCode.equals("0"))
                        {
                            Snakbar.show(activity,"آژانس با این مشخصات فعال شده است.");
                        }
                    }
                    else
                    {
                        // A nonzero outer code is handed, with its message, to
                        // General.errorServices for display.
                        General.errorServices(activationvalueparent.errorCode, activationvalueparent.errorMessage, activity);
                    }
                } catch (Exception ex) {
                    General.AnalyticCrash(activity, ex);
                    ErrNotLoginService.register(activity, "Activation", "error = " + ex.getMessage() + " response= " + responseServer);
                    Snakbar.show(activity, "خطای سیستم");
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The dialog is hidden here, and onPostExecute calls hideDialog again after the
                // method returns.
                General.hideDialog(activity, pDialog);

                // The crash report, the error log and the generic message happen only when
                // General.showSnakBarInternet returns true.
                if (General.showSnakBarInternet(activity)) {
                    General.AnalyticCrash(activity, e);
                    ErrNotLoginService.register(activity, "Activation", "error = " + e.getMessage() + " response= " + responseServer);
                    Snakbar.show(activity, "خطای سیستم");
                }
            }

            return null;
        }
    }

    public static class AsyncTrial extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            General.hideDialog(activity, pDialog);
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpClient httpclient = new DefaultHttpClient();

            // The trial request's body carries only AgencyCode and DeviceId.
            HttpPost httppost = new HttpPost(BaseUrl.url + "User/RegisterAgencyTrial?&deviceId=" + General.getDeviceId(activity));
            try {
                JSONObject json = new JSONObject();
                json.put("AgencyCode", thisActivation.AgencyCode);
                json.put("DeviceId", thisActivation.DeviceId);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("req", json.toString()));
                Log.e("mainToPost", "mainToPost" + nameValuePairs.toString());

                StringEntity se = new StringEntity(json.toString(), "UTF-8");
                se.setContentType(new BasicHeader("Content-Type", "application/json"));

                httppost.setEntity(se);
                HttpResponse response = httpclient.execute(httppost);

                InputStream inputStream = response.getEntity().getContent();

                InputStreamToStringExample str = new InputStreamToStringExample();
                responseServer = str.getStringFromInputStream(inputStream);

                Log.e("response", "response -----" + responseServer);
                try {
                    // The trial reply is read as flat JSON. getString throws when errorCode or
                    // errorMessage is missing, which sends control to the catch below. "0" shows
                    // the activation alert.
                    JSONObject myObject = new JSONObject(responseServer);
                    String errorCode = myObject.getString("errorCode");
                    String errorMessage = myObject.getString("errorMessage");
                    if (errorCode.equals("0")) {
                        showAlert(activity);

                    } else {
                        General.errorServices(errorCode, errorMessage, activity);
                    }
                } catch (Exception ex) {
                    General.AnalyticCrash(activity, ex);
                    ErrNotLoginService.register(activity, "Activation", "error = " + ex.getMessage() + " response= " + responseServer);
                    Snakbar.show(activity, "خطای سیستم");
                }

            } catch (Exception e) {
                e.printStackTrace();
                // As in AsyncT, the dialog is hidden here and again in onPostExecute.
                General.hideDialog(activity, pDialog);

                if (General.showSnakBarInternet(activity)) {
                    General.AnalyticCrash(activity, e);
                    ErrNotLoginService.register(activity, "Activation", "error = " + e.getMessage() + " response= " + responseServer);
                    Snakbar.show(activity, "خطای سیستم");
                }
            }

            return null;
        }
    }

    /**
     * Holds the stream reader both tasks use to turn the response body into a string.
     */
    public static class InputStreamToStringExample {
        /**
         * Standalone entry point that reads a fixed in-memory string and prints it; nothing shown
         * here calls it.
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

            // Reads line by line and appends each line without its separator, so "a\nb" yields
            // "ab"; for a JSON reply this only drops whitespace between tokens. InputStreamReader
            // has no charset argument, so the platform default charset decodes the bytes.
            BufferedReader br = null;
            StringBuilder sb = new StringBuilder();
            String line;
            try {

                br = new BufferedReader(new InputStreamReader(is));
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

            } catch (IOException e) {
                // On an IOException the text read so far is returned, possibly empty, and the
                // caller's JSON parse then decides the outcome. The crash report uses the static
                // activity.
                e.printStackTrace();
                General.AnalyticCrash(activity, e);
            } finally {
                // Closing the reader also closes the response stream; a failure while closing is
                // reported but does not change the returned string.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        General.AnalyticCrash(activity, e);
                        e.printStackTrace();
                    }
                }
            }

            return sb.toString();
        }
    }

    /**
     * Called from doInBackground, so the dialog is built on the UI thread through runOnUiThread.
     * It cannot be cancelled, so the only way out is the button, which finishes the given
     * activity.
     */
    public static void showAlert(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setMessage("نسخه رایگان فعال شد. برای استفاده با کد آژانس وکلمه عبور وارد شوید.")
                        .setCancelable(false)
                        .setPositiveButton("ورود", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                activity.finish();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }
}
