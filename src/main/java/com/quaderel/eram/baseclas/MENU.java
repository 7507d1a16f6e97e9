/*
 * Menu entry with a title, an int image value and a string value.
 */
package com.quaderel.eram.baseclas;

public class MENU {
    public String title = "";
    public int image = 0;
    public String value = "";
}
