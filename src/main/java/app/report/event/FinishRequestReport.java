/*
 * Builds the JSON for the end of one ad request. It records the counts of ads requested and
 * returned, timing, the error code and message, the bidding price and the preset location values.
 * These go into paramsJson, which is then nested in rootJson under a key chosen by isSecond.
 */
package app.report.event;

import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.components.CM;

import app.sdkinfo.PlatformUtils;

/**
 * 广告请求结束事件统计
 */
public class FinishRequestReport extends EventReportBase {

  public FinishRequestReport(String tagId, String pageType, int totalAdCount,
                             String dspName, int receiveAdCount, long requestTime, String batch,
                             long startTime, int errorCode, String errorMessage,
                             String gameType, String isRetreatAd, String did,
                             String pid, String ecpmLevel, String appId, String triggerId,
                             String adTitle, String adId, String appName, String adType,
                             long backTs, String isTimeout, int priority,
                             int biddingPrice, String except,
                             String platformVer, String useTest, boolean isSecond) {

    // Any exception ends the constructor quietly. Since the wrapper key is added last, a failure
    // leaves rootJson empty.
    try {
      putParam("pagetype", pageType);
      // totalAdCount and receiveAdCount are stored as text under adcount and adreturn.
      putParam("adcount", stringUtils.string(totalAdCount));
      putParam("platform", dspName);
      putParam("adreturn", stringUtils.string(receiveAdCount));
      putParam("requesttime", stringUtils.string(requestTime));
      putParam("batch", batch);
      putParam("starttime", stringUtils.string(startTime));
      // Only an exact "1" is kept; null or any other value is sent as "0". The isretreatad field
      // uses the same rule.
      putParam("except", "1".equals(except) ? "1" : "0");
      putParam("errorcode", stringUtils.string(errorCode));
      putParam("errormessage", errorMessage);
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
      putParam("did", did);
      putParam("pid", pid);
      putParam("ecpmlevel", ecpmLevel);
      putParam("appid", appId);
      putParam("triggerid", triggerId);
      putParam("adtitle", adTitle);
      putParam("ad_id", adId);
      putParam("app_name", appName);
      // The ad type string is mapped through PlatformUtils.slotTypeId, and the result is stored as
      // text.
      putParam("adtype", stringUtils.string(PlatformUtils.slotTypeId(adType)));
      putParam("backts", stringUtils.string(backTs));
      putParam("istimeout", isTimeout);
      putParam("priority", stringUtils.string(priority));
      putParam("biddingprice", stringUtils.string(biddingPrice));
      putParam("platformver", platformVer);

      putParam("useTest", useTest);
      // dateline is the construction time in epoch milliseconds.
      putParam("dateline", System.currentTimeMillis()+"");
      // isSecond picks the wrapper: true gives {"sdksecondreturn":{...}} and false gives
      // {"sdkreturn":{...}}, while name() stays sdk_finish_request either way.
      rootJson.put(isSecond ? "sdksecondreturn" : "sdkreturn", paramsJson);
    } catch (Exception throwable) {

    }
  }

  @Override
  public String name() {
    return "sdk_finish_request";
  }
}
