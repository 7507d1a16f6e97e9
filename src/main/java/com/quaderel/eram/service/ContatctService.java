/*
 * Posts the contact-us form to the server as JSON and tells the user the outcome. save shows a
 * modal progress dialog and starts AsyncT. AsyncT builds the request from the five strings in the
 * order they were passed, sends it, and reads the errorCode and errorMessage from the reply. When
 * the background work returns, onPostExecute hides the dialog whichever path was taken.
 */
package com.quaderel.eram.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.Snakbar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sends the "contact us" form to the server.
 */
public class ContatctService {

    public static void save(Activity activity, String name, String city, String tel, String email, String description) {
        ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        AsyncT async = new AsyncT(activity, pDialog);
        // The order here fixes the JSON keys: values[0] becomes Name, followed by City, Tel, Email
        // and Description.
        async.execute(name, city, tel, email, description);
    }

    public static class AsyncT extends AsyncTask<String, Void, Void> {
        Activity activity;
        ProgressDialog pDialog;

        AsyncT(Activity activity, ProgressDialog pDialog) {
            this.activity = activity;
            this.pDialog = pDialog;
        }

        @Override
        protected Void doInBackground(String... values) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(BaseUrl.url + "User/ContactUs");
            // Declared outside the inner try so that its catch can log the raw reply. It is still
            // null there if reading the body failed.
            String responseServer = null;
            try {
                JSONObject json = new JSONObject();
                json.put("Name", values[0]);
                json.put("City", values[1]);
                json.put("Tel", values[2]);
                json.put("Email", values[3]);
                json.put("Description", values[4]);
                Log.e("mainToPost", "mainToPost" + json.toString());

                StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httppost.setEntity(se);
                HttpResponse response = httpclient.execute(httppost);

                // This inner try covers reading and parsing the reply. A body that is not JSON, or
                // that lacks either key, lands in the first catch, which sends the raw text to
                // errService.
                try {
                    responseServer = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                    Log.e("response", "response -----" + responseServer);

                    JSONObject myobj = new JSONObject(responseServer);
                    String errorCode = myobj.getString("errorCode");
                    String errorMessage = myobj.getString("errorMessage");
                    // "0" means the message was received; any other code carries the server's message.
                    if (errorCode.equals("0")) {
                        Snakbar.show(activity, "پیام شما ارسال شد");
                    } else {
                        General.errorServices(errorCode, errorMessage, activity);
                    }
                } catch (Exception e) {
                    errService.register(activity, "ContactUs", "error = " + e.getMessage() + " response= " + responseServer);
                    General.AnalyticCrash(activity, e);
                    Snakbar.show(activity, "خطای سیستم");
                }

            } catch (Exception e) {
                // Reached when building or sending the request fails, for example with no
                // connection. The crash report and log entry are made only when
                // General.showSnakBarInternet returns true.
                e.printStackTrace();
                General.hideDialog(activity, pDialog);
                if (General.showSnakBarInternet(activity)) {
                    General.AnalyticCrash(activity, e);
                    errService.register(activity, "ContactUs", "error = " + e.getMessage());
                    Snakbar.show(activity, "خطای سیستم");
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs after both paths, so the dialog is hidden here even when the outer catch has
            // already hidden it.
            General.hideDialog(activity, pDialog);
        }
    }
}
