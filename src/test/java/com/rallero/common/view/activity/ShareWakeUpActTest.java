/*
 * Checks how ShareWakeUpAct treats the two ways it is opened: a VIEW link makes it start the app's
 * launcher screen, while a push url only records its wake way with XMLogManager. In both cases the
 * activity finishes itself. setUp registers the launcher activity so the package manager can
 * resolve a launch intent.
 */
package com.rallero.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.xm.xmlog.XMLogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ShareWakeUpActTest {
    /**
     * Launcher component registered in setUp; the link test expects the started intent to name it.
     */
    private final ComponentName launcher = new ComponentName("com.dorvevex.rallero", "com.rallero.bss.welcome.WelcomeActivity");

    @Before
    public void setUp() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Robolectric's package manager has no launcher activity until one is added and given a
        // MAIN/LAUNCHER filter.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void appLinkOpensTheAppAndFinishes() {
        ShareWakeUpAct act = Robolectric.buildActivity(ShareWakeUpAct.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("rallero://open?from=share"))).setup().get();
        assertTrue(act.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(launcher, next.getComponent());
    }

    @Test
    public void pushUrlIsKeptWithItsWakeWay() {
        ShareWakeUpAct act = Robolectric.buildActivity(ShareWakeUpAct.class, new Intent()
                .putExtra("url", "https://apphost.example/event.html").putExtra("wakeway", "push")).setup().get();
        assertTrue(act.isFinishing());
        assertEquals("push", XMLogManager.getInstance().getWakeWay());
        // A push url starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
