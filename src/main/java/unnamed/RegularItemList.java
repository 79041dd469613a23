/*
 * A list backed by an array; only the first size slots count as entries.
 */
package unnamed;

/**
 * An ItemList over the first size entries of an array.
 */
public final class RegularItemList extends ItemList {
    /**
     * A shared empty instance, returned by ListBuilder.build when nothing was added.
     */
    public static final RegularItemList EMPTY = new RegularItemList(new Object[0], 0);

    public final Object[] array;
    public final int size;

    public RegularItemList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public Object get(int index) {
        // The index is checked against size, not array.length, so slots past size stay hidden even
        // when the array is longer.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }
}
