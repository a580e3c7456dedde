// Stand-in for the ShareInstall SDK's server addresses (com.sh.sdk.shareinstall.core.net.ApiUrls).
package com.sh.sdk.shareinstall.core.net;

/**
 * The host is given by ShareInstall.init (the app's api_host setting, where the server stand-in answers).
 */
public class ApiUrls {
    public static String REGISTER;
    public static String REPORT;
    public static String INSTALL_PARAMS;

    public static void setHost(String host) {
        REGISTER = host + "/shareinstall/register";
        REPORT = host + "/shareinstall/report";
        INSTALL_PARAMS = host + "/shareinstall/installparams";
    }
}
