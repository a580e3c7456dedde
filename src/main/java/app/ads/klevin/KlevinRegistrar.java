/*
 * Binds the Klevin loaders into the mediation manager under their lookup keys.
 * KlevinSdkInitializer calls register only from its init-success callback, so these entries appear
 * only after the SDK has started.
 */
package app.ads.klevin;

import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class KlevinRegistrar {

    public static void register(IMediationManager mediationManager) {
        // One instance serves both reward keys, which differ only in the third string passed to
        // computeKey; the feed source below is shared the same way.
        final KlevinRewardSource rewardSource = new KlevinRewardSource();
        mediationManager.putNativeSource(PlatformUtils.computeKey("ykysdk", "reward_video", "reward_video"), rewardSource);
        mediationManager.putNativeSource(PlatformUtils.computeKey("ykysdk", "reward_video", "reward_video2"), rewardSource);

        final KlevinInterstitialSource interstitialSource = new KlevinInterstitialSource();
        mediationManager.putNativeSource(PlatformUtils.computeKey("ykysdk", "interstitial", "interstitial"), interstitialSource);

        final KlevinFeedSource feedSource = new KlevinFeedSource();
        mediationManager.putNativeSource(PlatformUtils.computeKey("ykysdk", "feed", "feed"), feedSource);
        mediationManager.putNativeSource(PlatformUtils.computeKey("ykysdk", "feed", "feed_template"), feedSource);

        final KlevinSplashTableCreator splashLoaderCreator = new KlevinSplashTableCreator();
        // Splash is registered as a table creator keyed by the bare platform string, not by a
        // computed key.
        mediationManager.putSplashTableCreator("ykysdk", splashLoaderCreator);
    }
}
