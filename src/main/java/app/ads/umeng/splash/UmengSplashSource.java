/*
 * Factory that gives the mediation layer a new Umeng splash loader on each createLoader call.
 */
package app.ads.umeng.splash;

import app.ad.loader.SplashAdapterFactory;
import app.ad.api.SplashLoader;

public class UmengSplashSource implements SplashAdapterFactory {
    @Override
    public SplashLoader createLoader() {
        return new UmengSplashLoader();
    }
}
