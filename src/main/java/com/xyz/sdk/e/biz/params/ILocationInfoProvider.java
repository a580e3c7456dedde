package com.xyz.sdk.e.biz.params;

import android.content.Context;

/**
 * Area of the device as the location service answers it.
 */
public interface ILocationInfoProvider {

    void onInit(Context context);

    String country();

    String countryName();

    String province();

    String provinceName();

    String city();

    String cityName();

    String position();

    String positionName();
}
