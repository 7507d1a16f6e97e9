/*
 * Country bean whose package-private ID and Title can be reached from other packages only through
 * its Get/Set methods.
 */
package com.quaderel.eram.baseclas;

public class COUNTRY {
    String ID = "";
    String Title = "";

    public COUNTRY() {

    }

    public String GetID(){ return this.ID; }
    public void SetID(String vid){ this.ID = vid; }
    public String GetTitle(){ return this.Title; }
    public void SetTitle(String vTitle){ this.Title = vTitle; }
}
