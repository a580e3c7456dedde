/*
 * Builds the JSON for one ad-click event. The constructor stores the click position, timings,
 * creative fields, prices and the preset location values in paramsJson, then nests it under
 * sdkclick in rootJson for BatchReportTask.
 */
package app.report.event;

import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.components.CM;

import app.sdkinfo.PlatformUtils;

/**
 * 点击事件统计
 */
public class ClickReport extends EventReportBase {


  public ClickReport(String tagId, String pageType, String dspName, String pageNum,
                     String idx, String adUrl, String adTitle,
                     int clickCount, String batch, boolean isFromQueue, String adId,
                     int imageMode, String description, String imageUrl, String iconUrl,
                     String videoUrl, String endCardUrl, String appName, String packageName,
                     String downloadUrl, int styleType, String gameType,
                     String isRetreatAd, String ecpmLevel, String appId, String triggerId,
                     String level, String group, String adType, String playerType,
                     String isPlayable, long clickTs, long clickTime, long viewTime,
                     int downX, int downY, String playTime, String did,
                     String pid, String bufferNum, String bufferTime, int biddingPrice,
                     String except, String platformVer, int secondPrice, String useTest,
                     String secondShow, int loadSource,String reqId) {

    // An exception anywhere ends the constructor silently. Since the sdkclick wrapper is added
    // last, the report then serializes as an empty object.
    try {
      putParam("pagetype", pageType);
      putParam("platform", dspName);
      putParam("pagenum", pageNum);
      putParam("idx", idx);
      putParam("adurl", adUrl);
      putParam("adtitle", adTitle);
      // path is always the literal text "null", not a missing value.
      putParam("path", "null");
      putParam("clickcount", stringUtils.string(clickCount));
      putParam("batch", batch);
      // The boolean is converted to text by stringUtils.string, like the int fields below.
      putParam("isfromqueue", stringUtils.string(isFromQueue));
      putParam("ad_id", adId);
      putParam("image_mode", stringUtils.string(imageMode));
      putParam("description", description);
      putParam("imageurl", imageUrl);
      putParam("iconurl", iconUrl);
      putParam("videourl", videoUrl);
      putParam("endcardurl", endCardUrl);
      putParam("app_name", appName);
      putParam("package_name", packageName);
      putParam("download_url", downloadUrl);
      putParam("style_type", stringUtils.string(styleType));
      // Normalized to "1" or "0": only an exact "1" survives, so null, "true" or "2" become "0".
      // The isretreatad field uses the same rule.
      putParam("except", "1".equals(except) ? "1" : "0");
      putParam("gametype", gameType);
      putParam("isretreatad", !"1".equals(isRetreatAd) ? "0" : "1");
      IPresetParams presetParams = CM.use(IPresetParams.class);
      putParam("srcplat", presetParams.srcplat());
      putParam("srcqid", presetParams.srcqid());
      putParam("position", presetParams.position());
      putParam("countryname", presetParams.countryName());
      putParam("provincename", presetParams.provinceName());
      putParam("cityname", presetParams.cityName());
      putParam("positionname", presetParams.positionName());
      putParam("tagid", tagId);
      putParam("city", presetParams.city());
      putParam("province", presetParams.province());
      putParam("country", presetParams.country());
      putParam("ecpmlevel", ecpmLevel);
      putParam("appid", appId);
      putParam("triggerid", triggerId);
      putParam("level", level);
      putParam("group", group);
      // The ad type string is mapped through PlatformUtils.slotTypeId, and that result is stored
      // as text.
      putParam("adtype", stringUtils.string(PlatformUtils.slotTypeId(adType)));
      putParam("playertype", playerType);
      putParam("ispalyable", isPlayable);
      putParam("clickts", stringUtils.string(clickTs));
      putParam("clicktime", stringUtils.string(clickTime));
      putParam("viewtime", stringUtils.string(viewTime));
      // Touch-down coordinates are sent as given, converted to text, with no range check.
      putParam("down_x", stringUtils.string(downX));
      putParam("down_y", stringUtils.string(downY));
      putParam("playtime", playTime);
      putParam("did", did);
      putParam("pid", pid);
      putParam("buffernum", bufferNum);
      putParam("buffertime", bufferTime);
      putParam("biddingprice", stringUtils.string(biddingPrice));
      putParam("platformver", platformVer);
      // A second price of 0 is sent as the text "null". For example, 120 gives "120" but 0 gives
      // "null", so a price of exactly 0 cannot be reported.
      putParam("secondprice", secondPrice != 0 ? stringUtils.string(secondPrice) : "null");
      putParam("useTest", useTest);
      putParam("secondshow", secondShow);
      // dateline is taken when the object is built, in epoch milliseconds, not when the batch is
      // sent.
      putParam("dateline", System.currentTimeMillis()+"");
      putParam("loadsource", loadSource+"");
      putParam("reqid", reqId);
      // toJsonObject returns this same rootJson, so any later change to it also reaches the sent
      // payload.
      rootJson.put("sdkclick", paramsJson);
    } catch (Exception throwable) {

    }
  }

  @Override
  public String name() {
    return "sdk_click_report";
  }
}
