package ads.umeng;

import static org.junit.Assert.assertEquals;

import com.umeng.commonsdk.UMConfigure;
import com.rallero.test.AdNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UmengNetworkTest {

    @Test
    public void configNamingTheNetworkStartsItAndShowsItsSplash() {
        AdNetworkRun.splashShowsClicksAndCloses("umengsdk");
        assertEquals("umengsdk-app", UMConfigure.appKey);
    }
}
