/*
 * Runs one of several MainActivity steps that were posted to run later, chosen by kind. The steps
 * cover ending the interval by tone or by timeout, re-arming the detector before the next sync
 * marker, showing the listening state, logging the position after a seek, and confirming that
 * playback started.
 */
package unnamed;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.telmenix.ear_view.MainActivity;

/**
 * kind 0 ends the interval by the resume tone, 1 by the timeout; 2 re-arms detection near the next marker; 3 shows
 * the listening state; 5 logs the position after the first seek; 6 confirms playback and shows the controls.
 */
public final class DelayedAction implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public DelayedAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // The argument tells resumeFromInterval whether the resume tone ended the interval
                // (true) or the timeout did (false).
                activity.resumeFromInterval(true);
                break;
            case 1:
                activity.resumeFromInterval(false);
                break;
            case 2: {
                int next = activity.currentMarkerIndex + 1;
                // After the last marker there is nothing to re-arm.
                if (next < activity.markers.size()) {
                    long position = ((ExoPlayer) activity.playbackManager.target).getCurrentPosition();
                    // Listens again from ten seconds before the next marker.
                    if (((SyncMarker) activity.markers.get(next)).positionMs - position <= 10000L) {
                        // Only ever set to true here; this action never clears it.
                        activity.detecting = true;
                    }
                }
                break;
            }
            case 3:
                activity.heartbeatDot.setVisibility(View.VISIBLE);
                // Replaces "INTERVAL" or any other label with the current statusText.
                activity.frequencyText.setText(activity.statusText);
                break;
            case 5:
                activity.writeLog("POSITION AFTER SEEK=" + ((ExoPlayer) activity.playbackManager.target).getCurrentPosition());
                break;
            // Covers kind 6 and any unlisted kind, including 4.
            default: {
                ExoPlayer player = (ExoPlayer) activity.playbackManager.target;
                DiagnosticLogger.log("PLAYER", "PLAYBACK CONFIRMED POSITION=" + player.getCurrentPosition()
                        + " PLAYING=" + player.getPlayWhenReady());
                // The playback controls appear only once playback has been confirmed.
                activity.pauseButton.setVisibility(View.VISIBLE);
                activity.resumeButton.setVisibility(View.VISIBLE);
                activity.reSyncButton.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
