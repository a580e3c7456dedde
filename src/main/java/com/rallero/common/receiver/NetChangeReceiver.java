/*
 * register attaches a new receiver to the application context for connectivity broadcasts;
 * onReceive ignores the intent's content and only posts code 1.
 */
package com.rallero.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rallero.business.app.manager.EventBus;

/**
 * Posts AppEvent code 1 on EventBus each time the network connection changes.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        // Each call adds another receiver, so registering twice posts code 1 twice per change.
        context.getApplicationContext().registerReceiver(new NetChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getInstance().postCode(1);
    }
}
