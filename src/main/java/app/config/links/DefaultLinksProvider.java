package app.config.links;

import android.content.Context;

import com.xyz.sdk.e.biz.config.ILinksProvider;

/**
 * 默认的链接提供者
 */
public class DefaultLinksProvider implements ILinksProvider {
    /**
     * Every method ignores the context and returns a fixed endpoint. RemoteLinksProvider falls
     * back to these whenever its cached link fails isHttpUrl.
     */
    @Override
    public String vtaInfoUrl(Context context) {
        return "https://urec-def.adsdk.example/querydata/query/getUserData";
    }

    @Override
    public String locationInfoUrl(Context context) {
        return "https://adctrlpre-def.adsdk.example/app-fix/adv/areaCode.data";
    }

    /**
     * Shares its host with the report endpoints below. Only the path differs.
     */
    @Override
    public String historyLocationInfoUrl(Context context) {
        // 区域历史活跃度
        return "https://advsdkreport-def.adsdk.example/zt_userinfo/query/getUserSphereOfActivity";
    }

    /**
     * Same path as the production default built in RemoteLinksProvider.resolveNewLocationInfoUrl,
     * but on another host. This one is reached only if that default fails isHttpUrl.
     */
    @Override
    public String newLocationInfoUrl(Context context) {
        return "https://geoapi-inside.adsdk.example/geo-api/city-info/location";
    }

    @Override
    public String extInfoUrl(Context context) {
        return "https://adctrlpre-def.adsdk.example/app-fix/adv/advFix.data";
    }

    @Override
    public String pollingUrl(Context context) {
        // 拉取云端控制数据
        return "https://opentype-def.adsdk.example/advertisement-cloud-new-api/data/adv.data";
    }    @Override
    public String hzRequestUrl(Context context) {
        return "https://nativesdk-def.adsdk.example/sdknative/appmaterial";
    }

    @Override
    public String sdkCommonReportUrl(Context context) {
        return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdkreport";
    }

    @Override
    public String hbaseLinkUrl(Context context) {
        return "https://userportrait-def.adsdk.example/infonative/hbaselink";
    }

    @Override
    public String appListUrl(Context context) {
        return "https://advapplist-def.adsdk.example/applist/applist.report";
    }

    @Override
    public String externalLogUrl(Context context) {
        return "https://exterlog-inside.adsdk.example/apppubliclogs/exterlog";
    }

    @Override
    public String externalCtrlUrl(Context context) {
        return "https://adctrlext-inside.adsdk.example/external-adv-cloud-api/config/adv.config";
    }

    @Override
    public String installTimeUrl(Context context) {
        return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdkgettime";
    }

    @Override
    public String sdkPollingConfigReportUrl(Context context) {
        return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdkconfig";
    }

    @Override
    public String sdkActiveReportUrl(Context context) {
        return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdkopen";
    }

    @Override
    public String sdkActivityReportUrl(Context context) {
        return "https://advsdkreport-def.adsdk.example/apppubliclogs/sdkbatch";
    }
}
