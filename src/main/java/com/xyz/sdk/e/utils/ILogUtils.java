package com.xyz.sdk.e.utils;

/**
 * Log helper looked up by the splash loaders; they keep it without calling it.
 */
public interface ILogUtils {
}
