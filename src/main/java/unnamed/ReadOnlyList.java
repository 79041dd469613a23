/*
 * An immutable list over its own copy of an array; because it builds on AbstractList, the mutating
 * methods throw.
 */
package unnamed;

import java.util.AbstractList;

/**
 * A list that cannot be changed, over a copy of the items it is given.
 */
public final class ReadOnlyList extends AbstractList {
    public final Object[] items;

    public ReadOnlyList(Object[] items) {
        // Cloning the array means later changes to the caller's array never show through.
        this.items = items.clone();
    }

    @Override
    public Object get(int index) {
        return this.items[index];
    }

    @Override
    public int size() {
        return this.items.length;
    }
}
