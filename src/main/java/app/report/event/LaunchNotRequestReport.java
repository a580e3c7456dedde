/*
 * Builds a "sdk_launch_request" event for a load that was not sent. It collects request, placement
 * and preset location parameters plus a reason code into the params object. That object is nested
 * in the root JSON under "sdknotrequest", which sets it apart from LaunchRequestReport, since both
 * use the same event name.
 */
package app.report.event;

import app.sdkinfo.PlatformUtils;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.components.CM;

public class LaunchNotRequestReport extends EventReportBase {
    @Override
    public String name() {
        return "sdk_launch_request";
    }

    public LaunchNotRequestReport(String tagid, String pagetype, int adcount, String platform, String batch, int priority,
                                  String gametype, String isretreatad, String did, String pid, String appid, String triggerId,
                                  String level, String ecpmlevel, String adType, long starttime, int biddingprice,
                                  String except, String platformver, String useTest, int reason, int loadSource) {
        try {
            putParam("pagetype", pagetype);
            putParam("adcount", stringUtils.string(adcount));
            putParam("platform", platform);
            putParam("batch", batch);
            // Any value other than exactly "1", including null, is sent as "0"; the same holds for
            // isretreatad.
            putParam("except", "1".equals(except) ? "1" : "0");
            putParam("priority", stringUtils.string(priority));
            putParam("gametype", gametype);
            putParam("isretreatad", "1".equals(isretreatad) ? "1" : "0");
            // Source and location values come from the preset parameters component, not from the
            // constructor arguments.
            IPresetParams params = CM.use(IPresetParams.class);
            putParam("srcplat", params.srcplat());
            putParam("srcqid", params.srcqid());
            putParam("position", params.position());
            putParam("countryname", params.countryName());
            putParam("provincename", params.provinceName());
            putParam("cityname", params.cityName());
            putParam("positionname", params.positionName());
            putParam("tagid", tagid);
            putParam("city", params.city());
            putParam("province", params.province());
            putParam("country", params.country());
            putParam("clientstation", params.clientstation());
            putParam("did", did);
            putParam("pid", pid);
            putParam("appid", appid);
            putParam("triggerid", triggerId);
            putParam("level", level);
            // The ecpmlevel argument is sent under the key "group".
            putParam("group", ecpmlevel);
            // The ad-type token is converted to its numeric slot type id before it is sent.
            putParam("adtype", stringUtils.string(PlatformUtils.slotTypeId(adType)));
            putParam("starttime", stringUtils.string(starttime));
            putParam("biddingprice", stringUtils.string(biddingprice));
            putParam("platformver", platformver);
            putParam("useTest", useTest);
            // Timestamp taken when the report is built, separate from starttime.
            putParam("dateline", System.currentTimeMillis() + "");
            putParam("reason", reason + "");
            putParam("loadsource", loadSource + "");
            rootJson.put("sdknotrequest", paramsJson);
        } catch (Exception e) {
        }
    }
}
