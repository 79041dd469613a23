/*
 * Mutable event that EventCollector.sendEvent fills with id and time before delivery.
 */
package unnamed;

/**
 * An event for an EventSink; the collector sets its id and time when it sends it.
 */
public class Event {
    public int id;
    public EventTimeInfo time;
}
