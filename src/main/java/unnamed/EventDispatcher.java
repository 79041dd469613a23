/*
 * Posts events and messages to an Android Handler. Each is wrapped in a DispatchTask that carries
 * this dispatcher and a kind code: 1 for events and 9 for messages.
 */
package unnamed;

import android.os.Handler;

public final class EventDispatcher {
    public final EventSink listener;
    /**
     * May be null, and then both post methods do nothing.
     */
    public final Handler handler;

    public void postEvent(Event event) {
        // Empty synchronized block publishes the event's latest field writes
        synchronized (event) {}
        if (this.handler != null) {
            this.handler.post((Runnable) (new DispatchTask(this, event, 1)));
        }
    }

    public void postMessage(Message message) {
        if (this.handler != null) {
            this.handler.post((Runnable) (new DispatchTask(this, message, 9)));
        }

    }

    public EventDispatcher(Handler handler, EventSink listener) {
        super();
        this.handler = handler;
        this.listener = listener;
    }
}
