/*
 * Wraps a timeline and hides one real period uid behind the shared PLACEHOLDER_UID and one window
 * uid behind WindowInfo.DEFAULT_UID. Lookups by the placeholder are mapped back to the real period
 * uid.
 */
package unnamed;

public final class PlaceholderUidTimeline extends DelegatingTimeline {
    public static final Object PLACEHOLDER_UID = new Object();

    public final Object windowUid;
    public final Object periodUid;

    public PlaceholderUidTimeline(MediaTimeline timeline, Object windowUid, Object periodUid) {
      super(timeline);
      this.windowUid = windowUid;
      this.periodUid = periodUid;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
      // With a null periodUid no mapping happens, and the placeholder is looked up as is.
      if (PLACEHOLDER_UID.equals(uid) && periodUid != null) {
        uid = periodUid;
      }
      return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public PeriodInfo getPeriod(int periodIndex, PeriodInfo period, boolean setIds) {
      timeline.getPeriod(periodIndex, period, setIds);
      // The uid is swapped only when setIds is true; otherwise the period is returned as the
      // wrapped timeline filled it.
      if (MediaUtil.areEqual(period.uid, periodUid) && setIds) {
        period.uid = PLACEHOLDER_UID;
      }
      return period;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
      Object uid = timeline.getUidOfPeriod(periodIndex);
      return MediaUtil.areEqual(uid, periodUid) ? PLACEHOLDER_UID : uid;
    }

    @Override
    public WindowInfo getWindow(int windowIndex, WindowInfo window, long defaultPositionProjectionUs) {
      timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
      if (MediaUtil.areEqual(window.uid, windowUid)) {
        window.uid = WindowInfo.DEFAULT_UID;
      }
      return window;
    }
}
