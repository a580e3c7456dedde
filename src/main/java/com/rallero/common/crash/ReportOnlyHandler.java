/*
 * Reports the exception to Bugly and does nothing else. Returning false keeps the main loop taken
 * over.
 */
package com.rallero.common.crash;

import com.tencent.bugly.crashreport.CrashReport;

public class ReportOnlyHandler implements ExceptionHandler {
	@Override
	public boolean handle(Throwable e) {
		CrashReport.postCatchedException(e);//上报异常
		return false;
	}
}
