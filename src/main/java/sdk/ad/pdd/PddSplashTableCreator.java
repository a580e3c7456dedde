package sdk.ad.pdd;

import app.ad.api.SplashLoader;
import app.ad.loader.SplashAdapterFactory;

/**
 * Makes a new PddSplashLoader for each splash request.
 */
public class PddSplashTableCreator implements SplashAdapterFactory {
    @Override
    public SplashLoader createLoader() {
        return new PddSplashLoader();
    }
}
