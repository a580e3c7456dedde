package app.ad.csj.material;

import java.lang.reflect.Field;

/**
 * Shared by the CSJ info parsers: finds the SDK object's inner ad model and keeps it in the info.
 */
public class BaseNativeFactory {

    /**
     * The field declared under name in obj's class or a superclass; null when none.
     */
    public static Field findField(Object obj, String name) {
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // next superclass
            }
        }
        return null;
    }

    /**
     * Keeps the inner ad model's text (the SDK's raw ad data) as the info's extra.
     */
    public static void fillAdParams(Object model, CsjAdParams params) {
        if (model != null) {
            params.setExtra(model.toString());
        }
    }
}
