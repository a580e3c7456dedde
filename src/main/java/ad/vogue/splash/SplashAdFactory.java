/*
 * Gives each createLoader call a new SplashAdAdapter, with no shared state between them.
 */
package ad.vogue.splash;

import app.ad.loader.SplashAdapterFactory;
import app.ad.api.SplashLoader;

public class SplashAdFactory implements SplashAdapterFactory{
    @Override
    public SplashLoader createLoader() {
        return new SplashAdAdapter();
    }
}
