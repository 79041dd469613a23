/*
 * Speaks audio-description cues as playback passes them. Each tick, update checks every cue
 * against the position and hands its speech to the callback once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Hands each audio-description cue to the callback once, when the position is inside it. A cue shorter than the
 * one-second tick counts for a full second, so the tick can't step over it.
 */
public final class CueAdapter {
    public final ArrayList<AdCue> cues;
    public final ActivityCallback callback;
    /**
     * Cues are never removed from this set, so a cue already spoken stays silent even after
     * seeking back. AdCue has no equals of its own, so two cues with the same text are tracked
     * separately.
     */
    public final HashSet<AdCue> spoken = new HashSet<>();

    public CueAdapter(ArrayList<AdCue> cues, ActivityCallback callback) {
        this.cues = cues;
        this.callback = callback;
    }

    public final void update(long positionMs) {
        for (AdCue cue : cues) {
            // spoken.add is checked last, so a cue is recorded only while inside its window. For
            // example, a cue at 5,000 ms lasting 300 ms gets the window 5,000 to 6,000, and a tick
            // at 5,400 speaks it. Several cues in the window on one tick are spoken in list order.
            if (positionMs >= cue.startMs && positionMs < cue.startMs + Math.max(cue.durationMs, 1000L) && spoken.add(cue)) {
                callback.invoke(cue.speech);
            }
        }
    }
}
