/*
 * Contact record read from JSON by CONTACTPARENT and CONTACTDETAILPARENT, whose Gson binds only
 * @Expose fields; each JSON key matches its field name.
 */
package com.quaderel.eram.baseclas;

import android.widget.ImageButton;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CONTACT {

    @SerializedName("id")
    @Expose
    public int id = 0;
    @SerializedName("eramNode")
    @Expose
    public long eramNode = 0;
    @SerializedName("name")
    @Expose
    public String name = "";
    @SerializedName("tel1")
    @Expose
    public String tel1 = "";
    @SerializedName("tel2")
    @Expose
    public String tel2 = "";
    @SerializedName("mobile")
    @Expose
    public String mobile = "";
    @SerializedName("address")
    @Expose
    public String address = "";
    @SerializedName("relationType")
    @Expose
    public String relationType = "";
    @SerializedName("description")
    @Expose
    public String description = "";
    /**
     * Carried on each record, as a string, instead of on the list wrapper.
     */
    @SerializedName("totalRecordsCount")
    @Expose
    public String totalRecordsCount = "";
    @SerializedName("isFavourite")
    @Expose
    public boolean isFavourite = false;
    /**
     * Both serialize and deserialize are false, so Gson with Expose filtering never reads or
     * writes this view reference; it stays null until code assigns it.
     */
    @Expose(serialize = false,deserialize = false)
    public ImageButton favoriteImageButton = null;

}
