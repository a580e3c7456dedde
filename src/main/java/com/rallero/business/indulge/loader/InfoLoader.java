/*
 * Requests anti-indulgence info for the logged-in account and hands the parsed IndulgeInfo, or an
 * unavailable signal, to a listener. The loading flag allows only one request in flight. Calls
 * made while not logged in, with a null listener, or while a request is pending return without any
 * callback.
 */
package com.rallero.business.indulge.loader;

import android.text.TextUtils;

import com.rallero.business.ApiUrls;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.indulge.bean.IndulgeInfo;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class InfoLoader {

    public interface Listener {
        void onInfo(IndulgeInfo info);

        void onUnavailable();
    }

    /**
     * Replaced on each accepted load(), so responses go to the most recent listener.
     */
    Listener listener;

    /**
     * Reset in every response path. In onSuccess it is cleared only after the listener runs, so a
     * load() made from inside onInfo or onUnavailable is ignored.
     */
    private boolean loading = false;

    public void load(Listener callback) {
        if (callback == null) {
            return;
        }
        // Returns silently when logged out; the listener is never told.
        if (!ExtendedDeviceInfo.isAccountLoggedIn()) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        listener = callback;
        request();
    }

    private void request() {
        final Map<String, String> argMap = new HashMap<>();
        argMap.put("lt", ExtendedDeviceInfo.getAccountKey());
        HttpHelper.postParams(ApiUrls.ANTI_INDULGENCE_INDEX_URL,
                argMap,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty response clears the flag without calling either listener
                        // method.
                        if (!TextUtils.isEmpty(result) && listener != null) {
                            String s = Encoder.encodeString(result);
                            // A response that parses to null is reported as onUnavailable rather
                            // than onInfo.
                            IndulgeInfo info = JsonUtils.fromJson(s, IndulgeInfo.class);
                            if (info != null && listener != null) {
                                listener.onInfo(info);
                            } else if (listener != null) {
                                listener.onUnavailable();
                            }
                            loading = false;
                        } else {
                            loading = false;
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        // On failure the flag is cleared before notifying, so the listener may
                        // start a new load from onUnavailable.
                        loading = false;
                        if (listener != null) {
                            listener.onUnavailable();
                        }
                    }
                });
    }
}
