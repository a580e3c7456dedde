/*
 * Checks EmbeddedAdView's feed ad life cycle against a cloud config naming toutiaosdk: showAd
 * answers the callback with result 0 and adds an AdToScreenLayout on top of the activity's content
 * view holding the network's ad, setAdHidden makes that layout GONE and removeAd detaches it. The
 * callback stores successes and failure messages in one list that can be read while another thread
 * appends to it.
 */
package com.fenvenex.shadow.branch.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.fenvenex.shadow.branch.widgets.AdToScreenLayout;
import com.rallero.bss.nativeh5.dsbridge.JsCallback;
import com.rallero.test.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


@RunWith(AppTestRunner.class)
public class EmbeddedAdViewTest {

    @Test
    public void feedAdIsPlacedInTheGameViewHiddenAndRemoved() throws Exception {
        AdTestEnv.start("toutiaosdk");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> replies = new CopyOnWriteArrayList<>();
        JsCallback<Object> callback = new JsCallback<Object>() {
            @Override
            public void success(Object value) {
                replies.add(value);
            }

            @Override
            public void fail(String message) {
                replies.add(message);
            }
        };
        EmbeddedAdView adView = new EmbeddedAdView(activity);
        adView.showAd(new JSONObject("{\"params\":{\"gameType\":\"bigend\",\"fx\":\"0.1\",\"fy\":\"0.5\",\"fw\":\"0.8\",\"fh\":\"0.3\"}}"), callback);

        Wait.until(() -> !replies.isEmpty());
        // Whether success or fail was called, the first reply is parsed as a JSON string, and a
        // non-string reply would fail the cast.
        assertEquals(0, new JSONObject((String) replies.get(0)).getInt("result"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad layout is expected as the newest child of android.R.id.content, on top of
        // everything else.
        View layout = content.getChildAt(content.getChildCount() - 1);
        assertTrue(layout instanceof AdToScreenLayout);
        // find walks the layout's view tree for a TextView showing exactly this text and returns
        // null when none does.
        assertTrue(AdTestEnv.find(layout, "CSJ ad toutiaosdk-bignormal") != null);
        adView.setAdHidden(new JSONObject("{\"params\":{\"hide\":\"true\"}}"), callback);
        // Visibility is checked right after the call with no looper idle, so setAdHidden must
        // apply it synchronously.
        assertEquals(View.GONE, layout.getVisibility());
        adView.removeAd();
        // removeAd must detach the layout from its parent, not only hide it.
        assertTrue(layout.getParent() == null);
    }
}
