/*
 * Exercises AppActivity's Lua bridge: each test posts a JSON message with a method, params and an
 * id through AppActivity.postMessage and reads the text sent back for that id with Replies.lua,
 * one JSON line per reply. Every test starts with StandInServer started and reset, the recorded
 * Cocos2dxLuaJavaBridge calls cleared and a fresh game screen, and tearDown destroys that screen.
 * The cases cover direct data answers, calls that open screens or dialogs, several reward videos
 * in a row, calls held while paused, static entry points and push events forwarded to Lua.
 */
package com.rallero.bss.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.adv.config.AdConfigStore;
import app.adv.config.PollingManager;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.bss.nativeh5.dsbridge.SoundEffectPlayer;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.bss.personalcenter.SettingAboutActTest;
import com.rallero.bss.polling.QueuePolling;
import com.rallero.test.Replies;
import com.rallero.test.Screens;
import com.rallero.test.Wait;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> game;

    @Before
    public void setUp() {
        StandInServer.start();
        // reset follows start so settings an earlier test changed, such as ad platforms or limits,
        // do not carry over.
        StandInServer.reset();
        // The recorded bridge calls are static, so they are cleared to keep an earlier test's
        // calls out of this one.
        Cocos2dxLuaJavaBridge.calls.clear();
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The game screen's statics (mThis) outlive a test unless the screen is destroyed.
        game.pause().stop().destroy();
    }

    private void settle() {
        // 300 ms of looper time lets posted or slightly delayed main-thread work run before a
        // reply is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Returns the reply read right after posting, so it is only complete for methods that answer
     * before postMessage returns; slower methods are awaited separately.
     */
    private String call(String method, String params, int id) {
        AppActivity.postMessage("{\"method\":\"" + method + "\",\"params\":" + params + "}", id);
        return Replies.lua(id);
    }

    @Test
    public void luaCallsAreAnsweredThroughCallCocos() throws Exception {
        // Each reply ends in a newline, so exact comparisons include it.
        assertEquals("{\"isDebug\":false}\n", call("getLoginMessage", "{}", 7));
        assertTrue(new JSONObject(call("getAppCommonParamMap", "{}", 8).trim()).length() > 0);
        // getPollingData must answer with the stored polling_all string unchanged.
        SpUtils.putString("polling_all", "{\"polling_interval\":\"300\"}");
        assertEquals("{\"polling_interval\":\"300\"}\n", call("getPollingData", "{}", 9));
        // encodeParams answers with the given params unchanged.
        assertEquals("{\"a\":\"1\"}\n", call("encodeParams", "{\"a\":\"1\"}", 10));
        call("copy", "{\"content\":\"AB12\"}", 11);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        call("selectCity", "{}", 12);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // nativeRequest: the server answers through the generic request path.
        QueuePolling.getInstance().requestNow();
        Wait.until(() -> !QueuePolling.getInstance().requesting);
        AppActivity.postMessage("{\"method\":\"nativeRequest\",\"params\":{\"url\":\"" + StandInServer.BASE
                + "/zt_userinfo/query/getUserSphereOfActivity\",\"params\":\"{}\"}}", 13);
        Wait.until(() -> {
            return !Replies.lua(13).isEmpty();
        });
        // The reply is the assert message, so a failure shows the whole answer.
        assertTrue(Replies.lua(13), Replies.lua(13).contains("北京市"));
        // An unknown method: code 2, no reply to Lua.
        assertEquals(2, new JSONObject(AppActivity.mCocosBridgeHelper.handleCall("{\"method\":\"nope\"}", 14)).getInt("code"));
        // settle gives any posted reply time to arrive before asserting that id 14 received
        // nothing.
        settle();
        assertEquals("", Replies.lua(14));
    }

    @Test
    public void screenCallsOpenTheirScreens() throws Exception {
        // Each row holds the Lua method, its params and the class name the started intent must
        // target; the image selector's class is given as a string.
        String[][] opens = {{"goToSetting", "{}", SettingAct.class.getName()},
                {"showShare", "{\"params\":{\"url\":\"https://example.com/i\",\"title\":\"t\"}}", ShareAct.class.getName()},
                {"selectPicture", "{\"params\":{\"type\":0}}", "com.donkingliang.imageselector.ImageSelectorActivity"}};
        for (String[] o : opens) {
            // All three share id 40, which works because only the started activity is checked, not
            // the reply; the method name is the assert message on failure.
            call(o[0], o[1], 40);
            assertEquals(o[0], o[2], shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
        }
        call("weichatFriends", "{}", 43);
        // The started screen's url extra is loaded through SettingAboutActTest.pageText, and that
        // page must contain the h1 heading.
        String invite = shadowOf(game.get()).getNextStartedActivity().getStringExtra("url");
        assertTrue(SettingAboutActTest.pageText(invite).contains("<h1>邀请好友</h1>"));
        // closeSetting is only posted, not checked; openAgeBox must leave a showing dialog.
        call("closeSetting", "{}", 41);
        call("openAgeBox", "{}", 42);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardVideoCallsInARowEachPlayTheirOwnAdAndAnswerTheirOwnId() throws Exception {
        // Starts with gdtsdk only; the loop switches the cloud config before the id that needs
        // another network.
        AdTestEnv.start("gdtsdk");
        // two on one network, then one after the cloud config names another
        String[] networks = {"gdtsdk", "gdtsdk", "kuaishousdk"};
        List<PlainAd> shown = new ArrayList<>();
        // Ids 50 to 52 map to networks[0..2], so id 52 is the kuaishousdk call that every id < 52
        // check singles out.
        for (int id = 50; id < 53; id++) {
            String network = networks[id - 50];
            // The config is changed and re-polled only when its text lacks the needed network, so
            // ids 50 and 51 share one config.
            if (!AdConfigStore.getInstance().getConfig().toString().contains(network)) {
                StandInServer.setAdPlatforms(network);
                PollingManager.getInstance().scheduleImmediatePoll();
                // The loop waits until the store holds the new list, otherwise the call could
                // still play the old network.
                Wait.until(() -> AdConfigStore.getInstance().getConfig().toString().contains(network));
            }
            // Cleared so the wait below sees only the ad shown for this id.
            PlainAd.lastShown = null;
            AppActivity.postMessage("{\"method\":\"showRewardVideo\",\"params\":{\"gameType\":\"bigend\"}}", id);
            // GDT plays in its reward activity, which a person closes; Kuaishou over the game
            ActivityController<? extends Activity> screen = id < 52 ? Screens.awaitNext() : null;
            Wait.until(() -> PlainAd.lastShown != null);
            PlainAd ad = PlainAd.lastShown;
            // !shown.contains(ad) requires each call to play a new ad object, not reuse an earlier
            // one.
            assertTrue(ad.title, ad.title.startsWith(id < 52 ? "GDT" : "Kuaishou") && !shown.contains(ad));
            shown.add(ad);
            // watched for a while (past the load's timeout) before it is closed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            if (screen != null) {
                assertEquals("RewardvideoPortraitADActivity", screen.get().getClass().getSimpleName());
                Screens.press(screen, "关闭");
            } else {
                ad.close();
            }
            // Copied into an effectively final variable because the lambda cannot capture the loop
            // counter.
            final int n = id;
            Wait.until(() -> {
                return !Replies.lua(n).isEmpty();
            });
            // settle after the first reply gives a duplicate answer time to arrive, and the line
            // count then proves the id was answered exactly once.
            settle();
            assertEquals(1, Replies.lua(id).split("\n").length);
            assertEquals(0, new JSONObject(Replies.lua(id)).getInt("result"));
        }
        // The wait ends only when exactly three /video/show requests are recorded, one per reward.
        Wait.until(() -> StandInServer.requests().stream().filter(r -> r.path.equals("/video/show")).count() == 3);
    }

    @Test
    public void callsWhilePausedArePlayedOnResume() {
        // While paused the call gets no reply even after settle; after resume it is answered with
        // the same text as when running.
        game.pause();
        AppActivity.postMessage("{\"method\":\"getLoginMessage\",\"params\":{}}", 21);
        settle();
        assertEquals("", Replies.lua(21));
        game.resume();
        settle();
        assertEquals("{\"isDebug\":false}\n", Replies.lua(21));
    }

    @Test
    public void staticEntryPointsAndPushReachTheGame() throws Exception {
        // The reply is checked only after settle; note it contains "code": 0 with a space, unlike
        // the compact JSON of other replies.
        AppActivity.endLess(31);
        settle();
        assertTrue(Replies.lua(31).contains("\"code\": 0"));
        // The last recorded crash report's message must equal luaLog's first argument.
        AppActivity.luaLog("boom", "stack");
        assertEquals("boom", CrashReport.reported.get(CrashReport.reported.size() - 1).getMessage());
        AppActivity.playAudio("{\"params\":{\"path\":\"/sdcard/click.ogg\"}}");
        settle();
        // soundPool is private, so reflection reads it from the SoundEffectPlayer instance for
        // this activity, and the SoundPool shadow then confirms the given path was played.
        java.lang.reflect.Field pool = SoundEffectPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((android.media.SoundPool) pool.get(SoundEffectPlayer.getInstance(game.get()))).wasPathPlayed("/sdcard/click.ogg"));
        // commonFunc registers the push callback; AppEvent 41 arrives there as pushData.
        call("commonFunc", "{}", 32);
        // The data string must come out inside the reply as a JSON object under data, not as a
        // quoted string.
        AppEvent push = new AppEvent();
        push.setCode(41);
        push.setData("{\"title\":\"hi\"}");
        EventBus.getInstance().postEvent(push);
        settle();
        assertTrue(Replies.lua(32), Replies.lua(32).contains("{\"type\":\"pushData\",\"data\":{\"title\":\"hi\"}}"));
    }
}
