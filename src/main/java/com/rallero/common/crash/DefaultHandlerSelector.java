/*
 * Returns a new report-only handler for every exception, whatever its type.
 */
package com.rallero.common.crash;

/**
 * 默认异常处理器选择策略
 */
public class DefaultHandlerSelector implements HandlerSelector {
	@Override
	public ExceptionHandler selectHandler(Throwable e) {
		return new ReportOnlyHandler();
	}
}
