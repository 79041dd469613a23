/*
 * Posts an event with code 1006 to the loader's collector, tagged with the newest period in the
 * collector's queue. It carries the window index, task id and load duration captured when the
 * runnable was built.
 */
package unnamed;

public final class LoadErrorRunnable implements Runnable {

    public final CollectorOwner loader;
    public final int windowIndex;
    public final long loadTaskId;
    public final long loadDurationMs;

    public LoadErrorRunnable(CollectorOwner loader, int windowIndex, long loadTaskId, long loadDurationMs) {
      this.loader = loader;
      this.windowIndex = windowIndex;
      this.loadTaskId = loadTaskId;
      this.loadDurationMs = loadDurationMs;
    }

    @Override
    public void run() {
        EventCollector collector = this.loader.collector;
        QueueTracker tracker = collector.queueTracker;
        // Use the last queued period, or none when the queue is empty
        PeriodId periodId = ((ReadOnlyList) tracker.queue).isEmpty() ? null : (PeriodId) CollectionUtil.getLast((ReadOnlyList) tracker.queue);
        // A null period id is passed through when the queue is empty.
        EventTimeInfo eventTime = collector.createEventTime(periodId);
        collector.sendEvent(eventTime, 1006, new SampleEvent(eventTime, this.windowIndex, this.loadTaskId, this.loadDurationMs));
    }
}
