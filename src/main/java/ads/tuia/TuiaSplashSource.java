package ads.tuia;

import app.sdk.core.ad.mediation.loader.SplashCallback;
import app.sdk.core.ad.mediation.loader.SplashLoader;

import android.app.Activity;
import android.view.ViewGroup;

import com.mediamain.android.adx.view.splash.FoxADXSplashHolder;
import com.mediamain.android.adx.view.splash.FoxADXSplashHolderImpl;
import com.mediamain.android.view.holder.FoxNativeAdHelper;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;

/**
 * Splash loader. Of the request data, only pageType reaches the SDK; the activity and container
 * are not read by load.
 */
public class TuiaSplashSource implements SplashLoader {
    @Override
    public void load(Activity activity, RequestContext requestContext, ViewGroup viewGroup, SplashCallback splashCallback) {
        // The cast to the Impl type is what exposes setCached. Any other implementation would
        // throw ClassCastException.
        FoxADXSplashHolderImpl holder = (FoxADXSplashHolderImpl) FoxNativeAdHelper.getADXSplashHolder();
        holder.setCached(true);
        TuiaSplashMarker marker = new TuiaSplashMarker();
        holder.loadAd(CM.use(IStringUtils.class).intValue(requestContext.pageType, 0), null, new FoxADXSplashHolder.LoadAdListener() {
        });
    }

    /**
     * There is nothing to free here, because load stores no reference in fields.
     */
    @Override
    public void release() {

    }

    public static class TuiaSplashMarker {

    }
}
