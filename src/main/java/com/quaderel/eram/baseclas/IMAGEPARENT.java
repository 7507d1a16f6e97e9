/*
 * Wrapper for an image response: parseJSON uses default Gson to fill the IMAGE result and error
 * fields, returning null for null or empty input.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class IMAGEPARENT {
    public String errorCode = "";
    public String errorMessage = "";
    public IMAGE result;

    public static IMAGEPARENT parseJSON(String response) {
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        IMAGEPARENT ret = gson.fromJson(response, IMAGEPARENT.class);
        return ret;
    }
}
