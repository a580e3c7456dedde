/*
 * Builds and sends string HTTP requests, merging shared device parameters and optionally encoding
 * them first. The post variants choose a method and encoding type, then funnel into execute or
 * executeWithCommonParams. With 'e_p' the encoded map is packed into one 'params' field, and with
 * 'e_j' SignCipher supplies a replacement map. Those two methods log the parameters before and
 * after encoding, enqueue a Retrofit call and retry transport failures by cloning it. send does
 * the same for a RequestConfig through XMHttpRequestManager and can also decode the response.
 * Results reach the caller only through ResponseCallback.
 */
package com.rallero.business.network;

import com.beinasong.SignCipher;
import com.facebook.stetho.common.LogUtil;
import com.house.ParamCipher;
import com.rallero.business.app.params.ExtendedDeviceInfo;
import com.rallero.business.crypto.Encoder;
import com.rallero.business.crypto.StringCipher;
import com.rallero.business.util.LogUtil2;
import com.rallero.lib.common.utils.JsonUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;

import java.util.HashMap;
import java.util.Map;

public class HttpHelper
{
    /**
     * 普通POST提交，参数不加密
     */
    public static void post(String url, Map<String, String> params, ResponseCallback callback)
    {
        // Goes through request with an empty type, so parameters are sent unencoded, but common
        // parameters are still merged in.
        request("POST", url, params, callback);
    }

    /**
     * 加密参数的POST提交，通过json传输参数
     */
    public static void postJson(String url, Map<String, String> params, ResponseCallback callback)
    {
        requestWithType("POST", url, params, "e_j", callback);
    }

    /**
     * 加密参数的POST提交，通过params传输参数
     */
    public static void postParams(String url, Map<String, String> params, ResponseCallback callback)
    {
        // Runs through execute with retryCount 0, so a failed transport attempt is reported at
        // once.
        requestWithType("POST", url, params, "e_p", callback);
    }

    /**
     * 加密参数的POST提交，通过params传输参数（单请求，不重试）
     */
    public static void postParamsNoRetry(String url, Map<String, String> params, ResponseCallback callback)
    {
        // Unlike postParams, this uses executeWithCommonParams and therefore the
        // proxy-configurable service, still adding common parameters.
        requestWithRetry("POST", url, params, "e_p", 0, callback);
    }

