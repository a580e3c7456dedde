/*
 * Maps network names used in ad configs to initializer class names. For each configured network
 * that has a known, loadable class, it creates that class by reflection and calls initSdk with the
 * core's context and the network's app id. Networks come either from a slot's plans or from a
 * name-to-id map, and checkVersion only logs the names that would be skipped.
 */
package app.sdk.ad.mediation.platform;

import android.util.Log;

import app.adv.config.AdItem;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.mediation.config.ISlotConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the network SDKs a config names. Each network's initializer is looked up by class name, so
 * a network left out of the build is skipped.
 */
public class ClassChecker {

    /**
     * The keys are the platform names as they appear in configs. init ignores a name missing here
     * and checkVersion logs it. Each class is cast to SdkInitializer and built with newInstance,
     * so it needs a public no-argument constructor.
     */
    public static final Map<String, String> INITIALIZERS = new HashMap<>();

    static {
        INITIALIZERS.put("toutiaosdk", "com.xyz.sdk.e.source.csj.CSJInitUtils");
        INITIALIZERS.put("gdtsdk", "com.xyz.sdk.e.source.gdt.GDTInitUtils");
        INITIALIZERS.put("kuaishousdk", "com.xyz.sdk.e.source.ks.KSInitUtils");
        INITIALIZERS.put("baidusdk", "com.xyz.sdk.e.source.baidu.BDInitUtils");
        INITIALIZERS.put("jingdongsdk", "com.xyz.sdk.e.source.jd.JDInitUtils");
        INITIALIZERS.put("juhesdk", "com.xyz.sdk.e.source.juhe.JHInitUtils");
        INITIALIZERS.put("wksdk", "com.xyz.sdk.e.source.ms.MSInitUtils");
        INITIALIZERS.put("dorvevex", "com.xyz.sdk.e.source.dorvevex.HZInitUtils");
        INITIALIZERS.put("mtgsdk", "app.mintegral.MintegralSdkInitializer");
        INITIALIZERS.put("ykysdk", "app.ads.klevin.KlevinSdkInitializer");
        INITIALIZERS.put("huaweisdk", "app.ads.huawei.HuaweiSdkInitializer");
        INITIALIZERS.put("sigmobsdk", "adapter.sigmob.SigmobSdkInitializer");
        INITIALIZERS.put("tanxsdk", "adapter.tanx.TanxSdkInitializer");
        INITIALIZERS.put("funengsdk", "adapter.funeng.FunengInitializer");
        INITIALIZERS.put("pddsdk", "sdk.ad.pdd.PddSdkInitializer");
        INITIALIZERS.put("tuiasdk", "ads.tuia.TuiaSdkInitializer");
        INITIALIZERS.put("umengsdk", "ads.umeng.UmengSdkInitializer");
        INITIALIZERS.put("beizisdk", "com.xyz.sdk.e.source.dalrilor.DLInitUtils");
    }

    public static boolean isClassPresent(String className) {
        try {
            // Throwable is caught so linkage errors count as absent too, such as a class found
            // whose SDK dependency is missing, or a failing static initializer.
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Starts the networks of every plan of a slot.
     */
    public static void check(ISlotConfig config) {
        if (config == null) {
            return;
        }
        // Items run in plan, UP plan, then OCPA order, and a network listed in several items is
        // initialized once per item.
        List<AdItem> items = new ArrayList<>(config.takePlan());
        items.addAll(config.takeUPPlan());
        if (config.takeOCPAPlan() != null) {
            items.add(config.takeOCPAPlan());
        }
        for (AdItem item : items) {
            init(item.platform, item.appId);
        }
    }

    /**
     * Starts the networks of a network-to-app-id map.
     */
    public static void check(Map<String, String> platformInfo) {
        if (platformInfo == null) {
            return;
        }
        for (Map.Entry<String, String> e : platformInfo.entrySet()) {
            init(e.getKey(), e.getValue());
        }
    }

    /**
     * Logs the configured networks this build cannot start.
     */
    public static void checkVersion(Map<String, String> platformInfo) {
        if (platformInfo == null) {
            return;
        }
        for (String platform : platformInfo.keySet()) {
            String className = INITIALIZERS.get(platform);
            if (className == null || !isClassPresent(className)) {
                Log.w("ClassChecker", "no sdk in this build for " + platform);
            }
        }
    }

    public static void init(String platform, String appId) {
        String className = INITIALIZERS.get(platform);
        // Unknown or absent networks return quietly here; only checkVersion reports them.
        if (className == null || !isClassPresent(className)) {
            return;
        }
        try {
            // A class that does not implement SdkInitializer fails the cast with a
            // ClassCastException, and exceptions thrown by initSdk itself are also caught and
            // logged, so one network cannot stop the others.
            SdkInitializer initializer = (SdkInitializer) Class.forName(className).newInstance();
            // It uses the core's stored context, so callers of check pass none.
            initializer.initSdk(CoreShadow.getInstance().getContext(), appId);
        } catch (Exception e) {
            Log.w("ClassChecker", "init " + platform + " failed", e);
        }
    }
}
