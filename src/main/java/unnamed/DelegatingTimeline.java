/*
 * Forwards period lookups, period and window queries to a wrapped MediaTimeline. Subclasses
 * override only what they change and pass everything else through.
 */
package unnamed;

/**
 * Passes every call to the wrapped timeline; subclasses change what they need.
 */
public class DelegatingTimeline extends MediaTimeline {
    public final MediaTimeline timeline;

    public DelegatingTimeline(MediaTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public PeriodInfo getPeriod(int periodIndex, PeriodInfo period, boolean setIds) {
        // The wrapped timeline fills the caller's PeriodInfo, and its return value is passed back
        // unchanged.
        return timeline.getPeriod(periodIndex, period, setIds);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return timeline.getUidOfPeriod(periodIndex);
    }

    @Override
    public WindowInfo getWindow(int windowIndex, WindowInfo window, long defaultPositionProjectionUs) {
        return timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }
}
