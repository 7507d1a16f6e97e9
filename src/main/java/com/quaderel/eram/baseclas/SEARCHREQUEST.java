/*
 * Request search filter with every value held as a string, including paging: page "1" and pageSize
 * "10" select the first ten results until changed.
 */
package com.quaderel.eram.baseclas;

public class SEARCHREQUEST {
    public String sortField = "";
    /**
     * Defaults to descending; an empty sortField leaves the sort column unset.
     */
    public String sortType = "DESC";

    public String metraj = "";
    public String sleepCount = "";
    public String building = "";
    public String estateType = "";
    public String grantType = "";//نوع معاملع
    public String priceFrom = "";
    public String priceTo = "";
    public String rentFrom = "";
    public String rentTo = "";
    public String leaseFrom = "";
    public String leaseTo = "";
    public String requestDateFrom = "";
    public String requestDateTo = "";
    public String validityPeriod = "";
    public String customerName = "";
    public String customerPhoneNumber = "";
    public String requestId = "";
    public String page = "1";
    public String pageSize ="10";

}
