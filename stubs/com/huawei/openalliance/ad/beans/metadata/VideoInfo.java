// Stand-in for the Huawei ads SDK video info (com.huawei.openalliance.ad.beans.metadata.VideoInfo, getter named as the code calls it).
package com.huawei.openalliance.ad.beans.metadata;

public interface VideoInfo {
    String Code();
}
