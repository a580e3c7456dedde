/*
 * Opens H5 pages through H5Navigator from a plain activity and checks the web screen that results:
 * the URL its WebView loads, that _SHBridge is registered, how the title bar and EventBus codes
 * act on the page, the error view shown offline, and the close button of the page without a title
 * bar. started and webView are package-visible and reused by JsBridgeTest.
 */
package com.rallero.bss.nativeh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorvevex.rallero.R;
import com.rallero.bss.content.activity.SettingAct;
import com.rallero.bss.nativeh5.util.H5Navigator;
import com.rallero.bss.nativeh5.view.activity.CommonWebActivity;
import com.rallero.bss.nativeh5.view.activity.NotTitleLandscapeWebActivity;
import com.rallero.business.app.manager.EventBus;
import com.rallero.common.view.widget.TitleBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class WebPagesTest {
    static final String URL = "https://apphost.example/h5/index.html";
    private Activity from;

    @Before
    public void setUp() {
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the intent the navigator queued on from, asserts it targets the expected class and
     * builds that activity with it through create, start and resume; if nothing was started the
     * intent is null and this throws.
     */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static WebView webView(Activity page) {
        // The WebView is the first child of the R.id.s9 container, not a view with its own id.
        return (WebView) ((ViewGroup) page.findViewById(R.id.s9)).getChildAt(0);
    }

    @Test
    public void pageWithTitleBarLoadsAndFollowsEvents() throws Exception {
        H5Navigator.openWebPageWithParams(from, URL + "?isHideLeft=1", new JSONObject().put("from", "menu"));
        CommonWebActivity page = started(from, CommonWebActivity.class);
        WebView web = webView(page);
        assertEquals(URL + "?isHideLeft=1", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("_SHBridge"));
        TitleBar bar = page.findViewById(R.id.pc);
        // isHideLeft=1 in the URL hides the title bar's first child, while the full URL, query
        // included, is still what gets loaded.
        assertEquals(View.GONE, bar.getChildAt(0).getVisibility());
        bar.getChildAt(3).performClick();
        assertEquals(SettingAct.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // EventBus deliveries run on the main looper, so each code is followed by an idle; 12
        // makes the page reload once and 6 finishes it.
        EventBus.getInstance().postCode(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        EventBus.getInstance().postCode(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void offlinePageShowsErrorViewAndRetries() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back before the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        H5Navigator.openWebPage(from, URL);
        CommonWebActivity page = started(from, CommonWebActivity.class);
        View error = page.findViewById(R.id.fw);
        assertEquals(View.VISIBLE, error.getVisibility());
        // With no active network the page shows the error view and loads nothing.
        assertNull(shadowOf(webView(page)).getLastLoadedUrl());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The retry checks the network again: with it restored, the error view hides and the
        // original URL is loaded.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(URL, shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void pageWithoutTitleBarClosesFromItsButton() {
        H5Navigator.openNotTitleWebPageFull(from, URL, false, true, false);
        NotTitleLandscapeWebActivity page = started(from, NotTitleLandscapeWebActivity.class);
        assertEquals(URL, shadowOf(webView(page)).getLastLoadedUrl());
        page.findViewById(R.id.i4).performClick();
        assertTrue(page.isFinishing());
    }
}
