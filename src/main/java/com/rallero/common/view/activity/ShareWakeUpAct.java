/*
 * Handles an incoming wake-up intent in onCreate, then finishes at once. A non-empty url extra is
 * logged with its wake way and stored in PushUrlHolder. Any other intent goes to WakeUpHandler.
 * Either path may then start the package's launch activity when the intent's scheme matches
 * R.string.fc.
 */
package com.rallero.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.nativeh5.util.PushUrlHolder;
import com.rallero.bss.welcome.wakeup.WakeUpHandler;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.app.manager.ActivityStack;
import com.xm.xmlog.XMLogManager;

public class ShareWakeUpAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is dropped from ActivityStack right away, since it finishes within this
        // same onCreate call.
        ActivityStack.remove(this);
        Context context = this;
        handleIntent(getIntent(), context);
        // finish() runs only after handleIntent returns, so any launch intent has already been
        // started from this context.
        finish();
    }

    private void handleIntent(Intent intent, Context context) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        String wakeway = intent.getStringExtra("wakeway");

        // With a url, the wake way is logged, falling back to "other" when wakeway is empty, and
        // the url is kept in PushUrlHolder. Without one, the whole intent goes to WakeUpHandler
        // instead.
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(wakeway)) {
                XMLogManager.getInstance().setWakeWay(wakeway);
            } else {
                XMLogManager.getInstance().setWakeWay("other");
            }
            PushUrlHolder.setPushUrl(url);
        } else {
            WakeUpHandler.handleWakeUp(getApplicationContext(), intent);
            // With no data URI there is no scheme to test, so the method stops here. Url-based
            // intents skip this return and always reach the scheme check.
            if (intent.getData() == null) return;
        }
        String scheme = intent.getScheme();
        // Start the app's launch activity when the main activity is not open yet
        if (context.getString(R.string.fc).equals(scheme)
                && !ActivityStack.containsClass(AppActivity.class.getCanonicalName())) {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        }
    }
}
