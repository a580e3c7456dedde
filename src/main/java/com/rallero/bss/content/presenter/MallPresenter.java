/*
 * Posts the account key to one of two mall endpoints and hands the parsed reply to the caller's
 * listener. Both loaders go through request, which wraps the listener in a Result so that one
 * callback path serves both bean types. The released flag is shared by every request in flight,
 * and replies that arrive after release are dropped.
 */
package com.rallero.bss.content.presenter;

import android.text.TextUtils;

import com.rallero.bss.content.bean.ExchangeGDTHistoryBean;
import com.rallero.bss.content.bean.MallBean;
import com.rallero.business.ApiUrls;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;
import com.rallero.lib.common.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the gold mall and the exchange history for the signed-in account. A failed or unreadable
 * reply reaches the listener as null; after release nothing reaches it.
 */
public class MallPresenter {

    /**
     * Never reset once set, so a released presenter stays silent for good; create a new one to
     * load again.
     */
    private boolean released;

    public interface MallListener {
        void onDataLoaded(MallBean data);
    }

    public interface ExchangeListener {
        void onExchangeLoaded(ExchangeGDTHistoryBean data);
    }

    public void load(final MallListener listener) {
        request(ApiUrls.GOLD_MALL_URL, MallBean.class, new Result<MallBean>() {
            @Override
            public void onResult(MallBean data) {
                listener.onDataLoaded(data);
            }
        });
    }

    public void loadExchangeList(final ExchangeListener listener) {
        request(ApiUrls.GOLD_MALL_EXCHANGE_LIST_URL, ExchangeGDTHistoryBean.class, new Result<ExchangeGDTHistoryBean>() {
            @Override
            public void onResult(ExchangeGDTHistoryBean data) {
                listener.onExchangeLoaded(data);
            }
        });
    }

    public void release() {
        released = true;
    }

    private interface Result<T> {
        void onResult(T data);
    }

    /**
     * type must describe T: the two arrive separately and nothing here ties them together, so a
     * mismatched pair still compiles.
     */
    private <T> void request(String url, final Type type, final Result<T> result) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", ExtendedDeviceInfo.getAccountKey());
        HttpHelper.postParams(url, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Checked before parsing, so a released presenter also skips the parse work.
                if (released) return;
                T data = TextUtils.isEmpty(response) ? null : JsonUtils.<T>fromJson(Encoder.encodeString(response), type);
                result.onResult(data);
            }

            @Override
            public void onFailure(String message) {
                if (!released) result.onResult(null);
            }
        });
    }
}
