/*
 * Holds a polling-config report as a flat string map of four caller values plus its target URL.
 * Like DownloadReport, it is read through params() and reportUrl().
 */
package app.report;

import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.report.IReportBiz;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 轮询配置请求上报
 */
public class PollingConfigReport implements IReportBiz {
  public String url;
  public Map<String, String> paramMap;
  public IStringUtils stringUtils = CM.use(IStringUtils.class);

  public PollingConfigReport(String url, String pollingresult, String fristintall, String retry,
                             String reqid) {
    this.url = url;
    paramMap = new HashMap<>();
    put("pollingresult", pollingresult);
    put("fristinstall", fristintall);
    put("retry", retry);
    put("reqid", reqid);
  }

  @Override
  public String name() {
    return "sdk_polling_config_report";
  }

  @Override
  public Map<String, String> params() {
    return paramMap;
  }

  @Override
  public void put(String key, String value) {
    // Values pass through stringUtils.notNull before they are stored, both from the constructor
    // and from outside callers.
    value = stringUtils.notNull(value);
    paramMap.put(key, value);
  }

  @Override
  public String reportUrl() {
    return url;
  }
}
