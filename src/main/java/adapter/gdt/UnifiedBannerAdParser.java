/*
 * Extracts creative data from a UnifiedBannerView into a GdtAdInfo, returned as an AdMaterial. It
 * walks the longest private-field chain in this package, a, a, c, d, e, e, k, ending at a
 * JSONObject in K. Each of the eight hops has its own static Field cache, filled on first use with
 * findDeclaredField and setAccessible, so repeated calls only do the field reads. Hops that share
 * a name are still cached separately, because each is resolved on the class of the object one
 * level up. Any exception ends the parse silently and returns what was set so far.
 */
package adapter.gdt;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.api.AdMaterial;

/**
 * 聚合横幅广告信息解析器.
 * <p>
 * 从 com.qq.e.ads.banner2.UnifiedBannerView 实例中通过反射链提取广告物料信息，
 * 封装为 app.ad.loader.AdMaterial 对象。反射链为：
 * a -> a -> c -> d -> e -> e -> k -> K(JSONObject)。
 * </p>
 */
public class UnifiedBannerAdParser {
    /**
     * 聚合横幅内部广告视图字段（UnifiedBannerView -> a）。
     */
    public static Field bannerViewField;
    /**
     * 聚合横幅广告持有者字段（上一层 -> a）。
     */
    public static Field bannerHolderField;
    /**
     * 聚合横幅内部引用字段（上一层 -> c）。
     */
    public static Field bannerChildField;
    /**
     * 聚合横幅广告数据字段（上一层 -> d）。
     */
    public static Field bannerDField;
    /**
     * 聚合横幅广告数据内部字段（上一层 -> e）。
     */
    public static Field bannerEField;
    /**
     * 聚合横幅广告数据内部字段（上一层 -> e）。
     */
    public static Field bannerNestedEField;
    /**
     * 聚合横幅广告数据元素字段（上一层 -> k）。
     */
    public static Field bannerLowerKField;
    /**
     * 聚合横幅物料 JSON 字段（K，类型 JSONObject）。
     */
    public static Field bannerKField;

    /**
     * 从 UnifiedBannerView 对象中解析广告物料信息。
     *
     * @param bannerView 聚合横幅广告视图
     * @return 包含广告物料信息的 AdMaterial
     */
    public static AdMaterial parseUnifiedBannerView(UnifiedBannerView bannerView) {
        // Always returned. No level is set before the try, so a failed chain leaves the level at
        // whatever GdtAdInfo starts with.
        GdtAdInfo smartInfo = new GdtAdInfo();
        try {
            // Every hop follows the same pattern: resolve and cache the Field once, then read the
            // next object through it. A failed lookup leaves only its own cache null, and the
            // earlier hops stay cached for the next call.
            if (bannerViewField == null) {
                bannerViewField = findDeclaredField(bannerView, "a");
                bannerViewField.setAccessible(true);
            }
            Object innerObj = bannerViewField.get(bannerView);
            if (bannerHolderField == null) {
                // Same name as the hop above, but looked up on innerObj's class, hence a second
                // cache.
                bannerHolderField = findDeclaredField(innerObj, "a");
                bannerHolderField.setAccessible(true);
            }
            Object holderObj = bannerHolderField.get(innerObj);
            if (bannerChildField == null) {
                bannerChildField = findDeclaredField(holderObj, "c");
                bannerChildField.setAccessible(true);
            }
            Object childObj = bannerChildField.get(holderObj);
            if (bannerDField == null) {
                bannerDField = findDeclaredField(childObj, "d");
                bannerDField.setAccessible(true);
            }
            Object dObj = bannerDField.get(childObj);
            if (bannerEField == null) {
                bannerEField = findDeclaredField(dObj, "e");
                bannerEField.setAccessible(true);
            }
            Object eObj = bannerEField.get(dObj);
            if (bannerNestedEField == null) {
                // The second hop named e, resolved on eObj's class rather than dObj's.
                bannerNestedEField = findDeclaredField(eObj, "e");
                bannerNestedEField.setAccessible(true);
            }
            Object nestedEObj = bannerNestedEField.get(eObj);
            if (bannerLowerKField == null) {
                // Lowercase k here and uppercase K on the next hop are different fields, because
                // Java field names are case-sensitive.
                bannerLowerKField = findDeclaredField(nestedEObj, "k");
                bannerLowerKField.setAccessible(true);
            }
            Object lowerKObj = bannerLowerKField.get(nestedEObj);
            if (bannerKField == null) {
                bannerKField = findDeclaredField(lowerKObj, "K");
                bannerKField.setAccessible(true);
            }
            // A null value here, or one that is not a JSONObject, ends the parse through the
            // catch.
            JSONObject kJson = (JSONObject) bannerKField.get(lowerKObj);
            String imgUrl = kJson.optString("img");
            // Stored as a one-entry JSON array string: img a.jpg gives ["a.jpg"], and a missing
            // img gives [""].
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
            // The click URL comes from edid here, as in the interstitial parser, rather than from
            // cl.
            smartInfo.setClickUrl(kJson.optString("edid"));
            smartInfo.setEndCardUrl(kJson.optString("endcard"));
            // Reached only when every earlier step succeeded, so level 1 is set on this path
            // alone.
            smartInfo.setLevel(1);
            // If ext is absent or is not an object, app name, package name and package URL stay
            // unset.
            JSONObject extJson = kJson.optJSONObject("ext");
            if (extJson != null) {
                smartInfo.setAppName(extJson.optString("appname"));
                smartInfo.setPackageName(extJson.optString("packagename"));
                smartInfo.setPkgUrl(extJson.optString("pkgurl"));
            }
        } catch (Exception e) {
            // 吞掉异常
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
        // Copy of the same hierarchy search used by the other parsers. It returns null for a null
        // obj or for a name declared nowhere below Object.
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
