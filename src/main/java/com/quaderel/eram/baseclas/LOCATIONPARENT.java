/*
 * Location response wrapper; parseJSON maps result and error fields by exact name, so the
 * coordinates arrive as the strings LOCATION declares.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class LOCATIONPARENT {
    public LOCATION result;
    public String errorCode = "";
    public String errorMessage = "";
    public static LOCATIONPARENT parseJSON(String response)throws Exception{
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        LOCATIONPARENT ret = gson.fromJson(response, LOCATIONPARENT.class);
        return ret;
    }
}
