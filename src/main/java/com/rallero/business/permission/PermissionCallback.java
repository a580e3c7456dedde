/*
 * Receives the outcome of a runtime permission request, either granted or denied.
 */
package com.rallero.business.permission;

public interface PermissionCallback {

	void onGranted();

	void onDenied();
}
