/*
 * Supplies the mediation layer with splash loaders, creating a new FunengSplashSource on each call
 * so no splash state is shared between loaders.
 */
package adapter.funeng.splash;

import app.ad.loader.SplashAdapterFactory;
import app.ad.api.SplashLoader;

public class FunengSplashTableCreator implements SplashAdapterFactory {
    @Override
    public SplashLoader createLoader() {
        return new FunengSplashSource();
    }
}
