/*
 * Wraps an ArrayList of items and iterates over it. Equality and hash code come from the list's
 * contents, so two instances holding the same items in the same order are equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListIterable extends ListBase implements Iterable {

    public final ArrayList items = new ArrayList();

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof ListIterable) && ((ListIterable) obj).items.equals(items));
    }

    @Override
    public final int hashCode() {
        return items.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return items.iterator();
    }
}
