/*
 * register hands the title and comment to AsyncT and returns at once. The background task posts
 * them together with the device id, and nothing is shown to the user whatever the outcome.
 */
package com.quaderel.eram.service;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;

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
 * errService for when nobody is logged in: the log entry is sent with an empty AgencyCode.
 */
public class ErrNotLoginService {

    public static void register(Activity act, String title, String comment) {
        AsyncT secondT = new AsyncT(act, title, comment);
        // Each call starts a new AsyncT, because an AsyncTask instance can be executed only once.
        secondT.execute();
    }

    //********************************- POST
    static public class AsyncT extends AsyncTask<Void, Void, Void> {
        Activity activity;
        String title, comment;

        AsyncT(Activity activity, String title, String comment) {
            this.activity = activity;
            this.title = title;
            this.comment = comment;
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(BaseUrl.url + "Log/LogAgency");

            try {

                JSONObject json = new JSONObject();
                json.put("AgencyCode", "");
                json.put("Title", title);
                json.put("Comment", comment);
                json.put("DeviceId", General.getDeviceIdNotEncript(activity));
                Log.e("mainToPost", "mainToPost" + json.toString());

                StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httppost.setEntity(se);

                HttpResponse response = httpclient.execute(httppost);
                // The reply is read only to be written to the log; its content changes nothing
                // that follows.
                Log.e("response", "response -----" + EntityUtils.toString(response.getEntity(), HTTP.UTF_8));

            } catch (Exception e) {
                // Any failure, from building the JSON to the network call, is only printed, and
                // the caller is never told.
                e.printStackTrace();
            }

            return null;
        }
    }

}
