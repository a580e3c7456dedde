package com.rallero.common.crash;

/**
 * 异常处理器选择策略
 */
public interface HandlerSelector {
	/**
	 * 选择适合的异常处理器处理异常
	 * @param e 异常
	 * @return 选择的异常处理器
	 */
	ExceptionHandler selectHandler(Throwable e);
}
