/*
 * Runs the whole app from its launch intent for up to 60 seconds and prints how it moves along.
 * Each pass advances the main looper 100 ms, sleeps 20 ms of real time, follows any newly started
 * activity, prints the screen when its description changes and answers a newly shown privacy or
 * real-name dialog. The run stops once AppActivity is on screen and the server has seen a request,
 * then lists every recorded request and stops the server.
 */
package com.rallero.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorvevex.rallero.R;
import com.rallero.bss.main.view.dialog.PrivacyPolicyDialog;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.StandInServer;

/**
 * The start command (README): starts the server stand-in, then the app from its launcher under
 * Robolectric, and prints each screen and dialog as the app moves on. Where the app waits for a
 * person, it does what a person would: agrees to the privacy policy and fills the real-name form.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class named in the launch intent is loaded by name and built with that intent, as
        // the system would start it.
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        String last = "";
        Dialog handled = null;
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives background threads time to work; idling only moves the looper's
            // clock.
            Thread.sleep(20);
            Activity next = Screens.startNext();
            if (next != null) {
                screen = next;
            }
            String now = Screens.describe(screen);
            if (!now.equals(last)) {
                System.out.println(now);
                last = now;
            }
            Dialog dialog = Screens.dialog();
            // A dialog is answered only on the first pass it is seen; handled keeps the last
            // dialog, so one that stays up is not clicked again.
            boolean fresh = dialog != handled;
            handled = dialog;
            if (fresh && dialog instanceof PrivacyPolicyDialog) {
                System.out.println("[person] agrees");
                dialog.findViewById(R.id.ju).performClick();
            } else if (fresh && dialog != null && dialog.findViewById(R.id.edit_identifyCode) != null) {
                System.out.println("[person] fills in the real-name form");
                ((android.widget.EditText) dialog.findViewById(R.id.edit_name)).setText("张三");
                ((android.widget.EditText) dialog.findViewById(R.id.edit_identifyCode)).setText("110101199003074514");
                View confirm = dialog.findViewById(R.id.btn_confirm);
                confirm.performClick();
            }
            // Reaching AppActivity with at least one recorded request ends the run; two more
            // seconds of looper time let the screen settle before the last print.
            if (screen.getClass().getSimpleName().equals("AppActivity") && !StandInServer.requests().isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                System.out.println(Screens.describe(screen));
                break;
            }
        }
        System.out.println("[server] " + StandInServer.requests().size() + " requests:");
        for (StandInServer.Recorded r : StandInServer.requests()) {
            System.out.println("  " + r.method + " " + r.path);
        }
        StandInServer.stop();
    }
}
