/*
 * Looks up a media source's windows and periods, by index or by period uid.
 */
package unnamed;

/**
 * Windows and periods of a media source. getPeriod and getWindow fill the holder passed in and
 * return it.
 */
public abstract class MediaTimeline {
    public abstract int getIndexOfPeriod(Object uid);

    /**
     * The caller's holder is filled and returned, so one holder can serve every call.
     */
    public abstract PeriodInfo getPeriod(int periodIndex, PeriodInfo period, boolean setIds);

    public abstract Object getUidOfPeriod(int periodIndex);

    public abstract WindowInfo getWindow(int windowIndex, WindowInfo window, long defaultPositionProjectionUs);
}
