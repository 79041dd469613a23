/*
 * Gathers items in a growing array and copies them into a RegularItemList.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

/**
 * Collects items in order and builds an immutable RegularItemList of them.
 */
public final class ListBuilder {
    public Object[] contents = new Object[4];
    public int size;

    public ListBuilder add(Object item) {
        // Capacity doubles whenever the array is full, giving 4, 8, 16 slots and so on.
        if (size == contents.length) {
            contents = Arrays.copyOf(contents, size * 2);
        }
        contents[size++] = item;
        return this;
    }

    public ListBuilder addAll(Collection items) {
        for (Object item : items) {
            add(item);
        }
        return this;
    }

    public RegularItemList build() {
        // The copy is cut to exactly size, so later adds never reach a list already built; an
        // empty builder returns the shared EMPTY.
        return size == 0 ? RegularItemList.EMPTY : new RegularItemList(Arrays.copyOf(contents, size), size);
    }
}
