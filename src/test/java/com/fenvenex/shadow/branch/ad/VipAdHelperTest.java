package com.fenvenex.shadow.branch.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class VipAdHelperTest {

    @Test
    public void buyVipTipAppearsOnARewardAdWhenTheServerOffersIt() {
        AdTestEnv.start("toutiaosdk");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // a reward ad is up (its page type is set when it is shown) and the server offers VIP
        VipAdHelper.adType = "rewardvideonormal";
        StandInServer.setVip(true);
        VipAdHelper.showVipTips(activity, content);
        Wait.until(() -> content.findViewWithTag("look_ad_video_tips") != null);
        assertEquals("1", StandInServer.requests().stream().filter(r -> r.path.equals("/video/vip")).findFirst().get().params.get("ad_type"));
    }
}
