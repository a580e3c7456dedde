/*
 * Registers the adapter's loaders with the mediation manager. Each loader is keyed by
 * PlatformUtils.computeKey from the tag gdtsdk, an ad category and a style name.
 */
package adapter.gdt;

import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class GdtSourceRegistrar {
    public static void register(IMediationManager manager) {
        String adTag = "gdtsdk";
        manager.putNativeSource(PlatformUtils.computeKey(adTag, "feed", "feed"), new GdtFeedSource());
        // The two template-style feed keys each get their own NativeExpressLoader instance.
        manager.putNativeSource(PlatformUtils.computeKey(adTag, "feed", "feed_template"), new NativeExpressLoader());
        manager.putNativeSource(PlatformUtils.computeKey(adTag, "feed", "video_patch"), new NativeExpressLoader());
        // One RewardVideoLoader2 instance serves both reward video keys, so any state it keeps is
        // shared between them.
        RewardVideoLoader2 rv = new RewardVideoLoader2();
        manager.putNativeSource(PlatformUtils.computeKey(adTag, "reward_video", "reward_video"), rv);
        manager.putNativeSource(PlatformUtils.computeKey(adTag, "reward_video", "reward_video2"), rv);
        manager.putNativeSource(PlatformUtils.computeKey(adTag, "banner", "banner"), new GdtBannerSource());
        // Splash is registered as a table creator keyed by the tag alone, not by a computed key.
        manager.putSplashTableCreator(adTag, new SplashTableCreator());
        manager.putNativeSource(PlatformUtils.computeKey(adTag, "draw_video_feed", "draw_video_feed"), new DrawVideoSource());
        // Rendered interstitials and full-screen video interstitials use different loader classes
        // under separate keys.
        manager.putNativeSource(PlatformUtils.computeKey(adTag, "interstitial", "interstitial"), new GdtInterstitialLoader());
        manager.putNativeSource(PlatformUtils.computeKey(adTag, "interstitial_full_video", "interstitial_fullscreen_video"), new GdtInterstitialMaterialSource());
    }
}
