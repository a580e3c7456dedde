// Stand-in for the Huawei ads SDK banner listener (com.huawei.openalliance.ad.inter.listeners.BannerAdListener).
package com.huawei.openalliance.ad.inter.listeners;

public interface BannerAdListener {
    void onBannerFail(int errorCode);

    void onBannerClick();

    void onBannerClose();

    void onBannerAdLeave();
}
