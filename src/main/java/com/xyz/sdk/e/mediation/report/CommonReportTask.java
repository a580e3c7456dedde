/*
 * Sends one report as a task. run checks the report URL, then builds a POST request and hands it
 * to the shared request queue. The form body is the common parameter map with the report's own
 * pairs laid over it, then encrypted. The parameters are gathered in getParams, so they are built
 * when the queue thread writes the body, not when run is called. Both the response and any error
 * are ignored.
 */
package com.xyz.sdk.e.mediation.report;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.request.StringRequest;
import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.Priority;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.Map;

/**
 * Posts one key-value report with the common parameters, encrypted, to its URL.
 */
public class CommonReportTask implements ITask {

    public IReportBiz report;

    public CommonReportTask(IReportBiz report) {
        this.report = report;
    }

    @Override
    public String name() {
        return report.name();
    }

    @Override
    public Priority priority() {
        return Priority.NORMAL;
    }

    @Override
    public void run() {
        String url = report.reportUrl();
        // A URL that isHttpUrl rejects ends the task with no request and no callback.
        if (!CM.use(IStringUtils.class).isHttpUrl(url)) {
            return;
        }
        StringRequest request = new StringRequest(1, url, new Response.Callback<String>() {
            @Override
            public void onResponse(Response<String> response) {
            }

            @Override
            public void onErrorResponse(Response<String> response) {
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = CM.use(ICommonParams.class).commonParamMap();
                if (report.params() != null) {
                    // Report pairs go in after the common ones, so a report key replaces a common
                    // key of the same name.
                    params.putAll(report.params());
                }
                return CM.use(IEncryptFunction.class).encryptParams(params);
            }
        };
        RequestQueue.getInstance(CoreShadow.getInstance().getContext()).enqueue(request);
    }
}
