// Stand-in for the Huawei ads SDK listener com.huawei.openalliance.ad.inter.listeners.NativeAdListener; its callers override nothing.
package com.huawei.openalliance.ad.inter.listeners;

public interface NativeAdListener {
}
