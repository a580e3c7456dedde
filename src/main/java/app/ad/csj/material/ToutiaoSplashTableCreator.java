package app.ad.csj.material;

import app.ad.api.SplashLoader;
import app.ad.loader.SplashAdapterFactory;

/**
 * Makes a CSJ splash loader for each splash request.
 */
public class ToutiaoSplashTableCreator implements SplashAdapterFactory {

    @Override
    public SplashLoader createLoader() {
        return new ToutiaoSplashLoader();
    }
}
