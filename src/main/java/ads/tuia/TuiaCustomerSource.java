/*
 * Loads one feed ad through a FoxADXCustomerTm built from the passed context and wraps it in an
 * ExpressFeedMaterial. The listener is attached before loadAd is called, so the load result has
 * somewhere to go. On load it stores the ad view in the material and returns the material as a
 * one-element list, then relays show, click and close to it.
 */
package ads.tuia;

import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;

import android.content.Context;

import com.mediamain.android.adx.view.customer.FoxADXCustomerHolder;
import com.mediamain.android.adx.view.customer.FoxADXCustomerTm;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.source.common.ExpressFeedMaterial;

import java.util.Collections;

public class TuiaCustomerSource implements MaterialLoader<Object> {

    @Override
    public void load(Context context, RequestContext requestContext, final LoadCallback<Object> loadCallback) {
        FoxADXCustomerTm tm = new FoxADXCustomerTm(context);
        TuiaCustomerHolder holder = new TuiaCustomerHolder();
        holder.tm = tm;
        final ExpressFeedMaterial material = new ExpressFeedMaterial();
        tm.setAdListener(new FoxADXCustomerHolder.LoadAdListener() {
            @Override
            public void onAdLoaded(FoxADXCustomerTm ad) {
                // Stored before onSuccess so the receiver can use the view immediately.
                material.adView = ad.getAdView();
                loadCallback.onSuccess(Collections.<Object>singletonList(material));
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
        // pageType is parsed to an int with 0 as fallback; the other two arguments are fixed
        // values.
        tm.loadAd(CM.use(IStringUtils.class).intValue(requestContext.pageType, 0), null, 5);
    }

    public static class TuiaCustomerHolder {
        public FoxADXCustomerTm tm;
    }
}
