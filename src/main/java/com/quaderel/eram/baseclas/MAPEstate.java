/*
 * Map point for one estate with deal flags, a few features and coordinates.
 */
package com.quaderel.eram.baseclas;

public class MAPEstate {

    public String estateId = "";
    public boolean lease = false;
    public boolean rahn = false;
    /**
     * Defaults to true, so a point whose JSON lacks sell reads as true.
     */
    public boolean sell = true;
    public boolean presell = false;
    public String estateType = "";
    public int building = 0;//سن بنا
    public String sleepCnt = "";//خواب نقشه
    public String earthAria = "";//متراژ
    public boolean elevator = false;//آسانسور
    public boolean parking = false;//پارکینگ
    public boolean storage = false;//انباری
    public String sumPrice = "";
    public String rahnPrice = "";
    public String leasePrice = "";
    public String karbari = "";
    /**
     * Boxed Doubles starting at 0.0; an explicit JSON null leaves them null, which a primitive
     * double could not hold.
     */
    public Double latitude =0.0;
    public Double longitude = 0.0;
}
