/*
 * Registers one material loader for each ad format with the mediation manager, and also one splash
 * factory. Each loader goes under a key that PlatformUtils.computeKey builds from the fixed module
 * name plus an ad type and a page type. The splash factory goes under the bare module name. The
 * adType and pageType locals are reassigned before each put, so every registration uses the pair
 * set just above it.
 */
package app.ad.csj.material;

import app.sdkinfo.PlatformUtils;
import app.ad.sdk.core.source.csj.KsNativeAdConverter;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class NativeSourceRegistrar {

    /**
     * Each key triple must match what lookups later compute, so changing any of these strings
     * moves that format's loader to a different key.
     */
    public static void registerSources(IMediationManager manager) {

        String moduleName = "toutiaosdk";

        String adType = "feed";
        String pageType = "feed";
        manager.putNativeSource(PlatformUtils.computeKey(moduleName, adType, pageType), new KsNativeAdConverter());

        //feed模板
        adType = "feed";
        pageType = "feed_template";
        manager.putNativeSource(PlatformUtils.computeKey(moduleName, adType, pageType), new ExpressAdLoader());

        //视频贴片
        adType = "feed";
        pageType = "video_patch";
        manager.putNativeSource(PlatformUtils.computeKey(moduleName, adType, pageType), new CsjStreamLoader());

        //draw视频
        adType = "draw_video_feed";
        pageType = "draw_video_feed";
        manager.putNativeSource(PlatformUtils.computeKey(moduleName, adType, pageType), new DrawMaterialLoader());

        //激励视频，两种页面类型共用同一个loader
        adType = "reward_video";
        pageType = "reward_video";
        // One instance serves both reward_video and reward_video2; the loader itself checks
        // adUnitId against reward_video2 to add a 500x500 express view size.
        ToutiaoRewardVideoSource loader = new ToutiaoRewardVideoSource();
        manager.putNativeSource(PlatformUtils.computeKey(moduleName, adType, pageType), loader);

        pageType = "reward_video2";
        manager.putNativeSource(PlatformUtils.computeKey(moduleName, adType, pageType), loader);

        adType = "banner";
        pageType = "banner";
        manager.putNativeSource(PlatformUtils.computeKey(moduleName, adType, pageType), new BannerMaterialLoader());

        // Splash creators are keyed by the module name alone, not by a computeKey result.
        manager.putSplashTableCreator(moduleName, new ToutiaoSplashTableCreator());

        //插屏和插屏全屏视频都加载全屏视频广告
        adType = "interstitial";
        pageType = "interstitial";
        // Both interstitial registrations get their own ToutiaoFullVideoSource, so these
        // interstitial keys load full-screen video objects.
        manager.putNativeSource(PlatformUtils.computeKey(moduleName, adType, pageType), new ToutiaoFullVideoSource());

        adType = "interstitial_full_video";
        pageType = "interstitial_fullscreen_video";
        manager.putNativeSource(PlatformUtils.computeKey(moduleName, adType, pageType), new ToutiaoFullVideoSource());

        //插屏广告自渲染
        adType = "interstitial";
        pageType = "interstitial_self_render";
        // Reuses the interstitial adType with a distinct pageType, which gives a key separate from
        // the full-video interstitial entry.
        manager.putNativeSource(PlatformUtils.computeKey(moduleName, adType, pageType), new ToutiaoNativeLoader());

    }

}
