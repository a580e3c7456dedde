/*
 * Drives nine kuaishousdk ad types, interstitial_self_render and draw_video_feed among them,
 * through AdTypesRun. Afterwards it checks that KsAdSDK holds the app id the config gives the
 * network.
 */
package ad.kuaishou.material;

import static org.junit.Assert.assertEquals;

import com.kwad.sdk.api.KsAdSDK;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class KuaishouNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("kuaishousdk", "feed", "feed_template", "reward_video", "reward_video2", "draw_video_feed",
                "interstitial", "interstitial_fullscreen_video", "interstitial_self_render", "splash");
        // the network was started with the app id the config gives it
        assertEquals("kuaishousdk-app", KsAdSDK.config.appId);
    }
}
