/*
 * Set view whose size comes from the map and whose iteration comes from the keys list.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * The key set of an ItemMap, iterating its keys in insertion order.
 */
public final class KeySetView extends AbstractSet<Object> {
    public final ItemMap map;
    public final KeysOrValuesList keys;

    public KeySetView(ItemMap map, KeysOrValuesList keys) {
        this.map = map;
        this.keys = keys;
    }

    @Override
    public Iterator<Object> iterator() {
        return keys.iterator();
    }

    @Override
    public int size() {
        // Correct only while keys and map describe the same pairs.
        return map.size;
    }
}
