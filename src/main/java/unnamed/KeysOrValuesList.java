/*
 * List view over every other slot of a flat key/value array.
 */
package unnamed;

/**
 * The keys (offset 0) or the values (offset 1) of an alternating key/value array, as a list.
 */
public final class KeysOrValuesList extends ItemList {
    public final Object[] array;
    public final int offset;
    public final int size;

    public KeysOrValuesList(Object[] array, int offset, int size) {
        this.array = array;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        // Example: with [k0, v0, k1, v1], offset 1 and index 1 read array[3], which is v1.
        return array[2 * index + offset];
    }

    @Override
    public int size() {
        return size;
    }
}
