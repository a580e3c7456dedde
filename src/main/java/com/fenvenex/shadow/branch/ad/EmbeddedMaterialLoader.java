/*
 * Requests an embedded material ahead of display for a page type and game type, but only for game
 * types in GameAdTypes.supportedTypes. As in EmbeddedAdView, the request turns off auto-caching
 * and tags itself with the game type. The listener ignores load errors and returns false for each
 * material it receives.
 */
package com.fenvenex.shadow.branch.ad;

import android.text.TextUtils;

import com.xm.game.ad.GameAdTypes;
import com.xyz.sdk.e.FJAdSdk;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.SceneInfo;

public class EmbeddedMaterialLoader {
    public static void preload(String adType, String gameType) {
        if (TextUtils.isEmpty(gameType) || !GameAdTypes.supportedTypes.contains(gameType)) return;
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype(adType);
        // Unlike EmbeddedAdView, no cache-first flag or slot width is set here.
        sceneInfo.setAutoCache(false);
        sceneInfo.addExtraParameter("gametype", gameType);
        FJAdSdk.getAdManager().loadEmbeddedMaterial(sceneInfo, new MediationAdListener() {
            @Override
            public boolean onLoad(Object o) {
                return onMaterial((IEmbeddedMaterial) o);
            }

            @Override
            public void onError(LoadMaterialError error) {

            }

            public boolean onMaterial(IEmbeddedMaterial material) {
                return false;
            }
        });
    }
}
