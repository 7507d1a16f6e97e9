package com.quaderel.eram.baseclass;

/**
 * Server address. The "eram.url" setting points the app at another server; it must end in "/".
 */
public class BaseUrl {
    public static String url = System.getProperty("eram.url", "http://localhost:8087/");
    public static String imageUrl = url + "images/";
}
