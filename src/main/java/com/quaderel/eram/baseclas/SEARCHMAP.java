/*
 * Map search filter whose deal flags are the strings "0" or "1".
 */
package com.quaderel.eram.baseclas;

public class SEARCHMAP {
    public String estateType = "آپارتمان";
    public String sell = "0";
    public String lease = "1";
    public String rahn = "0";
}
