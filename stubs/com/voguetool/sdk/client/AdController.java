// Stand-in for the voguetool (Juhe) SDK's loaded ad (com.voguetool.sdk.client.AdController): a plain view with the title; showAd() shows it over the request's activity.
package com.voguetool.sdk.client;

import android.app.Activity;

import standin.PlainAd;

public class AdController extends PlainAd {

    public String getECPM() {
        return String.valueOf(ecpm);
    }

    public String getECPMLevel() {
        return String.valueOf(ecpm);
    }

    public void sendWinNotification(String price) {
    }

    public void sendLossNotification(String price, int reason, String winner) {
    }

    public void showAd() {
        if (context instanceof Activity) {
            show((Activity) context);
        }
    }
}
