/*
 * Exercises the mediation manager's typed loaders against StandInServer with the toutiaosdk
 * network. The banner, draw-video and self-render interstitial loads must each give its own CSJ
 * material class, and a multiple load over one page must hand back exactly one material. A client
 * report must then reach the batch log endpoint carrying its trigger id. Results arrive on
 * callbacks, so they are gathered in CopyOnWriteArrayLists and polled with Wait.until.
 */
package app.ad.splash;

import static org.junit.Assert.assertEquals;

import app.ad.csj.material.ExpressAdMaterial;
import app.ad.csj.material.ExpressDrawMaterial;
import app.ad.csj.material.ToutiaoNativeMaterial;

import com.fenvenex.shadow.branch.AdTestEnv;
import com.rallero.test.Wait;
import com.xyz.sdk.e.FJAdSdk;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.api.MediationMultipleAdListener;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.mediation.report.ClientAdInfo;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.SceneInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallero.test.AppTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import server.StandInServer;

@RunWith(AppTestRunner.class)
public class AdManagerCallsTest {

    @Test
    public void bannerDrawSelfRenderAndMultipleLoadsAndAClientReport() {
        StandInServer.addAdSlot("bannerpage");
        StandInServer.addAdSlot("drawpage");
        StandInServer.addAdSlot("srpage");
        // allpage lists feed and reward_video entries, which the multiple load below chooses
        // among.
        StandInServer.addAdSlot("allpage", "feed", "bignormal", "reward_video", "rewardvideonormal");
        AdTestEnv.start("toutiaosdk");
        Robolectric.buildActivity(android.app.Activity.class).setup();
        IMediationManager manager = FJAdSdk.getAdManager();
        List<Object> loaded = new CopyOnWriteArrayList<>();
        manager.loadBannerMaterial(scene("bannerpage"), collect(loaded));
        manager.loadDrawVideoMaterial(scene("drawpage"), collect(loaded));
        manager.loadSelfRenderInterstitialMaterial(scene("srpage"), collect(loaded));
        // The collect listener records errors as well as materials, so this wait only counts
        // callbacks. A failed load shows up in the class check below, and so does a repeated
        // class, since the set would then have fewer than three members.
        Wait.until(() -> loaded.size() == 3);
        assertEquals(Set.of(ExpressAdMaterial.class, ExpressDrawMaterial.class, ToutiaoNativeMaterial.class),
                loaded.stream().map(Object::getClass).collect(Collectors.toSet()));

        // the best of the page's feed and reward video
        List<Object> winners = new CopyOnWriteArrayList<>();
        manager.loadMultipleMaterial(scene("allpage"), new MediationMultipleAdListener() {
            @Override
            public void onLoad(Object a, Object b, Object c, Object d, Object e) {
                winners.addAll(Arrays.asList(a, b, c, d, e));
            }

            @Override
            public void onError(LoadMaterialError error) {
                winners.add(error);
            }
        });
        Wait.until(() -> !winners.isEmpty());
        // onLoad adds all five arguments, nulls included, so the count of non-null entries is the
        // number of materials handed back; one is expected.
        assertEquals(1, winners.stream().filter(Objects::nonNull).count());

        ClientAdInfo info = new ClientAdInfo();
        info.pagetype = "allpage";
        // A fresh batch number gives the wait below a unique string to look for in the uploaded
        // data.
        info.triggerid = ClientAdInfo.generateBatchNo();
        manager.report(info, 0);
        // Polls the recorded requests until a batch upload's data parameter contains this report's
        // trigger id.
        Wait.until(() -> StandInServer.requests().stream().anyMatch(r -> r.path.equals("/apppubliclogs/sdkbatch")
                && r.params.get("data").contains(info.triggerid)));
    }

    /**
     * A SceneInfo with only pgtype set, which is all these loads are given.
     */
    private static SceneInfo scene(String pgtype) {
        SceneInfo s = new SceneInfo();
        s.setPgtype(pgtype);
        return s;
    }

    /**
     * Adds each material or error to the given list; onLoad returns true for every material.
     */
    private static MediationAdListener collect(List<Object> into) {
        return new MediationAdListener() {
            @Override
            public boolean onLoad(Object material) {
                into.add(material);
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                into.add(error);
            }
        };
    }
}
