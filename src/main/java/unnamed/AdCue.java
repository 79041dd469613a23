/*
 * Holds one timed line of audio description. CueAdapter uses startMs and durationMs to decide when
 * the speech is handed on, and treats durations under a second as one second.
 */
package unnamed;

/**
 * One audio description line: spoken at startMs, lasting durationMs.
 */
public final class AdCue {
    public final long startMs;
    public final long durationMs;
    public final String speech;

    public AdCue(long startMs, long durationMs, String speech) {
        this.startMs = startMs;
        this.durationMs = durationMs;
        this.speech = speech;
    }
}
