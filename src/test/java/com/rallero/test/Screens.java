package com.rallero.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvenex.shadow.branch.AdTestEnv;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Follows the app from screen to screen as Android would, and reads what each screen shows. */
public final class Screens {
    private Screens() {
    }

    /** Starts the activity that the app last asked for, or returns null when it asked for none. */
    public static Activity startNext() {
        ActivityController<? extends Activity> screen = startNextScreen();
        return screen == null ? null : screen.get();
    }

    /** startNext with the controller, through which Android ends the screen. */
    public static ActivityController<? extends Activity> startNextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app asks for an activity (an ad SDK's reward activity, say) and starts it. */
    public static ActivityController<? extends Activity> awaitNext() {
        AtomicReference<ActivityController<? extends Activity>> screen = new AtomicReference<>();
        Wait.until(() -> screen.updateAndGet(s -> s != null ? s : startNextScreen()) != null);
        return screen.get();
    }

    /** A person presses the view showing text; a screen that finished on it is ended, as Android ends it. */
    public static void press(ActivityController<? extends Activity> screen, String text) {
        AdTestEnv.find(screen.get().getWindow().getDecorView(), text).performClick();
        if (screen.get().isFinishing()) {
            screen.pause().stop().destroy();
        }
    }

    /** The dialog on screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a person sees in a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder("[screen] " + activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView()));
        Dialog dialog = dialog();
        if (dialog != null) {
            sb.append("\n[dialog] ").append(dialog.getClass().getSimpleName()).append(" ").append(texts(dialog.getWindow().getDecorView()));
        }
        return sb.toString();
    }
}
