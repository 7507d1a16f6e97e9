/*
 * Wraps one REQUESTESTATE with error fields.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class REQUESTESTATDETAILEPARENT {
    /**
     * Starts as an empty instance, so when the response has no result key callers get default
     * values instead of null.
     */
    public REQUESTESTATE result = new REQUESTESTATE();
    public String errorCode = "";
    public String errorMessage = "";

    public static REQUESTESTATDETAILEPARENT parseJSON(String response)throws Exception{
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        REQUESTESTATDETAILEPARENT ret = gson.fromJson(response, REQUESTESTATDETAILEPARENT.class);
        return ret;
    }
}
