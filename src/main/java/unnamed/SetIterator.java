/*
 * Walks an ObjectHashSet by slot index over its dense values array; remove depends on removeAt
 * shifting later entries left.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the set's values[0, count) in order; remove() drops the last returned entry through removeAt.
 */
public final class SetIterator implements Iterator {
    public final ObjectHashSet set;
    public int index;
    /**
     * -1 means there is nothing to remove, both before the first next and after each remove, so
     * two removes in a row throw.
     */
    public int lastIndex = -1;

    public SetIterator(ObjectHashSet set) {
        this.set = set;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.set.count;
    }

    @Override
    public Object next() {
        if (this.index >= this.set.count) throw new NoSuchElementException();
        this.lastIndex = this.index;
        return this.set.values[this.index++];
    }

    @Override
    public void remove() {
        if (this.lastIndex < 0) throw new IllegalStateException();
        this.set.removeAt(this.lastIndex);
        // Later entries moved left by one, so the next one is now at the removed index.
        this.index = this.lastIndex;
        this.lastIndex = -1;
    }
}
