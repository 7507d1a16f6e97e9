/*
 * Runs the estate search against Estate/SearchEstate with Volley and feeds the results into
 * MainActivity.searchArrayEstate, which SearchEstateFragment then shows. getArrayEstate builds the
 * query from a SEARCH object and shows a progress dialog. When the reply arrives, it either
 * replaces the results (a new search) or appends to them (the next page) through fillList. The
 * value it returns is the static list as it stands when the request is queued, before any reply.
 * The other static helpers URL-encode strings or split a price string into a digit prefix and an
 * encoded rest.
 */
package com.quaderel.eram.service;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quaderel.eram.MainActivity;
import com.quaderel.eram.baseclas.ESTATE;
import com.quaderel.eram.baseclas.ESTATEPARENT;
import com.quaderel.eram.baseclas.SEARCH;
import com.quaderel.eram.baseclass.AppController;
import com.quaderel.eram.baseclass.BaseUrl;
import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.fragment.SearchEstateFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class searchSrevices {

    /**
     * Holds the URL of the latest search; each call overwrites it.
     */
    static String urlJsonObj = "";
    /**
     * getArrayEstate returns this list and clears it on a new-search reply; results are added to
     * MainActivity.searchArrayEstate, never to this list.
     */
    static List<ESTATE> list= new ArrayList<>();
    /**
     * Activity the encoding helpers pass to crash reports; it is null until the first search.
     */
    static  Activity thisActivity;
    //********************************************************>>>service SearchEstate
    public static List<ESTATE> getArrayEstate(final Activity activity,SEARCH search,  final boolean page) {
        // Six text fields have their yeh swapped before encoding. nslc is always 0, SortValue and
        // SortDirection go in unencoded, and General.getStringisTrial appends its own suffix. A
        // null field makes replace or urlen throw before any request is sent.
        thisActivity =activity;

        // Persian yeh in the text fields is sent as Arabic yeh
        urlJsonObj =BaseUrl.url+"Estate/SearchEstate?" +"" +
                "ag=" + urlen(search.ag)+
                "&est=" + urlen(search.est) +
                "&ct=" + urlen(search.ct) +
                "&rgn1=" + urlen(search.rgn1) +
                "&num=" + urlen(search.num) +
                "&mtp=" + urlen( search.mtp) +
                "&slp=" + urlen( search.slp) +
                "&rhn1=" + urlen( search.rhn1.replace("ی","ي")) +
                "&rhn2=" + urlen( search.rhn2.replace("ی","ي")) +
                "&les1=" + urlen( search.les1.replace("ی","ي")) +
                "&les2=" + urlen( search.les2.replace("ی","ي")) +
                "&sprs1=" + urlen( search.sprs1.replace("ی","ي")) +
                "&sprs2=" + urlen( search.sprs2.replace("ی","ي")) +
                "&slvl=" + urlen( search.slvl) +
                "&dt=" + urlen( search.dt) +
                "&nslc=" +"0"+
                "&fid=" + urlen( search.fid) +
                "&deviceId=" + General.getDeviceId(activity) +
                "&SortValue=" + search.SortValue +
                "&SortDirection=" + search.SortDirection+
                General.getStringisTrial(activity);

        ProgressDialog pDialog = new ProgressDialog(activity);

        // page false means a new search and true means the next page; the flag picks the dialog
        // text and how the reply is merged.
        if(!page) {
            pDialog.setMessage("لطفا کمی صبور باشید...");
        }else {
            pDialog.setMessage("دریافت اطلاعات صفحه بعد، لطفا منتظر باشید...");
        }
        pDialog.show();

        pDialog.setCanceledOnTouchOutside(false);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A new search empties both lists before the reply is parsed, so even a
                        // failed reply leaves the results empty.
                        if (!page) {
                            if (list != null) {
                                list.clear();
                            }
                            if(MainActivity.searchArrayEstate !=null){
                                MainActivity.searchArrayEstate.clear();
                            }
                        }
                        try {
                            ESTATEPARENT estateparent = ESTATEPARENT.parseJSON(response.toString());
                            // Only errorCode "0" adds results; any other code goes to
                            // General.errorServices.
                            if (estateparent.errorCode.equals("0")) {
                                fillList(estateparent.result);
                            }else {
                                General.errorServices(estateparent.errorCode, estateparent.errorMessage,activity);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            errService.register(activity,"SearchEstate","error = "+e.getMessage()+" response= "+response.toString());
                        }

                        // These steps run whatever happened above, so checkScrollEnd is set to
                        // true and the fragment refills even after an exception or a server error
                        // code.
                        MainActivity.checkScrollEnd =true;
                        if(page){
                            // For a next page, the adapter is told that the data changed before
                            // the fragment refills.
                            SearchEstateFragment.RecyclerViewSearch.getAdapter().notifyDataSetChanged();
                        }
                        SearchEstateFragment.fillList();

                        pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the dialog is hidden and the lists stay as they were; the
                // report and alert appear only when General.showSnakBarInternet returns true.
                General.hideDialog(activity, pDialog);
                if(General.showSnakBarInternet(activity)){
                    errService.register(thisActivity,"SearchEstate","error = "+error.getMessage());
                    General.showAlertErr(error.getMessage(),thisActivity);
                }

            }
        });

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq);
        // Returns at once, before the reply arrives; callers get the static list, not the parsed
        // results.
        return list;
    }

    /**
     * Applies form-style UTF-8 encoding, so "a b&c" becomes "a+b%26c"; a null input throws.
     */
    public static String urlen(String temp )
    {
        String query = null;
        try
        {
            query = URLEncoder.encode( temp ,"utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            General.AnalyticCrash(thisActivity,e);
        }
        return query;
    }
    /**
     * Encodes as urlen does, then turns + into %20 and * into %2A, and turns %7E back into ~. For
     * example, "a b*~" gives "a%20b%2A~".
     */
    static public String urlen5(String temp)
    {
        String query = null;
        try
        {
            query = java.net.URLEncoder.encode(temp, "utf-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        }
        catch (UnsupportedEncodingException e)
        {
            General.AnalyticCrash(thisActivity,e);
        }
        return query;
    }
    /**
     * Keeps the leading ASCII digits as they are and URL-encodes everything from the first other
     * character, so "1500 $" becomes "1500+%24". An all-digit or empty string comes back
     * unchanged, and a null string throws at length().
     */
    static public String strPrice(String str)
    {
        int l ;
        String temp1="";
        String temp2=str;
        l =str.length();
        for(int i=0;i<l;i++)
        {
            char a =str.charAt(i);
            if((isNumber(a))==false)
            {

                temp1 =str.substring(i,l);
                temp2 =str.substring(0,i);
                break;
            }

        }
        temp1 =urlen(temp1);

        str =temp2 + temp1;
        return  str;
    }
    /**
     * Only the ASCII digits 0 to 9 count, so Persian or Arabic-Indic digits return false.
     */
    static public boolean isNumber(char c)
    {
        char[] DIGITS =new char[]{'0','1','2','3','4','5','6','7','8','9'};
        boolean result=false;
        for(int i=0;i<DIGITS.length;i++)
        {
            if(c==DIGITS[i])
            {
                result=true;
            }
        }
        return result;
    }

    //********************************************************>>>filllist
    public static void fillList(List<ESTATE>listfill ) {
        // Appends in order without removing duplicates. MainActivity.searchArrayEstate must
        // already exist, and a null argument throws.
        for (ESTATE estate : listfill) {
            MainActivity.searchArrayEstate.add(estate);
        }
    }
}
