/*
 * Builds the default service URLs by appending a fixed path to the host string read from app
 * resources, with no caching and no network access. RemoteLinksProvider creates one of these as
 * its fallback, and it also calls host() to build the address of the remote link list.
 */
package app.config.links;

import android.content.Context;

import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.core.R;

/**
 * 默认的链接提供者
 */
public class DefaultLinksProvider implements ILinksProvider {

    /**
     * The ad servers' host, a setting (R.string.ad_host).
     */
    public static String host(Context context) {
        // This is read from resources on every call, so each URL method reflects the current
        // resource value and needs a Context that can resolve it.
        return context.getString(R.string.ad_host);
    }

    /**
     * Every method returns a fixed path on the host setting. RemoteLinksProvider falls
     * back to these whenever its cached link fails isHttpUrl.
     */
    @Override
    public String vtaInfoUrl(Context context) {
        return host(context) + "/querydata/query/getUserData";
    }

    @Override
    public String locationInfoUrl(Context context) {
        return host(context) + "/app-fix/adv/areaCode.data";
    }

    @Override
    public String historyLocationInfoUrl(Context context) {
        // 区域历史活跃度
        return host(context) + "/zt_userinfo/query/getUserSphereOfActivity";
    }

    @Override
    public String newLocationInfoUrl(Context context) {
        // RemoteLinksProvider normally supplies its own geo-api address for this link through
        // resolveNewLocationInfoUrl, so this default is used only if that result also fails its
        // URL check.
        return host(context) + "/geo-api/city-info/location";
    }

    @Override
    public String extInfoUrl(Context context) {
        return host(context) + "/app-fix/adv/advFix.data";
    }

    @Override
    public String pollingUrl(Context context) {
        // 拉取云端控制数据
        return host(context) + "/advertisement-cloud-new-api/data/adv.data";
    }    @Override
    public String hzRequestUrl(Context context) {
        return host(context) + "/sdknative/appmaterial";
    }

    @Override
    public String sdkCommonReportUrl(Context context) {
        return host(context) + "/apppubliclogs/sdkreport";
    }

    @Override
    public String hbaseLinkUrl(Context context) {
        return host(context) + "/infonative/hbaselink";
    }

    @Override
    public String appListUrl(Context context) {
        return host(context) + "/applist/applist.report";
    }

    @Override
    public String externalLogUrl(Context context) {
        return host(context) + "/apppubliclogs/exterlog";
    }

    @Override
    public String externalCtrlUrl(Context context) {
        return host(context) + "/external-adv-cloud-api/config/adv.config";
    }

    @Override
    public String installTimeUrl(Context context) {
        return host(context) + "/apppubliclogs/sdkgettime";
    }

    @Override
    public String sdkPollingConfigReportUrl(Context context) {
        return host(context) + "/apppubliclogs/sdkconfig";
    }

    @Override
    public String sdkActiveReportUrl(Context context) {
        return host(context) + "/apppubliclogs/sdkopen";
    }

    @Override
    public String sdkActivityReportUrl(Context context) {
        return host(context) + "/apppubliclogs/sdkbatch";
    }
}
