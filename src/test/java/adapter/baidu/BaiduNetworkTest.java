package adapter.baidu;

import static org.junit.Assert.assertTrue;

import com.rallero.test.RewardNetworkRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class BaiduNetworkTest {

    @Test
    public void configNamingTheNetworkPlaysItsRewardVideoToTheReward() {
        assertTrue(RewardNetworkRun.playClickClose("baidusdk").isVerified());
        assertTrue(PlainAd.last.title.startsWith("Baidu ad "));
    }
}
