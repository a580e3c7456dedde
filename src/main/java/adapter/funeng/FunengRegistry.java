/*
 * Maps the Funeng feed, reward-video, banner and splash ad types to loaders in the mediation
 * manager. It also keeps a process-wide set of placement IDs that the Funeng sources check and
 * fill, so each placement ID is requested at most once.
 */
package adapter.funeng;

import adapter.funeng.banner.FunengBannerSource;
import adapter.funeng.feed.FunengFeedSource;
import adapter.funeng.reward.FunengRewardSource;
import adapter.funeng.splash.FunengSplashTableCreator;
import app.sdk.core.loader.MaterialLoader;
import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

import java.util.HashSet;

public class FunengRegistry {

    // placements that have already been requested
    public static HashSet<String> loadedPlacements = new HashSet<>();

    public static void registerSources(IMediationManager mediationManager) {
        mediationManager.putNativeSource(PlatformUtils.computeKey("funengsdk", "feed", "feed_template"),
                (MaterialLoader) new FunengFeedSource()); //信息流

        FunengRewardSource reward = new FunengRewardSource();
        // One reward instance is registered under two keys, so both keys load through the same
        // object.
        mediationManager.putNativeSource(PlatformUtils.computeKey("funengsdk", "reward_video", "reward_video"),
                (MaterialLoader) reward);
        mediationManager.putNativeSource(PlatformUtils.computeKey("funengsdk", "reward_video", "reward_video2"),
                (MaterialLoader) reward);

        FunengBannerSource banner = new FunengBannerSource();
        mediationManager.putNativeSource(PlatformUtils.computeKey("funengsdk", "banner", "banner"),
                (MaterialLoader) banner);

        // Splash is registered as a factory rather than a loader; the factory returns a new
        // FunengSplashSource on each createLoader call.
        mediationManager.putSplashTableCreator("funengsdk", new FunengSplashTableCreator());
    }

    public static boolean isPlacementLoaded(String placementId) {
        return loadedPlacements.contains(placementId);
    }

    public static void markPlacementLoaded(String placementId) {
        loadedPlacements.add(placementId);
    }
}
