/*
 * Hands out a new Mintegral splash loader on every createLoader call.
 */
package app.mintegral;

import app.ad.api.SplashLoader;
import app.ad.loader.SplashAdapterFactory;

public class MintegralSplashTableCreator implements SplashAdapterFactory {

    @Override
    public SplashLoader createLoader() {
        return new MbSplashLoader();
    }
}
