/*
 * Told about each caught error, with its thread and the handler chosen for it, before that handler
 * runs.
 */
package com.rallero.common.crash;

public interface ExceptionCallback {
	void onUncaught(Thread t, Throwable e, ExceptionHandler usedHandler);
}
