package com.rallero.bss.welcome;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvevex.rallero.R;
import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.login.LoginSteps;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.test.Wait;

import org.junit.Test;

import standin.PlainAd;

public class ColdSplashTest extends AppStart {
    /** A later start, the ad config fetched before: the launcher shows the network's splash ad, then the game. */
    @Test
    public void aLaterStartShowsTheSplashAdWithItsHintAndGoesOnWhenItCloses() {
        SpUtils.putBoolean("key_show_bdd_privacy_policy", false);
        SpUtils.putBoolean("key_agree_app_privacy_policy", true);
        AdTestEnv.start("gdtsdk");
        launch();
        LoginSteps.verifyIdentity(LoginSteps.ADULT_ID);
        // right after the real-name check the splash shows no ad; a start some time later does
        untilGameOrLogin();
        // (the wall clock does not follow the test's clock: the check's time is moved back instead)
        SpUtils.putLong("key_indulge_time", SpUtils.getLong("key_indulge_time", 0L) - 11000);
        Activity welcome = launch();
        Wait.until(() -> PlainAd.last != null && PlainAd.last.getAdView().isAttachedToWindow());
        assertEquals("GDT ad gdtsdk-open", PlainAd.last.title);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.hw).getVisibility());
        PlainAd.last.close();
        Intent next = untilGameOrLogin();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
    }
}
