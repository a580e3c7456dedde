/*
 * Registers a dorvevex loader for each ad form with the mediation manager. Keys are built by
 * PlatformUtils.computeKey from the platform name, an ad type and a style. Every form except
 * splash goes through putNativeSource with a loader instance. Splash is registered by platform
 * name with a creator that makes a loader on demand.
 */
package app.ad.mediation.source;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

import app.sdkinfo.PlatformUtils;

/**
 * dorvevex 物源注册器。
 */
public class DorvevexSourceRegistrar {

    /**
     * 将 dorvevex SDK 所有广告形式的物源注册到聚合引擎。
     *
     * @param manager 聚合管理器实例
     */
    public static void registerSources(IMediationManager manager) {
        // One instance serves both feed keys below.
        DorvevexFeedSource feedSource = new DorvevexFeedSource();
        // One instance serves both the reward_video and reward_video2 keys.
        DorvevexRewardVideoSource rewardVideoSource = new DorvevexRewardVideoSource();

        // 信息流广告（普通 + 模板）
        manager.putNativeSource(PlatformUtils.computeKey("dorvevex", "feed", "feed"), feedSource);
        // The template style maps to the same loader, so feed and feed_template requests load
        // identically.
        manager.putNativeSource(PlatformUtils.computeKey("dorvevex", "feed", "feed_template"), feedSource);

        // 激励视频广告
        manager.putNativeSource(PlatformUtils.computeKey("dorvevex", "reward_video", "reward_video"), rewardVideoSource);
        // The second reward style reuses the same loader, so both keys build the same slot.
        manager.putNativeSource(PlatformUtils.computeKey("dorvevex", "reward_video", "reward_video2"), rewardVideoSource);

        // 插屏广告
        manager.putNativeSource(PlatformUtils.computeKey("dorvevex", "interstitial", "interstitial"), new DorvevexInterstitialSource());

        // 沉浸式视频广告
        manager.putNativeSource(PlatformUtils.computeKey("dorvevex", "draw_video_feed", "draw_video_feed"), new DorvevexDrawVideoFeedSource());

        // 横幅广告
        manager.putNativeSource(PlatformUtils.computeKey("dorvevex", "banner", "banner"), new DorvevexBannerSource());

        // 全屏视频广告
        manager.putNativeSource(PlatformUtils.computeKey("dorvevex", "interstitial_full_video", "interstitial_fullscreen_video"), new DorvevexFullVideoSource());

        // 开屏广告
        manager.putSplashTableCreator("dorvevex", new DorvevexSplashSourceCreator());
    }
}
