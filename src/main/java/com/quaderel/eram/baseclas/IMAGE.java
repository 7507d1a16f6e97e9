/*
 * Pairs an estate id with its image content, kept as a string.
 */
package com.quaderel.eram.baseclas;

public class IMAGE {
    public String estateId = "";
    public String imageContent = "";
}
