/*
 * App-wide static settings: SOAP endpoint, session address prefix, current session string,
 * database upgrade number and firm name.
 */
package com.valnoria.bayerler.helper;

public class GlobalSettings {
    public static String LoginServiceUrl = "https://b2b.acme.example/MobileWebService.asmx";
    public static String B2bAddress = "https://b2b.acme.example/slogin.aspx?Session=";
    public static String Session;

    public static int DatabaseUpgradeVersion = 2;

    public static String FirmName = "Acme";
}
