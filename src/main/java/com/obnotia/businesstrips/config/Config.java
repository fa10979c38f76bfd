/*
 * Static settings: a logging switch, off by default, and the base request URL.
 */
package com.obnotia.businesstrips.config;

public class Config {
    public static boolean isLog = false;
    public static String url = "http://openapi.example/booking-api/";
}
