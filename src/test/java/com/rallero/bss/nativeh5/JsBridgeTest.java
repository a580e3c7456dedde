/*
 * Drives the web page's _SHBridge JavaScript interface straight from Java: setup opens
 * CommonWebActivity through H5Navigator, finds the object registered under that name and keeps its
 * postMessage method, and each test posts JSON envelopes to it. Sync methods answer in the
 * returned string, with code 1 on success and 2 for an unknown method. Async ones answer later by
 * evaluating a SHBridge.handle or SHBridge.handleErr script in the WebView, read back after the
 * main looper has run. StandInServer is reset before each test so recorded requests start empty.
 */
package com.rallero.bss.nativeh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.dorvevex.rallero.wxapi.WXEntryActivity;
import com.rallero.bss.content.activity.ShareAct;
import com.rallero.bss.login.LoginSteps;
import com.rallero.bss.nativeh5.util.H5Navigator;
import com.rallero.bss.nativeh5.view.activity.CommonWebActivity;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.test.Screens;
import com.rallero.bss.polling.QueuePolling;
import com.rallero.test.Wait;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class JsBridgeTest {
    private WebView web;
    private Activity page;
    private Object bridge;
    /**
     * postMessage(String) is looked up on the bridge's runtime class; setAccessible lets invoke
     * succeed even when that class is not public.
     */
    private Method post;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        H5Navigator.openWebPage(from, WebPagesTest.URL);
        // started() builds the activity from the intent openWebPage queued on from, so the page is
        // a fully set-up CommonWebActivity.
        page = WebPagesTest.started(from, CommonWebActivity.class);
        web = WebPagesTest.webView(page);
        bridge = shadowOf(web).getJavascriptInterface("_SHBridge");
        post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
    }

    /** What the page's _SHBridge.postMessage(json) returns. */
    private JSONObject page(String method, String params) throws Exception {
        // The params text is spliced in unquoted, so it must itself be JSON: page("getCacheSync",
        // "{\"key\":\"k\"}") posts
        // {"method":"getCacheSync","callback":"cb1","failCallback":"fb1","params":{"key":"k"}}.
        // cb1 is the name the async answers later cite.
        return new JSONObject((String) post.invoke(bridge, "{\"method\":\"" + method + "\",\"callback\":\"cb1\","
                + "\"failCallback\":\"fb1\",\"params\":" + params + "}"));
    }

    /** Posts an async call and lets the main looper run it. */
    private void async(String method, String params) throws Exception {
        page(method, params);
        // Async methods post their work to the main looper, so nothing they do shows before it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last SHBridge.handle / handleErr script run in the page. */
    private String lastScript() {
        // Idling first runs any pending evaluation; the result is null if the page has run no
        // script yet.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void syncMethodsAnswerAtOnceAndUnknownOnesCodeTwo() throws Exception {
        assertEquals(1, page("getBarHeightSync", "{}").getInt("code"));
        page("setCacheSync", "{\"key\":\"k\",\"value\":\"v1\"}");
        assertEquals("v1", page("getCacheSync", "{\"key\":\"k\"}").getJSONObject("data").getString("result"));
        page("setAccountGoldInfoSync", "{\"moneyChange\":\"1\"}");
        assertEquals("1", page("getAccountGoldInfoSync", "{}").getJSONObject("data").getString("moneyChange"));
        assertEquals("0", page("getInfoSync", "{}").getJSONObject("data").getString("isLogin"));
        assertEquals(2, page("noSuchMethodSync", "{}").getInt("code"));
        // hasNativeMethod takes the queried name under target instead of params and answers in
        // data.have.
        JSONObject has = new JSONObject((String) post.invoke(bridge, "{\"method\":\"SHBridge.hasNativeMethod\",\"target\":\"toastAsync\"}"));
        assertTrue(has.getJSONObject("data").getBoolean("have"));
    }

    @Test
    public void asyncMethodsAnswerThroughTheScript() throws Exception {
        page("toastAsync", "{\"msg\":\"你好\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // With this preference set, the video call answers code 1 at once and later calls back cb1
        // with {"code":0} through SHBridge.handle.
        SpUtils.putBoolean("polling_verify_code_onff", true);
        assertEquals(1, page("ad.videoAsync", "{\"gametype\":\"revive\"}").getInt("code"));
        assertTrue(lastScript(), lastScript().startsWith("javascript:SHBridge.handle(")
                && lastScript().contains("\"callback\":\"cb1\"") && lastScript().contains("{\"code\":0}"));
        // The polling config is fetched and awaited first, as in RequestDispatcherTest; after it a
        // native request to the server's own path answers with data containing 北京市, while one to
        // another host is answered through handleErr with code 3.
        QueuePolling.getInstance().requestNow();
        Wait.until(() -> !QueuePolling.getInstance().requesting);
        page("nativeRequestAsync", "{\"url\":\"" + StandInServer.BASE + "/zt_userinfo/query/getUserSphereOfActivity\",\"params\":\"{}\"}");
        Wait.until(() -> lastScript().contains("北京市"));
        page("nativeRequestAsync", "{\"url\":\"http://other.example/x\",\"params\":\"{}\"}");
        assertTrue(lastScript(), lastScript().startsWith("javascript:SHBridge.handleErr(") && lastScript().contains("\"code\":3"));
    }

    @Test
    public void aVideoCallWithoutAnAdSlotIsAnswered() throws Exception {
        assertEquals(1, page("ad.videoAsync", "{}").getInt("code"));
        // String.valueOf turns a missing script into "null", so the assertion fails with a message
        // instead of throwing.
        String script = String.valueOf(lastScript());
        assertTrue(script, script.startsWith("javascript:SHBridge.handle(") && script.contains("\"callback\":\"cb1\"")
                && script.contains("{\"code\":-1}"));
    }

    @Test
    public void pageCallsCopyOpenPagesAuthorizeShareAndGoBack() throws Exception {
        async("copyAsync", "{\"text\":\"AB12\",\"msg\":\"已复制\"}");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AB12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        async("openNewWebViewAsync", "{\"url\":\"" + WebPagesTest.URL + "?p=2\"}");
        assertEquals(WebPagesTest.URL + "?p=2", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        async("shareAsync", "{\"url\":\"https://example.com/i\",\"title\":\"t\"}");
        assertEquals(ShareAct.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // wxAuthorizeAsync starts WXEntryActivity only with WeChat installed; Screens.startNext
        // builds it, and the answer carrying openId then reaches the page.
        LoginSteps.installWeChat();
        async("wxAuthorizeAsync", "{}");
        assertTrue(Screens.startNext() instanceof WXEntryActivity);
        Wait.until(() -> String.valueOf(lastScript()).contains("openId"));
        async("goBackAsync", "{}");
        assertTrue(page.isFinishing());
    }
}
