/*
 * Holds a film's audio-description cues and picks the playback mode from the files in the app's
 * external "tracks" directory. A real .opus audio file wins, then a non-empty .ad.json, and OPUS
 * is the fallback.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * The audio description of a film: its cues (filled by the player screen from the film's .ad.json) and the mode
 * its files on disk allow.
 */
public final class AdEngine {
    public final Context context;
    public final ArrayList<AdCue> cues = new ArrayList<>();
    /**
     * Set only by loadFilm; selectMode takes its own id and never reads this field.
     */
    public String filmId;

    public AdEngine(Context context) {
        this.context = context;
    }

    public final void loadFilm(String id) {
        this.filmId = id;
    }

    /**
     * OPUS when the film's audio is on disk (over 10,000 bytes, as WelcomeActivity checks), else TTS when its
     * .ad.json is; OPUS otherwise.
     */
    public final PlaybackMode selectMode(String id) {
        File tracksDir = this.context.getExternalFilesDir("tracks");
        File audioFile = new File(tracksDir, id + ".opus");
        // For example, an 8,000-byte .opus file counts as absent, so the check falls through to
        // the .ad.json file.
        if (audioFile.exists() && audioFile.length() > 10000L) {
            return PlaybackMode.OPUS;
        }
        File adJsonFile = new File(tracksDir, id + ".ad.json");
        // An empty .ad.json does not count.
        if (adJsonFile.exists() && adJsonFile.length() > 0L) {
            return PlaybackMode.TTS;
        }
        // With neither file present the result is still OPUS, so callers cannot tell this case
        // from a real audio file by the mode alone.
        return PlaybackMode.OPUS;
    }
}
