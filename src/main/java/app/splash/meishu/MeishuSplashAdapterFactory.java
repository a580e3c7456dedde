/*
 * Returns a fresh MeishuSplashAdapter for each createLoader call, so no two loads share adapter
 * state.
 */
package app.splash.meishu;

import app.ad.loader.SplashAdapterFactory;
import app.ad.api.SplashLoader;

public class MeishuSplashAdapterFactory implements SplashAdapterFactory {
    @Override
    public SplashLoader createLoader() {
        return new MeishuSplashAdapter();
    }
}
