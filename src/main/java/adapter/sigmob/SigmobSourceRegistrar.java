/*
 * Registers the splash table creator and three loaders, for feed, reward video and interstitial
 * full-screen video, under the "sigmobsdk" platform name.
 */
package adapter.sigmob;

import app.sdk.core.loader.MaterialLoader;
import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class SigmobSourceRegistrar {

    public static void registerSources(IMediationManager manager) {
        manager.putSplashTableCreator("sigmobsdk", new SigmobSplashTableCreator());

        // The raw cast lets the Object-typed feed loader be stored as a native source.
        manager.putNativeSource(PlatformUtils.computeKey("sigmobsdk", "feed", "feed"), (MaterialLoader) new SigmobFeedLoader());
        manager.putNativeSource(PlatformUtils.computeKey("sigmobsdk", "reward_video", "reward_video"), new SigmobRewardedLoader());
        manager.putNativeSource(PlatformUtils.computeKey("sigmobsdk", "interstitial_full_video", "interstitial_fullscreen_video"), new SigmobInterstitialLoader());
    }

}
