/*
 * Builds the shared request parameters from the IFullCustomParams, IPresetParams and
 * IEncryptFunction components resolved through CM in the constructor, offering the same device,
 * app and account fields as either a JSONObject or a string map. checkInstallTime starts a fetch
 * only when the preset install time is the string "null". requestInstallTime then POSTs the map,
 * encrypted when an encryptor exists, to the URL from ILinksProvider. A status "0" reply has its
 * install time stored through ISPUtils and the listener notified, while error replies are re-sent
 * through the Handler after a delay. The context and listener fields are shared by the first call
 * and every retry, so checkInstallTime must run before any retry is posted.
 */
package app.params;

import android.content.Context;
import android.os.Handler;

import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.request.StringRequest;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 该类实现公用参数的填充及自动填充获取
 */
public class CommonParams implements ICommonParams {

    /**
     * Static, so it is resolved once through CM when the class is first used and is shared by
     * every instance and by both the JSON and map builders.
     */
    public static IStringUtils stringUtils = CM.use(IStringUtils.class);

    /**
     * Callback fired after the install time is written; the reference is cleared right after the
     * call, so it fires at most once per successful fetch.
     */
    public interface InstallTimeListener {
        void onInstallTimeSaved();
    }

    public IFullCustomParams fullParams;
    public IPresetParams presetParams;
    /**
     * May be null; every use is guarded, and without it the params go out and the reply is parsed
     * as plain text.
     */
    public IEncryptFunction encryptor;

