package app.sdkinfo;

import app.ad.api.MaterialQueue;
import app.ad.material.LoadRound;
import app.ad.splash.SplashLoader;
import app.adv.config.EmptySlotConfig;

import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.config.ISlotConfig;
import com.xyz.sdk.e.mediation.source.IInnerMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.util.TreeSet;

/**
 * Decisions of a load round: when a round may end, which material goes to the app, and the codes
 * sent in reports and loss notices.
 * <p>
 * A round's priced items each have a status: 0 not started, -1 loading, 1 loaded, -2 failed. The
 * best material is known once every item before the first loaded one has answered.
 */
public class MediationUtils {

    /**
     * Hands the best cached material to the listener on the main thread. A material the listener
     * declines stays in the cache. With none left (all frequency-limited) the listener gets an
     * error: 11 when materials were dropped below the floor price, else 6.
     */
    public static <T> void pickMaterial(final MaterialQueue<T> queue, final SceneInfo sceneInfo, final LoadRound round,
                                        final MediationAdListener listener, final String reqId) {
        if (listener == null) {
            return;
        }
        CM.use(IHandlerUtils.class).postAtFrontOfQueue(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                T material = queue.pickBest();
                if (material == null) {
                    listener.onError(round.belowFloor.get()
                            ? new LoadMaterialError(11, "ad is filtered because its price is lower than floor price")
                            : new LoadMaterialError(6, "callback empty"));
                    return;
                }
                IInnerMaterial inner = (IInnerMaterial) material;
                if (inner.getRequestContext() != null) {
                    inner.getRequestContext().errorMessage = reqId;
                    inner.setIsFromQueue(reqId == null || !reqId.equals(inner.getRequestContext().source));
                }
                if (listener.onLoad(material)) {
                    inner.onPicked();
                } else {
                    // kept for a later request (a preload or a refill takes nothing)
                    queue.add(material);
                }
            }
        });
    }

    private static boolean answered(int status) {
        return status == 1 || status == -2;
    }

    /**
     * Every item before index has answered.
     */
    private static boolean answeredBefore(int[] statuses, int index) {
        if (statuses == null) {
            return true;
        }
        synchronized (statuses) {
            for (int i = 0; i < index && i < statuses.length; i++) {
                if (!answered(statuses[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Every item before index has answered, and from index on the first item that has not failed
     * has loaded (or all failed).
     */
    private static boolean settledFrom(int[] statuses, int index) {
        if (!answeredBefore(statuses, index)) {
            return false;
        }
        if (statuses == null) {
            return true;
        }
        synchronized (statuses) {
            for (int i = Math.max(index, 0); i < statuses.length; i++) {
                if (statuses[i] != -2) {
                    return statuses[i] == 1;
                }
            }
        }
        return true;
    }

    /**
     * The unpriced part of the round is over (called after its timeout or when all answered). From
     * now on the priced part may end early. True when the round is not answered yet, no priced item
     * is loading, and either a material is cached or all priced items have answered.
     */
    public static boolean checkSlot(LoadRound state, MaterialQueue<?> cache) {
        state.aborted.set(true);
        if (state.finished.get()) {
            return false;
        }
        int[] statuses = state.statuses;
        boolean allAnswered = true;
        if (statuses != null) {
            synchronized (statuses) {
                for (int status : statuses) {
                    if (status == -1) {
                        return false;
                    }
                    allAnswered &= answered(status);
                }
            }
        }
        return cache.hasAvailable() || allAnswered;
    }

    /**
     * A load at index may end the round: every item before it has answered.
     */
    public static boolean checkSlotAt(int index, LoadRound round, MaterialQueue<?> queue) {
        return answeredBefore(round.statuses, index);
    }

    /**
     * A failure at index may end the round: the best remaining material is known.
     */
    public static boolean checkSlotAtOrAfter(int index, LoadRound round, MaterialQueue<?> queue) {
        return settledFrom(round.statuses, index);
    }

    /**
     * Splash: no priced item is loading, and a material is ready or every item has answered.
     */
    public static boolean checkGroupSlot(SplashLoader.LoadState state, TreeSet<SplashMaterial> materials) {
        int[] statuses = state.slotIndexes;
        boolean allAnswered = true;
        if (statuses != null) {
            synchronized (statuses) {
                for (int status : statuses) {
                    if (status == -1) {
                        return false;
                    }
                    allAnswered &= answered(status);
                }
            }
        }
        synchronized (materials) {
            return allAnswered || !materials.isEmpty();
        }
    }

    public static boolean checkGroupSlotAt(int index, SplashLoader.LoadState state, TreeSet<SplashMaterial> materials) {
        return answeredBefore(state.slotIndexes, index);
    }

    public static boolean checkGroupSlotAtOrAfter(int index, SplashLoader.LoadState state, TreeSet<SplashMaterial> materials) {
        return settledFrom(state.slotIndexes, index);
    }

    /**
     * Takes the best (highest priced) material, or null.
     */
    public static SplashMaterial poll(TreeSet<SplashMaterial> materials) {
        synchronized (materials) {
            return materials.pollFirst();
        }
    }

    public static void offer(TreeSet<SplashMaterial> materials, SplashMaterial material) {
        if (material == null) {
            return;
        }
        synchronized (materials) {
            materials.add(material);
        }
    }

    /**
     * Tells every material left in the set that it lost, and empties the set.
     */
    public static void sendLossNotifications(TreeSet<SplashMaterial> materials, int code, int winPrice, String winner,
                                             SceneInfo sceneInfo) {
        synchronized (materials) {
            for (SplashMaterial material : materials) {
                material.sendLossNotification(code, winPrice, winner, sceneInfo);
            }
            materials.clear();
        }
    }

    /**
     * 1 for the SDK's own refill load, 2 for a preload by the app, 0 for a normal request.
     */
    public static int preloadMode(SceneInfo sceneInfo, boolean preload) {
        if (preload) {
            return 1;
        }
        return sceneInfo != null && sceneInfo.isAppPreload() ? 2 : 0;
    }

    /**
     * Where a slot's config came from: 1 the cloud, 2 the host's defaults, 0 none.
     */
    public static int resolveConfigMode(ISlotConfig config) {
        if (config == null || config instanceof EmptySlotConfig) {
            return 0;
        }
        return config.isDefault() ? 2 : 1;
    }

    /**
     * The "isready" value: "1" loaded, "2" nothing loaded but materials were filtered out, "0"
     * nothing loaded.
     */
    public static String cacheLevelTag(boolean loaded, boolean filtered) {
        if (loaded) {
            return "1";
        }
        return filtered ? "2" : "0";
    }

    /**
     * Loss reason for a network's notice: 2 when the material came back after the round ended,
     * otherwise 1 (outbid, also below the floor price).
     */
    public static int normalizeType(int lossCode) {
        return lossCode == 2 ? 2 : 1;
    }

    /*
     * Loss codes the core sends (sendLossNotification's first argument): 1 outbid by another
     * network, 2 came back after the round ended, 4 below the floor price. Networks' loss notices
     * are built from them below.
     */

    /**
     * Loss reason for a CSJ loss notice: the code as text; null when there is no loss code (0).
     */
    public static String bidStatusCode(int lossCode) {
        return lossCode > 0 ? String.valueOf(lossCode) : null;
    }

    /**
     * Price for a CSJ loss notice: the winner's (1) or the floor (4) price; null for a late
     * material (2), whose round has no known winning price.
     */
    public static Double scalePrice(int lossCode, int price) {
        return lossCode == 2 ? null : Double.valueOf(price);
    }

    /**
     * Winner for a CSJ loss notice: the winning network without its "sdk" suffix ("gdtsdk" gives
     * "gdt"); null unless outbid (1) by a named network.
     */
    public static String shortPlatformCode(int lossCode, String platform) {
        if (lossCode != 1 || platform == null || platform.isEmpty() || "null".equalsIgnoreCase(platform)) {
            return null;
        }
        return platform.endsWith("sdk") ? platform.substring(0, platform.length() - 3) : platform;
    }

    /**
     * Loss reason for a Baidu bidding-fail notice: the code as text.
     */
    public static String lossCodeString(int lossCode) {
        return String.valueOf(lossCode);
    }

    /**
     * A Mintegral bid's price (yuan) in cents as text, the unit of the core's prices; "0" when
     * the bid has no readable price.
     */
    public static String priceInCents(BidResponsed bid) {
        try {
            return String.valueOf(Math.round(Double.parseDouble(bid.getPrice()) * 100));
        } catch (RuntimeException e) {
            return "0";
        }
    }

    /**
     * The Mintegral loss reason for a loss code.
     */
    public static BidLossCode bidLossCode(int lossCode) {
        return new BidLossCode(lossCode);
    }
}
