/*
 * Wraps a single-contact response of error fields plus one CONTACT, decoded by parseJSON.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class CONTACTDETAILPARENT {
    @Expose
    public String errorCode = "";
    @Expose
    public String errorMessage = "";
    @Expose
    public CONTACT result;

    public static CONTACTDETAILPARENT parseJSON (String response)throws Exception{
        Gson gson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only @Expose fields are bound, and CONTACT.favoriteImageButton opts out in both
        // directions; null or empty input yields null.
        gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
        CONTACTDETAILPARENT ret = gson.fromJson(response, CONTACTDETAILPARENT.class);
        return ret;
    }
}
