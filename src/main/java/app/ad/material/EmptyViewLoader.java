package app.ad.material;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

import app.ad.api.SplashCallback;
import app.ad.api.SplashLoader;

/**
 * A placeholder view loader that always reports an "empty source" error on the main thread.
 */
public class EmptyViewLoader implements SplashLoader {
    @Override
    public void load(Activity activity, RequestContext mappingContext, final ViewGroup container, final SplashCallback callback) {
        Handler handler = CM.use(IHandlerUtils.class).mainHandler();
        // Posted so the error reaches the callback later on the main thread, never inside
        // load(). Code 7 marks an empty source.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(7, "empty source");
            }
        });
    }

    /**
     * This loader holds nothing, so there is nothing to release.
     */
    @Override
    public void cancel() {
    }
}
