package mediation.jingdong.splash;

import app.ad.loader.SplashAdapterFactory;
import app.ad.api.SplashLoader;

/**
 * Returns a fresh SplashSource on every call, so no splash state is shared.
 */
public class SplashSourceFactory implements SplashAdapterFactory {
    @Override
    public SplashLoader createLoader() {
        return new SplashSource();
    }
}
