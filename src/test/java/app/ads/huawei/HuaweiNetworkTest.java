package app.ads.huawei;

import static org.junit.Assert.assertTrue;

import com.rallero.test.RewardNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class HuaweiNetworkTest {

    @Test
    public void configNamingTheNetworkPlaysItsRewardVideoToTheReward() {
        assertTrue(RewardNetworkRun.playClickClose("huaweisdk").isVerified());
        assertTrue(PlainAd.last.title.startsWith("Huawei ad "));
    }
}
