/*
 * Holds network material loaders by integer key under one lock. get never returns null, because a
 * missing key falls back to the single shared empty loader.
 */
package app.ad.material;

import android.util.SparseArray;

import app.sdk.core.loader.MaterialLoader;

/**
 * Network sources by key (PlatformUtils.computeKey); a missing key gives the empty source.
 */
public class NativeSourceMap {

    public final SparseArray<MaterialLoader<?>> sources = new SparseArray<>();
    public final MaterialLoader<?> emptySource = new EmptyMaterialLoader();

    public synchronized void put(int key, MaterialLoader<?> loader) {
        sources.put(key, loader);
    }

    /**
     * The cast is unchecked, so a caller asking for the wrong T fails only when a material is
     * used.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> MaterialLoader<T> get(int key) {
        return (MaterialLoader<T>) sources.get(key, emptySource);
    }
}
