/*
 * Builds a GdtAdInfo from a native unified ad data object. Title, description, image mode, image
 * URLs, icon and app details come from the SDK's public getters. Link URL, trace id, package name
 * and download URL are then read from a JSON object held in the SDK's private fields through
 * reflection, with the Field objects cached in static fields after their first lookup. Any failure
 * in that reflective part is swallowed, and the material comes back with the getter-based fields
 * only.
 */
package adapter.gdt;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.api.AdMaterial;

public class NativeUnifiedParser {

    public static AdMaterial parseNativeData(NativeUnifiedADData nativeUnifiedADData) {
        GdtAdInfo material = new GdtAdInfo();
        String adTitle = nativeUnifiedADData.getTitle();
        material.setTitle(adTitle);
        String adDesc = nativeUnifiedADData.getDesc();
        material.setDescription(adDesc);
        // The SDK pattern type is turned into this layer's image mode by mapPatternType.
        material.setImageMode(mapPatternType(nativeUnifiedADData.getAdPatternType()));
        String imgUrl = nativeUnifiedADData.getImgUrl();
        List<String> imgList = new ArrayList<String>();
        // A single image URL wins over the list: if getImgUrl is non-empty the list holds only it,
        // else the SDK's image list is used as is and may be null.
        if (!TextUtils.isEmpty(imgUrl)) {
            imgList.add(imgUrl);
        } else {
            imgList = nativeUnifiedADData.getImgList();
        }
        // A null or empty list leaves the image URLs unset; otherwise they are stored as a JSON
        // array string, e.g. ["u1","u2"].
        if (imgList == null || imgList.isEmpty()) {
        } else {
            JSONArray array = new JSONArray();
            for (String url : imgList) {
                array.put(url);
            }
            String json = array.toString();
            material.setImageUrls(json);
        }

        String iconUrl = nativeUnifiedADData.getIconUrl();
        material.setIconUrl(iconUrl);

        NativeUnifiedADAppMiitInfo appMiitInfo = nativeUnifiedADData.getAppMiitInfo();
        if (appMiitInfo != null) {
            material.setAppName(appMiitInfo.getAppName());
            material.setAuthorName(appMiitInfo.getAuthorName());
            // The package size is stored as text, e.g. 1048576 becomes "1048576".
            material.setPackageSizeBytes(appMiitInfo.getPackageSizeBytes() + "");
            material.setVersionName(appMiitInfo.getVersionName());
            material.setPermissionsData(appMiitInfo.getPermissionsUrl());
            material.setPrivacyAgreement(appMiitInfo.getPrivacyAgreement());
        }

        // reads the raw ad JSON held inside the SDK's data object
        try {
            // Each Field is looked up on first use and reused by later calls; if findField returns
            // null, setAccessible throws, the catch below absorbs it, and the still-null field
            // makes the next call look it up again.
            if (fieldRaw == null) {
                fieldRaw = findField(nativeUnifiedADData, "a");
                fieldRaw.setAccessible(true);
            }
            Object raw = fieldRaw.get(nativeUnifiedADData);

            if (fieldInner == null) {
                fieldInner = findField(raw, "e");
                fieldInner.setAccessible(true);
            }
            Object inner = fieldInner.get(raw);

            if (fieldJson == null) {
                fieldJson = findField(inner, "K");

                fieldJson.setAccessible(true);
            }
            JSONObject json = (JSONObject) fieldJson.get(inner);
            // optString returns an empty string for a missing key, so absent values are stored as
            // empty strings rather than null.
            material.setLinkUrl(json.optString("rl"));
            material.setTraceId(json.optString("traceid"));
            JSONObject ext = json.optJSONObject("ext");

            if (ext != null) {
                String packagename = ext.optString("packagename");
                material.setPackageName(packagename);
                String pkgurl = ext.optString("pkgurl");
                material.setDownloadUrl(pkgurl);
            }



        } catch (Exception e) {
        }
        return material;
    }

    /**
     * Pattern 2 maps to 2; patterns 1, 3 and 4 map to 1; any other value, e.g. 0 or 5, gives -1.
     */
    public static final int mapPatternType(int patternType) {
        if (patternType == 2) {
            return 2;
        } else if (patternType == 3) {
            return 1;
        } else if (patternType == 4
                || patternType == 1) {
            return 1;
        }
        return -1;
    }

    public static Field fieldRaw;
    public static Field fieldInner;
    public static Field fieldJson;

    /**
     * Searches the runtime class of origin and then each superclass, stopping before Object, for a
     * field declared with that name; it returns null when none matches or when origin is null.
     */
    public static Field findField(Object origin, String fieldName) {
        try {
            Class<?> clazz = origin.getClass();
            Field target = null;
            while (clazz != Object.class) {
                try {
                    target = clazz.getDeclaredField(fieldName);
                    break;
                } catch (NoSuchFieldException ignore) {
                    clazz = clazz.getSuperclass();
                }
            }
            return target;
        } catch (Exception e) {
            return null;
        }
    }
}
