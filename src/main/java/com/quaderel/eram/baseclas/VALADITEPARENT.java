/*
 * Wraps a VALADITE result with error fields; parseJSON returns null for null or empty input and
 * throws on malformed JSON.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class VALADITEPARENT {
    public VALADITE result;
    public String errorCode = "";
    public String errorMessage = "";

    public static VALADITEPARENT parseJSON(String response)throws Exception{
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        VALADITEPARENT ret = gson.fromJson(response, VALADITEPARENT.class);
        return ret;
    }
}
