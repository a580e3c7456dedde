package com.rallero.common.crash;

/**
 * 异常处理接口，继承该接口完成具体的异常处理
 */
public interface ExceptionHandler {
	/**
	 * 处理异常
	 * @param exception 异常
	 * @return true: 停止继续接管主线程消息循环<br/>
	 *         false: 继续接管主线程消息循环<br/>
	 */
	boolean handle(Throwable exception);
}
