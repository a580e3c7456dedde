package app.ads.huawei;

import com.rallero.test.AdTypesRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

@RunWith(AppTestRunner.class)
public class HuaweiNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() {
        AdTypesRun.run("huaweisdk", "feed", "feed_template", "reward_video", "reward_video2", "interstitial",
                "banner", "splash");
    }
}
