/*
 * Base for read-only lists, whose builders come from builder().
 */
package unnamed;

import java.util.AbstractList;

/**
 * An immutable list; instances come from a ListBuilder.
 */
public abstract class ItemList extends AbstractList<Object> {
    public static ListBuilder builder() {
        // Returns a new builder on every call.
        return new ListBuilder();
    }
}
