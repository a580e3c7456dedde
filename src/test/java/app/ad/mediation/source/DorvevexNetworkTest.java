package app.ad.mediation.source;

import static org.junit.Assert.assertNotNull;

import com.dorvevex.sdk.XMAdManager;
import com.rallero.test.AdNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DorvevexNetworkTest {

    @Test
    public void configNamingTheNetworkStartsItAndShowsItsSplash() {
        AdNetworkRun.splashShowsClicksAndCloses("dorvevex");
        assertNotNull(XMAdManager.getInstance().config);
    }
}
