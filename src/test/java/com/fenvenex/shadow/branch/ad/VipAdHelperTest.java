/*
 * Covers the buy-VIP tip on reward ads after the app's deferred start with privacy consent. A
 * reward video played for a plain account shows no view tagged look_ad_video_tips and never calls
 * /video/vip, while one played after storing an account with rewardVip true shows the tip. Tapping
 * it starts the game again; that intent is handed to the running game, which then sends vip_show
 * to the commonFunc callback registered under id 1, and a buyVipFinishCallback with chargeStatus 1
 * answers the pending reward id 3 with result 0 and finishes the ad screen. Ids 1 to 4 keep each
 * reply apart.
 */
package com.fenvenex.shadow.branch.ad;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.bss.content.activity.AppActivity;
import com.rallero.bss.welcome.startup.AppInitializer;
import com.rallero.business.app.account.bean.AccountInfo;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.lib.common.utils.JsonUtils;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Replies;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class VipAdHelperTest {

    /**
     * Posts a reward request under the given id and returns the network's screen once started;
     * each call needs its own id so its reply can be read alone.
     */
    private static ActivityController<? extends Activity> playReward(int id) {
        AppActivity.postMessage("{\"method\":\"showRewardVideo\",\"params\":{\"gameType\":\"bigend\"}}", id);
        return Screens.awaitNext();
    }

    /**
     * Looks the tip up by tag inside the screen's content view; null means no tip was added.
     */
    private static View tip(ActivityController<? extends Activity> ad) {
        return ad.get().findViewById(android.R.id.content).findViewWithTag("look_ad_video_tips");
    }

    @Test
    public void buyVipTipShowsOnTheRewardAdOnlyForARewardVipAccountAndItsTapOpensTheGamesVipPanel() {
        AdTestEnv.start("gdtsdk");
        // consent given: the app's deferred start registers its activity listeners
        Application app = RuntimeEnvironment.getApplication();
        // The consent flag is written first so the deferred start below sees it.
        SpUtils.putBoolean("key_agree_app_privacy_policy", true);
        AppInitializer.initDeferred(app);
        // The server is set to VIP here, yet the first play shows no tip, so the stored account's
        // rewardVip flag is what decides it.
        StandInServer.setVip(true);
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // commonFunc under id 1 registers the callback that later receives vip_show, so it must be
        // sent before the tip is tapped.
        AppActivity.postMessage("{\"method\":\"commonFunc\",\"params\":{}}", 1);

        // an account without reward VIP: no tip, and the server is not asked
        ActivityController<? extends Activity> ad = playReward(2);
        assertNull(tip(ad));
        Screens.press(ad, "关闭");
        Wait.until(() -> !Replies.lua(2).isEmpty());
        // noneMatch runs over every recorded request, so it covers the whole first play.
        assertTrue(StandInServer.requests().stream().noneMatch(r -> r.path.equals("/video/vip")));

        // a reward-VIP account, as the app stores it
        AccountManager.getInstance(app).saveAccount(JsonUtils.fromJson("{\"rewardVip\":true}", AccountInfo.class), new AppEvent());
        ActivityController<? extends Activity> vipAd = playReward(3);
        // Awaited rather than checked at once, because the tip need not be there when the screen
        // starts.
        Wait.until(() -> tip(vipAd) != null);
        tip(vipAd).performClick();
        // the game comes to the front and opens its VIP panel; a paid VIP answers the reward and closes the ad
        game.newIntent(shadowOf(app).getNextStartedActivity());
        Wait.until(() -> Replies.lua(1).contains("vip_show"));
        AppActivity.postMessage("{\"method\":\"buyVipFinishCallback\",\"params\":{\"chargeStatus\":\"1\"}}", 4);
        // No close is pressed for id 3; the purchase answer alone must complete the reward and
        // close the ad screen.
        Wait.until(() -> Replies.lua(3).contains("\"result\":0"));
        assertTrue(vipAd.get().isFinishing());
    }
}
