/*
 * Turns an express ad object into ad parameters. The image mode picks a display level, then the
 * object's field named c is read by reflection and its value is handed to fillAdParams. Any
 * exception is printed and the parameters filled so far are still returned, so the result is never
 * null.
 */
package app.ad.csj.material;

import app.ad.api.AdMaterial;

import com.bykv.vk.openvk.TTNtExpressObject;

import java.lang.reflect.Field;

public class ExpressMaterialFactory extends BaseNativeFactory {

    public static Field reflectedField;

    public static AdMaterial create(TTNtExpressObject ttNativeObj) {
        CsjAdParams csjAp = new CsjAdParams();
        try {
            // 设置一下显示形式
            int imageMode = ttNativeObj.getImageMode();
            int level;
            // Modes 15, 5 and 166 map to level 2; any other mode, e.g. 3, maps to level 1.
            if (imageMode == 15 || imageMode == 5 || imageMode == 166) {
                level = 2;
            } else {
                level = 1;
            }
            csjAp.setLevel(level);


            // 需要准备要用到的反射字段
            Field targetFields = reflectedField;

            // The lookup runs until one succeeds; later calls reuse the cached Field.
            if (targetFields == null) {

                // 因为需要拿到具体内部实现，反射查找字段 c
                targetFields = findField(ttNativeObj, "c");

                // 设置一下可读属性
                targetFields.setAccessible(true);


                //保存一下字段
                reflectedField = targetFields;
            }


            Object cObj;

            cObj = targetFields.get(ttNativeObj);

            fillAdParams(cObj, csjAp);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return csjAp;
    }

}
