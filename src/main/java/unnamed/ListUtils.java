/*
 * Reports collection sizes; a plain Iterable, whose size is unknown, gives 10 instead.
 */
package unnamed;

import java.util.Collection;

public final class ListUtils {
    /** The size of a collection, else 10 (a capacity hint). */
    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }

    /**
     * Unlike sizeOrDefault, this needs a non-null Collection and returns its real size.
     */
    public static int collectionSizeOrDefault(Collection items) {
        return items.size();
    }
}
