// Stand-in for the ShareInstall SDK's closed response decoder (com.sh.sdk.shareinstall.core.util.ResponseUtils): passes data through.
package com.sh.sdk.shareinstall.core.util;

public class ResponseUtils {
    public static String decode(String response) {
        return response;
    }
}
