package app.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.rallero.test.RewardNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class MintegralNetworkTest {

    @Test
    public void configNamingTheNetworkStartsItAndPlaysItsRewardVideoToTheReward() {
        assertTrue(RewardNetworkRun.playClickClose("mtgsdk").isVerified());
        assertTrue(PlainAd.last.title.startsWith("Mintegral ad "));
        // the network was started with the app id the config gives it
        assertEquals("mtgsdk-app", MBridgeSDKFactory.getMBridgeSDK().config.get("appId"));
    }
}
