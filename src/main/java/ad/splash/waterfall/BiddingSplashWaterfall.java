/*
 * Switches the shared splash waterfall into bidding mode. In this mode roll skips a blocking item
 * when a cached material already matches its price and the load state is not active. Each per-item
 * listener bases its show and early-finish decisions on MediationUtils group-slot checks over the
 * shared slot statuses and materials. Those checks only count while the load state's active flag
 * is set.
 */
package ad.splash.waterfall;

import app.sdk.ad.core.mediation.api.SplashEventListener;
import app.ad.api.SplashLoader;
import app.adv.config.AdItem;
import app.ad.splash.SplashLoader.LoadState;
import app.ad.material.LoadRound;
import app.sdkinfo.MediationUtils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.mediation.view.SplashView;

import java.util.List;
import java.util.TreeSet;

public class BiddingSplashWaterfall extends SplashWaterfall {

    public BiddingSplashWaterfall(TreeSet<SplashMaterial> materials, String placementId, Activity activity, String sessionId, List<AdItem> waterfallItems, SceneInfo sceneInfo, long timeoutMillis, SplashView splashView, SplashEventListener rollContext, LoadState loadListener, int stepInterval, String extra) {
        super(materials, placementId, activity, sessionId, waterfallItems, sceneInfo, timeoutMillis, splashView, rollContext, loadListener, stepInterval, extra);
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public SplashWaterfallListener createCallback(RequestContext reqContext, SplashLoader loader, LoadRound round,
                                                  TreeSet<SplashMaterial> materials, FrameLayout container, int totalCount, int index,
                                                  LoadState loadState, SplashEventListener callback) {
        return new SplashWaterfallListener(
                reqContext,
                loader,
                round,
                materials,
                container,
                totalCount,
                index,
                loadState,
                callback
        ) {
            @Override
            public boolean canLoadAt(int index) {
                return MediationUtils.checkGroupSlotAt(index, loadState, materials) && loadState.active.get();
            }

            @Override
            public boolean shouldSkipAt(int index) {
                return MediationUtils.checkGroupSlotAtOrAfter(index, loadState, materials) && loadState.active.get();
            }
        };
    }
}
