/*
 * An Event carrying a window index, a task id and a duration in milliseconds; the constructor also
 * sets the inherited time.
 */
package unnamed;

public final class SampleEvent extends Event {
    public final int windowIndex;
    public final long taskId;
    public final long durationMs;

    public SampleEvent(EventTimeInfo time, int windowIndex, long taskId, long durationMs) {
        this.time = time;
        this.windowIndex = windowIndex;
        this.taskId = taskId;
        this.durationMs = durationMs;
    }
}
