// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud.SmAntiFraud): the device id it issues.
package com.ishumei.smantifraud;

import java.util.UUID;

public class SmAntiFraud {
    private static final String DEVICE_ID = "sm" + UUID.randomUUID().toString().replace("-", "");

    public static String getDeviceId() {
        return DEVICE_ID;
    }
}
