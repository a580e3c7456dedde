/*
 * Delegates splash loading to a SplashLoader built for the given page type, passing every
 * loadSplash argument through unchanged.
 */
package app.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.e.mediation.source.SceneInfo;

public class SplashManagerWrapper implements ISplashManager {
    /**
     * Public and reassignable; loadSplash calls whatever manager it holds at that moment.
     */
    public ISplashManager splashManager;

    public SplashManagerWrapper(String pageType) {
        this.splashManager = new SplashLoader(pageType);
    }

    @Override
    public void loadSplash(final Activity activity, final ViewGroup container, final SceneInfo info, ISplashCallback appSplashAdListener) {
        splashManager.loadSplash(activity, container, info, appSplashAdListener);
    }
}
