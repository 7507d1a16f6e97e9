/*
 * Estate coordinates kept as strings, not numbers, all starting empty.
 */
package com.quaderel.eram.baseclas;

public class LOCATION {
    public String estateId = "";
    public String latitude = "";
    public String longitude = "";
}
