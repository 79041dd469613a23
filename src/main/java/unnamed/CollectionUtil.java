/*
 * Returns a list's last element, throwing NoSuchElementException with a message when the list is
 * empty.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

public final class CollectionUtil {
    /** The last item; NoSuchElementException when the list is empty. */
    public static Object getLast(List list) {
        if (list.isEmpty()) throw new NoSuchElementException("List is empty.");
        return list.get(list.size() - 1);
    }
}
