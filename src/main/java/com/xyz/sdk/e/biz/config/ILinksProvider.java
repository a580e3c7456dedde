/*
 * Each endpoint has its own method taking a Context, so an implementation can build the URL from
 * app state when asked. Location info has three forms: current, history and new. Other methods
 * cover polling, common and config reports, activity and active reports, app list, logs, control
 * and install time.
 */
package com.xyz.sdk.e.biz.config;

import android.content.Context;

/**
 * Server endpoints the SDK calls.
 */
public interface ILinksProvider {

    String vtaInfoUrl(Context context);

    String locationInfoUrl(Context context);

    String historyLocationInfoUrl(Context context);

    String newLocationInfoUrl(Context context);

    String extInfoUrl(Context context);

    String pollingUrl(Context context);

    String hzRequestUrl(Context context);

    String sdkCommonReportUrl(Context context);

    String hbaseLinkUrl(Context context);

    String appListUrl(Context context);

    String externalLogUrl(Context context);

    String externalCtrlUrl(Context context);

    String installTimeUrl(Context context);

    String sdkPollingConfigReportUrl(Context context);

    String sdkActiveReportUrl(Context context);

    String sdkActivityReportUrl(Context context);
}
