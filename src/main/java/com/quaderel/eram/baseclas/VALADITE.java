/*
 * Validation result; logStatus is a boxed Boolean, unlike the primitive isTrial.
 */
package com.quaderel.eram.baseclas;

public class VALADITE {
    public String success = "";
    public String userId = "";
    public boolean isTrial = false;
    public int mobileRegisterId = 0;
    public Boolean logStatus = false;
}
