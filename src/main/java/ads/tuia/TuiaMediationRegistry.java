/*
 * Registers the Tuia loaders with a mediation manager. It adds one splash table creator under the
 * platform name and six native-source entries whose keys PlatformUtils.computeKey builds from
 * three strings. TuiaSdkInitializer calls it right after FoxSDK.init.
 */
package ads.tuia;

import app.sdk.core.loader.MaterialLoader;
import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class TuiaMediationRegistry {
    public static void registerSources(IMediationManager mediationManager) {
        mediationManager.putSplashTableCreator("tuiasdk", new TuiaSplashTableCreator());
        mediationManager.putNativeSource(PlatformUtils.computeKey("tuiasdk", "feed", "feed"), (MaterialLoader) new TuiaCustomerSource());
        // One reward instance serves two keys that differ only in the last string. The class holds
        // no fields and each load call builds its own material, so both keys behave the same.
        TuiaRewardVideoSource tuiaRewardVideoSource = new TuiaRewardVideoSource();
        mediationManager.putNativeSource(PlatformUtils.computeKey("tuiasdk", "reward_video", "reward_video"), (MaterialLoader) tuiaRewardVideoSource);
        mediationManager.putNativeSource(PlatformUtils.computeKey("tuiasdk", "reward_video", "reward_video2"), (MaterialLoader) tuiaRewardVideoSource);
        mediationManager.putNativeSource(PlatformUtils.computeKey("tuiasdk", "interstitial_full_video", "interstitial_fullscreen_video"), (MaterialLoader) new TuiaFullScreenSource());
        mediationManager.putNativeSource(PlatformUtils.computeKey("tuiasdk", "interstitial", "interstitial"), (MaterialLoader) new TuiaInterstitialSource());
        mediationManager.putNativeSource(PlatformUtils.computeKey("tuiasdk", "banner", "banner"), (MaterialLoader) new TuiaBannerSource());
    }
}
