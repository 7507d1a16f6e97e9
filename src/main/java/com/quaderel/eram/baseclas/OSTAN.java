/*
 * Province bean: ID and Title plus Countries_ID linking it to a country, as CITY's Provinces_ID
 * links a city to a province; Get/Set wrap the public fields.
 */
package com.quaderel.eram.baseclas;

public class OSTAN {
    public String ID = "";
    public String Title = "";
    public String Countries_ID = "";

    public OSTAN(){

    }

    public String GetID(){ return this.ID; }
    public void SetID(String vid){ this.ID = vid; }
    public String GetTitle(){ return this.Title; }
    public void SetTitle(String vTitle){ this.Title = vTitle; }
    public String GetCountries_ID(){ return this.Countries_ID; }
    public void SetCountries_ID(String vCountries_ID){ this.Countries_ID = vCountries_ID; }

}
