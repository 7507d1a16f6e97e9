/*
 * Response wrapper holding error fields and one DETAIL; parseJSON maps it with default Gson, so
 * JSON keys must match field names exactly.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DETAILPARENT {
    public String errorCode = "";
    public String errorMessage = "";
    public DETAIL result;

    public static DETAILPARENT parseJSON (String response){
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        DETAILPARENT ret = gson.fromJson(response, DETAILPARENT.class);
        return ret;
    }
}
