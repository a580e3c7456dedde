/*
 * Reports the exception to Bugly, then kills the current process. Returning true tells the
 * main-loop takeover to stop.
 */
package com.rallero.common.crash;

import com.tencent.bugly.crashreport.CrashReport;

public class KillProcessHandler implements ExceptionHandler {
	@Override
	public boolean handle(Throwable e) {
		CrashReport.postCatchedException(e);//上报异常
		//程序退出
		android.os.Process.killProcess(android.os.Process.myPid());//粉碎程序
		return true;//不再传播异常
	}
}
