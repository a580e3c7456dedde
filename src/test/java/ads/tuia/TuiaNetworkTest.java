package ads.tuia;

import static org.junit.Assert.assertEquals;

import com.mediamain.android.FoxSDK;
import com.rallero.test.AdNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class TuiaNetworkTest {

    @Test
    public void configNamingTheNetworkStartsItAndShowsItsSplash() {
        AdNetworkRun.splashShowsClicksAndCloses("tuiasdk");
        assertEquals("tuiasdk-app", FoxSDK.config.appId);
    }
}
