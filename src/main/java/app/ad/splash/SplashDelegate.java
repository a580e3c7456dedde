/*
 * Passes every splash load on to a SplashLoader2 built for the given slot, so callers only see
 * ISplashManager while the constructor picks the concrete loader.
 */
package app.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.e.mediation.source.SceneInfo;

public class SplashDelegate implements ISplashManager {
    public ISplashManager delegate;

    public SplashDelegate(String slotId) {
        delegate = new SplashLoader2(slotId);
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup container, SceneInfo sceneInfo, ISplashCallback callback) {
        delegate.loadSplash(activity, container, sceneInfo, callback);
    }
}
