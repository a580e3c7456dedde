/*
 * Factory that the registrar hands to the mediation manager. Each createLoader call returns a new
 * SplashSourceLoader.
 */
package app.ads.huawei.splash;

import app.ad.loader.SplashAdapterFactory;
import app.ad.api.SplashLoader;

public class SplashSourceFactory implements SplashAdapterFactory {

  @Override
  public SplashLoader createLoader() {
    return new SplashSourceLoader();
  }
}
