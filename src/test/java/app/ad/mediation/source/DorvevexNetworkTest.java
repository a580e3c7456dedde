/*
 * Drives nine dorvevex ad types, banner and draw_video_feed among them, through AdTypesRun.
 * Afterwards it checks only that XMAdManager received a config, not any app id inside it.
 */
package app.ad.mediation.source;

import static org.junit.Assert.assertNotNull;

import com.dorvevex.sdk.XMAdManager;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DorvevexNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("dorvevex", "feed", "feed_template", "reward_video", "reward_video2", "interstitial",
                "interstitial_fullscreen_video", "draw_video_feed", "banner", "splash");
        assertNotNull(XMAdManager.getInstance().config);
    }
}
