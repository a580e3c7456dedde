package com.xyz.sdk.e.components.utils;

import android.content.Context;

import com.xyz.sdk.e.utils.IDeviceUtils;

/**
 * No vendor id service is bundled, so both values are empty.
 */
public class DeviceUtils implements IDeviceUtils {

    @Override
    public String oaid(Context context) {
        return "";
    }

    @Override
    public String baseStation(Context context) {
        return "";
    }
}
