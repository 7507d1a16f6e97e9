/*
 * Flat estate detail record; every value except isFavourite and showOwner is a string, so price,
 * area and score info are kept as text rather than numbers, all starting empty.
 */
package com.quaderel.eram.baseclas;

public class DETAIL {
    public String estateId = "";
    public String estateCode = "";
    public String registerDate = "";
    public String estateType = "";
    public String priceInfo = "";
    public String earthInfo = "";
    public String buildingInfo = "";
    public String equaipmentInfo = "";
    public String scoreInfo = "";
    public String description = "";
    public String status = "";
    public String address = "";
    public String documentStatus = "";
    public String ownerName = "";
    public String ownerPhoneNumber = "";
    public boolean isFavourite = false;
    public boolean showOwner = false;
}
