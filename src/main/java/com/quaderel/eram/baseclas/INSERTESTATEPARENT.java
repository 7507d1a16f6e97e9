/*
 * Wraps an INSERTESTATE result; default Gson binds fields by name, and INSERTESTATE fields the
 * JSON omits keep their initial values, such as -1 for estateId and id.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class INSERTESTATEPARENT {
    public INSERTESTATE result;
    public String errorCode = "";
    public String errorMessage = "";
    public static INSERTESTATEPARENT parseJSON(String response)throws Exception{
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        INSERTESTATEPARENT ret = gson.fromJson(response, INSERTESTATEPARENT.class);
        return ret;
    }
}
