package com.xyz.sdk.e.mediation.report;

import java.util.Map;

/**
 * A report: its name, key-value parameters and target URL.
 */
public interface IReportBiz {

    String name();

    Map<String, String> params();

    void put(String key, String value);

    String reportUrl();
}
