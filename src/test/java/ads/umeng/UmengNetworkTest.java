/*
 * Drives four umengsdk ad types through AdTypesRun; the configured app id is then checked on
 * UMConfigure, where it is held as appKey.
 */
package ads.umeng;

import static org.junit.Assert.assertEquals;

import com.umeng.commonsdk.UMConfigure;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UmengNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("umengsdk", "feed", "interstitial", "banner", "splash");
        assertEquals("umengsdk-app", UMConfigure.appKey);
    }
}
