/*
 * Receives each lifecycle event together with the source that raised it.
 */
package unnamed;

public interface StateChangeObserver {
    void onStateChanged(LifecycleSource source, LifecycleEvent event);
}
