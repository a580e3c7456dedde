/*
 * Holds one download-related report as a flat map of string parameters, together with the URL it
 * is sent to. The constructor fills the map in one pass, mixing caller values with preset location
 * and source values from IPresetParams. The report is read back through params() and reportUrl().
 */
package app.report;

import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.report.IReportBiz;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载相关的上报
 */
public class DownloadReport implements IReportBiz {
  public String url;
  public Map<String, String> paramMap;
  public IStringUtils stringUtils = CM.use(IStringUtils.class);

  public DownloadReport(String url, int sdkType, int followPath, String additional, String batch,
                        String appVer, String source, String pageType, String adId, String dspName,
                        String dspId, String ecpmLevel, int biddingPrice) {
    this.url = url;
    paramMap = new HashMap<>();
    // Numeric arguments are converted to strings with stringUtils.string before they are stored.
    put("sdktype", stringUtils.string(sdkType));
    put("followpath", stringUtils.string(followPath));
    put("additional", additional);
    put("batch", batch);
    // Several caller values land under keys that differ from their parameter names: appVer goes
    // under appid, source under triggerid, dspName under platform and dspId under info.
    put("appid", appVer);
    put("triggerid", source);
    put("ad_id",adId);
    put("platform", dspName);
    put("info", dspId);

    IPresetParams presetParams = CM.use(IPresetParams.class);
    put("srcplat", presetParams.srcplat());
    put("srcqid", presetParams.srcqid());
    put("position", presetParams.position());
    put("countryname", presetParams.countryName());
    put("provincename", presetParams.provinceName());
    put("cityname", presetParams.cityName());
    put("positionname", presetParams.positionName());
    put("tagid", pageType);//广告位
    put("city", presetParams.city());
    put("province", presetParams.province());
    put("country", presetParams.country());
    put("ecpmlevel", ecpmLevel);
    put("biddingprice", stringUtils.string(biddingPrice));
  }

  @Override
  public String name() {
    return "sdk_download_report";
  }

  @Override
  public Map<String, String> params() {
    return paramMap;
  }

  @Override
  public void put(String key, String value) {
    // Every value passes through stringUtils.notNull before it is stored, whether it comes from
    // the constructor or from an outside caller.
    value = stringUtils.notNull(value);
    paramMap.put(key, value);
  }

  @Override
  public String reportUrl() {
    return url;
  }
}
