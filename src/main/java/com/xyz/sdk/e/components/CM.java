/*
 * Keeps a process-wide registry that maps an interface class to one implementation object, filled
 * with the bundled utilities by the static block when the class first loads. Later register calls
 * replace or remove entries. use casts the stored object back to the requested type and throws a
 * RuntimeException when no entry exists, which callers such as PresetParamsImpl catch to treat a
 * component as optional.
 */
package com.xyz.sdk.e.components;

import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.utils.DeviceUtils;
import com.xyz.sdk.e.components.utils.HandlerUtils;
import com.xyz.sdk.e.components.utils.SPUtils;
import com.xyz.sdk.e.components.utils.StringUtils;
import com.xyz.sdk.e.components.utils.TaskQueue;
import com.xyz.sdk.e.components.utils.Utils;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.utils.IAppUtils;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IDeviceUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.ILogUtils;
import com.xyz.sdk.e.utils.INotificationUtils;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.IToastUtils;
import com.xyz.sdk.e.utils.ITimeUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Component manager: one implementation per interface. use() throws when nothing is registered, so
 * callers can probe and register a default. The utility components are registered here.
 */
public class CM {

    /**
     * ConcurrentHashMap lets register and use run on different threads without extra locking; each
     * class holds at most one implementation, so a second register overwrites the first.
     */
    public static final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    static {
        // One Utils instance backs five interfaces, so all five lookups return the same object.
        Utils utils = new Utils();
        register(IStringUtils.class, new StringUtils());
        register(IHandlerUtils.class, new HandlerUtils());
        register(ISPUtils.class, new SPUtils());
        register(ITaskQueue.class, new TaskQueue());
        register(IDeviceUtils.class, new DeviceUtils());
        register(IUtils.class, utils);
        register(IDensityUtils.class, utils);
        register(ITimeUtils.class, utils);
        register(INotificationUtils.class, utils);
        register(ILogUtils.class, utils);
        // IAppUtils and IToastUtils are given as lambdas, so each has a single abstract method;
        // the first returns the app's label, the second shows a Toast.
        register(IAppUtils.class, c -> c.getApplicationInfo().loadLabel(c.getPackageManager()).toString());
        register(IToastUtils.class, (c, text, d) -> android.widget.Toast.makeText(c, text, d).show());
    }

    @SuppressWarnings("unchecked")
    public static <T> T use(Class<T> clazz) {
        Object impl = components.get(clazz);
        if (impl == null) {
            throw new RuntimeException("no component registered for " + clazz.getName());
        }
        // The unchecked cast holds because register's signature ties impl to the type of clazz.
        return (T) impl;
    }

    public static <T> void register(Class<T> clazz, T impl) {
        // Null unregisters, since ConcurrentHashMap rejects null values; a later use for that
        // class then throws.
        if (impl == null) {
            components.remove(clazz);
        } else {
            components.put(clazz, impl);
        }
    }
}
