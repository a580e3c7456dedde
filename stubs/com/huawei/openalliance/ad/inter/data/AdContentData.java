// Stand-in for the Huawei ads SDK ad content (com.huawei.openalliance.ad.inter.data.AdContentData, getters named as the code calls them).
package com.huawei.openalliance.ad.inter.data;

import com.huawei.openalliance.ad.beans.metadata.MetaData;

public interface AdContentData {
    /** The ad type. */
    int A();

    /** The click URLs as JSON. */
    String I();

    MetaData Z();
}
