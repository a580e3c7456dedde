// Stand-in for the Huawei ads SDK ad meta data (com.huawei.openalliance.ad.beans.metadata.MetaData, getters named as the code calls them).
package com.huawei.openalliance.ad.beans.metadata;

import java.util.List;

public interface MetaData {
    String I();

    String Z();

    VideoInfo V();

    ApkInfo c();

    List<ImageInfo> B();

    List<ImageInfo> b();
}
