// Stand-in for the CSJ SDK app compliance info (com.bykv.vk.openvk.ComplianceInfo); the stand-in ads carry none.
package com.bykv.vk.openvk;

import java.util.Map;

public interface ComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPrivacyUrl();

    Map<String, String> getPermissionsMap();
}
