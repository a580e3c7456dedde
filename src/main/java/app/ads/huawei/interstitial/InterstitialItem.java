package app.ads.huawei.interstitial;

/**
 * The material of one interstitial load, for the SDK listener's events.
 */
public class InterstitialItem {
    public HuaweiInterstitialMaterial material;
}
