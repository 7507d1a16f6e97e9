/*
 * Posts an error report to the server's Log/LogAgency endpoint on a background AsyncTask. register
 * stores the activity, title and comment in static fields and starts a new AsyncT. The task copies
 * title and comment when it is created, but reads the activity and session helper from the statics
 * when it runs. The report is JSON holding the agency code, title, comment and unencrypted device
 * id, and the reply is read into a string that is only logged.
 */
package com.quaderel.eram.service;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;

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
 * Every report shares its static state, so a register call made before an earlier task runs
 * replaces that task's activity and session helper.
 */
public class errService {
    static SessionManagement sessionManagement;
    public static Activity activity;
    static String  title="";
    static String  comment="";
    /**
     * Each call starts its own task; nothing waits for the result or passes a failure back to the
     * caller.
     */
    public static void register(Activity act,String text1,String text2){
        activity=act;
        title=text1;
        comment=text2;
        sessionManagement=new SessionManagement(act);
        AsyncT secondT=new AsyncT();
        secondT.execute();

    }

    /**
     * Holds the reply text of the latest report; it is written from the background thread and only
     * logged.
     */
    static String responseServer ;
    public static class InputStreamToStringExample {

        /**
         * Standalone demo entry point that converts a fixed byte string and prints it.
         */
        public static void main(String[] args) throws IOException {
            // intialize a stream
            InputStream is = new ByteArrayInputStream("file content..blah blah".getBytes());

            // convert stream to string
            String result = getStringFromInputStream(is);
            System.out.println(result);
            System.out.println("Done");

        }
        // convert InputStream String
        private static String getStringFromInputStream(InputStream is) {

            // Joins lines read with readLine, which drops the line breaks, so "a\nb" becomes "ab".
            // Bytes are decoded with the platform default charset, and on IOException the text
            // read so far is returned.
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
                // The reader is closed in finally, even after a read failure; a failure to close
                // is only reported.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        General.AnalyticCrash(activity,e);
                        e.printStackTrace();
                    }
                }
            }
            return sb.toString();
        }

    }

    //********************************- POST
    static public class  AsyncT extends AsyncTask<Void,Void,Void> {
        // Each report keeps the title and comment it was made with.
        final String title = errService.title, comment = errService.comment;

        @Override
        protected Void doInBackground(Void... arg0) {

            HttpClient httpclient = new DefaultHttpClient();

            // Each report creates its own DefaultHttpClient and posts to a fixed path under
            // BaseUrl.url.
            HttpPost httppost = new HttpPost(BaseUrl.url+"Log/LogAgency");

            try {

                JSONObject json = new JSONObject ();// Make an JSON object
                // AgencyCode holds whatever getUserDetails returns for the stored session.
                json.put("AgencyCode", sessionManagement.getUserDetails());
                json.put("Title", title);
                json.put("Comment",comment);
                json.put("DeviceId",General.getDeviceIdNotEncript(activity));

                // The name-value pair is only logged; the body actually sent is the raw JSON text
                // set below.
                List<NameValuePair> nPairs = new ArrayList<NameValuePair>();//Prepare parameters
                nPairs.add(new BasicNameValuePair("req", json.toString()));//Add parameters
                Log.e("mainToPost","mainToPost"+nPairs.toString());


                // Sends the body UTF-8 encoded, with content type application/json.
                StringEntity se = new StringEntity(json.toString(),HTTP.UTF_8);
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httppost.setEntity(se);

                HttpResponse response = httpclient.execute(httppost);

                InputStream inputStream = response.getEntity().getContent();

                InputStreamToStringExample re = new InputStreamToStringExample();
                responseServer =re.getStringFromInputStream(inputStream);
                Log.e("response","response -----"+responseServer);

            } catch (Exception e) {
                // Any failure, including a network error, is printed and dropped; no retry
                // happens.
                e.printStackTrace();
            }

            return null;
        }
        /**
         * Nothing runs on the UI thread after the post.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

}
