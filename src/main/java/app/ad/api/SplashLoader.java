package app.ad.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.xyz.sdk.e.mediation.source.RequestContext;

/**
 * A network splash source.
 */
public interface SplashLoader {

    void load(Activity activity, RequestContext requestContext, ViewGroup container, SplashCallback callback);

    /**
     * Stops a load that lost the round and releases what it holds.
     */
    void cancel();
}
