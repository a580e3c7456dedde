/*
 * Base for event reports that travel only as JSON. Subclasses fill paramsJson through putParam and
 * wrap it in rootJson, which toJsonObject returns. The IReportBiz map methods return null or do
 * nothing.
 */
package app.report.event;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.report.JsonReport;

public abstract class EventReportBase implements JsonReport {
  public JSONObject rootJson = new JSONObject();
  public JSONObject paramsJson = new JSONObject();
  public IStringUtils stringUtils = CM.use(IStringUtils.class);

  /**
   * The target URL is read once from ILinksProvider when the object is created, not at send time.
   */
  public String activityUrl = CM.use(ILinksProvider.class).sdkActivityReportUrl(CoreShadow.getInstance().getContext());

  public void putParam(String key, String value) throws JSONException {
    // Every value goes through stringUtils.notNull before it enters paramsJson.
    value = stringUtils.notNull(value);
    paramsJson.put(key, value);
  }

  @Override
  public String reportUrl() {
    return activityUrl;
  }

  @Override
  public JSONObject toJsonObject() {
    return rootJson;
  }

  @Override
  public Map<String, String> params() {
    return null;
  }

  @Override
  public void put(String key, String value) {

  }
}
