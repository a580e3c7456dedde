package app.ads.klevin;

import static org.junit.Assert.assertEquals;

import com.tencent.klevin.KlevinManager;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class KlevinNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("ykysdk", "feed", "feed_template", "reward_video", "reward_video2", "interstitial", "splash");
        // the network was started with the app id the config gives it
        assertEquals("ykysdk-app", KlevinManager.config.appId);
    }
}
