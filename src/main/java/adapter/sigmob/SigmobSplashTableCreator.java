/*
 * Makes a new SigmobSplashLoader for each splash request, so no load state is shared between
 * requests.
 */
package adapter.sigmob;

import app.ad.api.SplashLoader;
import app.ad.loader.SplashAdapterFactory;

public class SigmobSplashTableCreator implements SplashAdapterFactory {

    @Override
    public SplashLoader createLoader() {
        return new SigmobSplashLoader();
    }
}
