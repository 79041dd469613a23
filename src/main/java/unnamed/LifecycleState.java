/*
 * States are declared in order, so comparing ordinals tells whether a lifecycle has reached a
 * given state.
 */
package unnamed;

/**
 * Lifecycle states in order: a later state compares greater.
 */
public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
