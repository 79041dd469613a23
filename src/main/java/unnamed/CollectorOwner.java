/*
 * Holds a reference to one EventCollector.
 */
package unnamed;

public final class CollectorOwner {
    public final EventCollector collector;

    public CollectorOwner(EventCollector collector) {
        this.collector = collector;
    }
}
