/*
 * Pulls creative data from a UnifiedInterstitialAD into a GdtAdInfo, returned as an AdMaterial. It
 * follows private fields a, c, d and y to a JSONObject in K and copies its values. Field objects
 * are found once with findDeclaredField, made accessible and cached in static fields, so later
 * calls read straight through the chain. The level is set before any reflection and errors are
 * swallowed. Callers therefore always get an object with level 1 plus whatever fields were read
 * before a failure.
 */
package adapter.gdt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.api.AdMaterial;

/**
 * 聚合插屏广告信息解析器.
 * <p>
 * 从 com.qq.e.ads.interstitial2.UnifiedInterstitialAD 实例中通过反射链提取广告物料信息，
 * 封装为 app.ad.loader.AdMaterial 对象。反射链为：a -> c -> d -> y -> K(JSONObject)。
 * </p>
 */
public class UnifiedInterstitialAdParser {
    /**
     * 聚合插屏内部广告视图字段（UnifiedInterstitialAD -> a）。
     */
    public static Field interstitialViewField;
    /**
     * 聚合插屏广告持有者字段（上一层 -> c）。
     */
    public static Field interstitialHolderField;
    /**
     * 聚合插屏内部引用字段（上一层 -> d）。
     */
    public static Field interstitialChildField;
    /**
     * 聚合插屏广告数据字段（上一层 -> y）。
     */
    public static Field interstitialYField;
    /**
     * 聚合插屏广告 JSON 数据字段（K，类型 JSONObject）。
     */
    public static Field interstitialKField;

    /**
     * 从 UnifiedInterstitialAD 对象中解析广告物料信息。
     *
     * @param interstitialAD 聚合插屏广告对象
     * @return 包含广告物料信息的 AdMaterial
     */
    public static AdMaterial parseUnifiedInterstitialAd(UnifiedInterstitialAD interstitialAD) {
        // Level is set outside the try, so it holds even when the very first reflective step
        // fails.
        GdtAdInfo smartInfo = new GdtAdInfo();
        smartInfo.setLevel(1);
        try {
            // Lookups happen only until each cache is filled. The cached Fields are then applied
            // to every later ad, and Field.get throws IllegalArgumentException for an object whose
            // class does not declare or inherit the field.
            if (interstitialViewField == null) {
                interstitialViewField = findDeclaredField(interstitialAD, "a");
                interstitialViewField.setAccessible(true);
            }
            Object innerObj = interstitialViewField.get(interstitialAD);
            if (interstitialHolderField == null) {
                interstitialHolderField = findDeclaredField(innerObj, "c");
                interstitialHolderField.setAccessible(true);
            }
            Object holderObj = interstitialHolderField.get(innerObj);
            if (interstitialChildField == null) {
                interstitialChildField = findDeclaredField(holderObj, "d");
                interstitialChildField.setAccessible(true);
            }
            Object childObj = interstitialChildField.get(holderObj);
            if (interstitialYField == null) {
                interstitialYField = findDeclaredField(childObj, "y");
                interstitialYField.setAccessible(true);
            }
            Object yObj = interstitialYField.get(childObj);
            if (interstitialKField == null) {
                interstitialKField = findDeclaredField(yObj, "K");
                interstitialKField.setAccessible(true);
            }
            // K must hold a JSONObject. Any other type fails the cast, and a null makes the next
            // line throw; both are caught.
            JSONObject kJson = (JSONObject) interstitialKField.get(yObj);
            String imgUrl = kJson.optString("img");
            // The image is saved as a one-item JSON array string. img a.jpg yields ["a.jpg"], and
            // a missing img yields [""].
            if (imgUrl != null) {
                JSONArray imgArray = new JSONArray();
                imgArray.put(imgUrl);
                String imgJsonStr = imgArray.toString();
                smartInfo.setImageUrl(imgJsonStr);
            }
            String secondImg = kJson.optString("img2");
            smartInfo.setVideoUrl(kJson.optString("video"));
            smartInfo.setSecondImageUrl(secondImg);
            smartInfo.setText(kJson.optString("txt"));
            smartInfo.setDescription(kJson.optString("desc"));
            smartInfo.setLandingUrl(kJson.optString("rl"));
            // As in the banner parser, the click URL is taken from edid.
            smartInfo.setClickUrl(kJson.optString("edid"));
            smartInfo.setEndCardUrl(kJson.optString("endcard"));
            // optJSONObject gives null for an absent or non-object ext, leaving the three app
            // fields unset.
            JSONObject extJson = kJson.optJSONObject("ext");
            if (extJson != null) {
                smartInfo.setAppName(extJson.optString("appname"));
                smartInfo.setPackageName(extJson.optString("packagename"));
                smartInfo.setPkgUrl(extJson.optString("pkgurl"));
            }
        } catch (Exception e) { // muted
        }
        return smartInfo;
    }

    /**
     * 在目标对象中沿类层次结构查找指定名称的字段。
     *
     * @param obj 目标对象
     * @param name 字段名称
     * @return 找到的 Field 对象，未找到时返回 null
     */
    public static Field findDeclaredField(Object obj, String name) {
        // Searches the declared fields of the runtime class and each superclass below Object.
        // Private fields are found too, because getDeclaredField ignores visibility. Returns null
        // when nothing matches or when obj is null.
        try {
            Class<?> clazz = obj.getClass();
            while (clazz != Object.class) {
                try {
                    return clazz.getDeclaredField(name);
                } catch (NoSuchFieldException e) { // muted
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Exception e) { // muted
        }
        return null;
    }
}
