/*
 * Reads a SplashAD's creative data into a GdtAdInfo, returned as an AdMaterial. It follows private
 * fields a, c, c and y to a JSONObject in K and copies its values. Each hop's Field is resolved
 * once, made accessible and cached in a static field. The two hops named c each have their own
 * cache, because they are looked up on different objects. Exceptions are swallowed and the partly
 * filled result is returned.
 */
package adapter.gdt;

import com.qq.e.ads.splash.SplashAD;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.api.AdMaterial;

/**
 * 开屏广告信息解析器.
 * <p>
 * 从 com.qq.e.ads.splash.SplashAD 实例中通过反射链提取广告物料信息，
 * 封装为 app.ad.loader.AdMaterial 对象。
 * 反射链为：a -> c -> c -> y -> K(JSONObject)，
 * 尝试直接获取 JSONObject 中的字段。
 * </p>
 */
public class SplashAdParser {
    /**
     * 开屏内部广告持有者字段（SplashAD -> a）。
     */
    public static Field splashInnerField;
    /**
     * 开屏广告持有者字段（上一层 -> c）。
     */
    public static Field splashHolderField;
    /**
     * 开屏广告内部引用字段（上一层 -> c）。
     */
    public static Field splashChildField;
    /**
     * 开屏广告数据字段（上一层 -> y）。
     */
    public static Field splashYField;
    /**
     * 开屏广告 JSON 数据字段（K，类型 JSONObject）。
     */
    public static Field splashKField;

    /**
     * 从 SplashAD 对象中解析广告物料信息。
     *
     * @param splashAD 开屏广告对象
     * @return 包含广告物料信息的 AdMaterial，解析失败时可能为空对象
     */
    public static AdMaterial parseSplashAd(SplashAD splashAD) {
        // GdtAdInfo serves as the AdMaterial here. It is created before the try, so the method
        // never returns null.
        GdtAdInfo adMaterial = new GdtAdInfo();
        try {
            // Set first inside the try, so the result carries level 1 even if the reflection chain
            // fails at its first hop.
            adMaterial.setLevel(1);
            if (splashInnerField == null) {
                splashInnerField = findDeclaredField(splashAD, "a");
                splashInnerField.setAccessible(true);
            }
            Object innerObj = splashInnerField.get(splashAD);
            if (splashHolderField == null) {
                // Looked up on innerObj's class. splashChildField below reuses the name c but is
                // resolved on holderObj's class, so the two caches must stay separate.
                splashHolderField = findDeclaredField(innerObj, "c");
                splashHolderField.setAccessible(true);
            }
            Object holderObj = splashHolderField.get(innerObj);
            if (splashChildField == null) {
                splashChildField = findDeclaredField(holderObj, "c");
                splashChildField.setAccessible(true);
            }
            Object childObj = splashChildField.get(holderObj);
            if (splashYField == null) {
                splashYField = findDeclaredField(childObj, "y");
                splashYField.setAccessible(true);
            }
            Object yObj = splashYField.get(childObj);
            if (splashKField == null) {
                // A lookup that returns null leaves this cache null, and the resulting
                // NullPointerException ends the call. Earlier hops stay cached, and only this one
                // is searched again next time.
                splashKField = findDeclaredField(yObj, "K");
                splashKField.setAccessible(true);
            }
            JSONObject kJson = (JSONObject) splashKField.get(yObj);
            String imgUrl = kJson.optString("img");
            // Wraps the single image in a JSON array string: img a.jpg becomes ["a.jpg"]. A
            // missing img gives [""], because optString returns an empty string.
            if (imgUrl != null) {
                JSONArray imgArray = new JSONArray();
                imgArray.put(imgUrl);
                String imgJsonStr = imgArray.toString();
                adMaterial.setImageUrl(imgJsonStr);
            }
            adMaterial.setSecondImageUrl(kJson.optString("img2"));
            adMaterial.setVideoUrl(kJson.optString("video"));
            adMaterial.setText(kJson.optString("txt"));
            adMaterial.setDescription(kJson.optString("desc"));
            // Splash takes the click URL from cl, as the native-express parser does; the banner
            // and interstitial parsers read edid instead. No end-card URL is read here.
            adMaterial.setLandingUrl(kJson.optString("rl"));
            adMaterial.setClickUrl(kJson.optString("cl"));
            adMaterial.setLevel(1);
            JSONObject extJson = kJson.optJSONObject("ext");
            if (extJson != null) {
                adMaterial.setAppName(extJson.optString("appname"));
                // The package name key here is pkg_name, whereas the other three parsers read
                // packagename.
                adMaterial.setPackageName(extJson.optString("pkg_name"));
                adMaterial.setPkgUrl(extJson.optString("pkgurl"));
            }
        } catch (Exception e) {
            // 吞掉异常
        }
        return adMaterial;
    }

    /**
     * 在目标对象中沿类层次结构查找指定名称的字段。
     *
     * @param obj 目标对象
     * @param name 字段名称
     * @return 找到的 Field 对象，未找到时返回 null
     */
    public static Field findDeclaredField(Object obj, String name) {
        // Same search as the other parsers' copies. It checks the declared fields of each class
        // from the runtime class up to, but not including, Object, and returns null when the name
        // is absent or obj is null.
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
