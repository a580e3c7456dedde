/*
 * Single-method listener that is handed one string result.
 */
package com.rallero.common.callback;

/**
 * 字符串回调监听器
 */
public interface StringCallback {
	void onResult(String result);
}
