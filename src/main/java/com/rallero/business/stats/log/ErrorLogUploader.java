package com.rallero.business.stats.log;

import com.rallero.business.ApiUrls;
import com.rallero.business.network.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a failed request a web page saw (socket type, failing url, message) to the statistics
 * host.
 */
public class ErrorLogUploader {

    public static void upload(String socketType, String errorInterfaceUrl, String errorMsg) {
        Map<String, String> params = new HashMap<>();
        params.put("socketype", socketType);
        params.put("errorInterfaceUrl", errorInterfaceUrl);
        params.put("errormsg", errorMsg);
        HttpHelper.postParams(ApiUrls.SOCKET_STATE_URL, params, null);
    }
}
