package mediation.jingdong.splash;

import app.sdk.core.ad.api.material.SplashAdapterFactory;
import app.sdk.core.ad.api.material.SplashLoader;

/**
 * Returns a new SplashSource per call, so splash loaders never share their stored splash.
 */
public class SplashSourceFactory implements SplashAdapterFactory {
    @Override
    public SplashLoader createAdapter() {
        return new SplashSource();
    }
}
