/*
 * Set of objects stored in two parallel arrays, hashes and values, whose first count slots hold
 * the elements; null is stored with hash 0. Lookups go through HashLookup.find, which returns the
 * element's index, or the complement of its insertion slot when the element is absent. add shifts
 * later slots right to open that slot and removeAt shifts them left, so elements keep the
 * positions find works with. The arrays grow by half when full and shrink when less than a third
 * is used. If count changes while these steps run, ConcurrentModificationException is thrown.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

public final class ObjectHashSet implements Collection, Set, MutableSetBase {

    /**
     * Slots 0 to count-1 hold elements aligned with hashes; slots past count are spare capacity.
     */
    public Object[] values;
    /**
     * Each element's hashCode at the same index as its entry in values.
     */
    public int[] hashes;
    public int count;

    public ObjectHashSet() {
        super();
        this.hashes = EmptyArrays.EMPTY_INTS;
        this.values = EmptyArrays.EMPTY_OBJECTS;
    }

    /**
     * Removes and returns the element at index, which must be below count. Removing the only
     * element resets the set to the shared empty arrays.
     */
    public final Object removeAt(int index) {
        int countLocal = this.count;
        Object[] valuesLocal = this.values;
        Object removedItem = valuesLocal[index];

        if (countLocal <= 1) {
            this.clear();
            return removedItem;
        }

        int n = countLocal - 1;
        // Shrinks when capacity is above 8 and under a third is used. The new capacity is
        // count*1.5 if count is above 8, otherwise 8; for example, capacity 30 with count 9
        // becomes 13.
        if (this.hashes.length > 8 && countLocal < this.hashes.length / 3) {
            int newCapacity = countLocal > 8 ? countLocal + (countLocal >> 1) : 8;
            int[] oldHashes = this.hashes;

            this.hashes = new int[newCapacity];
            this.values = new Object[newCapacity];

            // Copies the slots before index, then the slots after it moved down by one, leaving
            // out the removed element.
            if (index > 0) {
                ArrayCopies.copyInts(0, 0, index, oldHashes, this.hashes);
                ArrayCopies.copyObjectsTo(0, index, 6, valuesLocal, this.values);
            }

            if (index < n) {
                ArrayCopies.copyInts(index, index + 1, countLocal, oldHashes, this.hashes);
                ArrayCopies.copyObjects(index, index + 1, countLocal, valuesLocal, this.values);
            }
        } else {
            if (index < n) {
                ArrayCopies.copyInts(index, index + 1, countLocal, this.hashes, this.hashes);
                ArrayCopies.copyObjects(index, index + 1, countLocal, this.values, this.values);
            }
            // Clears the vacated last slot so the array no longer holds the removed object.
            this.values[n] = null;
        }

        // Compares count with the value read at entry to catch a change made elsewhere during the
        // copy.
        if (countLocal != this.count) throw new ConcurrentModificationException();
        this.count = n;

        return removedItem;
    }

    @Override
    public boolean add(Object element) {
        int countLocal = this.count;
        int returnVll;
        int hash;
        if (element == null) {
            hash = 0;
            returnVll = HashLookup.find(this, null, hash);
        } else {
            hash = element.hashCode();
            returnVll = HashLookup.find(this, element, hash);
        }

        // A non-negative result means an equal element is already present, so the set stays
        // unchanged.
        if (returnVll >= 0) return false;

        int newIndex = ~returnVll;
        int[] oldHashes = this.hashes;
        if (countLocal >= oldHashes.length) {
            int min = 8;
            // Fewer than 4 elements grow to 4, 4 to 7 grow to 8, and 8 or more grow by half; for
            // example, 8 becomes 12.
            int newCapacity = countLocal >= 8 ? (countLocal + (countLocal >> 1)) : (countLocal < 4 ? 4 : min);

            Object[] oldValues = this.values;
            this.hashes = new int[newCapacity];
            this.values = new Object[newCapacity];

            if (countLocal != this.count) throw new ConcurrentModificationException();

            if (this.hashes.length != 0) {
                ArrayCopies.copyInts(0, 0, oldHashes.length, oldHashes, this.hashes);
                ArrayCopies.copyObjectsTo(0, oldValues.length, 6, oldValues, this.values);
            }
        }

        // Shifts slots from newIndex up to count-1 right by one to free newIndex.
        if (newIndex < countLocal) {
            ArrayCopies.copyInts(newIndex + 1, newIndex, countLocal, this.hashes, this.hashes);
            ArrayCopies.copyObjects(newIndex + 1, newIndex, countLocal, this.values, this.values);
        }

        if (countLocal != this.count) throw new ConcurrentModificationException();

        if (newIndex < this.hashes.length) {
            this.hashes[newIndex] = hash;
            this.values[newIndex] = element;
            this.count = countLocal + 1;
            return true;
        }

        throw new ConcurrentModificationException();

    }

    @Override
    public boolean addAll(Collection elements) {
        // getClass is called only to throw NullPointerException on a null argument.
        elements.getClass();
        int countLocal = this.count;
        // Sizes the arrays for count plus every incoming element, as if none were duplicates; the
        // adds that follow then only grow the arrays if the incoming collection's iteration yields
        // more elements than its size reported.
        int targetSize = countLocal + elements.size();
        int originalCount = this.count;

        if (this.hashes.length < targetSize) {
            Object[] oldValues = this.values;
            int[] oldHashes = this.hashes;

            this.hashes = new int[targetSize];
            this.values = new Object[targetSize];

            if (originalCount > 0) {
                ArrayCopies.copyInts(0, 0, originalCount, oldHashes, this.hashes);
                ArrayCopies.copyObjectsTo(0, this.count, 6, oldValues, this.values);
            }
        }

        if (this.count != originalCount) throw new ConcurrentModificationException();
        boolean changed = false;

        for (Object element : elements) {
            changed |= this.add(element);
        }
        return changed;
    }

    @Override
    public void clear() {
        // Replaces the arrays with the shared empty ones instead of clearing slots; an already
        // empty set is left untouched.
        int localCount = this.count;
        if (localCount != 0) {
            this.hashes = EmptyArrays.EMPTY_INTS;
            this.values = EmptyArrays.EMPTY_OBJECTS;
            this.count = 0;
        }

        if (this.count != 0) throw new ConcurrentModificationException();
    }

    @Override
    public boolean contains(Object element) {
        int index;
        if (element == null) {
            index = HashLookup.find(this, null, 0);
        } else {
            index = HashLookup.find(this, element, element.hashCode());
        }
        return index >= 0;
    }

    @Override
    public boolean containsAll(Collection elements) {
        elements.getClass();

        for (Object element : elements) {
            if (!this.contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        // Equal to any Set of the same size that contains every element here. A
        // NullPointerException or ClassCastException from the other set's contains counts as not
        // equal.
        if (!(other instanceof Set) || this.count != ((Set<?>) other).size()) {
            return false;
        }

        try {
            int localCount = this.count;
            for(int i = 0; i < localCount; ++i) {
                Object value = this.values[i];
                if (!((Set<?>) other).contains(value)) {
                    return false;
                }
            }
            return true;
        } catch (NullPointerException | ClassCastException ignored) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Sum of the stored hashes with wrapping int overflow; because null counts as 0, this
        // matches the usual Set hash.
        int[] list = this.hashes;
        int total = 0;

        for(int i = 0; i < this.count; ++i) {
            total += list[i];
        }

        return total;
    }

    @Override
    public boolean isEmpty() {
        return (this.count <= 0);
    }

    @Override
    public Iterator iterator() {
        return new SetIterator(this);
    }

    @Override
    public boolean remove(Object element) {
        int index;
        if (element == null) {
            index = HashLookup.find(this, null, 0);
        } else {
            int hash = element.hashCode();
            index = HashLookup.find(this, element, hash);
        }

        if (index >= 0) {
            this.removeAt(index);
            return true;
        }

        return false;
    }

    @Override
    public boolean removeAll(Collection elements) {
        elements.getClass();

        boolean modified = false;
        for (Object element : elements) {
            modified |= this.remove(element);
        }

        return modified;
    }

    @Override
    public boolean retainAll(Collection elements) {
        elements.getClass();
        boolean modified = false;

        int currentCount = this.count;
        // Walks from the end, so removeAt's left shift never moves an unvisited element into an
        // index already checked.
        for (int i = currentCount - 1; -1 < i; i--) {
            Object value = this.values[i];
            if (!elements.contains(value)) {
                this.removeAt(i);
                modified = true;
            }
        }

        return modified;
    }

    @Override
    public int size() {
        return this.count;
    }

    @Override
    public Object[] toArray(Object[] array) {
        array.getClass();
        // A too-small array is replaced by a new one of the same component type. A larger one gets
        // null in the slot right after the last element.
        if (array.length < this.count) {
            Class componentType = array.getClass().getComponentType();

            array = (Object[]) Array.newInstance(componentType, this.count);
        } else if (array.length > this.count) {
            array[this.count] = null;
        }

        Object[] localValues = this.values;
        ArrayCopies.copyObjects(0, 0, this.count, localValues, array);

        return array;
    }

    @Override
    public String toString() {
        if (this.isEmpty()) {
            return "{}";
        }

        // Starts with room for about 14 characters per element; a set that contains itself prints
        // (this Set) instead of recursing.
        StringBuilder builder = new StringBuilder(this.count * 14);
        builder.append('{');

        for (int i = 0; i < this.count; i++) {
            if (i > 0) {
                builder.append(", ");
            }

            Object value = this.values[i];
            if (value == this) {
                builder.append("(this Set)");
            } else {
                builder.append(value);
            }
        }

        builder.append('}');
        return builder.toString();
    }

    @Override
    public Object[] toArray() {
        Object[] valuesRange = this.values;
        int localCount = this.count;
        int valuesLength = valuesRange.length;

        // copyOfRange bounds validation
        Checks.checkBounds(localCount, valuesLength);

        // Copies exactly count elements, so the returned array has no spare slots.
        Object[] copy = Arrays.copyOfRange(valuesRange, 0, localCount);
        copy.getClass();

        return copy;
    }
}
