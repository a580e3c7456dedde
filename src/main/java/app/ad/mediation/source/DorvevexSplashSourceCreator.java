/*
 * Factory that the registrar gives the manager for dorvevex splash; each createLoader call returns
 * a new DorvevexSplashSource.
 */
package app.ad.mediation.source;

import app.ad.loader.SplashAdapterFactory;
import app.ad.api.SplashLoader;

/**
 * dorvevex 开屏广告物源创建器。
 */
public class DorvevexSplashSourceCreator implements SplashAdapterFactory {

    @Override
    public SplashLoader createLoader() {
        return new DorvevexSplashSource();
    }
}
