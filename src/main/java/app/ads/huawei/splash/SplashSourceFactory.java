package app.ads.huawei.splash;

import app.sdk.core.ads.api.loader.SplashAdapterFactory;
import app.sdk.core.ads.api.loader.SplashLoader;

public class SplashSourceFactory implements SplashAdapterFactory {

  @Override
  public SplashLoader createLoader() {
    return new SplashSourceLoader();
  }
}
