/*
 * Verifies that a feed ad preloaded through EmbeddedMaterialLoader for page type bignormal is the
 * one EmbeddedAdView shows for game type bigend. The SDK cache count for that page type is awaited
 * to reach 1, the PlainAd then held in PlainAd.last is remembered, and after showAd answers result
 * 0 PlainAd.last must still be that same object.
 */
package com.fenvenex.shadow.branch.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Wait;
import com.rallero.test.Replies;
import com.xyz.sdk.e.FJAdSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class EmbeddedPreloadTest {

    @Test
    public void aPreloadedFeedAdIsShownFromTheCacheWithoutANewLoad() throws Exception {
        AdTestEnv.start("toutiaosdk");
        EmbeddedMaterialLoader.preload("bignormal", "bigend");
        // Waiting on the cache count, not on a reply, ensures the preload has finished before the
        // show starts, so a fresh load during the show would be detected by the final assertSame.
        Wait.until(() -> FJAdSdk.getAdManager().getCacheAdCountOfPageType("bignormal") == 1);
        PlainAd preloaded = PlainAd.last;

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> replies = new CopyOnWriteArrayList<>();
        new EmbeddedAdView(activity).showAd(new JSONObject("{\"params\":{\"gameType\":\"bigend\",\"fx\":\"0\",\"fy\":\"0\",\"fw\":\"1\",\"fh\":\"0.3\"}}"), Replies.into(replies));
        Wait.until(() -> !replies.isEmpty());
        assertEquals(0, new JSONObject(replies.get(0)).getInt("result"));
        assertSame(preloaded, PlainAd.last);
    }
}
