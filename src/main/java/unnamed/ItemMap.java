/*
 * Map stored as one flat array of keys and values, with a lazily kept key-set view.
 */
package unnamed;

/**
 * An immutable map stored as alternating keys and values; the key set view is cached in keySetCache.
 */
public final class ItemMap {
    public final Object[] keysAndValues;
    public final int size;
    public KeySetView keySetCache;

    public ItemMap(Object... keysAndValues) {
        this.keysAndValues = keysAndValues;
        // An odd-length array leaves its last element out of the count.
        this.size = keysAndValues.length / 2;
    }
}
