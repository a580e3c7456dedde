package com.fenvenex.shadow.branch.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.test.Wait;
import com.xm.base.core.GameConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Replies;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;
import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class InterstitialHelperTest {

    @Test
    public void fullScreenInterstitialShowsAndRepliesOnClose() throws Exception {
        AdTestEnv.start("gdtsdk");
        GameConfig.gameTypes.add("bigend");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> replies = new CopyOnWriteArrayList<>();
        InterstitialHelper.showInterstitial(activity, new JSONObject("{\"params\":{\"gameType\":\"bigend\"}}"), Replies.into(replies));

        Wait.until(() -> PlainAd.lastShown != null);
        assertEquals("GDT ad gdtsdk-Insertnormal", PlainAd.lastShown.title);
        PlainAd.lastShown.close();
        Wait.until(() -> !replies.isEmpty());
        assertEquals(0, new JSONObject(replies.get(0)).getInt("result"));
        Wait.until(() -> StandInServer.requests().stream().anyMatch(r -> r.path.equals("/video/show") && "2".equals(r.params.get("ad_type"))));
    }
}
