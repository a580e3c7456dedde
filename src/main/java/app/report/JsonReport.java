/*
 * Marks a report that can also render itself as a single JSON object for batched sending.
 */
package app.report;

import com.xyz.sdk.e.mediation.report.IReportBiz;

import org.json.JSONObject;

public interface JsonReport extends IReportBiz {

  JSONObject toJsonObject();
}
