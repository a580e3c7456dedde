/*
 * Listens to the download of one ad material and sends a report the first time the download
 * becomes active, finishes, or is installed. Each of these callbacks sets its own flag and checks
 * that the material and its request context exist and that the ad is not from a custom SDK. It
 * then calls reportEvent, which builds a DownloadReport with an event code and queues it as a
 * CommonReportTask. Paused, failed and idle callbacks do nothing.
 */
package app.report;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IReportSpec;
import com.xyz.sdk.e.mediation.report.CommonReportTask;
import com.xyz.sdk.e.mediation.source.IInnerMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.thread.ITaskQueue;

import org.json.JSONObject;

import app.sdkinfo.PlatformUtils;

public class DownloadReporter implements DownloadListener {
  public ITaskQueue taskQueue= CM.use(ITaskQueue.class);

  public IInnerMaterial material;
  /**
   * One flag per reported event, so repeated callbacks produce at most one report each.
   */
  public boolean activeReported = false,  finishedReported = false, installedReported = false;

  public DownloadReporter(IInnerMaterial material) {
    this.material = material;
  }

  @Override
  public void onDownloadPaused(int progress) {

  }

  @Override
  public void onDownloadFailed(int progress) {

  }

  @Override
  public void onDownloadActive(int progress) {
    if (!activeReported) {
      // The flag is set before the checks, so a callback that returns early because the material
      // or context is missing is never tried again.
      activeReported = true;
      IReportSpec spec = material;
      if (spec == null)
        return;
      RequestContext context = material.getRequestContext();
      if (context == null)
        return;
      if(PlatformUtils.isCustomSdk(context.adKey,context.dspName,context.bidToken))
        return;
      reportEvent(1001, material, context);
    }
  }

  @Override
  public void onIdle() {

  }

  @Override
  public void onDownloadFinished() {
    if (!finishedReported) {
      finishedReported = true;
      IReportSpec spec = material;
      if (spec == null)
        return;
      RequestContext context = material.getRequestContext();
      if (context == null)
        return;
      if(PlatformUtils.isCustomSdk(context.adKey,context.dspName,context.bidToken))
        return;
      // A finished download sends two reports, event 1003 first and then event 1002.
      reportEvent(1003, material, context);
      reportEvent(1002, material, context);
    }
  }

  @Override
  public void onInstalled() {
    if (!installedReported) {
      installedReported = true;
      IReportSpec spec = material;
      if (spec == null)
        return;
      RequestContext context = material.getRequestContext();
      if (context == null)
        return;
      if(PlatformUtils.isCustomSdk(context.adKey,context.dspName,context.bidToken))
      return;
      reportEvent(1004, material, context);
    }
  }

  private void reportEvent(int event, IInnerMaterial material, RequestContext context) {
    try {
      JSONObject obj = new JSONObject();
      // The additional data is a JSON string holding only the package name, e.g.
      // {"packageName":"com.example.game"}.
      obj.put("packageName", material.getPackageName());
      String downloadUrl = CM.use(ILinksProvider.class).sdkCommonReportUrl(CoreShadow.getInstance().getContext());
      // sdkType is fixed at 1, the event code is passed in as followPath, and dspId is the literal
      // text "null".
      DownloadReport report = new DownloadReport(downloadUrl,
              1,
              event,
              obj.toString(),
              context.batch,
              context.appVersion,
              context.source,
              context.pageType,
              material.getAdvId(),
              context.dspName,
              "null",
              context.slotType,
              context.biddingprice);
      taskQueue.enqueue(new CommonReportTask(report));
    } catch (Exception e) {
      // Any failure while building or queueing the report is printed and then swallowed, so the
      // listener keeps running.
      e.printStackTrace();
    }
  }
}
