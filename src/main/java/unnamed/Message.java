package unnamed;

/**
 * A message for an EventSink, delivered as is.
 */
public class Message {
}
