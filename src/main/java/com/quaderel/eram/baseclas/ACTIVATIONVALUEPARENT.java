/*
 * Wraps an activation response: top-level error fields plus an ACTIVATIONVALUE result, all filled
 * by parseJSON through a default Gson.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ACTIVATIONVALUEPARENT {
    public String errorCode = "";
    public String errorMessage = "";
    public ACTIVATIONVALUE result;

    /**
     * Returns null for null or empty input; keys the JSON omits keep their empty defaults, and
     * malformed JSON makes Gson throw.
     */
    public static ACTIVATIONVALUEPARENT parseJSON (String response){
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        ACTIVATIONVALUEPARENT ret = gson.fromJson(response, ACTIVATIONVALUEPARENT.class);
        return ret;
    }
}
