/*
 * Holds three mutable static settings for the H5 bridge: two boolean flags that start true and an
 * integer mode that starts at 1.
 */
package com.rallero.bss.nativeh5.jsbridge;

/**
 * H5接口配置
 */
public class BridgeConfig {

    public static boolean enabledFlag = true;

    public static boolean verifyFlag = true;

    public static int defaultMode = 1;

}
