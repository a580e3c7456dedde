/*
 * Drives five tanxsdk ad types through AdTypesRun, then checks that TanxSdk was configured with
 * the app id the config gives the network.
 */
package adapter.tanx;

import static org.junit.Assert.assertEquals;

import com.alimm.tanx.ui.TanxSdk;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TanxNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("tanxsdk", "feed", "feed_template", "reward_video", "reward_video2", "splash");
        assertEquals("tanxsdk-app", TanxSdk.config.appId);
    }
}
