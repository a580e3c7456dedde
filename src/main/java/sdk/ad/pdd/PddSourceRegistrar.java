/*
 * Registers a single feed loader instance and the splash table creator with the mediation manager
 * under the "pddsdk" platform name.
 */
package sdk.ad.pdd;

import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

public class PddSourceRegistrar {

    public static void registerSources(IMediationManager manager) {
        PddFeedLoader feedLoader = new PddFeedLoader();
        manager.putNativeSource(PlatformUtils.computeKey("pddsdk", "feed", "feed"), feedLoader);
        manager.putSplashTableCreator("pddsdk", new PddSplashTableCreator());
    }

}
