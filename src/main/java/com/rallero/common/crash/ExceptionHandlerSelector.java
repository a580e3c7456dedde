/*
 * Picks a handler by exception type, subclasses included. IllegalStateException finishes the top
 * Activity, SecurityException kills the process, and anything else, such as a
 * NullPointerException, is only reported.
 */
package com.rallero.common.crash;

public class ExceptionHandlerSelector implements HandlerSelector {
	@Override
	public ExceptionHandler selectHandler(Throwable e) {
		if (e instanceof IllegalStateException) {
			return new ReportAndFinishHandler();
		} else if (e instanceof SecurityException) {
			return new KillProcessHandler();
		}
		return new ReportOnlyHandler();
	}
}
