package mediation.juhe;

import static org.junit.Assert.assertEquals;

import com.voguetool.sdk.client.SdkConfiguration;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class JuheNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("juhesdk", "feed", "feed_template", "reward_video", "reward_video2", "interstitial",
                "draw_video_feed", "banner", "splash");
        assertEquals("juhesdk-app", SdkConfiguration.current.appId);
    }
}
