package adapter.funeng;

import static org.junit.Assert.assertEquals;

import com.fn.sdk.FnAdSDK;
import com.rallero.test.AdNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class FunengNetworkTest {

    @Test
    public void configNamingTheNetworkStartsItAndShowsItsSplash() {
        AdNetworkRun.splashShowsClicksAndCloses("funengsdk");
        assertEquals("funengsdk-app", FnAdSDK.config.appId);
    }
}
