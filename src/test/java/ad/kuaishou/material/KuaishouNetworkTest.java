package ad.kuaishou.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.api.KsAdSDK;
import com.rallero.test.RewardNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class KuaishouNetworkTest {

    @Test
    public void configNamingTheNetworkStartsItAndPlaysItsRewardVideoToTheReward() {
        assertTrue(RewardNetworkRun.playClickClose("kuaishousdk").isVerified());
        assertTrue(PlainAd.last.title.startsWith("Kuaishou ad "));
        // the network was started with the app id the config gives it
        assertEquals("kuaishousdk-app", KsAdSDK.config.appId);
    }
}
