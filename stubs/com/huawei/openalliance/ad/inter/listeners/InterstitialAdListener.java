// Stand-in for the Huawei ads SDK listener com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener; its callers override nothing.
package com.huawei.openalliance.ad.inter.listeners;

public interface InterstitialAdListener {
}
