package app.ads.umeng.splash;

import app.mediation.adapter.SplashAdapterFactory;
import app.mediation.adapter.SplashLoader;

/**
 * Each create() call returns a new UmengSplashLoader, never a shared one.
 */
public class UmengSplashSource implements SplashAdapterFactory {
    @Override
    public SplashLoader create() {
        return new UmengSplashLoader();
    }
}
