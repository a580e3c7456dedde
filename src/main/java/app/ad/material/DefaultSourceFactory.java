package app.ad.material;

import app.ad.api.SplashLoader;
import app.ad.loader.SplashAdapterFactory;

/**
 * Used for networks with no splash factory: the loader answers "empty source".
 */
public class DefaultSourceFactory implements SplashAdapterFactory {

    @Override
    public SplashLoader createLoader() {
        return new EmptyViewLoader();
    }
}
