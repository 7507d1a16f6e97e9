/*
 * Property request record: location ids with titles, estate criteria and min/max ranges, customer
 * contact details and a favourite flag.
 */
package com.quaderel.eram.baseclas;

public class REQUESTESTATE {
    /**
     * agencyCode and id are longs starting at 0, while the location ids are strings.
     */
    public long agencyCode = 0;
    public long id = 0;
    public String countryId = "";
    public String countryTitle = "";
    public String proviceId = "";
    public String proviceTitle = "";
    public String cityId = "";
    public String cityTitle = "";
    public int status = 0;
    public String estateType = "";
    public String sleepCount = "";
    /**
     * Price bounds are strings, so comparisons or arithmetic need parsing first; an empty string
     * means the bound is unset.
     */
    public String minPrice = "";
    public String maxPrice = "";
    public String minLeasePrice = "";
    public String maxLeasePrice = "";
    public String minRahnPrice = "";
    public String maxRahnPrice = "";
    public int validityPeriod = 0;
    public String totalRecordsCount = "";
    public String desc = "";
    public String area = "";
    public String building = "";
    public String buildingTitle = "";

    public String customerPhoneNumber = "";
    public String customerName = "";
    public String conditions = "";
    public String requestDate = "";
    public boolean isFavourite = false;

}
