// Stand-in for the XM SDK's closed parameter cipher (com.xm.xmcommon.business.helper.XMBeinsHelper): passes data through.
package com.xm.xmcommon.business.helper;

import java.util.HashMap;
import java.util.Map;

public class XMBeinsHelper {

    public static Map<String, String> ep(Map<String, String> params) {
        return new HashMap<>(params);
    }

    public static String dr(String data) {
        return data;
    }
}
