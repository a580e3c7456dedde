/*
 * Non-bidding waterfall that uses SplashWaterfall unchanged. isBidding stays false, so roll never
 * skips blocking items on an inactive state. The base listener shows a pooled add-view material at
 * once and finishes on errors only when all items are done and the state is active.
 */
package ad.splash.waterfall;

import app.sdk.ad.core.mediation.api.SplashEventListener;
import app.adv.config.AdItem;
import app.ad.splash.SplashLoader.LoadState;

import android.app.Activity;

import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.mediation.view.SplashView;

import java.util.List;
import java.util.TreeSet;

public class StandardSplashWaterfall extends SplashWaterfall {

    public StandardSplashWaterfall(TreeSet<SplashMaterial> materials, String placementId, Activity activity, String sessionId, List<AdItem> waterfallItems, SceneInfo sceneInfo, long timeoutMillis, SplashView splashView, SplashEventListener rollContext, LoadState loadListener, int stepInterval, String extra) {
        super(materials, placementId, activity, sessionId, waterfallItems, sceneInfo, timeoutMillis, splashView, rollContext, loadListener, stepInterval, extra);
    }
}
