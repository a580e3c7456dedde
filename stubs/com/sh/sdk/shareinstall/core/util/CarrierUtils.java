// Stand-in for the ShareInstall SDK's carrier helper (com.sh.sdk.shareinstall.core.util.CarrierUtils).
package com.sh.sdk.shareinstall.core.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class CarrierUtils {
    /** The network operator's name, or "null" without one. */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return TextUtils.isEmpty(name) ? "null" : name;
    }
}
