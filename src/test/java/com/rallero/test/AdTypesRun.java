/*
 * Runs every listed ad type through load, show, click and close, and checks that each step is
 * reported to StandInServer. The public run registers one slot per type, starts the SDK for the
 * platform, then tries the types in turn, keeping failures in a list so one broken type does not
 * hide the rest. For each type the private run loads through the mediation manager, show attaches
 * the material and turns listener calls into strings in events, and had, reported and click drive
 * the waits on them. PlainAd.last is the ad under test and is cleared before each type.
 */
package com.rallero.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.fenvenex.shadow.branch.splash.activity.ReSplashSdActivity;
import com.xyz.sdk.e.FJAdSdk;
import com.xyz.sdk.e.display.BaseMaterialView;
import com.xyz.sdk.e.display.FJDisplayTools;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.mediation.source.SceneInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;
import standin.PlainAd;

/**
 * Starts the app's ad SDK with a server ad config naming one network and, for each of its ad types (the sub
 * types its registrar keys), loads one through the ad manager on a slot of that type, shows it, clicks and
 * closes it, and waits for the show and click reports of its slot. "splash" runs the app's splash screen.
 */
public final class AdTypesRun {
    private AdTypesRun() {
    }

    public static void run(String platform, String... types) {
        for (String t : types) {
            StandInServer.addAdSlot(t);
            // A type is flagged true when it is interstitial, ends in template or 2, or is
            // video_patch: native_template and video_patch give true, banner gives false. Only
            // video_patch gets "8" as its second value.
            StandInServer.setAdSlotKind(t, t.matches("interstitial|.*template|.*2|video_patch"), t.equals("video_patch") ? "8" : "");
        }
        // Every slot is on the server before AdTestEnv.start starts the SDK with the server's ad
        // config.
        AdTestEnv.start(platform);
        List<String> failed = new ArrayList<>();
        for (String t : types) {
            // Clearing the last ads keeps the previous type's ad from satisfying this type's
            // waits.
            PlainAd.last = PlainAd.lastShown = null;
            List<String> events = new CopyOnWriteArrayList<>();
            try {
                if (t.equals("splash")) splash();
                else run(t, events);
            } catch (AssertionError | RuntimeException e) {
                // The message keeps the type, the events so far with the @click and @close
                // markers, the error and the last ad's title, so a failure shows how far the type
                // got.
                failed.add(t + " " + events + " " + e + " ad " + (PlainAd.last == null ? null : PlainAd.last.title));
            }
        }
        // Fails once, after all types have run, listing every failure.
        assertTrue(failed.toString(), failed.isEmpty());
    }

