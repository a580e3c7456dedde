package adapter.sigmob;

import static org.junit.Assert.assertEquals;

import com.sigmob.windad.WindAds;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SigmobNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("sigmobsdk", "feed", "reward_video", "interstitial_fullscreen_video", "splash");
        // the network was started with the app id the config gives it
        assertEquals("sigmobsdk-app", WindAds.sharedAds().options.appId);
    }
}
