/*
 * Pulls ad creative data out of a NativeExpressADView and copies it into a new GdtAdInfo. It reads
 * a chain of private fields, e, then c, then d, down to a JSONObject held in K. Each hop's Field
 * is found once with findDeclaredField, made accessible and kept in a static field, so later calls
 * skip the lookup and read straight through the cached chain. Any failure along the way is caught
 * and printed, and the caller gets whatever was filled in before it.
 */
package adapter.gdt;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模板渲染广告信息解析器.
 * <p>
 * 从 com.qq.e.ads.nativ.NativeExpressADView 实例中通过反射链提取模板广告物料信息，
 * 封装为 GdtAdInfo 对象。反射链为：e -> c -> d -> K(JSONObject)。
 * </p>
 */
public class NativeExpressAdParser {
    /**
     * 模板广告内部视图字段（NativeExpressADView -> e）。
     */
    public static Field nativeViewField;
    /**
     * 模板广告持有者字段（上一层 -> c）。
     */
    public static Field nativeHolderField;
    /**
     * 模板广告内部引用字段（上一层 -> d）。
     */
    public static Field nativeChildField;
    /**
     * 模板广告数据字段（K，类型 JSONObject）。
     */
    public static Field nativeKField;

    /**
     * 从 NativeExpressADView 对象中解析广告物料信息，封装为 GdtAdInfo。
     *
     * @param view 模板渲染广告视图
     * @return 包含广告物料信息的 GdtAdInfo
     */
    public static GdtAdInfo parseNativeExpressView(NativeExpressADView view) {
        // Built before the try so a result is always returned. After a failure it holds only the
        // values set up to that point.
        GdtAdInfo smartInfo = new GdtAdInfo();
        try {
            // The lookup runs only while the cache is empty. If findDeclaredField returns null,
            // setAccessible throws a NullPointerException and the catch ends the parse. The cache
            // then stays null, so the next call searches again.
            if (nativeViewField == null) {
                nativeViewField = findDeclaredField(view, "e");
                nativeViewField.setAccessible(true);
            }
            // The cached Field was resolved from the first view's runtime class and is reused for
            // every later view.
            Object innerObj = nativeViewField.get(view);
            if (nativeHolderField == null) {
                nativeHolderField = findDeclaredField(innerObj, "c");
                nativeHolderField.setAccessible(true);
            }
            Object holderObj = nativeHolderField.get(innerObj);
            if (nativeChildField == null) {
                nativeChildField = findDeclaredField(holderObj, "d");
                nativeChildField.setAccessible(true);
            }
            Object childObj = nativeChildField.get(holderObj);
            if (nativeKField == null) {
                nativeKField = findDeclaredField(childObj, "K");
                nativeKField.setAccessible(true);
            }
            // A null K makes the next line throw, and a value that is not a JSONObject fails this
            // cast; both end in the catch.
            JSONObject kJson = (JSONObject) nativeKField.get(childObj);
            // optString returns an empty string, not null, for an absent key, so every missing key
            // below reaches its setter as an empty string.
            String imgUrl = kJson.optString("img");
            if (imgUrl != null) {
                // The image is stored as a one-element JSON array string. For example, img a.jpg
                // gives ["a.jpg"], and a missing img gives [""].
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
            smartInfo.setClickUrl(kJson.optString("cl"));
            smartInfo.setEndCardUrl(kJson.optString("endcard"));
            // optJSONObject yields null when ext is absent or is not an object; app name, package
            // name and package URL are then left unset.
            JSONObject extJson = kJson.optJSONObject("ext");
            if (extJson != null) {
                smartInfo.setAppName(extJson.optString("appname"));
                smartInfo.setPackageName(extJson.optString("packagename"));
                smartInfo.setPkgUrl(extJson.optString("pkgurl"));
            }
        } catch (Exception e) {
            // Unlike the other parsers in this package, errors here are printed rather than
            // silently dropped.
            e.printStackTrace();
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
        // Walks from the runtime class up through each superclass, stopping before Object, and
        // returns the first declared field with the given name whatever its visibility. A null obj
        // throws on getClass and is caught here, so both that case and a name found nowhere yield
        // null.
        try {
            Class<?> clazz = obj.getClass();
            while (clazz != Object.class) {
                try {
                    return clazz.getDeclaredField(name);
                } catch (NoSuchFieldException e) { // muted
                    // The field is not declared at this level, so the search moves one superclass
                    // up and tries again.
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Exception e) { // muted
        }
        return null;
    }
}
