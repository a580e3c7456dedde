package zzh8;

import android.app.Activity;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.test.AppTestRunner;
import com.rallero.test.Wait;
import com.xyz.sdk.e.FJAdSdk;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.mediation.source.SceneInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(AppTestRunner.class)
public class H8DebugTest {
    static void log(String s) {
        try (FileWriter w = new FileWriter("/tmp/h8-debug.txt", true)) { w.write(s + "\n"); } catch (Exception e) { }
    }

    @Test
    public void debug() {
        AdTestEnv.start("gdtsdk");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> out = new CopyOnWriteArrayList<>();
        SceneInfo s = new SceneInfo();
        s.setPgtype("rewardvideonormal");
        s.setSlotType("reward_video");
        FJAdSdk.getAdManager().loadRewardVideoMaterial(s, new MediationAdListener() {
            @Override
            public boolean onLoad(Object o) {
                log("onLoad " + o);
                adapter.gdt.RewardVideoMaterial m = (adapter.gdt.RewardVideoMaterial) o;
                boolean r = ((IRewardVideoMaterial) o).show(activity, new IRewardVideoListener() {
                    public void onAdClick() { log("click"); }
                    public void onVideoComplete() { log("videoComplete"); }
                    public void onComplete(RewardVideoResult result) { log("complete " + result.isVerified()); out.add(result); }
                    public void onError(RewardVideoError e) { log("error " + e); out.add(e); }
                });
                log("show returned " + r + " holder.listener=" + m.callbackHolder.listener + " sent=" + m.rewardSent + " rv=" + m.rewardVideo);
                out.add("shown");
                return true;
            }

            @Override
            public void onError(LoadMaterialError e) {
                log("onError " + e);
                out.add(e);
            }
        });
        Wait.until(() -> !out.isEmpty());
        try { Wait.until(() -> AdTestEnv.shownAd(activity) != null); } catch (Throwable t) { log("not shown"); }
        log("shown " + AdTestEnv.shownAd(activity) + " last=" + standin.PlainAd.last.title + " lastListener=" + standin.PlainAd.last.listener);
        AdTestEnv.closeAd(activity);
        try { Wait.until(() -> out.size() > 1); } catch (Throwable t) { log("no result"); }
        log("out " + out);
    }
}
