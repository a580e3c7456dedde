/*
 * Sends each JSON report either at once in its own task or in batches, depending on values kept in
 * shared preferences. In batch mode, reports wait in pendingReports. A main-thread Handler then
 * flushes them a set delay after the latest arrival, cutting them into lists for BatchReportTask.
 * Both methods that touch the queue are synchronized on the manager.
 */
package app.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.thread.ITaskQueue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ReportManager {

  public static ITaskQueue taskQueue = CM.use(ITaskQueue.class);

  public LinkedList<JsonReport> pendingReports = new LinkedList<>();
  public ISPUtils spUtils = CM.use(ISPUtils.class);
  public static class InstanceHolder {
    public static ReportManager instance = new ReportManager();
  }

  public static ReportManager getInstance() {
    return InstanceHolder.instance;
  }

  public synchronized void enqueueReport(JsonReport report) {
    // Batching requires the stored report type to be false (it defaults to true) and
    // isInitSourceSDK to hold. These settings are read again on every call.
    boolean batchFlag = !spUtils.getBoolean(CoreShadow.getInstance().getContext(), "KEY_ADV_REPORT_TYPE", true) && CM.use(IBuildConfig.class).isInitSourceSDK();
    int max = spUtils.getInt(CoreShadow.getInstance().getContext(), "KEY_ADV_REPORT_QUEUE_SIZE", 0);
    int size = spUtils.getInt(CoreShadow.getInstance().getContext(), "KEY_ADV_REPORT_MAX_SIZE", 0);
    if (!batchFlag || 0 == max || 0 == size) {//列队上报
      BatchReportTask task = new BatchReportTask(report);
      taskQueue.enqueue(task);
    } else {//批量上报
      long delayed = spUtils.getLong(CoreShadow.getInstance().getContext(), "KEY_ADV_REPORT_DELAYED", 0);
      // 检测队列和上报数量
      if (pendingReports.size() >= max && pendingReports.size() >= size) {
        sendBatches(size);
      }
      pendingReports.addLast(report);
      // Removing the pending message first restarts the timer, so the flush fires delayed ms after
      // the last report rather than the first.
      handler.removeMessages(0);
      handler.sendEmptyMessageDelayed(0, delayed);
    }
  }

  private synchronized void sendBatches(int size) {
    if (size <= 0) {
      return;
    }
    // Drains the whole queue in chunks of the given size, e.g. 7 pending reports with size 3 give
    // batches of 3, 3 and 1.
    while (pendingReports.size() > 0) {
      List<JsonReport> batch = new ArrayList<>();
      for (int i = 0; i < size; i++) {
        JsonReport report = pendingReports.poll();
        if (report != null) {
          batch.add(report);
        } else {
          break;
        }
      }
      BatchReportTask task = new BatchReportTask(batch);
      taskQueue.enqueue(task);
    }
  }

  public Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        // The size is read again when the timer fires. If it is now 0, sendBatches returns at once
        // and the reports stay pending.
        int size = spUtils.getInt(CoreShadow.getInstance().getContext(), "KEY_ADV_REPORT_MAX_SIZE", 0);
        sendBatches(size);
      }
    }
  };
}
