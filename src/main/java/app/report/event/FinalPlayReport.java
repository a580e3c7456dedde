/*
 * Builds the JSON for the final playback of an ad. The constructor stores creative fields, player
 * and buffering figures, video completion and the preset location values in paramsJson, then nests
 * it under sdkfinalplay in rootJson. Unlike the click and bidding reports, it carries no bidding
 * price, request id or load source.
 */
package app.report.event;

import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.components.CM;

import app.sdkinfo.PlatformUtils;

/**
 * 最终播放事件统计
 */
public class FinalPlayReport extends EventReportBase {

  public FinalPlayReport(String adId, String adTitle, String adUrl, String did, String appName,
                         String appId, String triggerId, String batch, String description,
                         String downloadUrl, String endCardUrl, String gameType, String iconUrl,
                         String idx, int imageMode, String imageUrl,
                         boolean isFromQueue, String isPlayable, String isRetreatAd,
                         String packageName, String pageNum, String pageType,
                         String pid, String dspName, String playerType, int priority,
                         int styleType, String tagId, String videoUrl, String level,
                         String group, String adType, String videoCompleted,
                         String playTime, String bufferNum, String bufferTime,
                         String except, String useTest) {

    // Any exception ends the constructor silently. Because the sdkfinalplay wrapper is added last,
    // the report then serializes as an empty object.
    try {
      putParam("ad_id", adId);
      putParam("adtitle", adTitle);
      putParam("adurl", adUrl);
      putParam("did", did);
      putParam("app_name", appName);
      putParam("appid", appId);
      putParam("triggerid", triggerId);
      putParam("batch", batch);
      putParam("description", description);
      putParam("download_url", downloadUrl);
      putParam("endcardurl", endCardUrl);
      // Only an exact "1" is kept and everything else, null included, becomes "0". The isretreatad
      // field below follows the same rule.
      putParam("except", "1".equals(except) ? "1" : "0");
      putParam("gametype", gameType);
      putParam("iconurl", iconUrl);
      putParam("idx", idx);
      putParam("image_mode", stringUtils.string(imageMode));
      putParam("imageurl", imageUrl);
      // The boolean is turned into text with stringUtils.string, as are the int fields image_mode,
      // priority and style_type.
      putParam("isfromqueue", stringUtils.string(isFromQueue));
      putParam("ispalyable", isPlayable);
      putParam("isretreatad", "1".equals(isRetreatAd) ? "1" :"0");
      putParam("package_name", packageName);
      putParam("pagenum", pageNum);
      putParam("pagetype", pageType);
      // path is always the literal text "null".
      putParam("path", "null");
      putParam("pid", pid);
      putParam("platform", dspName);
      putParam("playertype", playerType);
      // priority is an int converted to text. playTime, bufferNum, bufferTime and videoCompleted
      // arrive as strings and are stored as given.
      putParam("priority", stringUtils.string(priority));
      putParam("style_type", stringUtils.string(styleType));
      putParam("tagid", tagId);
      putParam("videourl", videoUrl);
      putParam("level", level);
      putParam("group", group);
      // The ad type string is mapped through PlatformUtils.slotTypeId, and the result is stored as
      // text.
      putParam("adtype", stringUtils.string(PlatformUtils.slotTypeId(adType)));
      putParam("videocompleted", videoCompleted);
      putParam("playtime", playTime);
      putParam("buffernum", bufferNum);
      putParam("buffertime", bufferTime);
      putParam("useTest", useTest);
      IPresetParams presetParams = CM.use(IPresetParams.class);
      // Location and source fields are read from IPresetParams at construction time.
      putParam("city", presetParams.city());
      putParam("cityname", presetParams.cityName());
      putParam("country", presetParams.country());
      putParam("countryname", presetParams.countryName());
      putParam("position", presetParams.position());
      putParam("positionname", presetParams.positionName());
      putParam("province", presetParams.province());
      putParam("provincename", presetParams.provinceName());
      putParam("srcplat", presetParams.srcplat());
      putParam("srcqid", presetParams.srcqid());
      // dateline is the construction time in epoch milliseconds, which can be earlier than the
      // actual send in batch mode.
      putParam("dateline", System.currentTimeMillis()+"");
      rootJson.put("sdkfinalplay", paramsJson);
    } catch (Exception throwable) {

    }
  }

  @Override
  public String name() {
    return "sdk_final_play";
  }
}
