package sdk.ad.pdd;

import static org.junit.Assert.assertEquals;

import com.xunmeng.amiibo.ULinkSdk;
import com.rallero.test.AdNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PddNetworkTest {

    @Test
    public void configNamingTheNetworkStartsItAndShowsItsSplash() {
        AdNetworkRun.splashShowsClicksAndCloses("pddsdk");
        assertEquals("pddsdk-app", ULinkSdk.appId);
    }
}
