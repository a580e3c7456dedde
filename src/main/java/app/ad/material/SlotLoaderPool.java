/*
 * Keeps one MaterialSlotLoader per slot id for a single slot type and creates it on first request.
 * Map access is synchronized on the map itself, so concurrent getLoader calls for the same id
 * share one loader and its queue.
 */
package app.ad.material;

import com.xyz.sdk.e.mediation.api.IMaterial;

import app.ad.api.SlotLoader;

import java.util.HashMap;
import java.util.Map;

public class SlotLoaderPool<T extends IMaterial> {

    public final Map<String, SlotLoader<T>> loaders = new HashMap<>();
    public String slotType;

    public SlotLoaderPool(String slotType) {
        this.slotType = slotType;
    }

    private SlotLoader<T> createLoader(String slotId) {
        SlotLoader<T> loader;
        loader = new MaterialSlotLoader<>(slotId, slotType);
        return loader;
    }

    public SlotLoader<T> getLoader(String slotId) {
        synchronized (loaders) {
            SlotLoader<T> loader = loaders.get(slotId);
            if (loader == null) {
                loader = createLoader(slotId);
                loaders.put(slotId, loader);
            }
            return loader;
        }
    }

    /**
     * Returns -1 when no loader exists yet for the id; the count is read outside the lock, from
     * that loader's own queue.
     */
    public int getLoaderCount(String slotId) {
        SlotLoader loader;
        synchronized (loaders) {
            loader = loaders.get(slotId);
            if (loader == null) {
                return -1;
            }
        }
        return loader.getCount();
    }

}
