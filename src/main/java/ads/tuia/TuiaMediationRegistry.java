package ads.tuia;

import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

/**
 * Maps Tuia slots to loaders under the "tuiasdk" platform name.
 */
public class TuiaMediationRegistry {
    public static void registerSources(IMediationManager mediationManager) {
        // Splash is registered as a table creator keyed by platform name alone, not by a
        // computeKey triple.
        mediationManager.putSplashTableCreator("tuiasdk", new TuiaSplashTableCreator());
        mediationManager.putNativeSource(PlatformUtils.computeKey("tuiasdk", "feed", "feed"), new TuiaCustomerSource());
        // One reward loader instance serves both the "reward_video" and "reward_video2" keys.
        TuiaRewardVideoSource tuiaRewardVideoSource = new TuiaRewardVideoSource();
        mediationManager.putNativeSource(PlatformUtils.computeKey("tuiasdk", "reward_video", "reward_video"), tuiaRewardVideoSource);
        mediationManager.putNativeSource(PlatformUtils.computeKey("tuiasdk", "reward_video", "reward_video2"), tuiaRewardVideoSource);
        mediationManager.putNativeSource(PlatformUtils.computeKey("tuiasdk", "interstitial_full_video", "interstitial_fullscreen_video"), new TuiaFullScreenSource());
        mediationManager.putNativeSource(PlatformUtils.computeKey("tuiasdk", "interstitial", "interstitial"), new TuiaInterstitialSource());
        mediationManager.putNativeSource(PlatformUtils.computeKey("tuiasdk", "banner", "banner"), new TuiaBannerSource());
    }
}
