/*
 * Wraps the list of MAPEstate map points; parseJSON fills result and error fields by name, leaving
 * result null when the key is absent.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class MAPESTATEPARENT {
    public List<MAPEstate> result;
    public String errorCode = "";
    public String errorMessage = "";
    public static MAPESTATEPARENT parseJSON(String response)throws Exception{
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        MAPESTATEPARENT ret = gson.fromJson(response, MAPESTATEPARENT.class);
        return ret;
    }
}
