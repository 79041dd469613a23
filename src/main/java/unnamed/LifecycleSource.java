package unnamed;

/**
 * Whatever owns a lifecycle and reports its events.
 */
public interface LifecycleSource {
}
