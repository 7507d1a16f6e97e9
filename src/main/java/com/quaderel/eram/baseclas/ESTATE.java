/*
 * Row of an estate list: estateId starts empty and isFooter false, while the other strings start
 * null and stay null for keys a response omits.
 */
package com.quaderel.eram.baseclas;

public class ESTATE {

    public String estateId = "";
    public String estateStatus;
    public String estateType;
    public String estateNo;
    public String region;
    public String city;
    public String owner;
    public String street;
    public String buildingAge;
    public String sleepCount;
    public String area;
    public String regDate;
    public String price;
    public String mortgagePrice;
    public String leasePrice;
    public String totalRecordsCount;
    public boolean isFooter = false;


}
