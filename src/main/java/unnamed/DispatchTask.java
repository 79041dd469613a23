/*
 * Runnable posted to the handler that carries one event or message to the dispatcher's listener,
 * so the listener is called on that handler's thread instead of the poster's.
 */
package unnamed;

/**
 * Delivers one item to the dispatcher's listener on the handler's thread: kind 1 an Event,
 * kind 9 a Message.
 */
public final class DispatchTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final Object item;
    public final int kind;

    public DispatchTask(EventDispatcher dispatcher, Object item, int kind) {
        this.dispatcher = dispatcher;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1:
                // Same empty block as postEvent: sees the latest field writes on this thread.
                synchronized (this.item) {}
                this.dispatcher.listener.onEvent((Event) this.item);
                return;
            default:
                // Any kind other than 1 takes this path, and the item must then be a Message or
                // the cast throws.
                this.dispatcher.listener.onMessage((Message) this.item);
        }
    }
}
