/*
 * Holds an error code and a payment URL, both starting as empty strings.
 */
package com.quaderel.eram.baseclas;

public class ACTIVATIONVALUE {
    public String errorCode = "";
    public String paymentUrl = "";
}
