/*
 * Wraps a loaded splash view as a SplashMaterial whose ad info is extracted from the view when the
 * material is constructed.
 */
package app.ads.huawei.splash;

import com.huawei.openalliance.ad.views.PPSSplashView;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.source.SplashMaterial;

public class SplashViewMaterial extends SplashMaterial {

  public PPSSplashView splashView;

  public SplashViewMaterial(PPSSplashView splashView) {
    // Extraction runs here, so it only finds data once the view holds a loaded ad.
    super(ReflectionAdExtractor.extractAdInfo(splashView));
    this.splashView = splashView;
  }

  @Override
  public boolean showIsAddView() {

    return false;
  }

  @Override
  public void registerDownloadListener(DownloadListener mListener) {

  }
}
