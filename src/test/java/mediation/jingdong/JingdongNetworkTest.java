package mediation.jingdong;

import static org.junit.Assert.assertEquals;

import com.jd.ad.sdk.JadYunSdk;
import com.rallero.test.AdNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class JingdongNetworkTest {

    @Test
    public void configNamingTheNetworkStartsItAndShowsItsSplash() {
        AdNetworkRun.splashShowsClicksAndCloses("jingdongsdk");
        assertEquals("jingdongsdk-app", JadYunSdk.config.appId);
    }
}
