package adapter.tanx;

import app.ad.api.SplashLoader;
import app.ad.loader.SplashAdapterFactory;

/**
 * Makes a new TanxSplashSource for each splash request.
 */
public class TanxSplashTableCreator implements SplashAdapterFactory {
    @Override
    public SplashLoader createLoader() {
        return new TanxSplashSource();
    }
}