    /**
     * 加密参数、解密响应文本的POST提交，通过params传输参数，失败时重试3次
     */
    public static void postParamsDecrypted(String url, Map<String, String> params, final ResponseCallback callback, boolean containsCommonParams)
    {
        // Three retries means up to four attempts. Successful bodies pass through
        // Encoder.encodeString, and an exception there is logged and reported as onFailure with
        // its message.
        executeWithCommonParams("POST", url, params, "e_p", 3, new ResponseCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                try
                {
                    String s = Encoder.encodeString(result);
                    if (callback != null)
                    {
                        callback.onSuccess(s);
                    }
                }
                catch (Exception e)
                {
                    String msg = e.getMessage();
                    LogUtil2.error(msg);
                    if (callback != null)
                    {
                        callback.onFailure(msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg)
            {
                if (callback != null)
                {
                    callback.onFailure(msg);
                }
            }
        }, containsCommonParams);
    }

    /**
     * 加密参数、解密响应的POST提交，通过json传输参数
     */
    public static void postJsonDecrypted(String url, Map<String, String> params, ResponseCallback callback)
    {
        // The wrapper gets 'e_j' in its url slot, which it hands to StringCipher.decrypt as the
        // type, the same type used to encode the request.
        requestWithType("POST", url, params, "e_j", new DecryptingCallback("e_j", callback));
    }

    /**
     * @param method 请求类型，包含：POST、GET
     * @param url    请求url
     * @param params 请求参数
     */
    public static void request(String method, String url, Map<String, String> params, ResponseCallback callback)
    {
        // An empty type matches neither encoding branch in execute, and retryCount 0 gives a
        // single attempt.
        execute(method, url, params, "", 0, callback);
    }

    /**
     * @param method 请求类型，包含：POST、GET
     * @param url    请求url
     * @param params 请求参数
     * @param type   加密类型，'e_p'或'e_j'
     */
    public static void requestWithType(String method, String url, Map<String, String> params, String type, ResponseCallback callback)
    {
        execute(method, url, params, type, 0, callback);
    }

    /**
     * @param method     请求类型，包含：POST、GET
     * @param url        请求url
     * @param rawParams  请求参数
     * @param type       加密类型，'e_p'或'e_j'
     * @param retryCount 重试次数
     */
    public static void execute(String method, String url, Map<String, String> rawParams, final String type, final int retryCount, final ResponseCallback callback)
    {
        // A one-element array lets the anonymous callback increment a counter that stays shared
        // across its re-enqueued clones.
        final int[] tryIndex = {0};
        if (rawParams == null)
        {
            rawParams = new HashMap<>();
        }
        // Mutates the caller's map, after a null map has been replaced. Common-parameter values
        // overwrite caller values that have the same key.
        rawParams.putAll(ExtendedDeviceInfo.getCommonParams());        //增加公共参数

        String dp = "";    //调试前参数
        if (LogUtil2.enabled)
        {
            // Snapshot of the parameters before encoding, built only when logging is on.
            dp = JsonUtils.toJson(rawParams);
        }

        Map<String, String> params = rawParams;
        if ("e_p".equals(type))
        {
            // The map is encoded, then emptied and refilled in place. For 'e_p' the caller's map
            // ends up holding only the 'params' entry, and params still points to it.
            String s = Encoder.encodeMap(rawParams);
            rawParams.clear();
            rawParams.put("params", s);
        }
        else if ("e_j".equals(type))
        {
            // For 'e_j' the map returned by SignCipher is sent while rawParams keeps the plain
            // values. Any other type, including the empty string, sends rawParams unchanged.
            params = SignCipher.encodeParams(rawParams);
        }

        String ep = "";    //调试后参数
        if (LogUtil2.enabled)
        {
            ep = JsonUtils.toJson(params);
        }

        final long startTime = System.currentTimeMillis();
        final String finalMethod = method;
        final String finalUrl = url;
        final String finalDp = dp;
        final String finalEp = ep;
        final String finalType = type;
        logRequest("request: ", startTime, url, method, type, ep, dp);

        // Uses the scalars-converter Retrofit so Call<String> yields the raw body text. Callbacks
        // are delivered through MainHandler.post.
        ApiService service = ServiceFactory.createRxService(ApiService.class);
        Call<String> responseCall;
        // Only the exact string 'GET' selects a GET. Anything else, including null or 'get', is
        // sent as a form POST.
        if ("GET".equals(method))
        {
            responseCall = service.get(url, params);
        }
        else
        {
            responseCall = service.post(url, params);
        }

        responseCall.enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                String responseStr = null;
                if (callback != null)
                {
                    // Retrofit leaves body() null for non-2xx responses, so HTTP errors reach
                    // onFailure with an empty message and are never retried. Only transport
                    // failures take the retry path.
                    if (response != null && response.body() != null)
                    {
                        responseStr = response.body();
                        callback.onSuccess(responseStr);
                    }
                    else
                    {
                        callback.onFailure("");
                    }
                }

                // Logged after the caller's callback has run. responseStr stays null when there is
                // no callback or no body.
                if (LogUtil2.enabled)
                {
                    String deResponseStr = StringCipher.decrypt(finalType, responseStr);
                    logRequest("response: ", startTime, finalUrl, finalMethod, finalType, responseStr, deResponseStr);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                // With retryCount 3, failures raise tryIndex to 1, 2 and 3 and retry each time.
                // The fourth failure makes it 4, so the caller gets onFailure after four attempts.
                // With retryCount 0 the short-circuit leaves tryIndex at 0.
                if (retryCount > 0 && ++tryIndex[0] <= retryCount)
                {
                    logRequest("request retry(" + tryIndex[0] + "): ", startTime, finalUrl, finalMethod, finalType, finalEp, finalDp);
                    // A Retrofit Call can be executed only once, so a clone is enqueued. Passing
                    // this keeps the same callback and counter.
                    Call<String> clone = call.clone();
                    clone.enqueue(this);
                }
                else
                {
                    if (callback != null)
                    {
                        callback.onFailure(t.getMessage());
                    }
                    // The final entry carries the failure message in the ep slot.
                    logRequest("request retry(" + tryIndex[0] + "): ", startTime, finalUrl, finalMethod, finalType, t.getMessage(), finalDp);
                }
            }
        });
    }

    /**
     * Writes one multi-line entry when logging is on. Callers reuse the ep and dp slots for raw
     * and decrypted responses or error text, and an exception while building or writing the entry
     * is logged instead of thrown.
     */
    private static void logRequest(String prefix, long startTime, String url, String method, String type, String ep, String dp)
    {
        if (LogUtil2.enabled)
        {
            try
            {
                LogUtil2.info(prefix + startTime + "\n"
                        + "url = " + url + "\n"
                        + "method = " + method + "\n"
                        + "ent = " + type + "\n"
                        + "ep = " + ep + "\n"
                        + "dp = " + dp + "\n "
                );
            }
            catch (Exception e)
            {
                LogUtil.e("" + prefix, e);
            }
        }
    }

    /**
     * @param method     请求类型，包含：POST、GET
     * @param url        请求url
     * @param params     请求参数
     * @param type       加密类型，'e_p'或'e_j'
     * @param retryCount 重试次数
     */
    public static void requestWithRetry(String method, String url, Map<String, String> params, String type, int retryCount, ResponseCallback callback)
    {
        executeWithCommonParams(method, url, params, type, retryCount, callback, true);
    }

    /**
     * @param method               请求类型，包含：POST、GET
     * @param url                  请求url
     * @param rawParams            请求参数
     * @param type                 加密类型，'e_p'或'e_j'
     * @param retryCount           重试次数
     * @param containsCommonParams 是否包含公共参数
     */
    public static void executeWithCommonParams(String method, String url, Map<String, String> rawParams, final String type, final int retryCount, final ResponseCallback callback, boolean containsCommonParams)
    {
        final int[] tryIndex = {0};
        if (rawParams == null)
        {
            rawParams = new HashMap<>();
        }
        // Differs from execute only here and in the service used: common parameters are merged
        // only when containsCommonParams is true.
        if (containsCommonParams)
        {
            rawParams.putAll(ExtendedDeviceInfo.getCommonParams());        //增加公共参数
        }

        String dp = "";    //调试前参数
        if (LogUtil2.enabled)
        {
            dp = JsonUtils.toJson(rawParams);
        }

        Map<String, String> params = rawParams;
        if ("e_p".equals(type))
        {
            String s = Encoder.encodeMap(rawParams);
            rawParams.clear();
            rawParams.put("params", s);
        }
        else if ("e_j".equals(type))
        {
            params = SignCipher.encodeParams(rawParams);
        }

        String ep = "";    //调试后参数
        if (LogUtil2.enabled)
        {
            ep = JsonUtils.toJson(params);
        }

        final long startTime = System.currentTimeMillis();
        final String finalMethod = method;
        final String finalUrl = url;
        final String finalDp = dp;
        final String finalEp = ep;
        final String finalType = type;
        logRequest("request: ", startTime, url, method, type, ep, dp);

        // Uses the proxy-configurable Retrofit, fetched on each call, so a rebuild by
        // initProxyRetrofit applies to later requests.
        ApiService service = ServiceFactory.createProxyService(ApiService.class);
        Call<String> responseCall;
        if ("GET".equals(method))
        {
            responseCall = service.get(url, params);
        }
        else
        {
            responseCall = service.post(url, params);
        }

        responseCall.enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                String responseStr = null;
                if (callback != null)
                {
                    if (response != null && response.body() != null)
                    {
                        responseStr = response.body();
                        callback.onSuccess(responseStr);
                    }
                    else
                    {
                        callback.onFailure("");
                    }
                }

                if (LogUtil2.enabled)
                {
                    String deResponseStr = StringCipher.decrypt(finalType, responseStr);
                    logRequest("response: ", startTime, finalUrl, finalMethod, finalType, responseStr, deResponseStr);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                // Same counting as in execute: a retryCount of n allows at most n + 1 attempts.
                if (retryCount > 0 && ++tryIndex[0] <= retryCount)
                {
                    logRequest("request retry(" + tryIndex[0] + "): ", startTime, finalUrl, finalMethod, finalType, finalEp, finalDp);
                    Call<String> clone = call.clone();
                    clone.enqueue(this);
                }
                else
                {
                    if (callback != null)
                    {
                        callback.onFailure(t.getMessage());
                    }
                    logRequest("request retry(" + tryIndex[0] + "): ", startTime, finalUrl, finalMethod, finalType, t.getMessage(), finalDp);
                }
            }
        });
    }

    public static void send(RequestConfig config, final ResponseCallback callback)
    {
        // The config's own map is used and mutated directly, adding common parameters and possibly
        // being cleared.
        Map<String, String> params = config.getParamMap();
        if (params == null)
        {
            params = new HashMap<>();
        }

        if (config.isAddCommonParams())
        {
            params.putAll(ExtendedDeviceInfo.getCommonParams());        //增加公共参数
        }

        // XMRequestParams takes a lower-case method. Only the exact 'GET' maps to 'get', and every
        // other value maps to 'post'.
        String method = "GET".equals(config.getMethod()) ? "get" : "post";
        if ("e_p".equals(config.getParamType()))
        {
            // Encodes with ParamCipher rather than Encoder, then replaces the map contents with
            // the single 'params' entry.
            String s = ParamCipher.encodeParams(params);
            params.clear();
            params.put("params", s);
        }
        else if ("e_j".equals(config.getParamType()))
        {
            params = SignCipher.encodeParams(params);
        }

        // Retrying is handed to XMHttpRequestManager with the config's retry count.
        XMRequestParams requestParams = new XMRequestParams.Builder().setUrl(config.getUrl())
                .setParamMap(params)
                .setRetryCount(config.getRetryCount())
                .setMethod(method)
                .build();
        XMHttpRequestManager.request(requestParams, new XMRequestCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                if (callback != null)
                {
                    // Decoding follows responseType independently of paramType and is skipped when
                    // callback is null. A null or unknown responseType passes the result through
                    // unchanged.
                    if ("e_p".equals(config.getResponseType()))
                    {
                        result = ParamCipher.decodeResponse(result);
                    }
                    else if ("e_j".equals(config.getResponseType()))
                    {
                        result = SignCipher.decodeResponse(result);
                    }
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String msg)
            {
                if (callback != null)
                {
                    callback.onFailure(msg);
                }
            }
        });
    }

}
