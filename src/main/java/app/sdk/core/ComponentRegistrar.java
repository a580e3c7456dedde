package app.sdk.core;

import android.content.Context;

import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.components.common.lifecycle.ActivityLifecycleObservable;
import com.xyz.sdk.e.utils.IDeviceUtils;

/**
 * Handles component registration and initialization.
 */
public class ComponentRegistrar {

    /**
     * Registers the activity lifecycle observable if not already present.
     */
    public synchronized static void registerLifecycleObservable(Context context) {
        // A RuntimeException from CM.use is read as "not registered", so an observable already in
        // CM is never replaced.
        try {
            CM.use(IActivityLifecycleObservable.class);
        } catch (RuntimeException re) {
            CM.register(
                    IActivityLifecycleObservable.class,
                    new ActivityLifecycleObservable(context)
            );
        }
    }

    /**
     * Fetches the OAID.
     */
    public static void fetchOaid(final Context context) {
        // Called only for its side effect; the returned value is dropped, and IDeviceUtils must
        // already be in CM.
        IDeviceUtils deviceUtils = CM.use(IDeviceUtils.class);
        deviceUtils.oaid(context);
    }
}