    private static void run(String t, List<String> events) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SceneInfo scene = new SceneInfo();
        scene.setPgtype(t);
        scene.setAutoCache(false);
        MediationAdListener l = new MediationAdListener<IMaterial>() {
            @Override
            public boolean onLoad(IMaterial m) {
                // Each loaded material is shown at once on the bare activity.
                show(m, activity, events);
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                events.add("error " + error);
            }
        };
        IMediationManager mm = FJAdSdk.getAdManager();
        // Order matters: interstitial and interstitial_self_render match exactly before the
        // interstitial prefix, so a type like interstitial_video loads as full-screen video;
        // reward and draw go by prefix, and any other type, such as video_patch, loads as
        // embedded.
        if (t.startsWith("reward")) mm.loadRewardVideoMaterial(scene, l);
        else if (t.equals("interstitial")) mm.loadInterstitialMaterial(scene, l);
        else if (t.equals("interstitial_self_render")) mm.loadSelfRenderInterstitialMaterial(scene, l);
        else if (t.startsWith("interstitial")) mm.loadInterstitialFullVideoMaterial(scene, l);
        else if (t.equals("banner")) mm.loadBannerMaterial(scene, l);
        else if (t.startsWith("draw")) mm.loadDrawVideoMaterial(scene, l);
        else mm.loadEmbeddedMaterial(scene, l);
        // Holds the activity a network starts for its own player, caught inside the first wait; it
        // stays null when the ad shows on the test activity.
        AtomicReference<ActivityController<? extends Activity>> screen = new AtomicReference<>();
        Wait.until(() -> {
            // a network that plays its reward ad in its own activity asks for it
            if (screen.get() == null) screen.set(Screens.startNextScreen());
            // Done when show was recorded and the server received an sdkshow report tagged with
            // the ad's slot.
            return had(events, "show") && reported("sdkshow", PlainAd.last.slotId);
        });
        // An embedded ad sits in a view added to the content root, so that root is searched for
        // something to click; other ads expose their own view.
        View shown = events.contains("embedded") ? activity.findViewById(android.R.id.content) : PlainAd.last.getAdView();
        assertTrue("not on screen", shown.isAttachedToWindow());
        // Markers show in a failure message which step was under way.
        events.add("@click");
        click(shown);
        Wait.until(() -> had(events, "click") && reported("sdkclick", PlainAd.last.slotId));
        if (events.contains("embedded")) return; // a feed has no close of its own: the app removes its view
        events.add("@close");
        // An ad in its own activity is closed with that screen's close button; otherwise through
        // the ad itself.
        if (screen.get() != null) Screens.press(screen.get(), "关闭");
        else PlainAd.last.close();
        Wait.until(() -> had(events, "close"));
        // Idling after the first close lets a late second close callback arrive, so a duplicate
        // fails the count below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one close", 1, Collections.frequency(events, "close"));
    }

    private static boolean had(List<String> events, String event) {
        // Any error event, such as an unverified reward, raises an AssertionError from inside the
        // wait's condition instead of being polled on.
        if (events.stream().anyMatch(e -> e.startsWith("error"))) throw new AssertionError("error");
        return events.contains(event);
    }

    /** Clicks the first view with a click listener under v. */
    private static boolean click(View v) {
        // Depth first in child order: for a frame without a listener whose second child has one,
        // that child is clicked. Returns false when nothing under v listens.
        if (v.hasOnClickListeners()) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void show(IMaterial m, Activity activity, List<String> events) {
        IMaterialInteractionListener listener = new IMaterialInteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdvClose() {
                events.add("close");
            }

            @Override
            public void onCreativeButtonClick() {
            }

            @Override
            public void onDislikeSelect() {
            }
        };
        // The reward listener has no show callback, so show is recorded as soon as show() returns.
        if (m instanceof IRewardVideoMaterial) {
            ((IRewardVideoMaterial) m).show(activity, new IRewardVideoListener() {
                @Override
                public void onAdClick() {
                    events.add("click");
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onComplete(RewardVideoResult r) {
                    // An unverified reward counts as an error, which had turns into a failure.
                    events.add(r.isVerified() ? "close" : "error unverified");
                }

                @Override
                public void onError(RewardVideoError error) {
                    events.add("error " + error);
                }
            });
            events.add("show");
        } else if (m instanceof IInterstitialMaterial) {
            ((IInterstitialMaterial) m).show(activity, new IInterstitialListener() {
                // Interstitial callbacks are forwarded to the shared listener so the same event
                // names appear as for other types.
                @Override
                public void onAdShow() {
                    listener.onAdShow();
                }

                @Override
                public void onAdClick() {
                    listener.onAdClick();
                }

                @Override
                public void onAdClose() {
                    listener.onAdvClose();
                }

                @Override
                public void onAdSkip() {
                }
            });
        } else if (m instanceof IBannerMaterial) {
            ((IBannerMaterial) m).show((ViewGroup) activity.findViewById(android.R.id.content), listener);
        } else {
            // Marks the feed path, so run clicks the content root and skips the close step.
            events.add("embedded");
            BaseMaterialView view = new BaseMaterialView(activity);
            activity.<ViewGroup>findViewById(android.R.id.content).addView(view);
            FJDisplayTools.render(view, (IEmbeddedMaterial) m, null, listener);
        }
    }

    private static void splash() {
        ReSplashSdActivity splash = Robolectric.buildActivity(ReSplashSdActivity.class).setup().get();
        // The splash path keeps no events; it waits until the splash ad's view is attached.
        Wait.until(() -> PlainAd.last != null && PlainAd.last.getAdView().isAttachedToWindow());
        PlainAd.last.getAdView().performClick();
        // Only the click report is checked for the splash slot.
        Wait.until(() -> reported("sdkclick", PlainAd.last.slotId));
        PlainAd.last.close();
        // Closing the ad must make the splash screen finish.
        Wait.until(splash::isFinishing);
    }

    private static boolean reported(String event, String tag) {
        // Reads each request's data parameter as text, a missing one becoming "null", and looks
        // for the quoted event and "tagid":"<tag>"; data holding "sdkshow" and "tagid":"s1"
        // matches reported("sdkshow", "s1").
        return StandInServer.requests().stream().map(r -> String.valueOf(r.params.get("data")))
                .anyMatch(d -> d.contains("\"" + event + "\"") && d.contains("\"tagid\":\"" + tag + "\""));
    }
}
