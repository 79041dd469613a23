/*
 * Holds one listener object, fixed at construction.
 */
package unnamed;

public final class ListenerHolder {
    public final Object listener;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
