/*
 * Registers the Umeng loaders with a mediation manager. The feed, interstitial and banner sources
 * go under keys from PlatformUtils.computeKey, and UmengSplashSource goes in as the splash table
 * creator under the platform name alone. UmengSdkInitializer calls it right after
 * UMConfigure.init.
 */
package ads.umeng;

import app.ads.umeng.feed.UmengFeedSource;
import app.ads.umeng.interstitial.UmengInterstitialSource;
import app.ads.umeng.splash.UmengSplashSource;
import ads.umeng.banner.UmengBannerSource;
import app.sdk.core.loader.MaterialLoader;
import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class UmengMediationRegistry {
    public static void registerSources(IMediationManager mediationManager) {
        mediationManager.putNativeSource(PlatformUtils.computeKey("umengsdk", "feed", "feed"), new UmengFeedSource());
        mediationManager.putNativeSource(PlatformUtils.computeKey("umengsdk", "interstitial", "interstitial"), new UmengInterstitialSource());
        mediationManager.putSplashTableCreator("umengsdk", new UmengSplashSource());
        mediationManager.putNativeSource(PlatformUtils.computeKey("umengsdk", "banner", "banner"), (MaterialLoader) new UmengBannerSource());
    }
}
