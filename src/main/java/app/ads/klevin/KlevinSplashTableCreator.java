/*
 * A factory that gives the splash loading code a new KlevinSplashLoader on each createLoader call.
 */
package app.ads.klevin;

import app.ad.api.SplashLoader;
import app.ad.loader.SplashAdapterFactory;

public class KlevinSplashTableCreator implements SplashAdapterFactory {

    @Override
    public SplashLoader createLoader() {
        return new KlevinSplashLoader();
    }
}
