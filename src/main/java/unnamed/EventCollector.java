/*
 * Converts source load callbacks into stamped events. Each callback builds a time stamp from
 * elapsed realtime and its period, then sendEvent writes the time and a numeric id into the event
 * and hands it to the sink. Load errors are the only callback shown and use id 1003.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;

/**
 * Turns source callbacks into events, stamps each with its time and id, and hands it to the sink.
 */
public final class EventCollector implements SourceEventListener {
    /** Id of the event a failed load sends. */
    public static final int EVENT_LOAD_ERROR = 1003;

    public final QueueTracker queueTracker;
    public final EventSink sink;

    public EventCollector(QueueTracker queueTracker, EventSink sink) {
        this.queueTracker = queueTracker;
        this.sink = sink;
    }

    public EventTimeInfo createEventTime(PeriodId periodId) {
        // elapsedRealtime counts from boot, including deep sleep, so stamps do not jump when the
        // wall clock is changed.
        return new EventTimeInfo(SystemClock.elapsedRealtime(), periodId);
    }

    public void sendEvent(EventTimeInfo time, int id, Event event) {
        // Overwrites any time and id already on the event, so an event object passed in again is
        // re-stamped.
        event.time = time;
        event.id = id;
        this.sink.onEvent(event);
    }

    @Override
    public void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error, boolean wasCanceled) {
        EventTimeInfo time = createEventTime(periodId);
        sendEvent(time, EVENT_LOAD_ERROR, new LoadErrorEvent(windowIndex, loadEventInfo, mediaLoadData, error, wasCanceled));
    }
}
