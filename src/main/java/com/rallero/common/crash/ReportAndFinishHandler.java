/*
 * Reports the exception to Bugly and finishes the top alive Activity when TopActivityTracker finds
 * one. Returning false keeps the main loop running.
 */
package com.rallero.common.crash;

import android.app.Activity;

import com.tencent.bugly.crashreport.CrashReport;

public class ReportAndFinishHandler implements ExceptionHandler {
	@Override
	public boolean handle(Throwable e) {
		CrashReport.postCatchedException(e);//上报异常
		Activity activity = TopActivityTracker.getInstance().getTopActivity();
		if (activity != null) {
			activity.finish();
		}
		return false;
	}
}
