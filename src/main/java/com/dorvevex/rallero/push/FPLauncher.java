/*
 * Opens PushDialogActivity from any Context, either directly through launchPushDialog or from
 * WorkManager through LauncherWorker. LauncherWorker reports Result.success when the launch call
 * returns true and Result.failure otherwise.
 */
package com.dorvevex.rallero.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.rallero.bss.welcome.PushDialogActivity;

public class FPLauncher {

    private static String titleText = "";
    private static String contentText = "";
    private static Uri pushUri;

    private static Class<? extends Activity> targetActivity() {
        return PushDialogActivity.class;
    }

    static boolean launchPushDialog(Context context) {
        Class targetActivityClass = targetActivity();
        if (targetActivityClass == null) {
            return false;
        }

        // An explicit component plus the app's own package makes the intent resolve only to the
        // activity inside this app.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, targetActivityClass));
        intent.setPackage(context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be an application context, such
        // as the one a Worker receives. Starting an activity from a non-Activity context without
        // this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static class LauncherWorker extends Worker {
        private final Context context;
        public LauncherWorker(@NonNull Context context, @NonNull WorkerParameters aParams) {
            super(context, aParams);
            this.context = context;
        }

        @NonNull
        @Override
        public Result doWork() {
            // Returns failure only when targetActivity gives null; an exception thrown by
            // startActivity is not caught here.
            return launchPushDialog(this.context) ? Result.success() : Result.failure();
        }
    }
}
