/*
 * Wraps a plain string list; parseJSON decodes result into an ArrayList<String>, so the JSON array
 * elements must be strings or values Gson can read as strings.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class RELATIONPARENT {
    public ArrayList<String> result;
    public String errorCode = "";
    public String errorMessage = "";

    public static RELATIONPARENT parseJSON (String response)throws Exception{
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        RELATIONPARENT ret = gson.fromJson(response, RELATIONPARENT.class);
        return ret;
    }
}
