/*
 * Holds one mutable process-wide switch, which stays false until some code sets it.
 */
package com.rallero.common.app;

public class AppFlags {

	public static boolean enabled = false;
}
