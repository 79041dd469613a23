/*
 * An immutable pair of a window index and the PeriodId of one period in that window, both set at
 * construction.
 */
package unnamed;

/**
 * A window index with the period in it that an event is about.
 */
public final class WindowPeriod {
    public final int windowIndex;
    public final PeriodId periodId;

    public WindowPeriod(int windowIndex, PeriodId periodId) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
