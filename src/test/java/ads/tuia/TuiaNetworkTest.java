/*
 * Drives seven tuiasdk ad types, banner and both interstitial kinds among them, through
 * AdTypesRun. It then checks that FoxSDK holds the configured app id.
 */
package ads.tuia;

import static org.junit.Assert.assertEquals;

import com.mediamain.android.FoxSDK;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TuiaNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("tuiasdk", "feed", "reward_video", "reward_video2", "interstitial",
                "interstitial_fullscreen_video", "banner", "splash");
        assertEquals("tuiasdk-app", FoxSDK.config.appId);
    }
}
