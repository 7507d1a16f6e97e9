/*
 * Sends the agency registration or edit form to the server, and fetches the logged-in agency's
 * profile back into shared screen state. register stores the caller's screen, mode, user type and
 * form in static fields, shows a progress dialog, loads saved credentials when a session exists,
 * then starts AsyncT. AsyncT builds a JSON body from those fields, posts it, and reads the reply
 * through InputStreamToStringExample. get issues a Volley GET and, in its listener, copies the
 * parsed profile into the shared register field, the session and static fields of MainActivity.
 * Because this state lives in static fields, a second register call made before the first task has
 * read them replaces what that task sends.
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quaderel.eram.InsertEstate;
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.Register;
import com.quaderel.eram.baseclas.CITY;
import com.quaderel.eram.baseclas.COUNTRY;
import com.quaderel.eram.baseclas.OSTAN;
import com.quaderel.eram.baseclas.REGISTER;
import com.quaderel.eram.baseclas.REGISTERPARENT;
import com.quaderel.eram.baseclass.AppController;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.Snakbar;
import com.quaderel.eram.fragment.SpecificationsFragment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class RegisterUser {
    /**
     * Screen that AsyncT uses for snackbars, the device id, error reports and the error(true)
     * callback; each register call replaces it.
     */
    public static Register activity;
    static ProgressDialog pDialog;
    /**
     * Copied unchanged into the IsEditMode and UserType fields of the request body.
     */
    static String thisMode, thisUserType;
    static SessionManagement sessionManagement;
    /**
     * Set only when a session is logged in; otherwise they keep whatever an earlier call left,
     * which is empty on first use.
     */
    static String username = "";
    static String pass = "";
    /**
     * thisRegister is the form being sent; register holds the last profile that get received and
     * starts as an empty REGISTER.
     */
    static REGISTER thisRegister, register = new REGISTER();
    /**
     * Latest reply body, included in the error reports; if execute throws, it still holds the
     * previous reply, or null before any.
     */
    static String responseServer;

    public static void register(Register acti, String mode, String userType, REGISTER thisRegisterA) {
        activity = acti;
        thisMode = mode;
        thisUserType = userType;
        thisRegister = thisRegisterA;
        // The dialog is hidden in onPostExecute, and also in the outer catch of doInBackground, so
        // every path ends with it closed.
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("در حال ثبت اطلاعات...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        sessionManagement = new SessionManagement(activity);
        // These credentials become LoggedInUserName and LoggedInPassword in the body, identifying
        // which account an edit applies to.
        if (sessionManagement.isLoggedIn()) {
            username = sessionManagement.getUserDetails();
            pass = sessionManagement.getUserDetailPass();
        }
        // A new task is created on each call because an AsyncTask instance can be executed only
        // once.
        AsyncT async = new AsyncT();
        async.execute();
    }

    /**
     * Returns whatever register held before this call: the request is asynchronous and the
     * listener replaces register, and Register.register that the form shows, only after the
     * response arrives. The first call returns the initial empty REGISTER.
     */
    public static REGISTER get(final Activity activity, String id, final SpecificationsFragment frg) {
        final SessionManagement sessionManagement = new SessionManagement(activity);
        // The profile is looked up by the session's stored username, with the device id and the
        // trial suffix from General appended as query text.
        String json_url = BaseUrl.url + "User/AgencyInfo/" + sessionManagement.getUserDetails() + "?&deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity);

        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        String characterReg = "@#&=*+-_.,:!?()/~'%";
        // Uri.encode leaves the listed characters as they are, so the URL's separators such as : /
        // ? & = survive while other characters, such as non-ASCII letters in the username, are
        // percent-encoded.
        String utfUrl = Uri.encode(json_url, characterReg);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                utfUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            REGISTERPARENT registerParent = REGISTERPARENT.parseJSON(response.toString());
                            // On a non-zero errorCode, register keeps its previous value, and the
                            // steps below, which write it into the session and the main screen,
                            // are skipped.
                            if (registerParent.errorCode.equals("0")) {
                                register = registerParent.result;
                                Register.register = register;
                            } else {
                                General.errorServices(registerParent.errorCode, registerParent.errorMessage, activity);
                                pDialog.dismiss();
                                return;
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            errService.register(activity, "AgencyInfo", "error = " + ex.getMessage() + " response= " + response.toString());
                            pDialog.dismiss();
                            return;
                        }
                        // Runs after Register.register has been replaced, so the fragment fills
                        // its fields from the new profile.
                        if (frg != null) {
                            frg.fillEditText();
                        }
                        if (sessionManagement.isLoggedIn()) {
                            // Re-creates the session with the same credentials but with the
                            // server's current logIsActive, isTrial and mobileRegisterId flags.
                            sessionManagement.createLoginSession(sessionManagement.getUserDetails(), sessionManagement.getUserDetailPass(), register.logIsActive, register.isTrial, register.mobileRegisterId);
                        }
                        MainActivity.codeCountry = register.country;
                        MainActivity.codeOstan = register.ostan;
                        MainActivity.codeCity = register.city;
                        MainActivity.register = register;
                        // Each lookup scans the whole list without breaking, so if several entries
                        // share an ID the last one wins; with no match the earlier title stays.
                        ArrayList<COUNTRY> countryList = General.getCountry(activity);
                        for (int i = 0; i < countryList.size(); i++) {
                            if (register.country.equals(countryList.get(i).GetID())) {
                                MainActivity.strCountry = countryList.get(i).GetTitle();
                            }
                        }
                        ArrayList<OSTAN> ostanList = General.getAllOstan(activity);
                        for (int i = 0; i < ostanList.size(); i++) {
                            if (register.ostan.equals(ostanList.get(i).GetID())) {
                                MainActivity.strOstan = ostanList.get(i).GetTitle();
                            }
                        }
                        ArrayList<CITY> cityList = General.getAllCity(activity);
                        for (int i = 0; i < cityList.size(); i++) {
                            if (register.city.equals(cityList.get(i).GetID())) {
                                MainActivity.strCity = cityList.get(i).GetTitle();
                            }
                        }
                        MainActivity.searchReload.est = register.ostan;
                        // Entry 0 of the drawer menu shows the agency name; notifyDataSetChanged
                        // makes the adapter redraw it.
                        MainActivity.menuList.get(0).title = MainActivity.register.nameAgency;
                        MainActivity.adptermenu.notifyDataSetChanged();
                        pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                General.hideDialog(activity, pDialog);
                // The alert, the InsertEstate flag and the snackbar follow only when
                // showSnakBarInternet returns true; the dialog is hidden either way.
                if (General.showSnakBarInternet(activity)) {
                    General.showAlertErr(error.getMessage(), activity);
                    InsertEstate.check = true;
                    Snakbar.show(activity, "خطای سیستم");
                }
            }
        });
        int socketTimeout = 10000;// 10 seconds
        int maxRetries = 1;
        float backoffMuptiplier = 1.0f;
        // Volley grows the timeout by timeout times the multiplier per retry, so the first attempt
        // waits up to 10000 ms and the single retry up to 20000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, maxRetries, backoffMuptiplier);
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
        return register;
    }

    /**
     * Runs the POST off the UI thread; onPostExecute, on the UI thread, closes the dialog once
     * doInBackground returns.
     */
    public static class AsyncT extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(BaseUrl.url + "User/RegisterOrEdit?&deviceId=" + General.getDeviceId(activity) + General.getStringisTrial(activity));
            try {
                JSONObject obj1 = new JSONObject();
                obj1.put("IsEditMode", thisMode);
                obj1.put("UserType", thisUserType);
                obj1.put("LoggedInUserName", username);
                obj1.put("LoggedInPassword", pass);
                obj1.put("Agency", thisRegister.nameAgency);
                // Manager joins the two name parts with one space, so name "A" and family "B" give
                // "A B"; the parts are also sent separately.
                obj1.put("Manager", thisRegister.name + " " + thisRegister.family);
                obj1.put("AgencyOwnerName", thisRegister.name);
                obj1.put("AgencyOwnerSurname", thisRegister.family);
                obj1.put("AgencyOwnerNationalCode", thisRegister.nationalcode);
                obj1.put("Email", thisRegister.email);
                obj1.put("Mobile", thisRegister.mobile);
                obj1.put("Password", "");
                obj1.put("CountryCode", thisRegister.country);
                obj1.put("OstanCode", thisRegister.ostan);
                obj1.put("CityCode", thisRegister.city);
                obj1.put("Address", thisRegister.address);
                obj1.put("Zipcode", thisRegister.codePost);
                obj1.put("Tel1", thisRegister.tell);
                obj1.put("Tel2", thisRegister.tell2);
                obj1.put("Tel3", thisRegister.tell3);
                obj1.put("Fax", thisRegister.fax);
                obj1.put("Website", thisRegister.webSite);
                obj1.put("Slogan", thisRegister.slogan);
                // Encoding the body as UTF-8 keeps non-ASCII form text intact, and the header
                // tells the server to parse it as JSON.
                StringEntity se = new StringEntity(obj1.toString(), "UTF-8");
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httppost.setEntity(se);
                HttpResponse response = httpclient.execute(httppost);
                InputStream is = response.getEntity().getContent();
                InputStreamToStringExample exam = new InputStreamToStringExample();
                responseServer = exam.getStringFromInputStream(is);
                Log.e("response", "response -----" + responseServer);
                REGISTERPARENT registerParent = REGISTERPARENT.parseJSON(responseServer);
                // Two levels of success: errorCode checks the reply envelope, and an empty
                // result.errorMessage marks the operation itself as accepted.
                if (registerParent.errorCode.equals("0")) {
                    try {
                        if (registerParent.result.errorMessage.equals("")) {
                            Snakbar.show(activity, "ثیت با موفقیت انجام شد");
                            // Without a session this was a new registration, so the screen is told
                            // through error(true); with a session it was an edit.
                            if (!sessionManagement.isLoggedIn()) {
                                activity.error(true);
                            } else {
                                // An edit renames the agency in the main screen's drawer too.
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Drawer views may only be changed on the UI thread, hence
                                        // runOnUiThread from this background method.
                                        MainActivity.menuList.get(0).title = thisRegister.nameAgency;
                                        MainActivity.adptermenu.notifyDataSetChanged();
                                    }
                                });
                            }
                        } else {
                            Snakbar.show(activity, "ثبت نا موفق!");
                            General.errorServices(registerParent.errorCode, registerParent.result.errorMessage, activity);
                        }
                    } catch (Exception ex) {
                        // Catches failures in reading result, such as a missing result object;
                        // reports go to errService for logged-in users with the log flag set,
                        // otherwise to ErrNotLoginService.
                        if (sessionManagement.isLoggedIn() && sessionManagement.getUserLog())
                            errService.register(activity, "RegisterOrEdit", "error = " + ex.getMessage() + " response= " + responseServer);
                        else
                            ErrNotLoginService.register(activity, "RegisterOrEdit", "error = " + ex.getMessage() + " response= " + responseServer);
                        Snakbar.show(activity, "خطای سیستم");
                        General.AnalyticCrash(activity,ex);
                        return null;
                    }
                } else {
                    // An envelope error is passed to General.errorServices along with the
                    // envelope's own message; the dialog is then closed by onPostExecute.
                    General.errorServices(registerParent.errorCode, registerParent.errorMessage, activity);
                    return null;
                }
            } catch (Exception e) {
                // Catches network, entity and parse failures; the dialog is hidden here and again
                // in onPostExecute, and reporting happens only when showSnakBarInternet returns
                // true.
                General.hideDialog(activity, pDialog);
                if (General.showSnakBarInternet(activity)) {
                    e.printStackTrace();
                    if (sessionManagement.isLoggedIn() && sessionManagement.getUserLog())
                        errService.register(activity, "RegisterOrEdit", "error = " + e.getMessage() + " response= " + responseServer);
                    else
                        ErrNotLoginService.register(activity, "RegisterOrEdit", "error = " + e.getMessage() + " response= " + responseServer);
                    General.AnalyticCrash(activity,e);
                }
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Every path of doInBackground returns normally, so this runs after each attempt,
            // success or failure.
            General.hideDialog(activity, pDialog);
        }
    }

    static public class InputStreamToStringExample {

        // main method
        public static void main(String[] args) throws IOException {
            // convert String into InputStream
            String initialString = "file content..blah blah";
            InputStream is = new ByteArrayInputStream(initialString.getBytes());
            // convert InputStream to String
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

                br = new BufferedReader(new InputStreamReader(is));
                while ((line = br.readLine()) != null) {
                    // readLine strips line terminators and nothing is added between lines, so
                    // "a\nb" becomes "ab".
                    sb.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
                General.AnalyticCrash(activity,e);
            } finally {
                // br stays null if building the reader threw; closing it also closes the wrapped
                // stream.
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
