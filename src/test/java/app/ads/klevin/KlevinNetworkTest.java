package app.ads.klevin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.klevin.KlevinManager;
import com.rallero.test.RewardNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class KlevinNetworkTest {

    @Test
    public void configNamingTheNetworkStartsItAndPlaysItsRewardVideoToTheReward() {
        assertTrue(RewardNetworkRun.playClickClose("ykysdk").isVerified());
        assertTrue(PlainAd.last.title.startsWith("Klevin ad "));
        // the network was started with the app id the config gives it
        assertEquals("ykysdk-app", KlevinManager.config.appId);
    }
}
