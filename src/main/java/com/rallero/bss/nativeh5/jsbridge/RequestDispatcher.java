/*
 * Runs an HTTP request described by an H5 page and hands the parsed JSON reply to a
 * JsResultCallback. sendRequest reads its settings from the "params" object and refuses URLs whose
 * host is not trusted. It then builds the parameter map through ParamsParser and sends it through
 * HttpHelper. Every failure path calls callback.fail and returns. isTrustedDomain checks the host
 * against a built-in list and a JSON array of domains saved in preferences, using matchesDomain
 * for exact or subdomain matches.
 */
package com.rallero.bss.nativeh5.jsbridge;

import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.rallero.bss.nativeh5.dsbridge.JsResultCallback;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.network.HttpHelper;
import com.rallero.business.network.RequestConfig;
import com.rallero.business.network.ResponseCallback;

/**
 * H5 request
 */
public class RequestDispatcher {

    /**
     * Expects a shape like {"params": {"url": ..., "params": ..., ...}}; the inner "params" value
     * is read as a string and parsed by ParamsParser.
     */
    public static void sendRequest(JSONObject params, final JsResultCallback callback) {

        if (params == null) {
            if (callback != null) {
                callback.fail("");
            }
            return;
        }
        JSONObject internalParams = params.optJSONObject("params");
        if (internalParams == null) {
            if (callback != null) {
                callback.fail("");
            }
            return;
        }

        // Missing keys fall back to defaults: empty strings for url and params, no encryption or
        // decryption, POST, and encryptType 2.
        String url = internalParams.optString("url");
        String paramsStr = internalParams.optString("params");
        boolean needEncryptRequest = internalParams.optBoolean("needEncryptRequest", false);
        boolean needDecryptResult = internalParams.optBoolean("needDecryptResult", false);
        boolean postRequest = internalParams.optBoolean("postRequest", true);
        int encryptType = internalParams.optInt("encryptType", 2);

        // The host is checked before the parameters are parsed, so placeholders are never turned
        // into account or device values for a host that fails the check.
        if (!isTrustedDomain(url)) {
            if (callback != null) {
                callback.fail("" + url);
            }
            return;
        }

        Map<String, String> parsed = ParamsParser.parseParams(paramsStr);
        if (parsed == null) {
            if (callback != null) {
                callback.fail("");
            }
            return;
        }
        String paramType = "";
        if(needEncryptRequest) {
            if (encryptType == 1) {
                paramType = "";
            } else if (encryptType == 2) {
                paramType = "";
            }
        }

        String responseType = "";
        if(needDecryptResult) {
            if (encryptType == 1) {
                responseType = "";
            } else if (encryptType == 2) {
                responseType = "";
            }
        }

        // POST is the default; only an explicit postRequest of false switches to GET.
        String method = "POST";
        if(!postRequest) {
            method = "GET";
        }

        HttpHelper.send(new RequestConfig.Builder()
                .setUrl(url)
                .setParamMap(parsed)
                .setMethod(method)
                .setParamType(paramType)
                .setResponseType(responseType)
                .build(), new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    try {
                        // A reply that is not a JSON object goes to fail with the raw text
                        // instead.
                        callback.success(new JSONObject(data));
                    } catch (Exception e) {
                        callback.fail("" + data);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.fail("" + error);
                }
            }
        });

    }

    /**
     * Returns false for a null or malformed URL, an empty host, or a host that matches no listed
     * domain. Every exception is caught, so callers only ever see a boolean.
     */
    public static boolean isTrustedDomain(String url) {
        try {
            List<String> sourceDomainList = new ArrayList<>();
            sourceDomainList.add("");
            sourceDomainList.add("apphost.example");

            String host = new URL(url).getHost();
            //过滤host为空的url
            if (TextUtils.isEmpty(host)) {
                return false;
            }

            //验证host
            for (String source : sourceDomainList) {
                if (matchesDomain(host, source)) {
                    return true;
                }
            }
            // Extra domains come from a JSON array string saved under this key. A value that
            // cannot be parsed is logged and skipped, which leaves the answer false.
            String hostsStr = SpUtils.getString("polling_protocol_validates_domain", "");
            if (!TextUtils.isEmpty(hostsStr)) {
                try {
                    JSONArray array = new JSONArray(hostsStr);
                    for (int i = 0; i < array.length(); i++) {
                        String item = array.optString(i);
                        if (matchesDomain(host, item)) {
                            return true;
                        }
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The match ignores case, and one leading dot is dropped, so ".apphost.example" acts like
     * "apphost.example". The host must equal the domain or end with a dot followed by it, so
     * "otherapphost.example" fails against "apphost.example". An empty domain, or "." alone, never
     * matches.
     */
    private static boolean matchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String h = host.toLowerCase();
        String d = domain.toLowerCase();
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.isEmpty()) {
            return false;
        }
        return h.equals(d) || h.endsWith("." + d);
    }
}
