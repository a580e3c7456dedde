package adapter.funeng;

import static org.junit.Assert.assertEquals;

import com.fn.sdk.FnAdSDK;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class FunengNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        // no banner: its loader puts it on screen at load, so its show comes before the app's show() listens
        AdTypesRun.run("funengsdk", "feed_template", "reward_video", "reward_video2", "splash");
        assertEquals("funengsdk-app", FnAdSDK.config.appId);
    }
}
