/*
 * Serves service URLs that a remote JSON document can override, falling back to
 * DefaultLinksProvider one link at a time. Each link has a two-slot array cache that onWithContext
 * fills lazily from SharedPreferences. fetchRemoteLinks, started by init, downloads the link
 * document at most once per process and writes every recognised key into both the in-memory cache
 * and SharedPreferences. init must run before any URL getter, because the fallback provider is
 * only created there. Each getter returns the cached link when it passes isHttpUrl and otherwise
 * returns the matching default.
 */
package app.config.links;

import app.sdk.core.network.retry.RetryPolicy;

import android.content.Context;

import com.xyz.sdk.e.IFullCustomParams;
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

import java.util.Map;

import org.json.JSONObject;

/**
 * 由服务端下发的链接 <br>
 * 链接缓存在SP中，没有可用的http链接时回退到 DefaultLinksProvider
 */
public class RemoteLinksProvider implements ILinksProvider {

    // 每个缓存: [0] 为 "1" 表示已从SP读取过, [1] 为链接
    public String[] vtaInfoCache = new String[2];
    /**
     * A value the response callback writes into slot 1 is returned by the next getter directly,
     * ahead of anything stored in SP.
     */
    public String[] locationInfoCache = new String[2];// 区域定位接口
    public String[] newLocationInfoCache = new String[2];// 区域定位接口
    public String[] extInfoCache = new String[2];
    public String[] historyLocationInfoCache = new String[2];// 历史区域接口
    public String[] pollingCache = new String[2];// 轮询
    public String[] hzRequestCache = new String[2];
    public String[] sdkCommonReportCache = new String[2];
    public String[] hbaseLinkCache = new String[2];
    public String[] appListCache = new String[2];
    public String[] externalLogCache = new String[2];
    public String[] externalCtrlCache = new String[2];
    public String[] installTimeCache = new String[2];// 获取服务器时间
    public String[] sdkPollingConfigReportCache = new String[2];
    public String[] sdkActiveReportCache = new String[2];
    public String[] sdkActivityReportCache = new String[2];
    /**
     * Static and set only in fetchRemoteLinks; its %s is later filled with the app type id, so it
     * holds the template rather than a finished URL.
     */
    public static String baseUrl;// 链接配置地址模板
    public IStringUtils stringUtils;
    public ISPUtils spUtils;

    /**
     * isTestServer on this object chooses both the test link-list path and the test geo host.
     */
    public IBuildConfig buildConfig;
    public IPresetParams presetParams;
    public IFullCustomParams fullCustomParams;

    /**
     * Null until init runs; any getter whose cached link fails isHttpUrl dereferences it, so init
     * has to come before the first URL request.
     */
    public ILinksProvider fallbackProvider;

    /**
     * Each dependency is looked up once through CM here, so every component must already be
     * registered with CM when this provider is created.
     */
    public RemoteLinksProvider() {
        stringUtils = CM.use(IStringUtils.class);
        spUtils = CM.use(ISPUtils.class);
        buildConfig = CM.use(IBuildConfig.class);
        presetParams = CM.use(IPresetParams.class);
        fullCustomParams = CM.use(IFullCustomParams.class);
    }

