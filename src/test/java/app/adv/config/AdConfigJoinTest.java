package app.adv.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ad.csj.material.ToutiaoRewardVideoSource;
import app.ad.splash.AdSlotManager;
import app.sdkinfo.PlatformUtils;

import com.bykv.vk.openvk.TTVfSdk;
import com.fenvenex.shadow.branch.AdTestEnv;
import com.qq.e.comm.managers.GDTAdSdk;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.rallero.test.AppTestRunner;

import adapter.gdt.RewardVideoLoader2;
import server.StandInServer;

@RunWith(AppTestRunner.class)
public class AdConfigJoinTest {

    @Test
    public void cloudConfigStartsItsNetworksWithTheirAppIdsAndRegistersTheirSources() {
        AdTestEnv.start("toutiaosdk", "gdtsdk");
        Wait.until(() -> GDTAdSdk.appId != null && TTVfSdk.config != null);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.path.matches("/adlink/.*/url.json")));
        assertEquals("gdtsdk-app", GDTAdSdk.appId);
        assertEquals("toutiaosdk-app", TTVfSdk.config.appId);
        // the slot's plan, parsed from the config, finds the sources the registrars put
        AdSlotManager slots = AdSlotManager.getInstance();
        assertEquals(2, SlotConfigFactory.createSlotConfig("rewardvideonormal", "reward_video").takePlan().size());
        Object csj = slots.getNativeSource(PlatformUtils.computeKey("toutiaosdk", "reward_video", "reward_video"));
        Object gdt = slots.getNativeSource(PlatformUtils.computeKey("gdtsdk", "reward_video", "reward_video"));
        assertTrue(csj instanceof ToutiaoRewardVideoSource);
        assertTrue(gdt instanceof RewardVideoLoader2);
    }
}
