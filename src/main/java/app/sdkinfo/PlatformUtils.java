package app.sdkinfo;

import app.ad.material.ReportBase;

import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.components.CM;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Network names, source keys and request ids.
 */
public class PlatformUtils {

    public static final List<String> PLATFORMS = Arrays.asList("toutiaosdk", "gdtsdk", "kuaishousdk", "baidusdk",
            "wksdk", "juhesdk", "jingdongsdk", "mtgsdk", "sigmobsdk", "tuiasdk", "umengsdk", "funengsdk", "pddsdk",
            "tanxsdk", "huaweisdk", "ykysdk", "beizisdk", "sisdk", "dorvevex");

    public static final Random random = new Random();

    /**
     * Key of a network source: network name, slot type and network-side type.
     */
    public static int computeKey(String platform, String slotType, String subType) {
        return (platform + "_" + slotType + "_" + subType).hashCode();
    }

    /**
     * Millisecond time plus four random digits, e.g. "17000000000001234": always digits, at least
     * 12 of them.
     */
    public static String createRequestId() {
        return System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
    }

    public static int slotTypeId(String slotType) {
        return ReportBase.typeCodeOf(slotType);
    }

    /**
     * Sources outside the known networks are the host's own and are not reported.
     */
    public static boolean isCustomSdk(String pgtype, String platform, String slotType) {
        return !isKnownPlatform(platform);
    }

    public static boolean isKnownPlatform(String platform) {
        return platform != null && PLATFORMS.contains(platform);
    }

    /**
     * The middle 16 hex characters of the MD5 of s; "" for null.
     */
    public static String shortMd5Key(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.substring(8, 24);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Version of a network's SDK; none of the bundled networks reports one.
     */
    public static String sdkVersion(String platform) {
        return "";
    }

    /**
     * How long a delivered material stays out of the cache before it may be reused unshown, in
     * milliseconds (the host gives seconds).
     */
    public static long safeExposureTime(String posId) {
        return CM.use(IFullCustomParams.class).cacheTimeForSafeExposure(posId) * 1000L;
    }
}
