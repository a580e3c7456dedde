package app.splash.meishu;

import app.sdk.ads.core.mediation.api.SplashAdapterFactory;
import app.sdk.ads.core.mediation.api.SplashLoader;

public class MeishuSplashAdapterFactory implements SplashAdapterFactory {
    @Override
    public SplashLoader createAdapter() {
        // Each call returns a fresh adapter, so no adapter is shared between requests.
        return new MeishuSplashAdapter();
    }
}