    @Override
    public String vtaInfoUrl(Context context) {
        // A cached link that isHttpUrl rejects, such as one that was never fetched, is replaced by
        // the matching default; an accepted link is returned exactly as stored.
        String url = onWithContext(context, vtaInfoCache, "SP_LINK_VTA_INFO_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.vtaInfoUrl(context) : url;
    }

    @Override
    public String locationInfoUrl(Context context) {
        String url = onWithContext(context, locationInfoCache, "SP_LINK_LOCATION_INFO_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.locationInfoUrl(context) : url;
    }

    @Override
    public String historyLocationInfoUrl(Context context) {
        String url = onWithContext(context, historyLocationInfoCache, "SP_LINK_HISTORY_LOCATION_INFO_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.historyLocationInfoUrl(context) : url;
    }

    @Override
    public String newLocationInfoUrl(Context context) {
        // Unlike the other getters, this one goes through resolveNewLocationInfoUrl, which already
        // substitutes a fixed geo-api address, so the default provider is only a second fallback
        // here.
        String url = resolveNewLocationInfoUrl(context);
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.newLocationInfoUrl(context) : url;
    }

    @Override
    public String extInfoUrl(Context context) {
        String url = onWithContext(context, extInfoCache, "SP_LINK_EXT_INFO_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.extInfoUrl(context) : url;
    }

    @Override
    public String pollingUrl(Context context) {
        // The SP key name differs from the method name; the fetch callback writes this link under
        // SP_LINK_CLOUD_CTRL_URL, taking it from the JSON key newadvctrl.
        String url = onWithContext(context, pollingCache, "SP_LINK_CLOUD_CTRL_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.pollingUrl(context) : url;
    }

    @Override
    public String hzRequestUrl(Context context) {
        String url = onWithContext(context, hzRequestCache, "SP_LINK_DSP_REQUEST_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.hzRequestUrl(context) : url;
    }

    @Override
    public String sdkCommonReportUrl(Context context) {
        String url = onWithContext(context, sdkCommonReportCache, "SP_LINK_SDK_COMMON_REPORT_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.sdkCommonReportUrl(context) : url;
    }

    @Override
    public String hbaseLinkUrl(Context context) {
        // Filled from the dsptags key of the fetched link document.
        String url = onWithContext(context, hbaseLinkCache, "SP_LINK_HBASE_LINK_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.hbaseLinkUrl(context) : url;
    }

    @Override
    public String appListUrl(Context context) {
        String url = onWithContext(context, appListCache, "SP_LINK_APP_LIST_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.appListUrl(context) : url;
    }

    @Override
    public String externalLogUrl(Context context) {
        String url = onWithContext(context, externalLogCache, "SP_LINK_EXTERNAL_LOG_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.externalLogUrl(context) : url;
    }

    @Override
    public String externalCtrlUrl(Context context) {
        String url = onWithContext(context, externalCtrlCache, "SP_LINK_EXTERNAL_CTRL_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.externalCtrlUrl(context) : url;
    }

    @Override
    public String installTimeUrl(Context context) {
        String url = onWithContext(context, installTimeCache, "SP_LINK_SDK_SERVER_TIME_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.installTimeUrl(context) : url;
    }

    @Override
    public String sdkPollingConfigReportUrl(Context context) {
        String url = onWithContext(context, sdkPollingConfigReportCache, "SP_LINK_SDK_POLLING_CONFIG_REPORT_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.sdkPollingConfigReportUrl(context) : url;
    }

    /**
     * Returns the link for one cache slot and reads SP at most once per slot. A non-empty slot 1
     * is returned directly. A marked slot returns whatever slot 1 holds, possibly null or empty.
     * Only an unmarked, empty slot triggers the SP read, with a null default.
     */
    private String onWithContext(Context context, String[] cache, String key) {
        if (!stringUtils.isEmpty(cache[1])) {
            return cache[1];
        } else if ("1".equals(cache[0])) {// 已从SP读取过
            return cache[1];
        } else {
            // 只从SP读取一次
            cache[0] = "1";
            // might be NULL
            cache[1] = spUtils.getString(context, key, null);
            return cache[1];
        }
    }

    @Override
    public String sdkActiveReportUrl(Context context) {
        String url = onWithContext(context, sdkActiveReportCache, "SP_LINK_SDK_ACTIVE_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.sdkActiveReportUrl(context) : url;
    }

    @Override
    public String sdkActivityReportUrl(Context context) {
        String url = onWithContext(context, sdkActivityReportCache, "SP_LINK_SDK_ACTIVITY_URL");
        return !stringUtils.isHttpUrl(url) ? fallbackProvider.sdkActivityReportUrl(context) : url;
    }

    /**
     * Only the application context is kept, so the pending request callback does not hold an
     * Activity or another short-lived context.
     */
    public void init(Context context) {
        final Context ctx = context.getApplicationContext();
        // The fallback is created before the fetch, so getters have defaults while the network
        // request is still pending.
        fallbackProvider = new DefaultLinksProvider();
        fetchRemoteLinks(ctx);
    }

    /**
     * Static, so a second RemoteLinksProvider instance or a second init call skips the download
     * for the rest of the process.
     */
    public static boolean linksFetched;

    /**
     * 拉取服务端下发的链接，并存入SP
     */
    private void fetchRemoteLinks(final Context ctx) {
        if (linksFetched) {
            return;
        }
        // Set before the URL is checked or the request is sent, so a rejected URL or a failed
        // request is not retried in this process.
        linksFetched = true;
        baseUrl = buildConfig.isTestServer(ctx) ?
            DefaultLinksProvider.host(ctx) + "/adlink-test/%s/url.json" :
            DefaultLinksProvider.host(ctx) + "/adlink/%s/url.json";
        // For example, with app type id abc the production template becomes
        // host/adlink/abc/url.json.
        String url = String.format(baseUrl, fullCustomParams.appTypeId());
        if (!stringUtils.isHttpUrl(url)) {
            return;
        }
        // 获取服务端控制的链接，存储起来，请求对应服务时再读取
        StringRequest result = new StringRequest(0, url, new Response.Callback<String>() {
            @Override
            public void onResponse(Response<String> response) {
                try {
                    String body = response.body;
                    // A body that is not a JSON object throws here and is logged by the catch,
                    // leaving every cache slot and SP entry unchanged.
                    JSONObject object = new JSONObject(body);
                    // Each key that is present overwrites both its in-memory slot and its SP
                    // entry; absent keys leave earlier values, including those from previous runs,
                    // in place.
                    if (object.has("pos")) {
                        // optString yields the JSON value as text, so a non-string value is stored
                        // in its string form and is then judged by isHttpUrl when it is read.
                        locationInfoCache[1] = object.optString("pos");
                        spUtils.putString(ctx, "SP_LINK_LOCATION_INFO_URL", locationInfoCache[1]);
                    }
                    if (object.has("newpos")) {
                        newLocationInfoCache[1] = object.optString("newpos");
                        spUtils.putString(ctx, "SP_LINK_NEW_LOCATION_INFO_URL", newLocationInfoCache[1]);
                    }
                    if (object.has("front")) {
                        extInfoCache[1] = object.optString("front");
                        spUtils.putString(ctx, "SP_LINK_EXT_INFO_URL", extInfoCache[1]);
                    }
                    if (object.has("source")) {
                        vtaInfoCache[1] = object.optString("source");
                        spUtils.putString(ctx, "SP_LINK_VTA_INFO_URL", vtaInfoCache[1]);
                    }
                    if (object.has("newadvctrl")) {
                        pollingCache[1] = object.optString("newadvctrl");
                        spUtils.putString(ctx, "SP_LINK_CLOUD_CTRL_URL", pollingCache[1]);
                    }
                    if (object.has("dsp")) {
                        hzRequestCache[1] = object.optString("dsp");
                        spUtils.putString(ctx, "SP_LINK_DSP_REQUEST_URL", hzRequestCache[1]);
                    }
                    if (object.has("sdkrpt")) {
                        sdkCommonReportCache[1] = object.optString("sdkrpt");
                        spUtils.putString(ctx, "SP_LINK_SDK_COMMON_REPORT_URL", sdkCommonReportCache[1]);
                    }
                    if (object.has("dsptags")) {
                        hbaseLinkCache[1] = object.optString("dsptags");
                        spUtils.putString(ctx, "SP_LINK_HBASE_LINK_URL", hbaseLinkCache[1]);
                    }
                    if (object.has("hispos")) {
                        historyLocationInfoCache[1] = object.optString("hispos");
                        spUtils.putString(ctx, "SP_LINK_HISTORY_LOCATION_INFO_URL", historyLocationInfoCache[1]);
                    }
                    if (object.has("applist")) {
                        appListCache[1] = object.optString("applist");
                        spUtils.putString(ctx, "SP_LINK_APP_LIST_URL", appListCache[1]);
                    }
                    if (object.has("advextlog")) {
                        externalLogCache[1] = object.optString("advextlog");
                        spUtils.putString(ctx, "SP_LINK_EXTERNAL_LOG_URL", externalLogCache[1]);
                    }
                    if (object.has("advext")) {
                        externalCtrlCache[1] = object.optString("advext");
                        spUtils.putString(ctx, "SP_LINK_EXTERNAL_CTRL_URL", externalCtrlCache[1]);
                    }
                    if (object.has("installtime")) {
                        installTimeCache[1] = object.optString("installtime");
                        spUtils.putString(ctx, "SP_LINK_SDK_SERVER_TIME_URL", installTimeCache[1]);
                    }
                    if (object.has("newadvctrlget")) {
                        sdkPollingConfigReportCache[1] = object.optString("newadvctrlget");
                        spUtils.putString(ctx, "SP_LINK_SDK_POLLING_CONFIG_REPORT_URL", sdkPollingConfigReportCache[1]);
                    }
                    if (object.has("jclog")) {
                        sdkActiveReportCache[1] = object.optString("jclog");
                        spUtils.putString(ctx, "SP_LINK_SDK_ACTIVE_URL", sdkActiveReportCache[1]);
                    }
                    if (object.has("sdkadlog")) {
                        sdkActivityReportCache[1] = object.optString("sdkadlog");
                        spUtils.putString(ctx, "SP_LINK_SDK_ACTIVITY_URL", sdkActivityReportCache[1]);
                    }
                } catch (Exception e) {
                    // If an exception occurs after some keys were written, those earlier updates
                    // stay in effect.
                    e.printStackTrace();
                }
            }

            // A failed request is ignored: getters keep using SP or default links, and
            // linksFetched stays true, so no retry happens.
            @Override
            public void onErrorResponse(Response<String> response) {
            }

        }) {
            @Override
            public Map<String, String> getParams() {
                // Starts from the shared common parameter map and adds three entries; reqcode is
                // sent as the literal text null.
                Map<String, String> params = CM.use(ICommonParams.class).commonParamMap();
                params.put("reqcode", "null"); // no req code
                // The current time in epoch milliseconds, converted to text through stringUtils.
                params.put("localtime", stringUtils.string(System.currentTimeMillis()));
                params.put("timezone", stringUtils.notNull(presetParams.timezone()));
                return params;
            }
        };
        // 超时 2 秒
        result.setRetryPolicy(new RetryPolicy() {
            // The anonymous policy overrides only getTimeout, returning 2000 milliseconds.
            @Override
            public int getTimeout() {
                return 2000;
            }
        });
        // Responses arrive only through the callback above, so getters called before it runs see
        // SP or default values.
        RequestQueue.getInstance(ctx).enqueue(result);
    }

    /**
     * Returns the cached or SP link when it passes isHttpUrl; otherwise it returns a fixed geo-api
     * address chosen by the test-server flag.
     */
    public String resolveNewLocationInfoUrl(Context context) {
        String url = onWithContext(context, newLocationInfoCache, "SP_LINK_NEW_LOCATION_INFO_URL");
        if (stringUtils.isHttpUrl(url)) {
            return url;
        }
        // For example, with isTestServer true this returns the test geo host plus
        // /geo-api/city-info/location, the same path DefaultLinksProvider appends to its own host.
        return (buildConfig.isTestServer(context) ? "http://test-geoapi-inside.geoservice.example" : "https://geoapi-inside.geoservice.example") +
                "/geo-api/city-info/location";
    }
}
