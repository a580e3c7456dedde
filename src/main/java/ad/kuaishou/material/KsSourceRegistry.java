/*
 * Registers every Kuaishou loader with the mediation manager under keys built by
 * PlatformUtils.computeKey from the platform name, an ad category and a variant name, plus a
 * splash table creator keyed by platform name alone.
 */
package ad.kuaishou.material;

import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class KsSourceRegistry {

    public static void registerSources(IMediationManager manager) {
        String platform = "kuaishousdk";
        manager.putNativeSource(PlatformUtils.computeKey(platform, "feed",
                "feed"), new KsFeedSource());
        manager.putNativeSource(PlatformUtils.computeKey(platform, "feed",
                "feed_template"), new KsFeedTemplateSource());

        // One instance serves both reward video keys; KsRewardVideoSource has no fields, so
        // requests under the two keys share no state through it.
        KsRewardVideoSource rewardVideoSource = new KsRewardVideoSource();
        manager.putNativeSource(PlatformUtils.computeKey(platform, "reward_video",
                                         "reward_video"), rewardVideoSource);
        manager.putNativeSource(PlatformUtils.computeKey(platform, "reward_video",
                "reward_video2"), rewardVideoSource);

        manager.putNativeSource(PlatformUtils.computeKey(platform, "draw_video_feed",
                "draw_video_feed"), new DrawAdLoader2());

        manager.putNativeSource(PlatformUtils.computeKey(platform, "interstitial",
                "interstitial"), new KsInterstitialSource());

        // The full-screen video loader is filed under the interstitial_full_video category, not
        // interstitial.
        manager.putNativeSource(PlatformUtils.computeKey(platform, "interstitial_full_video",
                "interstitial_fullscreen_video"), new KsFullScreenVideoSource());
        manager.putNativeSource(PlatformUtils.computeKey(platform, "interstitial",
                "interstitial_self_render"), new KsSelfRenderInterstitialSource());

        // Splash is registered by platform name only, not through computeKey.
        manager.putSplashTableCreator(platform, new KsSplashTableCreator());

    }

}
