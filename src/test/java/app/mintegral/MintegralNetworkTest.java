package app.mintegral;

import static org.junit.Assert.assertEquals;

import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MintegralNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("mtgsdk", "feed", "feed_template", "reward_video", "reward_video2", "interstitial",
                "interstitial_fullscreen_video", "banner", "splash");
        // the network was started with the app id the config gives it
        assertEquals("mtgsdk-app", MBridgeSDKFactory.getMBridgeSDK().config.get("appId"));
    }
}
