/*
 * Holds a cached entry's timestamp, use count and key as public fields, each with a read-only
 * getter.
 */
package app.ad.material;

public class CacheEntryInfo {
    public long timestamp;
    public int count;
    public String key;

    public long getTimestamp() {
        return timestamp;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }
}
