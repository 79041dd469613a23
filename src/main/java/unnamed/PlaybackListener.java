/*
 * Reacts to player events for the main screen. When playback ends, completion is recorded and the
 * session summary is shown; each error is counted and logged.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.telmenix.ear_view.MainActivity;

public final class PlaybackListener implements Player.Listener {
    public final MainActivity activity;

    public PlaybackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            // The flag is set before the log entry and the summary, so both run after completion
            // is recorded.
            DiagnosticLogger.playbackCompleted = true;
            DiagnosticLogger.log("PLAYER", "PLAYBACK COMPLETED");
            MainActivity.showSessionSummary(activity);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // Errors are only counted and logged; nothing here stops or retries playback.
        DiagnosticLogger.errorCount++;
        DiagnosticLogger.log("PLAYER", "ERROR " + error.getErrorCodeName() + " " + error.getMessage());
    }
}
