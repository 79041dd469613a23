/*
 * Immutable time stamp; realtimeMs comes from SystemClock.elapsedRealtime in EventCollector.
 */
package unnamed;

/**
 * When an event happened (elapsed realtime) and the period it is about, null for none.
 */
public final class EventTimeInfo {
    public final long realtimeMs;
    public final PeriodId periodId;

    public EventTimeInfo(long realtimeMs, PeriodId periodId) {
        this.realtimeMs = realtimeMs;
        this.periodId = periodId;
    }
}
