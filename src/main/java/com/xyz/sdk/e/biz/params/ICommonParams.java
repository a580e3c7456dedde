/*
 * Gives the shared request parameters as a JSON object or a string map, and checks install time
 * through a listener callback.
 */
package com.xyz.sdk.e.biz.params;

import android.content.Context;

import app.params.CommonParams;

import java.util.Map;

import org.json.JSONObject;

/**
 * Parameters sent with every SDK request.
 */
public interface ICommonParams {

    void checkInstallTime(Context context, CommonParams.InstallTimeListener listener);

    JSONObject commonParamJson();

    Map<String, String> commonParamMap();
}
