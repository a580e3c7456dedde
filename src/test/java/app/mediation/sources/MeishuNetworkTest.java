package app.mediation.sources;

import static org.junit.Assert.assertEquals;

import com.meishu.sdk.core.MSAdConfig;
import com.rallero.test.AdNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MeishuNetworkTest {

    @Test
    public void configNamingTheNetworkStartsItAndShowsItsSplash() {
        AdNetworkRun.splashShowsClicksAndCloses("wksdk");
        assertEquals("wksdk-app", MSAdConfig.current.appId);
    }
}
