/*
 * Plain holder of agency and device details; the strings start empty and DeviceType starts at 1
 * until a caller assigns them.
 */
package com.quaderel.eram.baseclas;

public class ACTIVATION {
    public String AgencyCode = "";
    public String AgencyName = "";
    public String AgencyOwnerName = "";
    public String AgencyOwnerSurname = "";
    public String AgencyPhoneNumber = "";
    public String AgencyNationalCode = "";
    public int DeviceType =1;
    public String DeviceId = "";
    public String VersionInfo = "";
}
