/*
 * Shared zero-length arrays that callers can reuse instead of allocating, plus a cancel helper.
 */
package unnamed;

public final class EmptyArrays {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Cancels the work behind the handle; a null cause means a plain cancellation.
     */
    public static void cancel(DisposableHandle handle, Throwable cause) {
        handle.cancel(cause);
    }
}
