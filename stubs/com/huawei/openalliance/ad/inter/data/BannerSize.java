// Stand-in for the Huawei ads SDK banner size (com.huawei.openalliance.ad.inter.data.BannerSize).
package com.huawei.openalliance.ad.inter.data;

public class BannerSize {
    public static final BannerSize BANNER = new BannerSize(320, 50);

    public BannerSize(int width, int height) {
    }
}
