/*
 * Checks the phone-state permission prompt of the user center page opened through CocosApi.
 * openUserCenter starts the page the way the game bridge does and lets the main looper run, so the
 * page has made its request and shown its explanation dialog before the test looks. A denial
 * stores a rejection time in SpUtils, and later openings compare against it: inside the window
 * nothing is asked, after it the request and dialog come back. The test walks deny, reopen inside
 * the window, move the time back, then grant.
 */
package com.rallero.business.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.rallero.bss.nativeh5.dsbridge.api.CocosApi;
import com.rallero.bss.nativeh5.view.activity.CommonWebActivity;
import com.rallero.bss.personalcenter.SettingAboutActTest;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.test.Screens;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class PhonePermissionTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private Activity game;

    @Before
    public void setUp() {
        StandInServer.start();
        com.rallero.common.app.AppInitializer.init(RuntimeEnvironment.getApplication());
        // CocosApi is given a bare Activity as its host; only the intent it starts is used
        // afterwards.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lua's openUserCenter: the user center page, which asks for the phone permission once it is up. */
    private CommonWebActivity openUserCenter() {
        new CocosApi(game).openUserCenter(new JSONObject(), null);
        // CocosApi only queues an intent; the page is built here from that same intent, so its
        // extras, such as the url, are the ones CocosApi set.
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // The page asks for the permission in posted work, so without idling there would be no
        // request and no dialog yet.
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void theUserCenterAsksOnceAndADenialIsKeptTwoDays() throws Exception {
        CommonWebActivity page = openUserCenter();
        assertTrue(SettingAboutActTest.pageText(page.getIntent().getStringExtra("url")).contains("<h1>用户中心</h1>"));
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(9999, request.requestCode);
        assertEquals(PHONE, request.requestedPermissions[0]);
        Dialog explanation = Screens.dialog();
        assertTrue(Screens.texts(explanation.getWindow().getDecorView()).contains("设备权限使用说明"));

        // No system prompt appears under Robolectric, so the denial is handed to the page directly
        // with the same request code and permission.
        page.onRequestPermissionsResult(9999, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(explanation.isShowing());
        // The stored rejection time must be a real timestamp, not the 0 default.
        assertTrue(SpUtils.getLong("key_user_reject_phone_permission_time", 0L) > 0);

        // within 48 hours: no dialog, no request
        page = openUserCenter();
        assertNull(shadowOf(page).getLastRequestedPermission());
        assertNull(Screens.dialog());

        // two days later it asks again
        SpUtils.putLong("key_user_reject_phone_permission_time", System.currentTimeMillis() - 49 * 3600 * 1000L);
        // 49 * 3600 * 1000 = 176,400,000 ms, one hour past the 48 hours, so this opening falls
        // outside the window and asks again.
        page = openUserCenter();
        request = shadowOf(page).getLastRequestedPermission();
        explanation = Screens.dialog();
        // A grant also dismisses the explanation dialog.
        page.onRequestPermissionsResult(9999, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(explanation.isShowing());
    }
}
