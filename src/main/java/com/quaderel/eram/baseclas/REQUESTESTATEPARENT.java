/*
 * List wrapper for REQUESTESTATE rows; parseJSON fills result by name with default Gson, result
 * stays null if the key is absent, and null or empty input returns null.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class REQUESTESTATEPARENT {
    public List<REQUESTESTATE> result;
    public String errorCode = "";
    public String errorMessage = "";


    public static REQUESTESTATEPARENT parseJSON(String response)throws Exception{
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        REQUESTESTATEPARENT ret = gson.fromJson(response, REQUESTESTATEPARENT.class);
        return ret;
    }
}
