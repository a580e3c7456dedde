// Stand-in for the closed device-status library (com.sdk.core.SdkConfig).
package com.sdk.core;

public class SdkConfig {

    public static String getSdkParam() {
        return "";
    }

    /**
     * Three "|"-separated fields; this stand-in records none, so each is "null".
     */
    public static String getFallbackInfo() {
        return "null|null|null";
    }
}
