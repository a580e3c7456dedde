// Stand-in for the Tanx SDK's request listener holder (com.alimm.tanx.core.ad.loader.ITanxRequestLoader).
package com.alimm.tanx.core.ad.loader;

import com.alimm.tanx.core.request.TanxError;

import java.util.List;

import standin.PlainAd;

public interface ITanxRequestLoader {
    /** Also hears the ad's show/click/close. */
    interface ITanxRequestListener<T> extends PlainAd.Listener {
        void onSuccess(List<T> ads);

        void onError(TanxError error);

        void onTimeOut();
    }
}
