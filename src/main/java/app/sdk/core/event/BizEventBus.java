package app.sdk.core.event;

import android.content.Context;

import com.xyz.sdk.e.biz.common.BizEventListener;
import com.xyz.sdk.e.biz.common.IBizEventBus;
import com.xyz.sdk.e.common.HashWeakReference;

import java.util.HashSet;
import java.util.Set;

public class BizEventBus implements IBizEventBus {

    /**
     * Listeners are held weakly, so callers must keep their own reference. Cleared entries stay in
     * the set and are skipped.
     */
    public final Set<HashWeakReference<BizEventListener>> listeners = new HashSet<>();
    public Context context;

    public boolean initialized = false;
    public boolean locationInfoAvailable = false;
    public boolean vtaInfoAvailable = false;

    @Override
    public synchronized void addBizEventListener(BizEventListener listener) {
        listeners.add(new HashWeakReference<>(listener));

        // Replays events that have already fired, in the order init, location, VTA, so a late
        // listener catches up.
        if (initialized) {
            listener.onInit(this.context);
        }
        if (locationInfoAvailable) {
            listener.onLocationInfoAvailable(this.context);
        }
        if (vtaInfoAvailable) {
            listener.onVTAInfoAvailable(this.context);
        }
    }

    @Override
    public void onInit(Context context) {
        initialized = true;
        // Only the first context is stored, as its application context. Listeners still receive
        // the context passed to this call.
        this.context = this.context == null ? context.getApplicationContext() : this.context;

        for (HashWeakReference<BizEventListener> r : listeners) {
            BizEventListener l = r.get();
            if (l != null) {
                l.onInit(context);
            }
        }
    }

    @Override
    public void onLocationInfoAvailable(Context context) {
        locationInfoAvailable = true;
        this.context = this.context == null ? context.getApplicationContext() : this.context;

        for (HashWeakReference<BizEventListener> r : listeners) {
            BizEventListener l = r.get();
            if (l != null) {
                l.onLocationInfoAvailable(context);
            }
        }
    }

    @Override
    public void onVTAInfoAvailable(Context context) {
        vtaInfoAvailable = true;
        this.context = this.context == null ? context.getApplicationContext() : this.context;

        for (HashWeakReference<BizEventListener> r : listeners) {
            BizEventListener l = r.get();
            if (l != null) {
                l.onVTAInfoAvailable(context);
            }
        }
    }

    @Override
    public void removeBizEventListener(BizEventListener listener) {
        // A fresh wrapper is built for removal, so this works only if HashWeakReference equality
        // follows the referent.
        listeners.remove(new HashWeakReference<>(listener));
    }
}
