// Stand-in for the Huawei ads SDK image info (com.huawei.openalliance.ad.beans.metadata.ImageInfo, getter named as the code calls it).
package com.huawei.openalliance.ad.beans.metadata;

public interface ImageInfo {
    String I();
}
