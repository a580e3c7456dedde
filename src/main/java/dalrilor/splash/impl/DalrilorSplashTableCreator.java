/*
 * Factory returning a fresh DalrilorSplashAdapter on every createLoader call, so loaders share no
 * state.
 */
package dalrilor.splash.impl;

import app.ad.loader.SplashAdapterFactory;
import app.ad.api.SplashLoader;

public class DalrilorSplashTableCreator implements SplashAdapterFactory {


    @Override
    public SplashLoader createLoader() {
        return new DalrilorSplashAdapter();
    }

}
