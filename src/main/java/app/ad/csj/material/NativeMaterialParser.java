/*
 * Converts a native ad object into ad parameters. create sets a display level from the image mode,
 * caches a reflected Field for the object's field named i, and copies the compliance details. For
 * level 2 it adds formatted live room, coupon and product text, then passes the reflected value to
 * fillAdParams. fillMediaExtraInfo reads each of those three entries as a JSON string through the
 * three small opt helpers, which return null instead of throwing. Every exception inside create is
 * logged and the partly filled parameters are still returned.
 */
package app.ad.csj.material;

import android.text.TextUtils;
import android.util.Log;

import app.ad.api.AdMaterial;

import com.bykv.vk.openvk.ComplianceInfo;
import com.bykv.vk.openvk.TTNtObject;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.utils.IStringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeMaterialParser extends BaseNativeFactory {

    /**
     * This cache is separate from the express factory's; each class keeps the Field for its own
     * object type.
     */
    public static Field reflectedField;

    public static AdMaterial create(TTNtObject ttNativeObj) {
        CsjAdParams csjAp = new CsjAdParams();
        try {
            // 设置一下显示形式
            int imageMode = ttNativeObj.getImageMode();
            int level;
            if (imageMode == 15 || imageMode == 5 || imageMode == 166) {
                level = 2;
            } else {
                level = 1;
            }
            csjAp.setLevel(level);

            // 需要准备要用到的反射字段
            Field targetFields = reflectedField;

            // The lookup comes before every other step, so if it throws, the compliance and extra
            // info steps are skipped too.
            if (targetFields == null) {

                // 因为需要拿到具体内部实现，反射查找 TTNtObject 的字段 i
                targetFields = findField(ttNativeObj, "i");

                // 设置一下可读属性
                targetFields.setAccessible(true);

                //保存一下字段
                reflectedField = targetFields;
            }

            ComplianceInfo complianceInfo;

            complianceInfo = ttNativeObj.getComplianceInfo();
            // Without compliance info, the name, privacy, version, author and permission values
            // stay unset.
            if (complianceInfo != null) {
                csjAp.setAppName(complianceInfo.getAppName());
                csjAp.setPrivacyAgreement(complianceInfo.getPrivacyUrl());
                csjAp.setVersionName(complianceInfo.getAppVersion());
                csjAp.setAuthorName(complianceInfo.getDeveloperName());
                Map<String, String> permissionMap = complianceInfo.getPermissionsMap();
                // The permissions are stored flattened into a single JSON object string.
                csjAp.setPermissionsData(new JSONObject(permissionMap).toString());
            }

            Map<String, Object> resultMap = ttNativeObj.getMediaExtraInfo();
            // Only level 2 ads, which are image modes 15, 5 and 166, get the live room, coupon and
            // product text.
            if (resultMap != null && level == 2) {
                fillMediaExtraInfo(csjAp, resultMap);
            }
            Log.e("csj_test", "extract: "+ttNativeObj.getImageMode()+"   "+ttNativeObj+"  "+(resultMap != null ? resultMap.size() : 0));
            Object cObj = targetFields.get(ttNativeObj);
            fillAdParams(cObj, csjAp);
        } catch (Exception exception) {
            Log.e("csj_test", "extract error", exception);
        }
        return csjAp;
    }

    public static void fillMediaExtraInfo(AdMaterial material, Map<String, Object> resultMap) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // The map is attached first, so a level 2 ad with none of the three entries still gets an
        // empty params map.
        material.setParams(paramsMap);
        Object resultMapItem = resultMap.get("live_room");
        if (resultMapItem != null) {
            String liveRoom = resultMapItem.toString();
            String headLogoUrl = optJsonString(liveRoom, "avatar_url");
            String nickName = optJsonString(liveRoom, "author_nickname") + "的直播间";
            int watchCount = CM.use(IStringUtils.class).intValue(optJsonString(liveRoom, "watch_count"), 0);

            String watchCountStr;
            // Counts above 10000 are shown in units of ten thousand with a w suffix: 12345 becomes
            // 1.2345w, while exactly 10000 stays 10000.
            if (watchCount > 10000) {
                watchCountStr = String.format("%1$sw", watchCount / 10000f);
            } else {
                watchCountStr = watchCount + "";
            }

            // The count is wrapped in fixed display text before it is stored.
            watchCountStr = String.format("%1$s人在线·来自抖音", watchCountStr);

            // Setting this key to 1 marks that the live room fields were filled.
            paramsMap.put("live_room", "1");
            paramsMap.put("avatar_url", headLogoUrl);
            paramsMap.put("author_nickname", nickName);
            paramsMap.put("watch_count", watchCountStr);
        }

        resultMapItem = resultMap.get("coupon");
        if (resultMapItem != null) {
            String coupon = resultMapItem.toString();
            String hasCoupon = optJsonString(coupon, "has_coupon");
            // Only the exact string true counts; a JSON boolean true also reads as that string
            // through optString.
            if ("true".equals(hasCoupon)) {
                String amount = optJsonString(coupon, "amount");
                amount = "￥" + amount + "元";

                String expireTime = optJsonString(coupon, "expire_time");
                expireTime = "截止日期：" + expireTime;

                String thresHold = optJsonString(coupon, "type");
                // Type 26 builds a spend threshold text from the threshold value; any other type
                // gets the no-threshold label.
                if ("26".equals(thresHold)) {
                    // 满减
                    thresHold = "满" + optJsonString(coupon, "threshold") + "可减";
                } else {
                    thresHold = "无门槛";
                }

                paramsMap.put("coupon", "1");
                paramsMap.put("amount", amount);
                paramsMap.put("coupon_limit", thresHold);
                paramsMap.put("coupon_time", expireTime);
            }
        }

        resultMapItem = resultMap.get("product");
        if (resultMapItem != null) {
            String product = resultMapItem.toString();

            String name = optJsonString(product, "name");
            String effectivePrice = optJsonString(product, "effective_price");
            String regularPrice = optJsonString(product, "regular_price");
            // The category comes from the nested first_category and the image from the first
            // img_list entry; either is null when absent.
            String category = optNestedJsonString(product, "category", "first_category");
            String imgList = firstJsonArrayItem(product, "img_list");

            int sellNum = CM.use(IStringUtils.class).intValue(optJsonString(product, "sell_num"), 0);
            String sellNumStr;
            // The same ten thousand scaling as the watch count is applied, and the result is then
            // prefixed with a sales label.
            if (sellNum > 10000) {
                sellNumStr = String.format("%1$sw", sellNum / 10000f);
            } else {
                sellNumStr = sellNum + "";
            }

            sellNumStr = String.format("销量：%1$s", sellNumStr);

            paramsMap.put("product", "1");
            paramsMap.put("name", name);
            paramsMap.put("sell_num", sellNumStr);
            paramsMap.put("effective_price", effectivePrice);
            paramsMap.put("regular_price", regularPrice);
            paramsMap.put("category", category);
            paramsMap.put("img_list", imgList);
        }
        Log.e("csj_test", "setMediaExtraInfoMap: " + resultMap.get("live_room") + "   " + resultMap.get("coupon") + "  " + resultMap.get("product"));

    }

    /**
     * Parses str as a JSON object and returns its name value. A missing key gives the empty string
     * from optString, while empty input or invalid JSON gives null.
     */
    public static String optJsonString(String str, String name) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jo = new JSONObject(str);
                return jo.optString(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Works like optJsonString one level deeper, and also returns null when the nested key holds
     * no JSON object.
     */
    public static String optNestedJsonString(String str, String nested, String name) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jo = new JSONObject(str);
                JSONObject obj = jo.optJSONObject(nested);
                if (obj != null) {
                    return obj.optString(name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the first element of the named array as text, or null when the input is empty or
     * invalid, or the array is missing or empty.
     */
    public static String firstJsonArrayItem(String items, String name) {
        if (!TextUtils.isEmpty(items)) {
            try {
                JSONObject jo = new JSONObject(items);
                JSONArray jsonArray = jo.optJSONArray(name);
                if (jsonArray != null && jsonArray.length() > 0) {
                    Object first = jsonArray.get(0);
                    if (first != null) {
                        return first.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
