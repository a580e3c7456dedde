package ads.tuia;

import app.ad.api.SplashLoader;
import app.ad.loader.SplashAdapterFactory;

/**
 * Makes a new TuiaSplashSource for each splash request.
 */
public class TuiaSplashTableCreator implements SplashAdapterFactory {
    @Override
    public SplashLoader createLoader() {
        return new TuiaSplashSource();
    }
}
