/*
 * Runs the juhesdk network config through eight ad types and checks that the SDK was configured
 * with the app id "juhesdk-app". The same test then asks for a reward video the way the game does.
 * It waits for the SDK's ad activity to be started and ends an unrelated activity while that ad is
 * open. It then closes the ad and expects a success reply.
 */
package mediation.juhe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenvenex.shadow.branch.ad.RewardVideoHelper;
import com.voguetool.sdk.client.SdkConfiguration;
import com.rallero.test.AdTypesRun;
import com.rallero.test.Replies;
import com.rallero.test.Screens;
import com.rallero.test.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.rallero.test.AppTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(AppTestRunner.class)
public class JuheNetworkTest {

    @Test
    public void configNamingTheNetworkLoadsShowsClicksAndClosesEachOfItsAdTypes() throws Exception {
        AdTypesRun.run("juhesdk", "feed", "feed_template", "reward_video", "reward_video2", "interstitial",
                "draw_video_feed", "banner", "splash");
        assertEquals("juhesdk-app", SdkConfiguration.current.appId);
        rewardStillArrivesWhenAnotherScreenEndsDuringTheVideo();
    }

    /**
     * A reward video the game asks for, while another screen ends. Part of the test above: the
     * SDK's activity observer stays with a class's first Application.
     */
    private static void rewardStillArrivesWhenAnotherScreenEndsDuringTheVideo() throws Exception {
        // A plain activity for the helper to show from; the ad itself comes as an activity the app
        // asks Android to start.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A copy-on-write list, because the reply can be added by another thread while the test
        // thread reads it.
        List<String> replies = new CopyOnWriteArrayList<>();
        RewardVideoHelper.showRewardVideo(activity, new JSONObject("{\"params\":{\"gameType\":\"bigend\"}}"), Replies.into(replies));
        // Runs the main looper until the helper asks for an activity, then brings that activity
        // through its full setup.
        ActivityController<? extends Activity> ad = Screens.awaitNext();
        assertEquals("RewardvideoPortraitADActivity", ad.get().getClass().getSimpleName());
        // another screen of the app ends while the video plays
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        // Pressing the close label finishes the ad screen, and press then ends it through pause,
        // stop and destroy; the reward reply is expected after this.
        Screens.press(ad, "关闭");
        Wait.until(() -> !replies.isEmpty());
        // A failure would be kept as "fail " plus its message and would not parse as JSON, so this
        // also checks that the callback succeeded.
        assertEquals(0, new JSONObject(replies.get(0)).getInt("result"));
    }
}
