/*
 * A mutable holder whose uid a timeline sets; DEFAULT_UID is one shared object that is compared by
 * identity.
 */
package unnamed;

/**
 * Holder a timeline fills for one window.
 */
public final class WindowInfo {
    /** The uid of a window that has no uid of its own. */
    public static final Object DEFAULT_UID = new Object();

    public Object uid;
}
