/*
 * Static passthroughs that return the province, city and district strings from XMParam, unchanged.
 */
package com.rallero.business.location;

import com.xm.xmcommon.XMParam;

public class RegionHelper {

    public static String getProvince() {

        return XMParam.getProvince();
    }

    public static String getCity() {

        return XMParam.getCity();
    }

    public static String getDistrict() {
        return XMParam.getDistrict();
    }
}
