package adapter.tanx;

import static org.junit.Assert.assertEquals;

import com.alimm.tanx.ui.TanxSdk;
import com.rallero.test.AdNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TanxNetworkTest {

    @Test
    public void configNamingTheNetworkStartsItAndShowsItsSplash() {
        AdNetworkRun.splashShowsClicksAndCloses("tanxsdk");
        assertEquals("tanxsdk-app", TanxSdk.config.appId);
    }
}
