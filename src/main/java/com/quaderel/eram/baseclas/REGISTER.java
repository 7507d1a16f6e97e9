/*
 * Registration payload and reply in which @SerializedName maps each Java field to its own JSON
 * key, so a field can be renamed without touching the JSON, but editing an annotation changes the
 * key sent and read.
 */
package com.quaderel.eram.baseclas;

import com.google.gson.annotations.SerializedName;

public class REGISTER {

    /**
     * Example: nameAgency is written and read as "agency", and tell as "tel1".
     */
    @SerializedName("agency")
    public String nameAgency = "";
    @SerializedName("manager")
    public String managerAgency = "";
    @SerializedName("tel1")
    public String tell = "";
    @SerializedName("mobile")
    public String mobile = "";
    @SerializedName("email")
    public String email = "";

    @SerializedName("countryCode")
    public String country = "";
    @SerializedName("ostanCode")
    public String ostan = "";
    @SerializedName("cityCode")
    public String city = "";

    @SerializedName("fax")
    public String fax = "";
    @SerializedName("website")
    public String webSite = "";

    @SerializedName("tel2")
    public String tell2 = "";
    @SerializedName("tel3")
    public String tell3 = "";
    @SerializedName("zipcode")
    public String codePost = "";
    @SerializedName("address")
    public String address = "";
    @SerializedName("slogan")
    public String slogan = "";

    /**
     * Owner details map to agencyOwner-prefixed keys; for example, family is read from
     * agencyOwnerSurname.
     */
    @SerializedName("agencyOwnerName")
    public String name = "";
    @SerializedName("agencyOwnerSurname")
    public String family = "";
    @SerializedName("agencyOwnerNationalCode")
    public String nationalcode = "";
    /**
     * Status fields also live here; isTrial and mobileRegisterId share their names with VALADITE's
     * fields.
     */
    @SerializedName("errorMessage")
    public String errorMessage = "";
    @SerializedName("message")
    public String message = "";
    @SerializedName("logIsActive")
    public boolean logIsActive = false;
    @SerializedName("isTrial")
    public boolean isTrial = false;
    @SerializedName("mobileRegisterId")
    public int mobileRegisterId = 0;
}
