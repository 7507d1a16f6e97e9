/*
 * Generic ID, Title and Description triple with empty defaults, reachable as public fields or
 * through matching Get/Set methods that touch the same fields.
 */
package com.quaderel.eram.baseclas;

public class GENERAL {
    public String ID = "";
    public String Title = "";
    public String Description = "";

    public GENERAL(){

    }

    public String GetID(){ return this.ID; }
    public void SetID(String vid){ this.ID = vid; }
    public String GetTitle(){ return this.Title; }
    public void SetTitle(String vTitle){ this.Title = vTitle; }
    public String GetDescription(){ return this.Description; }
    public void SetDescription(String vDescription){ this.Description = vDescription; }
}
