package com.rallero.business.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.rallero.bss.main.startup.PhonePermissionHelper;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.test.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class PhonePermissionTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    /** A screen that takes permission results as AppActivity does. */
    public static class HostActivity extends BaseActivity implements PermissionRequester.PermissionHost {
        private PermissionCallback callback;

        @Override
        public void setPermissionsResultAction(PermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionRequester.getInstance().onRequestPermissionsResult(grantResults, callback);
        }
    }

    private HostActivity activity;
    private final int[] finished = new int[1];

    @Before
    public void setUp() {
        com.rallero.common.app.AppInitializer.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    private ShadowActivity.PermissionsRequest ask() {
        PhonePermissionHelper.getInstance().requestPhonePermission(activity, () -> finished[0]++);
        return shadowOf(activity).getLastRequestedPermission();
    }

    @Test
    public void aDenialIsRememberedForTwoDays() {
        ShadowActivity.PermissionsRequest request = ask();
        assertEquals(9999, request.requestCode);
        assertEquals(PHONE, request.requestedPermissions[0]);
        Dialog explanation = Screens.dialog();
        assertTrue(Screens.texts(explanation.getWindow().getDecorView()).contains("设备权限使用说明"));

        activity.onRequestPermissionsResult(9999, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(explanation.isShowing());
        assertEquals(1, finished[0]);

        // within 48 hours: no dialog, no request
        ask();
        assertEquals(2, finished[0]);
        assertNull(Screens.dialog());

        // two days later, on another screen (a screen has one request open at a time)
        SpUtils.putLong("key_user_reject_phone_permission_time", System.currentTimeMillis() - 49 * 3600 * 1000L);
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        request = ask();
        activity.onRequestPermissionsResult(9999, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(3, finished[0]);
    }
}
