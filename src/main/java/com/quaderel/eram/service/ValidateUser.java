/*
 * Sends the login check and the password-recovery request to the server with Volley, and turns
 * each JSON reply into navigation or a snackbar message. Both public methods show a progress
 * dialog that a touch outside cannot close, queue a GET request on the shared AppController queue,
 * and dismiss the dialog from whichever listener handles the reply or the failure. The URL, the
 * last success value and the session helper sit in static fields that every call overwrites, so
 * the values of the latest call win. Network failures are reported only when
 * General.showSnakBarInternet returns true.
 */
package com.quaderel.eram.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quaderel.eram.Activation;
import com.quaderel.eram.LoginActivity;
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.baseclas.VALADITEPARENT;
import com.quaderel.eram.baseclass.AppController;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.SessionManagement;
import com.quaderel.eram.baseclass.Snakbar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

//********************************************************>>>service Validate
public class ValidateUser {
    /**
     * Holds the URL of the latest request; both methods share it and overwrite it on each call.
     */
    static String urlJsonObj = "";
    /**
     * Holds the last success value read from a reply; only a later reply replaces it, so it keeps
     * its old value between calls.
     */
    static String Success = "false";
    static SessionManagement sessionLogin;
    /**
     * Set only by makeJsonObjectRequest; urlen passes it to General.AnalyticCrash, so it is null
     * before the first login call.
     */
    static  Activity thisActivity;
    /**
     * A single empty JSONObject shared by every login request and handed to Volley as the request
     * body argument; forgot passes null instead.
     */
    static JSONObject obj = new JSONObject();

    /**
     * Builds the validate URL with the username, password and user type encoded by urlen, then
     * queues the request. The device id in the query comes from General.getDeviceId(activity).
     */
    public static void makeJsonObjectRequest(final Activity activity, final String username, final String password, final String usertype, final String deviceid) {
        thisActivity = activity;
        urlJsonObj = String.format(BaseUrl.url+"User/Validate?username=%s&password=%s&usertype=%s&deviceid=%s", urlen(username), urlen(password), urlen(usertype), General.getDeviceId(activity));
        sessionLogin = new SessionManagement(activity);

        final android.app.ProgressDialog pDialog = new android.app.ProgressDialog(activity);
        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, obj,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The reply is parsed again from its string form into VALADITEPARENT;
                            // any parse or field error falls to the catch below, which logs the
                            // raw response.
                            VALADITEPARENT user = VALADITEPARENT.parseJSON(response.toString());
                            // errorCode "0" means the call itself worked and result.success
                            // carries the login outcome; any other code goes to
                            // General.errorServices.
                            if (user.errorCode.equals("0")) {
                                Success = user.result.success;
                                // Outcome codes: "4" signs in, "3" means the agency is not
                                // activated, "2" is a wrong code or password, and "1" is an
                                // unknown agency. Any other value shows nothing and only closes
                                // the dialog.
                                if (Success.equals("4")) {
                                    // The session is stored before MainActivity starts, and finish
                                    // removes the login screen from the back stack.
                                    sessionLogin.createLoginSession(username, password, user.result.logStatus, user.result.isTrial, user.result.mobileRegisterId);
                                    Intent i = new Intent(activity, MainActivity.class);
                                    activity.startActivity(i);
                                    activity.finish();

                                } else if (Success.equals("3")) {
                                    Snakbar.show(activity," آژانس فعال نشده است");
                                    // The login screen is not finished here, so back returns to
                                    // it; the username travels under the "name" extra.
                                    Intent i = new Intent(activity, Activation.class);
                                    i.putExtra("name", username);
                                    activity.startActivity(i);


                                } else if (Success.equals("2")) {
                                    Snakbar.show(activity,"کد آژانس یا کلمه عبور اشتباه است");

                                } else if (Success.equals("1")) {
                                    Snakbar.show(activity,"آژانس با این کد ثبت نشده است");

                                }

                            } else {
                                General.errorServices(user.errorCode, user.errorMessage,activity);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reports through ErrNotLoginService with the exception message and
                            // the whole response text.
                            ErrNotLoginService.register(activity,"Validate","error = "+e.getMessage()+" response= "+response.toString());
                        }

                        // Runs after both the success path and the catch, so the dialog closes
                        // whichever way the reply was handled.
                        pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The dialog is hidden first; the report, alert, snackbar and crash log follow
                // only when General.showSnakBarInternet returns true.
                General.hideDialog(activity, pDialog);
                if(General.showSnakBarInternet(activity)){
                    ErrNotLoginService.register(activity,"Validate","error = "+error.getMessage());
                    General.showAlertErr(error.getMessage()+" , "+error,activity);
                    Snakbar.show(activity,"خطای سیستم");
                    General.AnalyticCrash(activity,error);
                }

            }
        });

        // Sets a 15000 ms timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
    /**
     * Asks the server to resend the agency password. The name is path-encoded with Uri.encode, and
     * the device id is appended as a query parameter.
     */
    public static void forgot(final Activity activity,final String name) {
        urlJsonObj = BaseUrl.url+"User/RecoveryAgencyPassword/"+Uri.encode(name)+"?&deviceId=" + General.getDeviceId(activity);
        sessionLogin = new SessionManagement(activity);


        final android.app.ProgressDialog pDialog = new android.app.ProgressDialog(activity);
        pDialog.setMessage("لطفا کمی صبور باشید...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);

        // No retry policy is set on this request, so it keeps Volley's default.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only the string "true" in result counts as success; a missing result
                            // key throws JSONException.
                            Success = response.getString("result");
                            if ("true".equals(Success)) {

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

                                // The dialog cannot be cancelled, so the button is the only way
                                // out. It opens LoginActivity with the name passed under "name"
                                // and finishes the current screen.
                                alertDialogBuilder.setMessage("رمز عبور از طریق پیامک برای شما ارسال خواهد شد." ).setCancelable(false).setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent i = new Intent(activity, LoginActivity.class);
                                        i.putExtra("name",name);
                                        activity.startActivity(i);
                                        activity.finish();
                                        dialog.cancel();           }
                                });

                                AlertDialog alertDialog = alertDialogBuilder.create();

                                alertDialog.show();
                            } else {
                                Snakbar.show(activity,"نام کاربری نا معتبر می باشد");
                            }

                            // This is skipped when getString throws, which is why the catch hides
                            // the dialog itself.
                            pDialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            General.hideDialog(activity, pDialog);
                            if(General.showSnakBarInternet(activity)){
                                ErrNotLoginService.register(activity,"RecoveryAgencyPassword","error = "+e.getMessage()+" response= "+response);
                                General.AnalyticCrash(activity,e);
                                Snakbar.show(activity,"خطای سیستم");
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                General.hideDialog(activity, pDialog);
                if(General.showSnakBarInternet(activity)){
                    General.showAlertErr(error.getMessage(),activity);
                    ErrNotLoginService.register(activity,"RecoveryAgencyPassword","error = "+error.getMessage());
                    Snakbar.show(activity,"خطای سیستم");
                }

            }
        });


        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * URL-encodes with UTF-8 in form style, so "a b&c" becomes "a+b%26c". It returns null only if
     * the encoding is rejected, and a null argument makes URLEncoder.encode throw.
     */
    public static String urlen(String temp) {
        String query = null;
        try {
            query = URLEncoder.encode(temp, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            General.AnalyticCrash(thisActivity,e);
        }
        return query;

    }
}
