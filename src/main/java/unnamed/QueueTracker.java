/*
 * Holds the period queue as a read-only list; it starts empty and can only be replaced as a whole.
 */
package unnamed;

/**
 * The queue of periods being played, oldest first.
 */
public final class QueueTracker {
    public ReadOnlyList queue = new ReadOnlyList(EmptyArrays.EMPTY_OBJECTS);
}
