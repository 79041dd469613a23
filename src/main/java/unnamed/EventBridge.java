/*
 * Holder that ties an event source to its owner object.
 */
package unnamed;

/**
 * Links a source to the owner whose listener receives its callbacks.
 */
public final class EventBridge {
    public final Object owner;

    public EventBridge(Object owner) {
        this.owner = owner;
    }
}
