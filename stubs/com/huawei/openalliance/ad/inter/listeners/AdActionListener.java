// Stand-in for the Huawei ads SDK splash action listener (com.huawei.openalliance.ad.inter.listeners.AdActionListener).
package com.huawei.openalliance.ad.inter.listeners;

public interface AdActionListener {
    void onAdClicked();

    void onAdDismissed();
}
