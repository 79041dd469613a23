/*
 * Handles one detected audio sync marker for MainActivity. It logs the detection with the current
 * player position, then takes one of two paths. On the first detection it seeks to the marker's
 * position, starts playback, restarts subtitle ticking and switches the screen to the playing
 * layout. Once synced, it measures drift between the player and the marker and corrects it by
 * seeking, nudging the playback speed or resetting the speed to 1.0. All state lives in
 * MainActivity fields (synced, detecting, currentMarkerIndex, statusText, detectionState), so
 * later runs see what earlier ones set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.telmenix.ear_view.MainActivity;

/**
 * Captures one detection: the matched marker plus the frequency and magnitude reported for it,
 * which are only logged here.
 */
public final class MarkerSyncTask implements Runnable {
    public final MainActivity activity;
    public final SyncMarker marker;
    public final double frequency;
    public final double magnitude;

    public MarkerSyncTask(MainActivity activity, SyncMarker marker, double frequency, double magnitude) {
        this.activity = activity;
        this.marker = marker;
        this.frequency = frequency;
        this.magnitude = magnitude;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        SyncMarker syncMarker = this.marker;
        // Counted on every run before anything can fail, so the counter includes detections whose
        // handling later stops.
        DiagnosticLogger.markersDetected++;
        // Stays -1 in the log line if the position can't be read. Any exception in the block below
        // is swallowed, including the NullPointerException from the missing-manager path, so
        // logging always proceeds.
        long position = -1;
        try {
            PlaybackManager playbackManager = mainActivity.playbackManager;
            if (playbackManager == null) {
                KotlinIntrinsics.throwUninitialized("playbackManager");
                throw null;
            }
            position = ((ExoPlayer) playbackManager.target).getCurrentPosition();
        } catch (Exception unused) {
        }
        System.out.println("MARKER DETECTED | MARKER=" + syncMarker + " | FREQ=" + frequency + " | MAG=" + magnitude + " | PLAYER_POS=" + position);
        mainActivity.writeLog("MARKER DETECTED | MARKER=" + syncMarker + " | FREQ=" + frequency + " | MAG=" + magnitude + " | PLAYER_POS=" + position);
        // First detection: this branch performs the initial sync. Later detections go to the drift
        // check.
        if (!mainActivity.synced) {
            PlaybackManager playbackManager2 = mainActivity.playbackManager;
            if (playbackManager2 == null) {
                KotlinIntrinsics.throwUninitialized("playbackManager");
                throw null;
            }
            // Jumps the media to where this marker sits in the timeline, so playback starts
            // aligned with the audio just heard.
            playbackManager2.seekTo(syncMarker.positionMs);
            mainActivity.writeLog("Requested seek to " + syncMarker.positionMs + " ms");
            Handler handler = new Handler(Looper.getMainLooper());
            // Posts DelayedAction variant 5 on the main looper to run 300 ms after the seek
            // request.
            handler.postDelayed(new DelayedAction(mainActivity, 5), 300L);
            PlaybackManager playbackManager3 = mainActivity.playbackManager;
            if (playbackManager3 == null) {
                KotlinIntrinsics.throwUninitialized("playbackManager");
                throw null;
            }
            ((ExoPlayer) playbackManager3.target).play();
            SubtitleEngine subtitleEngine = mainActivity.subtitleEngine;
            if (subtitleEngine == null) {
                KotlinIntrinsics.throwUninitialized("subtitleEngine");
                throw null;
            }
            Handler subtitleHandler = subtitleEngine.handler;
            // Clears every pending callback on the subtitle handler before posting tickTask.
            // Otherwise a tick chain started earlier would keep running alongside the new one.
            subtitleHandler.removeCallbacksAndMessages(null);
            subtitleHandler.post(subtitleEngine.tickTask);
            mainActivity.writeLog(" PLAYER STARTED PLAY " + mainActivity.mediaId);
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(mainActivity, 6), 1000L);
            // Setting synced here sends every later detection to the drift-check branch. indexOf
            // yields -1 if the marker isn't in the activity's list.
            mainActivity.synced = true;
            mainActivity.currentMarkerIndex = mainActivity.markers.indexOf(syncMarker);
            mainActivity.detecting = false;
            mainActivity.statusText = "SYNCED";
            mainActivity.detectionState = syncMarker.name;
            View view = mainActivity.instructionText;
            if (view == null) {
                KotlinIntrinsics.throwUninitialized("instructionText");
                throw null;
            }
            // 8 is View.GONE. Every control here is hidden except the stop button, which is set to
            // 0 (View.VISIBLE) below.
            view.setVisibility(8);
            View view2 = mainActivity.startButton;
            if (view2 == null) {
                KotlinIntrinsics.throwUninitialized("startButton");
                throw null;
            }
            view2.setVisibility(8);
            View view3 = mainActivity.heartbeatDot;
            if (view3 == null) {
                KotlinIntrinsics.throwUninitialized("heartbeatDot");
                throw null;
            }
            view3.setVisibility(8);
            View view4 = mainActivity.feedbackText;
            if (view4 == null) {
                KotlinIntrinsics.throwUninitialized("feedbackText");
                throw null;
            }
            view4.setVisibility(8);
            View view5 = mainActivity.sendReportButton;
            if (view5 == null) {
                KotlinIntrinsics.throwUninitialized("sendReportButton");
                throw null;
            }
            view5.setVisibility(8);
            View view6 = mainActivity.stopButton;
            if (view6 == null) {
                KotlinIntrinsics.throwUninitialized("stopButton");
                throw null;
            }
            view6.setVisibility(0);
            View view7 = mainActivity.heartbeatDot;
            if (view7 == null) {
                KotlinIntrinsics.throwUninitialized("heartbeatDot");
                throw null;
            }
            view7.setVisibility(8);
            mainActivity.writeLog("STARTED AT ".concat(syncMarker.name));
        } else {
            // Already synced: this run compares the player position with the marker's position and
            // corrects the drift.
            mainActivity.currentMarkerIndex = mainActivity.markers.indexOf(syncMarker);
            // The default status and state, kept only when the position can't be read; each drift
            // branch below sets its own.
            mainActivity.statusText = "SYNC CHECK OK";
            mainActivity.detectionState = syncMarker.name.concat(" COMPLETED");
            resyncCheck:
            if (mainActivity.synced) {
                long expected = syncMarker.positionMs;
                try {
                    PlaybackManager playbackManager4 = mainActivity.playbackManager;
                    if (playbackManager4 == null) {
                        KotlinIntrinsics.throwUninitialized("playbackManager");
                        throw null;
                    }
                    position = ((ExoPlayer) playbackManager4.target).getCurrentPosition();
                } catch (Exception unused2) {
                    // Position unavailable: skip the drift check.
                    break resyncCheck;
                }
                // Positive drift means the player is ahead of the marker. For example, expected
                // 60000 and actual 61000 give a drift of +1000.
                long drift = position - expected;
                mainActivity.writeLog("RESYNC CHECK MARKER=" + syncMarker + " EXPECTED=" + expected + " ACTUAL=" + position + " DRIFT=" + drift);
                long absoluteDrift = Math.abs(drift);
                // More than 2 s off is corrected with a hard seek, and the speed returns to 1.0 so
                // no earlier speed nudge carries on past the jump.
                if (absoluteDrift > 2000) {
                    mainActivity.writeLog("SEEKING MARKER=" + syncMarker + " FROM=" + position + " TO=" + expected + " DRIFT=" + drift);
                    PlaybackManager playbackManager5 = mainActivity.playbackManager;
                    if (playbackManager5 == null) {
                        KotlinIntrinsics.throwUninitialized("playbackManager");
                        throw null;
                    }
                    playbackManager5.seekTo(expected);
                    PlaybackManager playbackManager6 = mainActivity.playbackManager;
                    if (playbackManager6 == null) {
                        KotlinIntrinsics.throwUninitialized("playbackManager");
                        throw null;
                    }
                    playbackManager6.setSpeed(1.0f);
                    mainActivity.writeLog("SEEK EXECUTED FROM=" + position + " TO=" + expected);
                    Log.d("SPEED ADJUST", "SEEK EXECUTED");
                    mainActivity.statusText = "RESYNCED";
                    mainActivity.detectionState = syncMarker.name.concat(" SEEK");
                } else if (absoluteDrift > 300) {
                    float speed = 1.0f - (((float) drift) / 20000.0f) * 0.01f;
                    if (speed < 0.98f) {
                        speed = 0.98f;
                    } else if (speed > 1.02f) {
                        speed = 1.02f;
                    }
                    PlaybackManager playbackManager7 = mainActivity.playbackManager;
                    if (playbackManager7 == null) {
                        KotlinIntrinsics.throwUninitialized("playbackManager");
                        throw null;
                    }
                    playbackManager7.setSpeed(speed);
                    Log.d("SPEED ADJUST", "SPEED=" + speed);
                    mainActivity.writeLog("SPEED ADJUST MARKER=" + syncMarker + " DRIFT=" + drift + " SPEED=" + speed);
                    // Rendered with three decimals in the default locale, so a speed of 1.0009
                    // shows as "SPEED 1.001".
                    mainActivity.statusText = "SPEED ".concat(String.format("%.3f", speed));
                    mainActivity.detectionState = syncMarker.name.concat(" SPEED");
                } else {
                    // Within 300 ms counts as in sync, and any previous speed adjustment is
                    // undone.
                    PlaybackManager playbackManager8 = mainActivity.playbackManager;
                    if (playbackManager8 == null) {
                        KotlinIntrinsics.throwUninitialized("playbackManager");
                        throw null;
                    }
                    playbackManager8.setSpeed(1.0f);
                    mainActivity.writeLog("SYNC OK MARKER=" + syncMarker + " DRIFT=" + drift + " SPEED=1.0");
                    mainActivity.statusText = "SYNCED";
                    mainActivity.detectionState = syncMarker.name.concat(" OK");
                }
            }
            // Cleared on both paths once the marker has been handled.
            mainActivity.detecting = false;
        }
    }
}
