package dalrilor.splash.impl;

import app.ad.sdk.core.api.source.SplashAdapterFactory;
import app.ad.sdk.core.api.source.SplashLoader;

public class DalrilorSplashTableCreator implements SplashAdapterFactory {


    /**
     * Each call returns a new adapter, so separate splash loads share no state.
     */
    @Override
    public SplashLoader create() {
        return new DalrilorSplashAdapter();
    }

}
