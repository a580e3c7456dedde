/*
 * Wraps a material's interaction callbacks: a click is reported, and the first show after
 * construction or after resetFirstShow reports the exposure, consumes one frequency unit for the
 * material's posId and posts its pre-exposure task. Every callback is then forwarded to the
 * optional delegate, which may be null or replaced at any time.
 */
package app.ad.material;

import app.report.AdReporter;
import app.cache.frequency.FrequencyPlanManager;
import app.ad.api.InteractionListener;
import com.xyz.sdk.e.mediation.source.RequestContext;

/**
 * 广告互动监听器
 */
public class AdEventListener implements InteractionListener {
    public BaseMaterial material;
    public InteractionListener delegate;
    /**
     * Guards the one-time exposure work in onAdShow; it starts true and only resetFirstShow sets
     * it back to true.
     */
    public boolean firstShow = true;

    public AdEventListener(BaseMaterial material) {
        this.material = material;
    }

    public void setDelegate(InteractionListener listener) {
        delegate = listener;
    }

    public void resetFirstShow() {
        firstShow = true;
    }

    @Override
    public void onAdClick() {
        AdReporter.reportSpecClick(material);
        if (delegate != null) {
            delegate.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        if (delegate != null) {
            delegate.onAdClose();
        }
    }

    @Override
    public void onAdShow() {
        // The request time is stamped on every show, repeated ones included, not only on the
        // first.
        RequestContext context = material.getRequestContext();
        if (context != null) {
            context.requestTime = System.currentTimeMillis();
        }
        if (firstShow) {
            firstShow = false;
            AdReporter.reportSpec(material);
            FrequencyPlanManager.getInstance().consumeFrequency(material.getPosId());
            material.postPreExposureRunnable();
        }
        if (delegate != null) {
            delegate.onAdShow();
        }
    }

    @Override
    public void onDislikeSelect() {
        if (delegate != null) {
            delegate.onDislikeSelect();
        }
    }

    @Override
    public void onAdComplete() {
        if (delegate != null) {
            delegate.onAdComplete();
        }
    }
}
