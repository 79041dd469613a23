/*
 * Keeps the subtitle cues and what is needed to show them. The main-looper handler runs tickTask,
 * which reads the ExoPlayer in playbackManager and sends the current cue's text to callback, so
 * playbackManager must be the ExoPlayer kind. Nothing shown here posts tickTask for the first
 * time.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Holds the film's subtitle cues. Once posted, tickTask shows the cue under the player's position every 200 ms.
 */
public final class SubtitleEngine {
    public final PlaybackManager playbackManager;
    public final ActivityCallback callback;
    public final ArrayList<SubtitleCue> subtitles = new ArrayList<>();
    /**
     * Because the handler uses the main looper, each tick and its callback run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PostedTask tickTask = new PostedTask(this);

    public SubtitleEngine(PlaybackManager playbackManager, ActivityCallback callback) {
        this.playbackManager = playbackManager;
        this.callback = callback;
    }

    /** "HH:MM:SS,mmm" -> milliseconds; for example "01:02:03,500" gives 3723500. */
    public static long parseTimestamp(String timestamp) {
        // A comma or a dot may separate the milliseconds, so "00:00:01.250" gives 1250 as well.
        String[] parts = timestamp.trim().split("[:,.]");
        long hours = Long.parseLong(parts[0]);
        long minutes = Long.parseLong(parts[1]);
        long seconds = Long.parseLong(parts[2]);
        return ((hours * 60L + minutes) * 60L + seconds) * 1000L + Long.parseLong(parts[3]);
    }
}
