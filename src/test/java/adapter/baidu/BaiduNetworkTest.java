/*
 * Drives eight baidusdk ad types, video_patch among them, through AdTypesRun, with no check of the
 * SDK's app id afterwards.
 */
package adapter.baidu;

import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class BaiduNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("baidusdk", "feed", "feed_template", "video_patch", "reward_video", "reward_video2",
                "interstitial", "interstitial_fullscreen_video", "splash");
    }
}
