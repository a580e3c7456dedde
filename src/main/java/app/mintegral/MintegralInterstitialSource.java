package app.mintegral;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.HashMap;

/**
 * Interstitial loader with no bidding path. Success reports a null material plus an
 * InterstitialTag. Only load success and failure reach the callback; show, click and close events
 * do not.
 */
public class MintegralInterstitialSource implements MaterialLoader<Object> {

    @Override
    public void load(final Context context, final RequestContext requestContext, final LoadCallback<Object> callback) {
        // Handler creation and preload run on the main thread, ahead of messages already queued.
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                HashMap map = new HashMap<>();
                // The placement id goes under PLACEMENT_ID, and pageType goes under unit_id.
                map.put(MBridgeConstans.PLACEMENT_ID, requestContext.placementId);
                map.put("unit_id", requestContext.pageType);
                MBInterstitialHandler interstitialHandler  = new MBInterstitialHandler(context,map);
                final InterstitialTag tag = new InterstitialTag();
                interstitialHandler.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onLoadSuccess() {
                        if (callback != null){
                            callback.onSuccess(null,tag);
                        }
                    }

                    @Override
                    public void onLoadFailed(String s) {
                        if (callback != null){
                            callback.onError(new LoadMaterialError(-1,s));
                        }
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onShowFail(String s) {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }
                });
                interstitialHandler.preload();
            }
        });
    }

    public static class InterstitialTag {
    }
}
