/*
 * Calls RequestDispatcher.sendRequest as the H5 bridge does, records each reply to the
 * JsResultCallback as a string, then checks what reached StandInServer. A URL on the server's base
 * is sent as POST and as GET with placeholder params that get filled in, while a request to
 * another host is refused before any network call.
 */
package com.rallero.bss.nativeh5.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rallero.bss.nativeh5.dsbridge.JsResultCallback;
import com.rallero.bss.polling.QueuePolling;
import com.rallero.test.Wait;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class RequestDispatcherTest {
    /**
     * One entry per callback, in arrival order: "ok", the result's text, or "fail " followed by
     * the message.
     */
    private final List<String> replies = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.start();
        com.rallero.common.app.AppInitializer.init(RuntimeEnvironment.getApplication());
        // The trusted hosts come with the polling config, as at the app's start.
        QueuePolling.getInstance().requestNow();
        Wait.until(() -> !QueuePolling.getInstance().requesting);
        // Reset only after the polling call, so the recorded requests hold just the test's own.
        StandInServer.reset();
    }

    private void send(String url, boolean post) throws Exception {
        // The params value is a JSON string, not an object; __usertype__ and __installedwechat__
        // are the placeholders the dispatcher replaces.
        JSONObject inner = new JSONObject().put("url", url).put("postRequest", post).put("encryptType", 2)
                .put("needEncryptRequest", true).put("needDecryptResult", true)
                .put("params", "{\"page\":\"2\",\"usertype\":\"__usertype__\",\"wechat\":\"__installedwechat__\"}");
        RequestDispatcher.sendRequest(new JSONObject().put("params", inner), new JsResultCallback<Object>() {
            @Override
            public void successWithoutData() {
                replies.add("ok");
            }

            @Override
            public void success(Object ret) {
                replies.add(ret.toString());
            }

            @Override
            public void fail(String message) {
                replies.add("fail " + message);
            }
        });
    }

    @Test
    public void trustedPostAndGetReachTheServerWithPlaceholdersFilled() throws Exception {
        String url = StandInServer.BASE + "/zt_userinfo/query/getUserSphereOfActivity";
        send(url, true);
        // Waiting for each reply before the next send keeps the POST at index 0 and the GET at
        // index 1 of the recorded requests.
        Wait.until(() -> replies.size() == 1);
        send(url, false);
        Wait.until(() -> replies.size() == 2);
        assertEquals("北京市", new JSONObject(replies.get(0)).getJSONObject("data").getString("hispidc"));
        List<StandInServer.Recorded> seen = StandInServer.requests();
        assertEquals("POST", seen.get(0).method);
        assertEquals("GET", seen.get(1).method);
        assertEquals("2", seen.get(1).params.get("page"));
        assertFalse(seen.get(1).params.get("usertype").startsWith("__"));
        // no WeChat on this device
        assertEquals("0", seen.get(1).params.get("wechat"));
    }

    @Test
    public void untrustedHostIsRefused() throws Exception {
        send("http://other.example/steal", true);
        // The refusal comes synchronously with the URL as its message, so no wait is needed, and
        // the server records nothing.
        assertEquals("[fail http://other.example/steal]", replies.toString());
        assertTrue(StandInServer.requests().isEmpty());
    }
}
