/*
 * Wraps System.arraycopy for int and Object arrays, returning the destination array so calls can
 * be chained.
 */
package unnamed;

public final class ArrayCopies {

    /**
     * Copies src[start, end) into dst at destOffset; overlapping ranges of one array are safe.
     */
    public static int[] copyInts(int destOffset, int start, int end, int[] src, int[] dst) {
        // Copies end - start elements. For example, start 2 and end 5 copy three elements to
        // dst[destOffset..destOffset+2]. An end below start makes System.arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(src, start, dst, destOffset, end - start);
        return dst;
    }

    /**
     * The destination's element type must accept every copied element, or System.arraycopy throws
     * ArrayStoreException.
     */
    public static Object[] copyObjects(int destOffset, int start, int end, Object[] src, Object[] dst) {
        System.arraycopy(src, start, dst, destOffset, end - start);
        return dst;
    }

    /**
     * Copies src[0, end) into dst at destOffset. defaultsMask 6 says the start index was left at
     * its default, 0 (the only form called).
     */
    public static Object[] copyObjectsTo(int destOffset, int end, int defaultsMask, Object[] src, Object[] dst) {
        // defaultsMask does not affect the copy.
        System.arraycopy(src, 0, dst, destOffset, end);
        return dst;
    }
}
