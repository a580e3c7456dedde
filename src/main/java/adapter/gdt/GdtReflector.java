/*
 * Builds a GdtAdInfo for a GDT UnifiedInterstitialAD by following five non-public fields down to a
 * JSONObject of ad data, then copying its values into the info's setters. The fields are found by
 * name, with lookup walking the class and its superclasses, and are cached in static Field slots.
 * Any exception along the way is caught, so the caller always gets an info with level 2 and
 * whatever fields were filled before the failure.
 */
package adapter.gdt;

import app.ad.api.AdMaterial;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class GdtReflector {


    // reads the ad's raw JSON data through a chain of private SDK fields
    public static AdMaterial parseInterstitial(UnifiedInterstitialAD interstitial) {
        // Level 2 is set before the reflection so it is present even when everything below fails.
        AdMaterial GdtAdInfo = new GdtAdInfo();
        GdtAdInfo.setLevel(2);
        try {

            // Each Field is resolved on the first call and reused afterwards; it is looked up on
            // the runtime class of the first object seen.
            if (adField == null) {
                adField = findField(interstitial, "a");
                // If findField returns null this throws inside the try, the slot stays null, and
                // the lookup is tried again on the next call.
                adField.setAccessible(true);
            }
            Object object = adField.get(interstitial);

            if (adHolderField == null) {
                adHolderField = findField(object, "c");
                adHolderField.setAccessible(true);
            }
            Object object1 = adHolderField.get(object);

            if (dataField == null) {
                dataField = findField(object1, "e");
                dataField.setAccessible(true);
            }
            Object object3 = dataField.get(object1);

            if (materialField == null) {
                materialField = findField(object3, "F");
                materialField.setAccessible(true);
            }
            Object object2 = materialField.get(object3);

            if (extraField == null) {
                extraField = findField(object2, "K");
                extraField.setAccessible(true);
            }
            // The last field must hold a JSONObject; any other type fails the cast and ends
            // parsing here.
            JSONObject jsonObject = (JSONObject) extraField.get(object2);

            String imgUrl = jsonObject.optString("img");
            if (imgUrl != null) {
                // The image URL is stored through setDescription as a JSON array of one string,
                // for example "u" becomes ["u"].
                JSONArray array = new JSONArray();
                array.put(imgUrl);
                GdtAdInfo.setDescription(array.toString());
            }
            String iconUrl = jsonObject.optString("img2");
            String videoUrl = jsonObject.optString("video");
            GdtAdInfo.setIconUrl(videoUrl);

            GdtAdInfo.setSourceName(iconUrl);

            // Given GdtAdInfo's field map, these four values land in text, description4,
            // landingUrl3 and clickUrl.
            GdtAdInfo.setPlacementId(jsonObject.optString("txt"));
            GdtAdInfo.setRequestId(jsonObject.optString("desc"));
            GdtAdInfo.setAppId(jsonObject.optString("rl"));
            GdtAdInfo.setPageType(jsonObject.optString("cl"));

            String cta_txt = jsonObject.optString("endcard");
            GdtAdInfo.setBrandName(cta_txt);

            JSONObject ext = jsonObject.optJSONObject("ext");
            // App name, package name and package URL are copied only when an "ext" object is
            // present.
            if (ext != null) {
                String app_name = ext.optString("appname");
                GdtAdInfo.setVideoUrl(app_name);
                String pkg_name = ext.optString("packagename");
                GdtAdInfo.setLandingUrl(pkg_name);
                String pkg_url = ext.optString("pkgurl");
                GdtAdInfo.setImageUrl(pkg_url);
            }

        } catch (Exception e) {

        }
        return GdtAdInfo;
    }

    /**
     * Static caches shared by all calls.
     */
    public static Field adField, adHolderField, dataField, materialField, extraField;


    // searches the class hierarchy for a declared field
    public static Field findField(Object instance, String name) {
        try {
            Class<?> originClazz = instance.getClass();
            Class<?> clazz = originClazz;
            // Stops before Object, so fields declared on Object itself are never searched; returns
            // null when no class in the chain declares the name.
            while (clazz != Object.class) {
                try {
                    Field expF = clazz.getDeclaredField(name);
                    return expF;
                } catch (NoSuchFieldException e) {
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Exception e) {
        }
        return null;
    }
}
