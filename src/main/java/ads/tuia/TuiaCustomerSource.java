package ads.tuia;

import app.sdk.core.ad.mediation.loader.LoadCallback;
import app.sdk.core.ad.mediation.loader.MaterialLoader;

import android.content.Context;

import com.mediamain.android.adx.view.customer.FoxADXCustomerHolder;
import com.mediamain.android.adx.view.customer.FoxADXCustomerTm;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.utils.IStringUtils;

/**
 * Feed loader. Unlike the other Tuia loaders, it builds its own FoxADXCustomerTm from the given
 * Context instead of taking a shared holder from FoxNativeAdHelper.
 */
public class TuiaCustomerSource implements MaterialLoader<Object> {

    @Override
    public void load(Context context, RequestContext requestContext, LoadCallback<Object> loadCallback) {
        FoxADXCustomerTm tm = new FoxADXCustomerTm(context);
        TuiaCustomerHolder holder = new TuiaCustomerHolder();
        holder.tm = tm;
        // The listener is attached before loadAd so that no load result can arrive without it.
        tm.setAdListener(new FoxADXCustomerHolder.LoadAdListener() {
        });
        tm.loadAd(CM.use(IStringUtils.class).intValue(requestContext.pageType, 0), null, 5);
    }

    public static class TuiaCustomerHolder {
        public FoxADXCustomerTm tm;
    }
}
