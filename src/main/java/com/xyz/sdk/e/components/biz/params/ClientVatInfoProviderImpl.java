/*
 * Stores host-pushed string values in the SDK preferences under one key prefix, and reads back the
 * qid and token entries with empty-string defaults. Each putValue also stamps the current time,
 * which srcTime returns, or 0 if nothing was ever stored.
 */
package com.xyz.sdk.e.components.biz.params;

import android.content.Context;

import app.sdk.core.info.SdkInfo;

import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;

/**
 * Keeps the VTA values (attribution token and qid) the host pushes through FJAdSdk, in preferences.
 */
public class ClientVatInfoProviderImpl implements SdkInfo {

    public static final String KEY_PREFIX = "xyz_vta_";
    public Context context;
    /**
     * Resolved during construction, so if the ISPUtils entry had been removed from CM the
     * constructor would throw.
     */
    public ISPUtils spUtils = CM.use(ISPUtils.class);

    public ClientVatInfoProviderImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getUserId() {
        return spUtils.getString(context, KEY_PREFIX + "qid", "");
    }

    @Override
    public String getToken() {
        return spUtils.getString(context, KEY_PREFIX + "token", "");
    }

    @Override
    public long srcTime() {
        return spUtils.getLong(context, KEY_PREFIX + "time", 0L);
    }

    @Override
    public void putValue(String k, String v) {
        spUtils.putString(context, KEY_PREFIX + k, v);
        // The time is refreshed for every key written, not only for token or qid.
        spUtils.putLong(context, KEY_PREFIX + "time", System.currentTimeMillis());
    }
}
