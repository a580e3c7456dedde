/*
 * Registers the Huawei loaders with a mediation manager under keys built by
 * PlatformUtils.computeKey from the platform name "huaweisdk", an ad type and a subtype. Splash
 * gets a factory keyed by the platform name alone. The feed and reward video types are each
 * registered under two subtypes, and every key receives its own new loader instance. The
 * registration calls must run once before the manager can serve these sources;
 * HuaweiSdkInitializer makes that call.
 */
package app.ads.huawei;

import app.ads.huawei.banner.BannerSourceLoader;
import app.ads.huawei.interstitial.InterstitialSourceLoader;
import app.ads.huawei.nativead.NativeSourceLoader;
import app.ads.huawei.reward.RewardVideoSourceLoader;
import app.ads.huawei.splash.SplashSourceFactory;
import app.sdk.core.loader.MaterialLoader;
import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class HuaweiSourceRegistrar {

    public static void registerSources(IMediationManager manager) {
        String platform = "huaweisdk";
        String typeBanner = "banner";
        String subBanner = "banner";
        manager.putNativeSource(PlatformUtils.computeKey(platform, typeBanner, subBanner), (MaterialLoader) new BannerSourceLoader());

        String typeFeed = "feed";
        String subFeed = "feed";
        //native
        manager.putNativeSource(PlatformUtils.computeKey(platform, typeFeed, subFeed), new NativeSourceLoader());
        //feed_template
        String subFeedTemplate = "feed_template";
        // feed_template maps to the same NativeSourceLoader class as plain feed, so both subtypes
        // run the same native request.
        manager.putNativeSource(PlatformUtils.computeKey(platform, typeFeed, subFeedTemplate), new NativeSourceLoader());

        //reward_video
        String typeRewardVideo = "reward_video";
        String subRewardVideo = "reward_video";
        // reward_video2 is a second subtype under the reward_video type. It is served by the same
        // loader class as reward_video.
        String subRewardVideo2 = "reward_video2";
        manager.putNativeSource(
                PlatformUtils.computeKey(platform, typeRewardVideo, subRewardVideo), new RewardVideoSourceLoader());
        manager.putNativeSource(
                PlatformUtils.computeKey(platform, typeRewardVideo, subRewardVideo2), new RewardVideoSourceLoader());

        //Interstitial
        String typeInterstitial = "interstitial";
        String subInterstitial = "interstitial";
        manager.putNativeSource(
                PlatformUtils.computeKey(platform, typeInterstitial, subInterstitial), new InterstitialSourceLoader());

        //Splash
        manager.putSplashTableCreator(platform, new SplashSourceFactory());
    }
}
