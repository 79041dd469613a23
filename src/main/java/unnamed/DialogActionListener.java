/*
 * Carries out the choices of the session-recovery and stop dialogs against one MainActivity. The
 * constructor decides which paths work: the activity forms serve onClick kinds 0 and 1 and
 * invoke(), while the callback form leaves activity null and suits only the default branch.
 * Resuming seeks and plays from the saved position, rebuilds the marker index and sync flags, then
 * restarts the subtitle tick.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.media3.exoplayer.ExoPlayer;

import com.telmenix.ear_view.MainActivity;

import java.util.List;

/**
 * As a dialog button: kind 0 resumes the saved session, 1 discards it, 2 invokes the callback. As the proceed step of
 * a stop dialog (built with (activity, kind)): runs ListenerTask kind 0 (pause), 2 (re-sync) or 3 (stop).
 */
public final class DialogActionListener implements DialogInterface.OnClickListener, ProceedCallback {
    public final int kind;
    public final MainActivity activity;
    public final ProceedCallback callback;

    public DialogActionListener(int kind, ProceedCallback callback) {
        this.kind = kind;
        this.activity = null;
        this.callback = callback;
    }

    public DialogActionListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.callback = null;
    }

    /**
     * Same as the (activity, kind) constructor, with the arguments in the other order.
     */
    public DialogActionListener(int kind, MainActivity activity) {
        this(activity, kind);
    }

    @Override
    public final Object invoke() {
        // Builds a new ListenerTask on every call and returns its result, so nothing carries over
        // between calls.
        return new ListenerTask(activity, kind).invoke();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                MainActivity activity = this.activity;
                // Falls back to 0 when no position was saved, so resuming then starts from the
                // beginning.
                long position = ((SharedPreferences) activity.sessionRecovery.target).getLong("playback_position", 0L);
                DiagnosticLogger.log("RECOVERY", "Resuming session at " + position);
                activity.playbackManager.seekTo(position);
                ((ExoPlayer) activity.playbackManager.target).play();
                // The last marker at or before the position is the one playback has passed.
                List markers = activity.markers;
                // Example: markers at 0, 5000 and 12000 ms with a position of 7000 give index 1,
                // and a position before every marker leaves -1.
                int index = -1;
                for (int i = 0; i < markers.size(); i++) {
                    if (((SyncMarker) markers.get(i)).positionMs <= position) {
                        index = i;
                    }
                }
                activity.currentMarkerIndex = index;
                activity.synced = true;
                activity.detecting = false;
                activity.statusText = "SYNCED";
                // Dropping every queued callback first leaves the newly posted tickTask as the
                // only pending work on that handler.
                activity.subtitleEngine.handler.removeCallbacksAndMessages(null);
                activity.subtitleEngine.handler.post(activity.subtitleEngine.tickTask);
                break;
            }
            // clear() removes every key in that preferences file, not only the playback position.
            case 1:
                ((SharedPreferences) activity.sessionRecovery.target).edit().clear().apply();
                DiagnosticLogger.log("RECOVERY", "Saved session discarded");
                break;
            default:
                // Any kind other than 0 or 1 lands here and needs the callback constructor.
                callback.invoke();
                break;
        }
    }
}
