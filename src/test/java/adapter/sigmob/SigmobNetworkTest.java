package adapter.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sigmob.windad.WindAds;
import com.rallero.test.RewardNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class SigmobNetworkTest {

    @Test
    public void configNamingTheNetworkStartsItAndPlaysItsRewardVideoToTheReward() {
        assertTrue(RewardNetworkRun.playClickClose("sigmobsdk").isVerified());
        assertTrue(PlainAd.last.title.startsWith("Sigmob ad "));
        // the network was started with the app id the config gives it
        assertEquals("sigmobsdk-app", WindAds.sharedAds().options.appId);
    }
}
