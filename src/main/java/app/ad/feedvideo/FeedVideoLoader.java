/*
 * Loads a native feed video ad and exposes it as an express feed material, using the same request
 * shape as the feed list loader. Settings make playback automatic and muted, with no progress bar,
 * user control or detail page, under autoplay policy 1. pageType is the code id, showSource the
 * requested ad count, and one extra parameter carries 2048. When ads arrive, the first one's view
 * is stored on the material before success is reported, and show, click and close events are then
 * forwarded to it.
 */
package app.ad.feedvideo;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.voguetool.sdk.client.AdController;
import com.voguetool.sdk.client.AdRequest;
import com.voguetool.sdk.client.VideoSettings;
import com.voguetool.sdk.client.feedlist.FeedListNativeAdListener;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.source.common.ExpressFeedMaterial;

import java.util.Collections;
import java.util.List;

public class FeedVideoLoader implements MaterialLoader<IEmbeddedMaterial> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<IEmbeddedMaterial> callback) {
        VideoSettings settings = new VideoSettings.Builder()
                .setAutoPlayMuted(true)
                .setNeedProgressBar(false)
                .setEnableUserControl(false)
                .setEnableDetailPage(false)
                .setAutoPlayPolicy(1)
                .build();
        AdRequest adRequest = new AdRequest.Builder(context)
                .setCodeId(requestContext.pageType)
                .appendParameter("com.sdk.key.ESP", 2048)
                .setAdRequestCount(requestContext.showSource)
                .setVideoSettings(settings)
                .build();
        final ExpressFeedMaterial material = new ExpressFeedMaterial();
        adRequest.loadFeedListNativeAd(new FeedListNativeAdListener() {
            @Override
            public void onAdLoaded(List<AdController> ads) {
                // adView must be set before onSuccess so the caller receives a material that
                // already holds its view.
                material.adView = ads.get(0).getAdView();
                callback.onSuccess(Collections.<IEmbeddedMaterial>singletonList(material));
            }

            @Override
            public void onAdShow() {
                material.notifyShow();
            }

            @Override
            public void onAdClick() {
                material.notifyClick();
            }

            @Override
            public void onAdClose() {
                material.notifyClose();
            }
        });
    }
}
