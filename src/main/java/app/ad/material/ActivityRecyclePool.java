/*
 * Keeps a material pool whose Activity-bound entries are dropped once their Activity dies. The
 * constructor subscribes a lifecycle callback, add() filters what may enter, and each destroy
 * event runs removeByActivity() under the same lock as add(). That sweep removes materials hosted
 * by the destroyed Activity and any whose host is no longer alive.
 */
package app.ad.material;

import android.app.Activity;

import com.xyz.sdk.e.common.ActivityLifecycleCallbackAdapter;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.source.IInnerMaterial;
import com.xyz.sdk.e.utils.IUtils;

import java.util.Iterator;

/**
 * Ad materials stored in this pool are removed when the associated Activity is destroyed.
 */
public class ActivityRecyclePool<T extends IMaterial> extends MaterialPool<T> {
    public ActivityLifecycleCallbackAdapter lifecycleCallback = new ActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            removeByActivity(activity);
        }
    };

    public ActivityRecyclePool() {
        CM.use(IActivityLifecycleObservable.class)
                .addActivityLifecycleCallback(lifecycleCallback);
    }

    @Override
    public synchronized void add(T t) {
        // Only IInnerMaterial entries are stored and anything else is dropped silently, which is
        // what lets removeByActivity() cast every non-null entry.
        if (!(t instanceof IInnerMaterial)) {
            return;
        }
        IInnerMaterial m = (IInnerMaterial) t;

        // Materials that opt out of lifecycle recycling skip the host check and go straight into
        // the pool.
        if (m.shouldRecycleWithActivityLifecycle()) {
            Activity activity = m.getHostActivity();
            if (activity == null) {
                return;
            }
            if (!CM.use(IUtils.class).isActivityAlive(activity)) {
                return;
            }
        }

        super.add(t);
    }

    public synchronized void removeByActivity(Activity removed) {
        for (Iterator<T> iterator = queue.iterator(); iterator.hasNext(); ) {
            T t = iterator.next();
            if (t == null) {
                continue;
            }

            IInnerMaterial m = (IInnerMaterial) t;
            if (m.shouldRecycleWithActivityLifecycle()) {
                Activity host = m.getHostActivity();
                // An identity check removes the destroyed Activity's materials, and stale hosts
                // found along the way are pruned in the same pass.
                if (host == removed) {
                    iterator.remove();
                } else if (!CM.use(IUtils.class).isActivityAlive(host)) {
                    iterator.remove();
                }
            }
        }
    }
}
