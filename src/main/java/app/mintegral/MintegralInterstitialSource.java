/*
 * Loads a Mintegral interstitial through a single non-bidding route. load posts to the front of
 * the main queue, builds an MBInterstitialHandler from a placement and unit map, attaches a
 * listener and then calls preload. The listener turns load success into one
 * MintegralInterstitialMaterial, whose show action is the handler's show, and turns load failure
 * into code -1 with the SDK message.
 */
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

import java.util.Collections;
import java.util.HashMap;

/**
 * Interstitial loader with no bidding path. Success reports the material, kept in an
 * InterstitialTag for the show, click and close events.
 */
public class MintegralInterstitialSource implements MaterialLoader<Object> {

    @Override
    public void load(final Context context, final RequestContext requestContext, final LoadCallback<Object> callback) {
        CM.use(IHandlerUtils.class).mainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                HashMap map = new HashMap<>();
                // The placement id goes under the SDK's PLACEMENT_ID key, and pageType goes under
                // "unit_id".
                map.put(MBridgeConstans.PLACEMENT_ID, requestContext.placementId);
                map.put("unit_id", requestContext.pageType);
                final MBInterstitialHandler interstitialHandler  = new MBInterstitialHandler(context,map);
                final InterstitialTag tag = new InterstitialTag();
                interstitialHandler.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onLoadSuccess() {
                        if (callback != null){
                            // interstitialHandler::show binds this exact handler, so showing the
                            // material shows the ad that this load fetched.
                            tag.material = new MintegralInterstitialMaterial(interstitialHandler::show);
                            callback.onSuccess(Collections.singletonList(tag.material));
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
                        tag.material.onShown();
                    }

                    @Override
                    public void onShowFail(String s) {

                    }

                    @Override
                    public void onAdClose() {
                        tag.material.onClosed();
                    }

                    @Override
                    public void onAdClicked() {
                        tag.material.onClicked();
                    }

                    @Override
                    public void onVideoComplete() {

                    }
                });
                // preload only fetches the ad; display happens when the material's show action
                // runs.
                interstitialHandler.preload();
            }
        });
    }

    /** Holds the material of the load, for the SDK listener's events. */
    public static class InterstitialTag {
        /**
         * Set in onLoadSuccess; onAdShow, onAdClose and onAdClicked read it.
         */
        public MintegralInterstitialMaterial material;
    }
}