    /**
     * Set by checkInstallTime and kept for retries, because requestInstallTime reads it for both
     * the URL and the request queue; cleared to null after a status "0" reply.
     */
    public Context context;
    /**
     * Counts failed responses and is reset when a response arrives or retries run out. Example: failures 1 to 3
     * each schedule a retry, and the 4th failure stops, so at most 4 requests are sent.
     */
    public int retryCount;     //重试的次数
    /**
     * Held across retries and cleared only after the install time is saved.
     */
    public InstallTimeListener listener;
    /**
     * Created in the constructor, so new Handler() binds to the Looper of the thread that builds
     * this object; that thread needs a Looper, and retries run on it.
     */
    public Handler handler;
    /**
     * Re-enters requestInstallTime with the stored context and listener; only postRetryTask posts
     * it.
     */
    public final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            requestInstallTime();
        }
    };

    public CommonParams() {
        fullParams = CM.use(IFullCustomParams.class);
        presetParams = CM.use(IPresetParams.class);
        encryptor = CM.use(IEncryptFunction.class);
        handler = new Handler();
    }

    @Override
    public void checkInstallTime(Context context, InstallTimeListener listener) {
        // The fetch goes ahead only when the preset returns the literal string "null"; an empty
        // string or any other value counts as already known and returns with no request.
        String installTime = presetParams.installTime();
        if (!"null".equals(installTime)) {
            return;
        }
        //本地没有安装时间，此时需要调用接口获取
        this.context = context;
        // Stored before the request so the retry task and the response callback can read them
        // later.
        this.listener = listener;
        requestInstallTime();
    }

    @Override
    public JSONObject commonParamJson() {
        // Keys and conversions match commonParamMap entry for entry, so a field added to one
        // should be added to the other as well.
        JSONObject jsonObject = new JSONObject();
        // If any put throws, the remaining keys are skipped and the object is returned holding
        // only the fields added before the failure.
        try {
            jsonObject.put("imei", stringUtils.notNull(presetParams.imei()));                      // IMEI
            jsonObject.put("aaid", stringUtils.notNull(fullParams.aaid()));                        // AAID
            jsonObject.put("oaid", stringUtils.notNull(fullParams.oaid()));                        // OAID
            jsonObject.put("os", stringUtils.notNull(presetParams.os()));                          // 操作系统的类型
            jsonObject.put("osversion", stringUtils.notNull(presetParams.osVer()));                // 操作系统的版本号
            // Numeric fields such as network, operator type, coordinates and screen size go
            // through string(), while text fields go through notNull().
            jsonObject.put("network", stringUtils.string(presetParams.networkInt()));              // 联网方式
            jsonObject.put("istourist", stringUtils.notNull(fullParams.isTourist()));              // 是否游客
            jsonObject.put("operatortype", stringUtils.string(presetParams.operatorType()));       // 运营商
            jsonObject.put("devicetype", stringUtils.notNull(presetParams.deviceType()));          // 设备类型
            jsonObject.put("device", stringUtils.notNull(presetParams.model()));                   // 设备型号
            jsonObject.put("devicebrand", stringUtils.notNull(presetParams.brand()));              // 设备品牌
            jsonObject.put("pixel", stringUtils.notNull(presetParams.pixel()));                    // 屏幕分辨率
            jsonObject.put("deviceid", stringUtils.notNull(presetParams.androidId()));             // 设备ANDROID_ID
            jsonObject.put("lat", stringUtils.string(presetParams.lat()));                         // 纬度
            jsonObject.put("lng", stringUtils.string(presetParams.lng()));                         // 经度
            jsonObject.put("coordtime", stringUtils.string(presetParams.coordTime()));             // 位置时间
            jsonObject.put("packagename", stringUtils.notNull(presetParams.packageName()));        // 应用包名
            jsonObject.put("screenwidth", stringUtils.string(presetParams.deviceWidth()));         // 设备屏幕宽
            jsonObject.put("screenheight", stringUtils.string(presetParams.deviceHeight()));       // 设备屏幕高
            jsonObject.put("mac", stringUtils.notNull(presetParams.mac()));                        // MAC地址
            jsonObject.put("imsi", stringUtils.notNull(presetParams.imsi()));                      // 设备IMSI
            jsonObject.put("useragent", stringUtils.notNull(presetParams.ua()));                   // 浏览器用户代理
            jsonObject.put("basestation", stringUtils.notNull(presetParams.baseStation()));        // 基站信息
            jsonObject.put("accid", stringUtils.notNull(fullParams.accId()));                      // 应用账号ID
            jsonObject.put("installtime", stringUtils.notNull(presetParams.installTime()));        // 应用安装时间
            jsonObject.put("appcqid", stringUtils.notNull(fullParams.cleanAppQid()));              // 应用唯一ID，去除字母
            jsonObject.put("appqid", stringUtils.notNull(fullParams.appQid()));                    // 应用唯一ID
            jsonObject.put("apptypeid", stringUtils.notNull(fullParams.appTypeId()));              // 应用类型ID
            jsonObject.put("appver", stringUtils.notNull(presetParams.ver()));                     // 应用版本号
            jsonObject.put("appverint", stringUtils.notNull(presetParams.appVer()));               // 整数形式的应用版本号
            jsonObject.put("appvers", stringUtils.notNull(fullParams.appSmallVer()));              // 应用小版本号
            jsonObject.put("appversint", stringUtils.notNull(fullParams.appSmallVerInt()));        // 整数形式的应用小版本号
            // isRoot() is mapped to "1" when true and "0" when false before it is stored.
            jsonObject.put("isyueyu", stringUtils.notNull(presetParams.isRoot() ? "1" : "0"));     // 是否越狱，1：是 0：否
            jsonObject.put("muid", stringUtils.notNull(fullParams.muid()));                        // muid
            jsonObject.put("obatchid", stringUtils.notNull(presetParams.openBatchId()));           // obatchid
            jsonObject.put("adsdkver", stringUtils.notNull("1.5.015"));                            // SDK_version ads版本号
            jsonObject.put("userinfo", stringUtils.notNull(fullParams.userinfo()));                // 用户信息
        } catch (Exception e) {
            //ignore
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> commonParamMap() {

        // A new HashMap is made on every call, so getParams can pass it to the encryptor without
        // affecting other requests.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("imei", stringUtils.notNull(presetParams.imei()));       // IMEI
        paramMap.put("aaid", stringUtils.notNull(fullParams.aaid()));         // AAID
        paramMap.put("oaid", stringUtils.notNull(fullParams.oaid()));         // OAID
        paramMap.put("os", stringUtils.notNull(presetParams.os()));         // 操作系统的类型
        paramMap.put("osversion", stringUtils.notNull(presetParams.osVer()));        // 操作系统的版本号
        paramMap.put("network", stringUtils.string(presetParams.networkInt()));        // 联网方式
        paramMap.put("istourist", stringUtils.notNull(fullParams.isTourist()));         // 是否游客
        paramMap.put("operatortype", stringUtils.string(presetParams.operatorType()));         // 运营商
        paramMap.put("devicetype", stringUtils.notNull(presetParams.deviceType()));          // 设备类型
        paramMap.put("device", stringUtils.notNull(presetParams.model()));           // 设备型号
        paramMap.put("devicebrand", stringUtils.notNull(presetParams.brand()));          // 设备品牌
        paramMap.put("pixel", stringUtils.notNull(presetParams.pixel()));           // 屏幕分辨率
        paramMap.put("deviceid", stringUtils.notNull(presetParams.androidId()));         // 设备ANDROID_ID
        paramMap.put("lat", stringUtils.string(presetParams.lat()));           // 纬度
        paramMap.put("lng", stringUtils.string(presetParams.lng()));           // 经度
        paramMap.put("coordtime", stringUtils.string(presetParams.coordTime()));        // 位置时间
        paramMap.put("packagename", stringUtils.notNull(presetParams.packageName()));         // 应用包名
        paramMap.put("screenwidth", stringUtils.string(presetParams.deviceWidth()));       // 设备屏幕宽
        paramMap.put("screenheight", stringUtils.string(presetParams.deviceHeight()));       // 设备屏幕高
        paramMap.put("mac", stringUtils.notNull(presetParams.mac()));           // MAC地址
        paramMap.put("imsi", stringUtils.notNull(presetParams.imsi()));           // 设备IMSI
        paramMap.put("useragent", stringUtils.notNull(presetParams.ua()));         // 浏览器用户代理
        paramMap.put("basestation", stringUtils.notNull(presetParams.baseStation()));      // 基站信息
        paramMap.put("accid", stringUtils.notNull(fullParams.accId()));           // 应用账号ID
        paramMap.put("installtime", stringUtils.notNull(presetParams.installTime()));      // 应用安装时间
        paramMap.put("appcqid", stringUtils.notNull(fullParams.cleanAppQid()));           // 应用唯一ID, 去除字母
        paramMap.put("appqid", stringUtils.notNull(fullParams.appQid()));           // 应用唯一ID
        paramMap.put("apptypeid", stringUtils.notNull(fullParams.appTypeId()));         // 应用类型ID
        paramMap.put("appver", stringUtils.notNull(presetParams.ver()));          // 应用版本号
        paramMap.put("appverint", stringUtils.notNull(presetParams.appVer()));     // 整数形式的应用版本号
        paramMap.put("appvers", stringUtils.notNull(fullParams.appSmallVer()));        // 应用小版本号
        paramMap.put("appversint", stringUtils.notNull(fullParams.appSmallVerInt()));      // 整数形式的应用小版本号
        paramMap.put("isyueyu", stringUtils.notNull(presetParams.isRoot() ? "1" : "0"));       // 是否越狱, 1：是 0：否
        paramMap.put("muid", stringUtils.notNull(fullParams.muid()));          // muid
        paramMap.put("obatchid", stringUtils.notNull(presetParams.openBatchId()));         // obatchid
        paramMap.put("adsdkver", stringUtils.notNull("1.5.015"));          // SDK_version ads版本号
        paramMap.put("userinfo", stringUtils.notNull(fullParams.userinfo()));    // 用户信息
        return paramMap;
    }

    private void postRetryTask() {
        // Clearing every pending callback and message first leaves at most one retry queued, so
        // repeated failures cannot stack up delayed requests; anything else posted to this handler
        // is dropped too.
        handler.removeCallbacksAndMessages(null);
        // The next attempt runs 10000 ms later on the handler's thread.
        handler.postDelayed(retryTask, 10000);
    }

    private void requestInstallTime() {
        // The URL is looked up on every attempt; a non-HTTP URL ends the fetch silently with no
        // retry, leaving retryCount and the stored context unchanged.
        String url = CM.use(ILinksProvider.class).installTimeUrl(context);
        if (!stringUtils.isHttpUrl(url)) {
            return;
        }
        // 1 = POST
        StringRequest stringRequest = new StringRequest(1, url, new Response.Callback<String>() {
            @Override
            public void onErrorResponse(Response<String> response) {
                //重试
                retryCount++;
                // Resetting to 0 when giving up lets a later checkInstallTime start again with the
                // full number of retries.
                if (retryCount > 3) { //最多重试3次
                    retryCount = 0;
                    return;
                }
                postRetryTask();
            }

            @Override
            public void onResponse(Response<String> response) {
                // Reset on any reply, even one whose status is not "0" or whose body fails to
                // parse, and no retry is posted in those cases, so only onErrorResponse leads to a
                // retry.
                retryCount = 0;
                try {
                    String content = response.body;
                    if (encryptor != null) {
                        // The body is decrypted before parsing whenever an encryptor exists, the
                        // same condition under which getParams encrypts what is sent.
                        content = encryptor.decrypt(content);
                    }
                    JSONObject json = new JSONObject(content);
                    String status = json.optString("status");
                    // Only status "0" saves anything; any other status leaves context and listener
                    // set and schedules nothing.
                    if ("0".equals(status)) {
                        ISPUtils spUtils = CM.use(ISPUtils.class);
                        String installTime = json.optString("installtime");
                        // optString gives an empty string when "installtime" is missing, and that
                        // empty value is still stored.
                        spUtils.putString(context, "xn_installTime", installTime);
                        if (listener != null) {
                            listener.onInstallTimeSaved();
                        }
                        // Cleared after success so this object stops holding the Context, and any
                        // retry still queued on the handler is removed.
                        listener = null;
                        context = null;
                        handler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception e) {
                    // Decryption and parse failures are swallowed, and their stack trace is
                    // printed only in debug builds.
                    if (CM.use(IBuildConfig.class).isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Each attempt builds a new request, so this map is collected afresh for every
                // retry; with an encryptor the encrypted map is sent in place of the plain one.
                Map<String, String> params = commonParamMap();
                if (encryptor != null) {
                    return encryptor.encryptParams(params);
                }
                return params;
            }
        };
        // Uses the stored context, so it must be non-null here; checkInstallTime sets it before
        // the first call.
        RequestQueue requestQueue = RequestQueue.getInstance(context);
        requestQueue.enqueue(stringRequest);
    }

}
