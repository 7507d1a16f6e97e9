/*
 * Wraps a REGISTER result; Gson honours REGISTER's @SerializedName keys with no extra builder
 * setup, so a nested "agency" key fills nameAgency.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class REGISTERPARENT {
    public REGISTER result;
    public String errorCode = "";
    public String errorMessage = "";

    public static REGISTERPARENT parseJSON(String response) throws Exception {
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        REGISTERPARENT ret = gson.fromJson(response, REGISTERPARENT.class);
        return ret;
    }
}
