/*
 * Keeps a lifecycle's current state, which starts at INITIALIZED, and the list of observers to
 * notify.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A lifecycle: its current state and the observers told of its changes.
 */
public final class LifecycleOwnerRef {
    public LifecycleState state = LifecycleState.INITIALIZED;
    public final ArrayList<StateChangeObserver> observers = new ArrayList<>();

    public void removeObserver(StateChangeObserver observer) {
        // ArrayList.remove drops only the first equal entry, and an observer that is not in the
        // list leaves it unchanged.
        this.observers.remove(observer);
    }
}
