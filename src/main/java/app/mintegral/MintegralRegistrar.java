/*
 * Registers each Mintegral loader with the mediation manager under a key from
 * PlatformUtils.computeKey, built from platform mtgsdk, the ad type and the style, and registers
 * the splash table creator under mtgsdk. MintegralSdkInitializer calls it after the SDK init
 * succeeds.
 */
package app.mintegral;

import app.sdk.core.loader.MaterialLoader;
import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class MintegralRegistrar {

    public static void registerSources(IMediationManager registry) {
        registry.putSplashTableCreator("mtgsdk", new MintegralSplashTableCreator());
        // Loaders typed on Object are cast to raw MaterialLoader; MintegralNativeSource is typed
        // on MintegralNativeMaterial and is passed as it is.
        registry.putNativeSource(PlatformUtils.computeKey("mtgsdk", "banner", "banner"), (MaterialLoader) new MintegralBannerSource());
        registry.putNativeSource(PlatformUtils.computeKey("mtgsdk", "feed", "feed"), new MintegralNativeSource());
        registry.putNativeSource(PlatformUtils.computeKey("mtgsdk", "feed", "feed_template"), (MaterialLoader) new MbNativeLoader());
        registry.putNativeSource(PlatformUtils.computeKey("mtgsdk", "reward_video", "reward_video"), (MaterialLoader) new MintegralRewardVideoSource());
        // reward_video2 gets its own instance of the same loader class as reward_video.
        registry.putNativeSource(PlatformUtils.computeKey("mtgsdk", "reward_video", "reward_video2"), (MaterialLoader) new MintegralRewardVideoSource());
        registry.putNativeSource(PlatformUtils.computeKey("mtgsdk", "interstitial", "interstitial"), (MaterialLoader) new MintegralInterstitialSource());
        registry.putNativeSource(PlatformUtils.computeKey("mtgsdk", "interstitial_full_video", "interstitial_fullscreen_video"), (MaterialLoader) new MintegralInterstitialVideoSource());
    }

}
