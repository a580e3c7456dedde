/*
 * Runs the pddsdk network config through its feed and splash ad types, then checks that the SDK
 * holds the app id "pddsdk-app".
 */
package sdk.ad.pdd;

import static org.junit.Assert.assertEquals;

import com.xunmeng.amiibo.ULinkSdk;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PddNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("pddsdk", "feed", "splash");
        assertEquals("pddsdk-app", ULinkSdk.appId);
    }
}
