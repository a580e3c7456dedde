/*
 * Sends one or more JSON reports to the server in a single encrypted request. When the task queue
 * runs the task, run() puts the common device parameters and each report's JSON into one object,
 * encrypts it, and hands a POST request to the shared request queue. Only the first report's URL
 * is used, so all reports in a batch should share one endpoint.
 */
package app.report;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.thread.Priority;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.EncryptedPostRequest;

public class BatchReportTask implements ITask {

  public ITaskQueue taskQueue = CM.use(ITaskQueue.class);
  public IEncryptFunction encryptor = CM.use(IEncryptFunction.class);
  public ICommonParams commonParams = CM.use(ICommonParams.class);
  public boolean enabled = true;
  public List<JsonReport> reports;

  public BatchReportTask(JsonReport report) {
    reports = new ArrayList<JsonReport>(1);
    reports.add(report);
  }

  public BatchReportTask(List<JsonReport> reports) {
    this.reports = reports;
  }

  @Override
  public String name() {
    // The task takes its name from the first report, and gets an empty name when there are no
    // reports.
    return reports != null && !reports.isEmpty() ? reports.get(0).name() : "";
  }

  @Override
  public Priority priority() {
    return Priority.NORMAL;
  }

  @Override
  public void run() {
    if (reports == null || reports.isEmpty()) {
      return;
    }
    // The URL comes from the first report only. If it fails isHttpUrl, the whole batch is dropped
    // without any log.
    String url = reports.get(0).reportUrl();
    // check url
    if (!CM.use(IStringUtils.class).isHttpUrl(url)) {
      return;
    }
    try {
      JSONObject reportObj = new JSONObject();
      //common
      reportObj.put("param", commonParams.commonParamJson().toString());
      JSONArray jsonArray = new JSONArray();
      for (JsonReport report : reports) {
        jsonArray.put(report.toJsonObject());
      }
      reportObj.put("content", jsonArray);
      // encrypt data
      if (encryptor == null) return;
      // The whole payload is serialized and then encrypted into form parameters, e.g.
      // {"param":"...","content":[{...},{...}]} for two reports.
      Map<String, String> params = encryptor.encryptParams(reportObj.toString());
      // Both callbacks are empty, so a failed send is neither retried nor logged.
      EncryptedPostRequest p = new EncryptedPostRequest(1, url, params, new Response.Callback<String>() {
        @Override
        public void onResponse(Response<String> response) {
        }

        @Override
        public void onErrorResponse(Response<String> response) {
        }
      }) {
        @Override
        public Map<String, String> getHeaders() {
          Map<String, String> headers = new HashMap<>();
          // The override does not call the base headers, so this gzip header is the only header
          // the request declares.
          headers.put("Content-Encoding", "gzip");
          return headers;
        }
      };
      //enqueue report
      RequestQueue.getInstance(CoreShadow.getInstance().getContext()).enqueue(p);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

}
