/*
 * A mutable holder into which MediaTimeline.getPeriod writes a period's uid.
 */
package unnamed;

/**
 * Holder a timeline fills for one period.
 */
public final class PeriodInfo {
    public Object uid;
}
