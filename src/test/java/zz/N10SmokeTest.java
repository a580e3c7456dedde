package zz;

import android.app.Activity;
import android.widget.FrameLayout;

import app.ad.splash.AdSlotManager;
import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.core.loader.LoadCallback;
import app.sdk.core.loader.MaterialLoader;
import app.sdkinfo.PlatformUtils;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.display.BaseMaterialView;
import com.xyz.sdk.e.display.FJDisplayTools;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.source.*;
import com.rallero.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

import server.StandInServer;
import standin.PlainAd;

@RunWith(AppTestRunner.class)
public class N10SmokeTest {
    List<String> ev = new ArrayList<>();

    @Test
    public void all() {
        StandInServer.start();
        StandInServer.reset();
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.rallero.common.app.AppInitializer.init(app);
        com.fenvenex.shadow.branch.AdSdkInitializer.preInit(app);
        com.fenvenex.shadow.branch.AdSdkInitializer.init(app);
        Wait.until(() -> CoreShadow.getInstance().getContext() != null);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        String[][] keys = {
            {"tanxsdk","feed","feed"},{"tanxsdk","feed","feed_template"},{"tanxsdk","reward_video","reward_video"},
            {"tuiasdk","feed","feed"},{"tuiasdk","reward_video","reward_video"},{"tuiasdk","interstitial_full_video","interstitial_fullscreen_video"},{"tuiasdk","interstitial","interstitial"},{"tuiasdk","banner","banner"},
            {"umengsdk","feed","feed"},{"umengsdk","interstitial","interstitial"},{"umengsdk","banner","banner"},
            {"dorvevex","feed","feed"},{"dorvevex","reward_video","reward_video2"},{"dorvevex","interstitial","interstitial"},{"dorvevex","draw_video_feed","draw_video_feed"},{"dorvevex","banner","banner"},{"dorvevex","interstitial_full_video","interstitial_fullscreen_video"},
            {"wksdk","feed","feed"},{"wksdk","feed","feed_template"},{"wksdk","feed","video_patch"},{"wksdk","reward_video","reward_video"},{"wksdk","banner","banner"},{"wksdk","interstitial","interstitial"},{"wksdk","interstitial_full_video","interstitial_fullscreen_video"},{"wksdk","draw_video_feed","draw_video_feed"},
            {"jingdongsdk","banner","banner"},{"jingdongsdk","feed","feed"},{"jingdongsdk","feed","feed_template"},{"jingdongsdk","interstitial","interstitial"},{"jingdongsdk","interstitial","interstitial_self_render"},
            {"juhesdk","feed","feed"},{"juhesdk","reward_video","reward_video"},{"juhesdk","draw_video_feed","draw_video_feed"},{"juhesdk","banner","banner"},{"juhesdk","interstitial","interstitial"},
            {"pddsdk","feed","feed"},
            {"funengsdk","feed","feed_template"},{"funengsdk","reward_video","reward_video"},{"funengsdk","banner","banner"},
        };
        for (String p : new String[]{"tanxsdk","tuiasdk","umengsdk","dorvevex","wksdk","jingdongsdk","juhesdk","pddsdk","funengsdk","beizisdk"}) ClassChecker.init(p, p + "-app");
        StringBuilder out = new StringBuilder();
        for (String[] k : keys) {
            String res;
            try { res = run(act, k); } catch (Throwable t) { res = "EXC " + t; t.printStackTrace(); }
            out.append(String.join("/", k)).append(" -> ").append(res).append("\n");
        }
        System.out.println("SMOKE\n" + out);
    }

    String run(Activity act, String[] k) {
        ev.clear();
        MaterialLoader<Object> loader = (MaterialLoader) AdSlotManager.getInstance().getNativeSource(PlatformUtils.computeKey(k[0], k[1], k[2]));
        if (loader == null) return "NO LOADER";
        RequestContext ctx = new RequestContext();
        ctx.pageType = k[0] + "-slot-" + k[2]; ctx.platform = k[0]; ctx.showSource = 1;
        final Object[] got = new Object[1];
        loader.load(act, ctx, new LoadCallback<Object>() {
            public void onSuccess(List<Object> m) { got[0] = m.get(0); }
            public void onError(LoadMaterialError e) { got[0] = "ERR " + e.getCode() + " " + e.getMessage(); }
        });
        Wait.until(() -> got[0] != null);
        if (got[0] instanceof String) return (String) got[0];
        Object m = got[0];
        ((IInnerMaterial) m).setRequestContext(ctx);
        IMaterialInteractionListener mil = new IMaterialInteractionListener() {
            public void onAdShow() { ev.add("show"); } public void onAdClick() { ev.add("click"); }
            public void onAdvClose() { ev.add("close"); } public void onCreativeButtonClick() {} public void onDislikeSelect() {}
        };
        FrameLayout content = act.findViewById(android.R.id.content);
        if (m instanceof IEmbeddedMaterial) {
            BaseMaterialView v = new BaseMaterialView(act); content.addView(v);
            FJDisplayTools.render(v, (IEmbeddedMaterial) m, null, mil);
        } else if (m instanceof IRewardVideoMaterial) {
            ((IRewardVideoMaterial) m).setMaterialInteractionListener(mil);
            ((IRewardVideoMaterial) m).show(act, new IRewardVideoListener() {
                public void onAdClick() { ev.add("rclick"); } public void onVideoComplete() {}
                public void onComplete(RewardVideoResult r) { ev.add("complete" + r.isVerified()); }
                public void onError(RewardVideoError e) { ev.add("rerr"); }
            });
        } else if (m instanceof IInterstitialMaterial) {
            ((IInterstitialMaterial) m).show(act, new IInterstitialListener() {
                public void onAdShow() { ev.add("show"); } public void onAdClick() { ev.add("click"); }
                public void onAdClose() { ev.add("close"); } public void onAdSkip() {}
            });
        } else if (m instanceof IBannerMaterial) {
            FrameLayout c = new FrameLayout(act); content.addView(c);
            ((IBannerMaterial) m).show(c, mil);
        } else return "UNKNOWN " + m.getClass();
        Wait.until(() -> PlainAd.last.getAdView().isAttachedToWindow());
        PlainAd.last.getAdView().performClick();
        PlainAd.last.close();
        for (int i = 0; i < 5; i++) Wait.until(() -> true);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return m.getClass().getSimpleName() + " " + ev;
    }
}
