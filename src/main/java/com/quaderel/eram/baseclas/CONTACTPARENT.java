/*
 * Wraps a contact list response; parseJSON decodes the result list and error fields with
 * Expose-only Gson.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.util.List;

public class CONTACTPARENT {
    @Expose
    public List<CONTACT> result;
    @Expose
    public int errorCode = -1;
    @Expose
    public String errorMessage = "";

    public static CONTACTPARENT parseJSON (String response)throws Exception{
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
        CONTACTPARENT ret = gson.fromJson(response, CONTACTPARENT.class);
        return ret;
    }

}
