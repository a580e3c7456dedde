/*
 * Registers the generic loaders from the app.ad packages with a mediation manager under keys built
 * from "juhesdk", an ad type and a style. It also registers a splash factory under the platform
 * name. Feed and reward video each map two styles to one shared loader instance. The draw video
 * feed, banner and interstitial keys each get their own loader.
 */
package mediation.juhe;

import app.ad.banner.BannerLoader;
import app.ad.feedlist.FeedListLoader;
import app.ad.feedvideo.FeedVideoLoader;
import app.ad.interstitial.InterstitialLoader;
import app.ad.rewardvideo.RewardVideoLoader2;
import ad.vogue.splash.SplashAdFactory;

import static app.sdkinfo.PlatformUtils.computeKey;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class JuheSourceRegistrar {

    public static void registerSources(IMediationManager manager) {
        // The same FeedVideoLoader serves both the feed and feed_template styles, so any state it
        // holds is shared between requests under either key.
        FeedVideoLoader feedVideoLoader = new FeedVideoLoader();
        manager.putNativeSource(computeKey("juhesdk", "feed", "feed"), feedVideoLoader);
        manager.putNativeSource(computeKey("juhesdk", "feed", "feed_template"), feedVideoLoader);

        // One RewardVideoLoader2 instance is likewise shared by the reward_video and reward_video2
        // styles.
        RewardVideoLoader2 loader2 = new RewardVideoLoader2();
        manager.putNativeSource(computeKey("juhesdk", "reward_video", "reward_video"), loader2);
        manager.putNativeSource(computeKey("juhesdk", "reward_video", "reward_video2"), loader2);

        manager.putNativeSource(computeKey("juhesdk", "draw_video_feed", "draw_video_feed"), new FeedListLoader());

        manager.putNativeSource(computeKey("juhesdk", "banner", "banner"), new BannerLoader());

        manager.putNativeSource(computeKey("juhesdk", "interstitial", "interstitial"), new InterstitialLoader());

        manager.putSplashTableCreator("juhesdk", new SplashAdFactory());
    }
}
