package mediation.juhe;

import static org.junit.Assert.assertEquals;

import com.voguetool.sdk.client.SdkConfiguration;
import com.rallero.test.AdNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class JuheNetworkTest {

    @Test
    public void configNamingTheNetworkStartsItAndShowsItsSplash() {
        AdNetworkRun.splashShowsClicksAndCloses("juhesdk");
        assertEquals("juhesdk-app", SdkConfiguration.current.appId);
    }
}
