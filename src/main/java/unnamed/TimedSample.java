/*
 * Mutable holder pairing a timestamp and a duration in microseconds with a rate.
 */
package unnamed;

public final class TimedSample {
    public long durationUs;
    public float rate;
    public long timeUs;
}
