/*
 * Exercises UpdateManager's update flow against update offers and APK downloads served by
 * StandInServer. Each test sets what the server offers, starts a check from a BaseActivity, then
 * clicks through the flow's dialogs, found by their text through dialogShowing. Downloads run off
 * the main thread, so downloadEnded and installIntent poll until the server has seen the APK
 * request, the downloading flag has dropped and an install intent has been started. The tests
 * share the UpdateManager singleton and a FileProvider cache cleared in setUp, and each builds one
 * activity that tearDown destroys.
 */
package com.rallero.business.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dorvevex.rallero.R;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.common.init.CommonInitializer;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.update.common.ApkUtils;
import com.rallero.business.update.common.UpdateManager;
import com.rallero.common.receiver.NetChangeReceiver;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class UpdateCheckTest {
    private static final String APK_URL = StandInServer.BASE + "/apk/app.apk";
    private ActivityController<BaseActivity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        com.rallero.common.app.AppInitializer.init(RuntimeEnvironment.getApplication());
        CommonInitializer.init();
        // the privacy policy was agreed to
        SpUtils.putBoolean("key_show_bdd_privacy_policy", false);
        // FileProvider keeps each authority's roots for the process; each test has new directories
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // setup() takes the activity through create, start and resume, so dialogs can attach to
        // its window.
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Ends the lifecycle begun in setUp for the activity that hosted this test's dialogs.
        controller.destroy();
    }

    /**
     * Makes a connected network of the given type the active one; the mobile-data test relies on
     * it to reach the flow's data confirmation dialog.
     */
    private static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static Dialog dialogShowing(String text) {
        // Polls until the top dialog's view tree contains the text, then returns whatever dialog
        // is on top at that moment.
        Wait.until(() -> Screens.dialog() != null && Screens.texts(Screens.dialog().getWindow().getDecorView()).contains(text));
        return Screens.dialog();
    }

    /** Waits until the APK download has started and then ended. */
    private static void downloadEnded() {
        // The download has begun once the server has recorded a request for the APK path.
        Wait.until(() -> StandInServer.requests().stream().anyMatch(r -> r.path.equals("/apk/app.apk")));
        // Idling lets callbacks the download posted to the main thread run, so the downloading
        // flag can clear.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Wait.until(() -> !UpdateManager.getInstance().downloading);
    }

    private static Intent installIntent() {
        // peek leaves the intent queued, so getNextStartedActivity below takes that same intent.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, intent.getAction());
        // The APK must be handed to the installer through the app's FileProvider authority.
        assertEquals("com.dorvevex.rallero.fileprovider", intent.getData().getAuthority());
        return intent;
    }

    @Test
    public void manualCheckDownloadsWithANotificationAndInstalls() {
        StandInServer.setUpdate(1, "2.0.0");
        UpdateManager.getInstance().checkUpdateWithMode(activity, 1);

        dialogShowing("发现新版本 v2.0.0，是否马上更新？").findViewById(R.id.text_right).performClick();
        installIntent();
        // The saved file must have the byte count of target/update.apk, so the whole body was
        // written to the path ApkUtils derives from the URL.
        assertEquals(new File("target", "update.apk").length(), new File(ApkUtils.getApkPath(APK_URL)).length());
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // A notification with id 1010 must have been posted for the download.
        assertNotNull(shadowOf(nm).getNotification(1010));
        assertEquals("/apk/app.apk", StandInServer.requests().get(StandInServer.requests().size() - 1).path);
    }

    @Test
    public void manualCheckWithoutUpdateSaysSo() {
        UpdateManager.getInstance().checkUpdateWithMode(activity, 1);
        // With no offer set the check ends in a toast; String.valueOf keeps a missing toast from
        // throwing while polling.
        Wait.until(() -> "当前已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void forcedUpdateOnMobileDataAsksThenDownloadsAndInstalls() {
        network(ConnectivityManager.TYPE_MOBILE);
        StandInServer.setUpdate(4, "2.0.0");
        UpdateManager.getInstance().checkUpdate(activity);

        Dialog forced = dialogShowing("v2.0.0");
        // The close icon is hidden on this dialog, so it cannot simply be dismissed.
        assertEquals(View.GONE, forced.findViewById(R.id.iv_close).getVisibility());
        forced.findViewById(R.id.btn_ok).performClick();
        // Confirming switches the dialog to its progress layout while the mobile-data prompt still
        // waits for an answer.
        assertEquals(View.VISIBLE, forced.findViewById(R.id.ll_progress_layout).getVisibility());
        dialogShowing("您当前处于移动网络，确认用流量下载？").findViewById(R.id.text_right).performClick();
        downloadEnded();
        Dialog install = dialogShowing("立即安装");
        install.findViewById(R.id.tv_update_button).performClick();
        installIntent();

        // the package of the offered version is kept: the next check offers it without a download
        install.dismiss();
        // The old install dialog was dismissed first so dialogShowing finds the one this second
        // check opens.
        UpdateManager.getInstance().checkUpdate(activity);
        dialogShowing("立即安装");
        // Exactly one APK request in the whole test shows the second check reused the package
        // already stored.
        assertEquals(1, StandInServer.requests().stream().filter(r -> r.path.equals("/apk/app.apk")).count());
    }

    @Test
    public void wifiUpdateResumesOnNetworkChangeAndOffersInstall() {
        network(ConnectivityManager.TYPE_WIFI);
        // The receiver is registered so the connectivity broadcast below reaches the update code.
        NetChangeReceiver.register(RuntimeEnvironment.getApplication());
        StandInServer.setUpdate(3, "2.0.0");
        // The first APK download fails with 500, leaving an unfinished download for the network
        // change to resume.
        StandInServer.failNext("/apk/app.apk", 500);
        UpdateManager.getInstance().checkUpdate(activity);
        downloadEnded();

        // A connectivity broadcast while wifi is active starts the download again, this time
        // served normally, and ends in the downloaded dialog.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        dialogShowing("新版本已下载完成").findViewById(R.id.btn_ok).performClick();
        installIntent();
    }
}
