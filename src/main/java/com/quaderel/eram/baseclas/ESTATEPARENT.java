/*
 * List response wrapper; parseJSON fills result with ESTATE rows, leaves it null when the JSON has
 * no result key, and returns null for null or empty input.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class ESTATEPARENT {
    public String errorCode = "";
    public String errorMessage = "";
    public List<ESTATE> result;

    public static ESTATEPARENT parseJSON(String response) throws Exception {
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        ESTATEPARENT ret = gson.fromJson(response, ESTATEPARENT.class);
        return ret;
    }
}
