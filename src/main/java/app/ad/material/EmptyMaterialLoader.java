package app.ad.material;

import android.content.Context;
import android.os.Handler;

import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

/**
 * A placeholder loader that always reports an "empty source" error on the main thread.
 */
public class EmptyMaterialLoader implements MaterialLoader {
    /**
     * Posts instead of calling back directly, so onError never runs inside load(). It runs
     * later on the main thread with code 7.
     */
    @Override
    public void load(Context context, final RequestContext mappingContext, final LoadCallback mappingCallback) {
        Handler handler = CM.use(IHandlerUtils.class).mainHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                LoadMaterialError error = new LoadMaterialError(7, "empty source");
                mappingCallback.onError(error);
            }
        });
    }
}
