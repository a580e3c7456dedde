/*
 * Registers the Jad SDK loaders with a mediation manager so requests can find them by key. Each
 * native key comes from computeKey with the platform name "jingdongsdk", an ad type and a style,
 * and maps to one shared loader instance. Splash ads are registered by platform name alone, with a
 * factory.
 */
package mediation.jingdong;

import app.sdk.core.loader.MaterialLoader;
import mediation.jingdong.banner.BannerSource;
import mediation.jingdong.feed.FeedNativeSource;
import mediation.jingdong.feed.FeedSource;
import mediation.jingdong.interstitial.InterstitialNativeSource;
import mediation.jingdong.interstitial.InterstitialSource;
import mediation.jingdong.splash.SplashSourceFactory;

import static app.sdkinfo.PlatformUtils.computeKey;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class JingdongSourceRegistrar {

    public static void registerSources(IMediationManager manager) {
        // Loaders typed on Object are cast to the raw MaterialLoader type to fit putNativeSource;
        // FeedNativeSource and InterstitialSource need no cast.
        manager.putNativeSource(computeKey("jingdongsdk", "banner", "banner"), (MaterialLoader) new BannerSource());

        manager.putNativeSource(computeKey("jingdongsdk", "feed", "feed"), new FeedNativeSource());
        manager.putNativeSource(computeKey("jingdongsdk", "feed", "feed_template"), (MaterialLoader) new FeedSource());

        manager.putNativeSource(computeKey("jingdongsdk", "interstitial", "interstitial"), new InterstitialSource());
        manager.putNativeSource(computeKey("jingdongsdk", "interstitial", "interstitial_self_render"), (MaterialLoader) new InterstitialNativeSource());

        // The factory is registered rather than one loader, so each splash request can get its own
        // SplashSource with its own splash field.
        manager.putSplashTableCreator("jingdongsdk", new SplashSourceFactory());
    }
}
