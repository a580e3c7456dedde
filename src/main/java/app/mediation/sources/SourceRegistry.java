/*
 * Maps each ad format to its loader in a mediation manager. register creates one loader per format
 * and stores it under a key that PlatformUtils.computeKey builds from a shared platform name, a
 * format name and a slot name. The splash factory is stored under the platform name alone. Each
 * loader object is created once here, so every request for its key goes to that same instance, and
 * any field a loader writes stays set between its loads.
 */
package app.mediation.sources;

import app.sdk.core.loader.MaterialLoader;
import app.sdkinfo.PlatformUtils;

import app.mediation.sources.banner.BannerSource;
import app.mediation.sources.draw.DrawVideoSource;
import app.mediation.sources.feed.FeedSource;
import app.mediation.sources.feed.FeedTemplateSource;
import app.mediation.sources.fullscreen.FullscreenVideoSource;
import app.mediation.sources.interstitial.InterstitialSource;
import app.mediation.sources.paster.PasterSource;
import app.mediation.sources.reward.RewardVideoSource;
import app.splash.meishu.MeishuSplashAdapterFactory;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

/**
 * 素材注册类
 */
public class SourceRegistry {

    /**
     * Makes nine putNativeSource calls on eight loader instances, plus one putSplashTableCreator
     * call. Every native key uses the same first part and differs in format or slot name.
     */
    public static void register(IMediationManager mediationManager) {
        // feed流
        mediationManager.putNativeSource(PlatformUtils.computeKey("wksdk",
                "feed", "feed"), new FeedSource());

        // feed流模板渲染
        mediationManager.putNativeSource(PlatformUtils.computeKey("wksdk",
                "feed", "feed_template"), new FeedTemplateSource());

        // feed流视频贴片
        mediationManager.putNativeSource(PlatformUtils.computeKey("wksdk",
                "feed", "video_patch"), (MaterialLoader) new PasterSource());

        // 激励视频，两个key共用同一实例
        RewardVideoSource rewardVideoSource = new RewardVideoSource();
        // Both reward keys get the one RewardVideoSource object, so a request under either slot
        // name runs the same load method. That class has no fields, so sharing it carries no state
        // from one key's load to the other's.
        mediationManager.putNativeSource(
                PlatformUtils.computeKey("wksdk", "reward_video",
                        "reward_video"), rewardVideoSource);

        // Only the slot name differs from the key above, which gives a second key for the same
        // loader.
        mediationManager.putNativeSource(
                PlatformUtils.computeKey("wksdk", "reward_video",
                        "reward_video2"), rewardVideoSource);

        // banner
        mediationManager.putNativeSource(
                PlatformUtils.computeKey("wksdk", "banner",
                        "banner"), (MaterialLoader) new BannerSource());

        // 开屏
        mediationManager.putSplashTableCreator("wksdk", new MeishuSplashAdapterFactory());

        // 插屏
        mediationManager.putNativeSource(
                PlatformUtils.computeKey("wksdk", "interstitial",
                        "interstitial"), new InterstitialSource());

        // 全屏视频
        mediationManager.putNativeSource(
                PlatformUtils.computeKey("wksdk", "interstitial_full_video",
                        "interstitial_fullscreen_video"), new FullscreenVideoSource());

        // 短视频
        mediationManager.putNativeSource(
                PlatformUtils.computeKey("wksdk", "draw_video_feed",
                        "draw_video_feed"), new DrawVideoSource());
    }
}
