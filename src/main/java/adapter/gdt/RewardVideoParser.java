/*
 * Builds a GdtAdInfo for a reward video ad from the raw ad JSON held in the SDK's private fields.
 * It follows a chain of four fields through reflection, caching each Field statically after its
 * first lookup, then copies image, icon, video, text, link, trace id, end card and app fields from
 * the JSON. Image mode is set to 2 only when the chain succeeds; any exception leaves the material
 * with whatever was set before it.
 */
package adapter.gdt;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.api.AdMaterial;

public class RewardVideoParser {

    public static AdMaterial parseRewardVideo(RewardVideoAD rewardVideoAD) {
        GdtAdInfo material = new GdtAdInfo();

        // reads the raw ad JSON held inside the SDK's reward video object
        try {
            if (rewardAdField == null) {
                rewardAdField = findField(rewardVideoAD, "a");
                rewardAdField.setAccessible(true);
            }
            // Each step reads from the object the previous step returned, so a missing field
            // anywhere in the chain ends in the catch below.
            Object rewardAd = rewardAdField.get(rewardVideoAD);

            if (innerField == null) {
                innerField = findField(rewardAd, "c");
                innerField.setAccessible(true);
            }
            Object inner = innerField.get(rewardAd);

            if (dataField == null) {
                dataField = findField(inner, "o");
                dataField.setAccessible(true);
            }
            Object data = dataField.get(inner);

            if (jsonField == null) {
                jsonField = findField(data, "K");
                jsonField.setAccessible(true);
            }

            JSONObject json = (JSONObject) jsonField.get(data);
            String img = json.optString("img");
            // The single img value is stored as a one-element JSON array string, e.g. ["x"], the
            // same list format the native parser uses.
            if (img != null) {
                JSONArray array = new JSONArray();
                array.put(img);
                material.setImageUrls(array.toString());
            }
            String img2 = json.optString("img2"); // icon

            String video = json.optString("video");
            material.setVideoUrl(video);

            material.setIconUrl(img2);
            material.setTitle(json.optString("txt"));
            material.setDescription(json.optString("desc"));
            final String rl = json.optString("rl");
            material.setLinkUrl(rl);
            String edid = json.optString("edid");// traceid
            material.setTraceId(edid);
            String endcard = json.optString("endcard");
            material.setEndCardUrl(endcard);
            // Reward video ads always take image mode 2 here, whatever the JSON holds.
            material.setImageMode(2);
            JSONObject ext = json.optJSONObject("ext");
            if (ext != null) {
                String appname = ext.optString("appname");
                material.setAppName(appname);
                String packagename = ext.optString("packagename");
                material.setPackageName(packagename);
                String pkgurl = ext.optString("pkgurl");
                material.setDownloadUrl(pkgurl);
            }

        } catch (Exception e) {
        }
        return material;
    }

    public static Field rewardAdField;
    public static Field innerField;
    public static Field dataField;
    public static Field jsonField;

    /**
     * Searches the runtime class of origin and then each superclass, stopping before Object, for a
     * field with that name; it returns null when none matches or origin is null.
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
