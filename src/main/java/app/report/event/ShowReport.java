/*
 * Builds a "sdk_show_report" event from the creative, placement, pricing and timing details of a
 * displayed ad, adds the preset location values, and nests the params in the root JSON under
 * "sdkshow". Flags "except" and "isretreatad" are sent as "1" only for an exact "1". A secondPrice
 * of 0 is sent as the text "null".
 */
package app.report.event;

import app.sdkinfo.PlatformUtils;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.components.CM;

public class ShowReport extends EventReportBase {
    @Override
    public String name() {
        return "sdk_show_report";
    }

    public ShowReport(String tagid, String pagetype, String platform, String pagenum, String idx,
                      String adurl, String adtitle, String batch, boolean isfromqueue, String my_bsdkId, int image_mode,
                      String description, String imageurl, String iconurl, String videoUrl, String endUrl, String appName,
                      String pkgName, String downloadUrl, int reportType, String gametype, String isretreatad, String level,
                      String ecpmlevel, String appid, String tipsId, String group, String adType, int slotWidth, int slotHeight,
                      long starttime, long showdelay, String playerType, String isPlayable, String did, int priority, String pid,
                      int biddingprice, String except, String platformver, int secondPrice, String useTest, String secondShow,
                      String triggerIdLink, String loadSource, int lowPrice, int loadSource1, String reqId) {
        try {
            putParam("pagetype", pagetype);
            putParam("platform", platform);
            putParam("pagenum", pagenum);
            putParam("idx", idx);
            putParam("adurl", adurl);
            putParam("adtitle", adtitle);
            // Always the literal text "null".
            putParam("path", "null");
            putParam("batch", batch);
            putParam("isfromqueue", stringUtils.string(isfromqueue));
            putParam("ad_id", my_bsdkId);
            putParam("image_mode", stringUtils.string(image_mode));
            putParam("description", description);
            putParam("imageurl", imageurl);
            putParam("iconurl", iconurl);
            putParam("videourl", videoUrl);
            putParam("endcardurl", endUrl);
            putParam("app_name", appName);
            putParam("package_name", pkgName);
            putParam("download_url", downloadUrl);
            putParam("style_type", stringUtils.string(reportType));
            putParam("except", "1".equals(except) ? "1" : "0");
            putParam("gametype", gametype);
            putParam("isretreatad", "1".equals(isretreatad) ? "1" : "0");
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
            putParam("level", level);
            putParam("ecpmlevel", ecpmlevel);
            putParam("appid", appid);
            // The triggerid key takes tipsId; triggerIdLink goes separately under "triggeridlink".
            putParam("triggerid", tipsId);
            // Unlike the launch reports, here ecpmlevel and group are sent under separate keys.
            putParam("group", group);
            putParam("adtype", stringUtils.string(PlatformUtils.slotTypeId(adType)));
            putParam("slotwidth", stringUtils.string(slotWidth));
            putParam("slotheight", stringUtils.string(slotHeight));
            // The show timestamp is taken from starttime.
            putParam("showts", stringUtils.string(starttime));
            putParam("showdelay", stringUtils.string(showdelay));
            putParam("playertype", playerType);
            putParam("ispalyable", isPlayable);
            putParam("did", did);
            putParam("priority", stringUtils.string(priority));
            putParam("pid", pid);
            putParam("biddingprice", stringUtils.string(biddingprice));
            putParam("platformver", platformver);
            // A price of 0 becomes the text "null" rather than "0".
            putParam("secondprice", secondPrice == 0 ? "null" : stringUtils.string(secondPrice));
            putParam("useTest", useTest);
            putParam("secondshow", secondShow);
            putParam("triggeridlink", triggerIdLink);
            putParam("dateline", System.currentTimeMillis() + "");
            // loadSource and then loadSource1 are both written under the same key "loadsource".
            putParam("loadsource", loadSource);
            putParam("lowprice", lowPrice + "");
            putParam("loadsource", loadSource1 + "");
            putParam("reqid", reqId);
            rootJson.put("sdkshow", paramsJson);
        } catch (Exception e) {
        }
    }
}
