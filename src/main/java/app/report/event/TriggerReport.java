/*
 * Builds a "sdk_trigger_report" event recording the result of a trigger poll. It carries the page
 * and game type, the numeric slot type id, the preset location values, the trigger id and the
 * request id, nested in the root JSON under "sdktrigger".
 */
package app.report.event;

import app.sdkinfo.PlatformUtils;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.components.CM;

public class TriggerReport extends EventReportBase {
    @Override
    public String name() {
        return "sdk_trigger_report";
    }

    public TriggerReport(String pagetype, String gametype, String adtype, String triggerId,
                         String except, String useTest, int triggerResult, String reqId, int loadSource) {
        try {
            putParam("pagetype", pagetype);
            putParam("gametype", gametype);
            putParam("adtype", stringUtils.string(PlatformUtils.slotTypeId(adtype)));
            // Any value other than exactly "1", including null, is sent as "0".
            putParam("except", "1".equals(except) ? "1" : "0");
            IPresetParams params = CM.use(IPresetParams.class);
            putParam("srcplat", params.srcplat());
            putParam("srcqid", params.srcqid());
            putParam("countryname", params.countryName());
            putParam("country", params.country());
            putParam("provincename", params.provinceName());
            putParam("province", params.province());
            putParam("cityname", params.cityName());
            putParam("city", params.city());
            putParam("positionname", params.positionName());
            putParam("position", params.position());
            putParam("triggerid", triggerId);
            // triggerts and dateline each read the clock separately, so they can differ by a few
            // milliseconds.
            putParam("triggerts", stringUtils.string(System.currentTimeMillis()));
            putParam("useTest", useTest);
            putParam("dateline", System.currentTimeMillis() + "");
            // The poll result is sent as text under "pollingresult".
            putParam("pollingresult", triggerResult + "");
            putParam("reqid", reqId);
            putParam("loadsource", loadSource + "");
            rootJson.put("sdktrigger", paramsJson);
        } catch (Exception e) {
        }
    }
}
