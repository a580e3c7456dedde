/*
 * Makes a new KsSplashLoader for each splash request, so each request has its own cancel flag.
 */
package ad.kuaishou.material;

import app.ad.api.SplashLoader;
import app.ad.loader.SplashAdapterFactory;

public class KsSplashTableCreator implements SplashAdapterFactory {

    @Override
    public SplashLoader createLoader() {
        return new KsSplashLoader();
    }
}
