/*
 * Bean for a city row with string ID, Title and a Provinces_ID link, exposed both as public fields
 * and through Get/Set pairs that read and write those same fields.
 */
package com.quaderel.eram.baseclas;

public class CITY {
    public String ID = "";
    public String Title = "";
    public String Provinces_ID = "";

    public CITY(){ }

    public String GetID(){ return this.ID; }
    public void SetID(String vid){ this.ID = vid; }
    public String GetTitle(){ return this.Title; }
    public void SetTitle(String vTitle){ this.Title = vTitle; }
    public String GetProvinces_ID(){ return this.Provinces_ID; }
    public void SetProvinces_ID(String vProvinces_ID){ this.Provinces_ID = vProvinces_ID; }
}
