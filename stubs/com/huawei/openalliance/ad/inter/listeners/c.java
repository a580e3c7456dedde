// Stand-in for the Huawei ads SDK banner status listener (com.huawei.openalliance.ad.inter.listeners.c, named as the code imports it).
package com.huawei.openalliance.ad.inter.listeners;

public interface c {
    void onLoaded();

    void onExposure(boolean isExposure);
}
