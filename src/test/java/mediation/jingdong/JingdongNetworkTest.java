/*
 * Runs the jingdongsdk network config through six ad types, feeds, interstitials, banner and
 * splash, then checks that the SDK was configured with the app id "jingdongsdk-app".
 */
package mediation.jingdong;

import static org.junit.Assert.assertEquals;

import com.jd.ad.sdk.JadYunSdk;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class JingdongNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("jingdongsdk", "feed", "feed_template", "interstitial", "interstitial_self_render", "banner",
                "splash");
        assertEquals("jingdongsdk-app", JadYunSdk.config.appId);
    }
}
