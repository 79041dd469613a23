/*
 * Implements two MainActivity timers, chosen by kind. The tick reposts itself every second. On
 * each tick it feeds the player position to the cue adapter, saves the position for session
 * recovery, and pauses playback once when the interval position is reached. The watchdog, posted
 * by the tick when an interval starts, starts the resume detector one second later.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.telmenix.ear_view.MainActivity;

/**
 * kind 1: the once-a-second tick (descriptions in TTS mode, the saved session position, the interval start);
 * kind 0: the resume watchdog, which starts the resume detector while the interval waits for its tone.
 */
public final class ActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ActivityRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // Kind 0 is a single-shot action and never reposts itself.
        if (this.kind == 0) {
            // If the interval already ended before the watchdog fires, the resume detector is not
            // started.
            if (activity.playState == DetectorMode.WAITING_FOR_RESUME) {
                activity.resumeDetector.start(activity.resumeFrequency);
            }
            return;
        }
        // Removing first keeps a single chain even when the tick has been posted twice.
        activity.mainHandler.removeCallbacks(this);
        // Reposts before doing any work, so a later step that returns early or throws still leaves
        // the next tick scheduled.
        activity.mainHandler.postDelayed(this, 1000L);
        ExoPlayer player = (ExoPlayer) activity.playbackManager.target;
        long position = player.getCurrentPosition();
        if (activity.adMode == PlaybackMode.TTS) {
            activity.cueAdapter.update(position);
        }
        // The position is saved only while synced and outside the interval, so a paused interval
        // never overwrites the last saved playback position.
        if (activity.synced && activity.playState == DetectorMode.NORMAL) {
            ((SharedPreferences) activity.sessionRecovery.target).edit().putLong("playback_position", position).apply();
        }
        // A negative intervalStart means no interval is pending. For example, with intervalStart
        // 3,600,000 a tick at position 3,600,400 starts the interval. Because ticks are a second
        // apart, the pause can land up to one second late.
        if (activity.intervalStart >= 0L && position >= activity.intervalStart) {
            // The interval happens once.
            activity.intervalStart = -1L;
            player.pause();
            activity.playState = DetectorMode.WAITING_FOR_RESUME;
            activity.speak(activity.intervalMessage);
            // Stops the normal detector; resumeFromInterval starts it again.
            activity.active = false;
            activity.detectorRunning = false;
            // When intervalDuration is zero or less, no timeout is posted and only the resume tone
            // can end the interval.
            if (activity.intervalDuration > 0L) {
                activity.mainHandler.postDelayed(activity.resumeTimeout, activity.intervalDuration);
            }
            // Posted on resumeHandler rather than mainHandler.
            activity.resumeHandler.postDelayed(activity.resumeWatchdog, 1000L);
            activity.frequencyText.setText("INTERVAL");
            activity.heartbeatDot.setVisibility(View.GONE);
            DiagnosticLogger.intervalUsed = true;
            DiagnosticLogger.log("INTERVAL", "INTERVAL STARTED AT " + position);
        }
    }
}
