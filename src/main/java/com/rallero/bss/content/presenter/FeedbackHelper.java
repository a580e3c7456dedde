/*
 * Posts two form requests with the account key "lt": loadReasons fetches the feedback reasons and
 * submit sends the chosen reasons and text. Each reply body goes through Encoder.encodeString
 * before it is read as JSON. loadReasons is static and reports only on success, while submit
 * always reports, either the server's message or an error string. submit keeps its callback in an
 * instance field until release clears it, so a result arriving after release is dropped.
 */
package com.rallero.bss.content.presenter;

import android.text.TextUtils;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.bean.SettingInfo;
import com.rallero.business.ApiUrls;
import com.rallero.business.AppContext;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feedback requests: the reason list (FEEDBACK_TYPE_URL) and the submission (FEEDBACK_ADD_URL).
 * Each reason becomes an unticked row (R.drawable.f5) tagged with the reason id.
 */
public class FeedbackHelper {

    /**
     * Used only by submit and deliver; the static loadReasons has its own listener argument.
     */
    private FeedbackCallback callback;

    public interface FeedbackCallback {
        void onSubmitResult(String msg);
    }

    public interface FeedbackListListener {
        void onListLoaded(List<SettingInfo.SettingBean> settings);
    }

    /**
     * Nothing reaches the listener when the request fails or the reply is not code "0".
     */
    public static void loadReasons(final FeedbackListListener listener) {
        Map<String, String> params = new HashMap<>();
        // Sends the current account key; the same key goes with submit.
        params.put("lt", ExtendedDeviceInfo.getAccountKey());
        HttpHelper.postParams(ApiUrls.FEEDBACK_TYPE_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) return;
                try {
                    JSONObject json = new JSONObject(Encoder.encodeString(response));
                    // optString turns a numeric 0 into "0" as well, so either form of code passes;
                    // any other code ends the call silently.
                    if (!"0".equals(json.optString("code"))) return;
                    JSONArray types = json.optJSONArray("data");
                    List<SettingInfo.SettingBean> settings = new ArrayList<>();
                    // A missing data array still delivers an empty list, unlike a failure, which
                    // delivers nothing.
                    for (int i = 0; types != null && i < types.length(); i++) {
                        JSONObject type = types.getJSONObject(i);
                        // The reason id becomes the row tag, and the caller joins those tags into
                        // submit's reasons.
                        settings.add(new SettingInfo.SettingBean(type.optString("id"), type.optString("name"), 0,
                                R.drawable.f5, false, "", SettingInfo.SettingLayoutStyle.Normal));
                    }
                    listener.onListLoaded(settings);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * reasons is the comma-separated list of reason ids. The callback gets the server's message,
     * or the network error text when the request fails.
     */
    public void submit(FeedbackCallback callback, String reasons, String description) {
        // Overwritten on each submit, so when two submits overlap both results go to the latest
        // callback.
        this.callback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("lt", ExtendedDeviceInfo.getAccountKey());
        params.put("type", reasons);
        params.put("content", description);
        HttpHelper.postParams(ApiUrls.FEEDBACK_ADD_URL, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body or JSON that does not parse still delivers "", so the caller
                // always hears back.
                String message = "";
                if (!TextUtils.isEmpty(response)) {
                    try {
                        message = new JSONObject(Encoder.encodeString(response)).optString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                deliver(message);
            }

            @Override
            public void onFailure(String message) {
                // A network failure sends the app's string R.string.ad rather than the failure
                // message.
                deliver(AppContext.getContext().getString(R.string.ad));
            }
        });
    }

    private void deliver(String message) {
        if (callback != null) {
            callback.onSubmitResult(message);
        }
    }

    /**
     * Call this when the owner goes away; later results then reach no one.
     */
    public void release() {
        callback = null;
    }
}
