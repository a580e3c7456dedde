/*
 * Runs the game's interstitial path with only gdtsdk configured: a showInterstitialVideo Lua call
 * under id 5 shows the interstitial, a click on the view showing the close label dismisses it, the
 * Lua reply for id 5 must carry result 0, and a /video/show report with ad_type 2 must reach the
 * server.
 */
package com.fenvenex.shadow.branch.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.test.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Replies;

import server.StandInServer;
import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class InterstitialHelperTest {

    @Test
    public void theGamesInterstitialShowsAndAnswersLuaOnClose() throws Exception {
        AdTestEnv.start("gdtsdk");
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.postMessage("{\"method\":\"showInterstitialVideo\",\"params\":{\"gameType\":\"bigend\"}}", 5);

        Wait.until(() -> PlainAd.lastShown != null);
        assertEquals("GDT ad gdtsdk-Insertnormal", PlainAd.lastShown.title);
        // find returns null when no view shows that text, so a missing close label fails here with
        // a NullPointerException.
        AdTestEnv.find(game.getWindow().getDecorView(), "关闭").performClick();
        Wait.until(() -> !Replies.lua(5).isEmpty());
        // Replies end in a newline, which trim removes before parsing.
        assertEquals(0, new JSONObject(Replies.lua(5).trim()).getInt("result"));
        Wait.until(() -> StandInServer.requests().stream().anyMatch(r -> r.path.equals("/video/show") && "2".equals(r.params.get("ad_type"))));
    }
}
