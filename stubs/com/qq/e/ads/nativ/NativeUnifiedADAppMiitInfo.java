// Stand-in for the GDT SDK download-app info (com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo); the stand-in ads are no app downloads.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
    String getAppName();

    String getAuthorName();

    long getPackageSizeBytes();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    String getVersionName();
}
