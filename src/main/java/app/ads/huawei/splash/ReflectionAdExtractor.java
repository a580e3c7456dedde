package app.ads.huawei.splash;

import app.ads.huawei.HuaweiAdInfo;
import app.ad.api.AdMaterial;

import com.huawei.openalliance.ad.beans.metadata.ApkInfo;
import com.huawei.openalliance.ad.beans.metadata.ImageInfo;
import com.huawei.openalliance.ad.beans.metadata.MetaData;
import com.huawei.openalliance.ad.beans.metadata.VideoInfo;
import com.huawei.openalliance.ad.inter.data.AdContentData;
import com.huawei.openalliance.ad.views.PPSSplashView;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReflectionAdExtractor {

    /**
     * These are cached on first success and reused for every later view, which assumes those views
     * have the same classes.
     */
    public static Field viewField;
    public static Field hostField;
    public static Field adField;

    /**
     * 通过反射从华为开屏视图中提取广告数据
     *
     * @param v 开屏视图
     * @return 广告数据，提取失败时只含已填充的部分
     */
    public static AdMaterial extractAdInfo(PPSSplashView v) {
        // Level 1 is set before anything that can throw, so even a failed extraction carries it.
        AdMaterial ad = new HuaweiAdInfo();
        try {
            ad.setLevel(1);

            if (viewField == null) {
                // findField returns null when no class up to Object declares the name.
                // setAccessible then throws, and the catch turns that into a partial result.
                viewField = findField(v, "h");
                viewField.setAccessible(true);
            }
            Object callback = viewField.get(v);

            if (hostField == null) {
                hostField = findField(callback, "B");
                hostField.setAccessible(true);
            }
            Object host = hostField.get(callback);

            if (adField == null) {
                adField = findField(host, "I");
                adField.setAccessible(true);
            }
            AdContentData hiAd = (AdContentData) adField.get(host);

            MetaData data = hiAd.Z();

            String clickUrl;
            String clickUrls = hiAd.I();
            // The string from I() is parsed as JSON, so text that is not JSON throws and leaves
            // only the level set. optString does not throw when clickUrl is absent.
            JSONObject jsonObject = new JSONObject(clickUrls);
            clickUrl = jsonObject.optString("clickUrl");
            ad.setAppId(clickUrl);

            // Without metadata, only the app id and page type are filled.
            if (data != null) {
                ad.setPlacementId(data.I());
                ad.setRequestId(data.Z());

                VideoInfo videoInfo = data.V();

                if (videoInfo != null) {
                    ad.setIconUrl(videoInfo.Code());
                }
                // Apk fields go into the video URL, landing URL and image URL slots, and are read
                // back through HuaweiAdInfo's matching getters.
                ApkInfo apkInfo = data.c();
                if (apkInfo != null) {
                    String videoUrl = apkInfo.S();
                    ad.setVideoUrl(videoUrl);
                    ad.setLandingUrl(apkInfo.Code());

                    ad.setImageUrl(apkInfo.I());

                }

                List<ImageInfo> appNames = data.B();
                // Only the first image's I() value is kept, as the source name.
                if (appNames != null && appNames.size() > 0) {
                    ad.setSourceName(appNames.get(0).I());
                }

                List<ImageInfo> icons = data.b();

                if (icons != null && icons.size() > 0) {
                    String appIcon = icons.get(0).I();
                    if (appIcon != null) {
                        // The first icon is stored in the description as a one-element JSON array
                        // string, so a value x becomes ["x"]. A null value skips this step.
                        JSONArray iconUrls = new JSONArray();
                        iconUrls.put(appIcon);
                        ad.setDescription(iconUrls.toString());
                    }
                }
            }
            // Appending "" turns A()'s result into text. If A() returns a null reference, the page
            // type becomes "null".
            ad.setPageType(hiAd.A() + "");

        } catch (Exception e) {
            // 提取失败时返回已填充的部分数据
        }
        return ad;
    }

    /**
     * 沿类层级向上查找Field，找不到时返回null
     */
    public static Field findField(Object instance, String name) {
        // Checks the declared fields of the object's class, then each superclass in turn, stopping
        // before Object. The first match wins, so a subclass field hides a field of the same name
        // higher up. A null instance makes getClass throw, which is caught and gives null.
        try {
            Class<?> clazz = instance.getClass();
            while (clazz != Object.class) {
                try {
                    return clazz.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Exception e) {
            // 查找失败时返回null
        }
        return null;
    }
}
