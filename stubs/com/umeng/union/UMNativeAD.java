// Stand-in for the Umeng union ad (com.umeng.union.UMNativeAD): a plain view with the title, or shown full screen.
package com.umeng.union;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

import standin.PlainAd;

public class UMNativeAD extends PlainAd implements UMUnionApi.AdDisplay {

    @SuppressWarnings("unchecked")
    public static <T> void load(Context context, UMAdConfig config, UMUnionApi.AdLoadListener<T> listener) {
        UMNativeAD ad = new UMNativeAD();
        ad.build(context != null ? context : UMConfigure.context, "Umeng", config.slotId, listener, () -> listener.onSuccess((T) ad));
    }
}
