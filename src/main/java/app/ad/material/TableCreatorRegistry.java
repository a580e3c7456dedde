/*
 * Maps network names to splash factories under one lock. A repeated put replaces the earlier
 * factory, and an unknown name gives null.
 */
package app.ad.material;

import app.ad.loader.SplashAdapterFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Splash factories by network name.
 */
public class TableCreatorRegistry {

    public final Map<String, SplashAdapterFactory> factories = new HashMap<>();

    public synchronized void put(String key, SplashAdapterFactory factory) {
        factories.put(key, factory);
    }

    public synchronized SplashAdapterFactory get(String key) {
        return factories.get(key);
    }
}
