/*
 * Drives HttpHelper and NetworkModel against StandInServer and checks both what reaches the server
 * and what reaches the callbacks. Each test fires an asynchronous request, blocks in Wait.until
 * until one slot of a result array is filled, then asserts on the reply and on the last recorded
 * request. Every assertion must come after its wait, since the callbacks arrive on another path
 * than the test's own.
 */
package com.rallero.business.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rallero.business.ApiUrls;
import com.rallero.business.common.model.NetworkModel;
import com.rallero.test.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class HttpHelperTest {
    /**
     * Slot 0 receives a success body and slot 1 a failure message; the waits poll until either one
     * is set.
     */
    private final String[] result = new String[2];

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        com.rallero.common.app.AppInitializer.init(RuntimeEnvironment.getApplication());
    }

    private ResponseCallback recorder() {
        return new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                result[0] = response;
            }

            @Override
            public void onFailure(String msg) {
                // A null message is stored as the text "null" so the wait still ends, and so a
                // null stays distinct from the empty message the failure test expects.
                result[1] = msg == null ? "null" : msg;
            }
        };
    }

    private StandInServer.Recorded lastRequest() {
        // Newest request StandInServer recorded; the list must not be empty, or get(-1) throws.
        return StandInServer.requests().get(StandInServer.requests().size() - 1);
    }

    @Test
    public void postParamsSendsCommonParamsAndHandsOnTheReply() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile_num", "13800000000");
        HttpHelper.postParams(ApiUrls.SEND_SMS_URL, params, recorder());
        Wait.until(() -> result[0] != null || result[1] != null);

        assertTrue(result[0], result[0].contains("\"code\":\"0\""));
        StandInServer.Recorded request = lastRequest();
        assertEquals("/login/send_sms/sendmessage", request.path);
        assertEquals("13800000000", request.params.get("mobile_num"));
        // packageName was never put in params, so the helper must have added it to the outgoing
        // form.
        assertEquals("com.dorvevex.rallero", request.params.get("packageName"));
    }

    @Test
    public void aFailingReplyReachesOnFailure() {
        // The next call to this path is answered with status 500.
        StandInServer.failNext("/login/send_sms/sendmessage", 500);
        HttpHelper.postParamsDecrypted(ApiUrls.SEND_SMS_URL, new HashMap<>(), recorder(), true);
        Wait.until(() -> result[0] != null || result[1] != null);

        assertNull(result[0]);
        // A 500 reply reaches onFailure with an empty message rather than null, which would have
        // been recorded as "null".
        assertEquals("", result[1]);
    }

    @Test
    public void networkModelParsesTheDataOfASuccessfulReply() {
        final Object[] got = new Object[2];
        new NetworkModel().request(ApiUrls.USER_SPHERE_URL, new HashMap<>(),
                new com.rallero.business.common.model.ResponseCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> response) {
                        got[0] = response;
                    }

                    @Override
                    public void onError(String code, String errMessage) {
                        got[1] = code;
                    }
                });
        Wait.until(() -> got[0] != null || got[1] != null);

        // The reply's data arrives in onSuccess as a map keyed by field name.
        assertEquals("110000", ((Map<?, ?>) got[0]).get("hispid"));
    }
}
