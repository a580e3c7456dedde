/*
 * Builds a "sdk_load_report" event whose params, including the readiness result, request id and
 * load source, are nested in the root JSON under the key "isready".
 */
package app.report.event;

public class LoadReport extends EventReportBase {
    @Override
    public String name() {
        return "sdk_load_report";
    }

    public LoadReport(String gametypes, String pagetype, String batch, String tagId, String result, String triggerId,
                      String reqId, int loadSource) {
        try {
            // The result string is passed through unchanged under "isready".
            putParam("isready", result);
            putParam("triggerid", triggerId);
            putParam("dateline", System.currentTimeMillis() + "");
            putParam("gametype", gametypes);
            putParam("pagetype", pagetype);
            putParam("tagid", tagId);
            putParam("batch", batch);
            putParam("reqid", reqId);
            putParam("loadsource", loadSource + "");
            rootJson.put("isready", paramsJson);
        } catch (Exception e) {
        }
    }
}
