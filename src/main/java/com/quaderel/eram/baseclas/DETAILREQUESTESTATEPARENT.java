/*
 * Wraps one REQUESTESTATE with error fields; unlike REQUESTESTATDETAILEPARENT its result starts
 * null, and parseJSON declares no checked exception, though Gson can still throw at runtime.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DETAILREQUESTESTATEPARENT {
    public String errorCode = "";
    public String errorMessage = "";
    public REQUESTESTATE result;

    public static DETAILREQUESTESTATEPARENT parseJSON (String response){
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        DETAILREQUESTESTATEPARENT ret = gson.fromJson(response, DETAILREQUESTESTATEPARENT.class);
        return ret;
    }
}
