package app.mediation.sources;

import static org.junit.Assert.assertEquals;

import com.meishu.sdk.core.MSAdConfig;
import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MeishuNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("wksdk", "feed", "feed_template", "video_patch", "reward_video", "reward_video2",
                "interstitial", "interstitial_fullscreen_video", "draw_video_feed", "banner", "splash");
        assertEquals("wksdk-app", MSAdConfig.current.appId);
    }
}
