/*
 * Carries only a request id, a long that defaults to 0.
 */
package com.quaderel.eram.baseclas;

public class REQUESTESTATEDETAIL {
    public long id = 0;
}
