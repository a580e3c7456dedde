// Stand-in for the Huawei ads SDK app info (com.huawei.openalliance.ad.beans.metadata.ApkInfo, getters named as the code calls them).
package com.huawei.openalliance.ad.beans.metadata;

public interface ApkInfo {
    String Code();

    String I();

    String S();
}
