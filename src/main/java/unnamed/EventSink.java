/*
 * Receiver for typed events and for plain messages.
 */
package unnamed;

public interface EventSink {
    void onEvent(Event event);

    void onMessage(Message message);
}
