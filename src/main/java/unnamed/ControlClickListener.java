/*
 * Turns a button click on the main activity into an action, with the mode value chosen at
 * construction picking the action: 0 sends the diagnostic log, 1 starts detection, 2 stops, 3
 * pauses, 4 plays, and any other value asks for manual re-synchronization. Every branch reads and
 * writes fields of the shared MainActivity, so one listener is built per button with its own mode.
 * Stop, pause and re-sync first ask canDetectResume; when it is true they only show a confirmation
 * dialog whose DialogActionListener carries the action code, and the real work is left to that
 * listener.
 */
package unnamed;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.media3.exoplayer.ExoPlayer;

import com.telmenix.ear_view.MainActivity;
import com.telmenix.ear_view.R;

import java.io.File;

public final class ControlClickListener implements View.OnClickListener {

    /**
     * Fixed per instance; values outside 0..4 all fall into the default manual re-sync branch.
     */
    public final int mode;
    public final MainActivity activity;

    public ControlClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // SEND REPORT BUTTON
                MainActivity activity = this.activity;
                activity.writeLog("USER PRESSED SEND REPORT");

                // throwUninitialized reports the named view field as unset; the following throw
                // null makes the branch end even if that call were to return.
                if (activity.feedbackText == null) {
                    KotlinIntrinsics.throwUninitialized("feedbackText");
                    throw null;
                }
                // The thank-you text is set before the log file is checked, so it stays visible
                // even when sharing later fails or the file is missing.
                activity.feedbackText.setText(
                        activity.getString(R.string.thank_you_please_contact_support_and_send_the_log_file_if_requested)
                );

                try {
                    File logFile = new File(
                            activity.getExternalFilesDir(null),
                            "earview_log.txt"
                    );

                    // With no log file on disk the click only records the failure; no chooser is
                    // opened.
                    if (!logFile.exists()) {
                        activity.writeLog("SEND REPORT FAILED - LOG FILE NOT FOUND");
                        return;
                    }

                    // The authority is the package name plus ".fileprovider", so it must match a
                    // FileProvider declared for the app; if it does not, or the file is outside
                    // that provider's paths, getUriForFile throws and the catch below logs it.
                    Uri fileUri = FileProvider.getUriForFile(
                            activity,
                            activity.getPackageName() + ".fileprovider",
                            logFile
                    );

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme AD Diagnostic Report");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Please find the attached diagnostic report.");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

                    // Putting the URI in ClipData as well as EXTRA_STREAM lets
                    // FLAG_GRANT_READ_URI_PERMISSION apply to it, so the app the user picks can
                    // read the content URI.
                    shareIntent.setClipData(
                            ClipData.newUri(
                                    activity.getContentResolver(),
                                    "Acme Log",
                                    fileUri
                            )
                    );

                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    activity.startActivity(
                            Intent.createChooser(shareIntent, "Send Diagnostic Report")
                    );

                    // Logged once the chooser is launched, which does not confirm that the user
                    // finished sending anything.
                    activity.writeLog("USER SHARED LOG FILE");

                } catch (Exception e) {
                    // Any exception is logged and swallowed, so a failed share never propagates
                    // out of the click handler.
                    activity.writeLog("SEND REPORT ERROR: " + e.getMessage());
                    e.printStackTrace();
                }
                break;

            case 1:
                // START DETECTION BUTTON
                MainActivity activity1 = this.activity;
                // A result of 0 is the granted value; only then does detection start at once,
                // otherwise the permission request goes out and its result is handled elsewhere.
                if (Checks.checkPermission(activity1, Manifest.permission.RECORD_AUDIO) == 0) {
                    activity1.startNormalDetector();
                } else {
                    // Ask for the microphone permission through the registered launcher
                    activity1.resultLauncher.launch(Manifest.permission.RECORD_AUDIO);
                }

                // The screen switches to the listening state whether or not permission was already
                // granted.
                if (activity1.startButton == null) {
                    KotlinIntrinsics.throwUninitialized("startButton");
                    throw null;
                }
                activity1.startButton.setVisibility(View.GONE);
                activity1.startButton.setEnabled(false);

                if (activity1.stopButton == null) {
                    KotlinIntrinsics.throwUninitialized("stopButton");
                    throw null;
                }
                activity1.stopButton.setVisibility(View.VISIBLE);

                if (activity1.instructionText == null) {
                    KotlinIntrinsics.throwUninitialized("instructionText");
                    throw null;
                }
                activity1.instructionText.setText(activity1.getString(R.string.waiting_for_the_film));

                if (activity1.frequencyText == null) {
                    KotlinIntrinsics.throwUninitialized("frequencyText");
                    throw null;
                }
                activity1.frequencyText.setText(activity1.getString(R.string.listening12));

                activity1.writeLog("APP STARTED");
                break;

            case 2:
                // STOP BUTTON
                MainActivity activity2 = this.activity;

                // When canDetectResume is true the stop only shows a dialog carrying code 3;
                // nothing is stopped here.
                if (activity2.canDetectResume()) {
                    String title = "Stop EarView";

                    String warning =
                            "Stopping EarView during the film is not recommended. "
                                    + "If you continue, synchronization may be difficult until the next synchronization marker. "
                                    + "Whenever possible, stop only during the cinema interval.";

                    activity2.showStopDialog(
                            title,
                            warning,
                            new DialogActionListener(activity2, 3)
                    );
                } else {
                    // Marks the activity inactive, then stops and releases playback before finish
                    // closes the screen; release follows stop so the player is halted before its
                    // resources go.
                    activity2.active = false;
                    activity2.statusText = "STOPPED";

                    PlaybackManager playbackManager = activity2.playbackManager;

                    if (playbackManager == null) {
                        KotlinIntrinsics.throwUninitialized("playbackManager");
                        throw null;
                    }

                    playbackManager.stop();

                    playbackManager = activity2.playbackManager;

                    if (playbackManager == null) {
                        KotlinIntrinsics.throwUninitialized("playbackManager");
                        throw null;
                    }

                    playbackManager.release();

                    activity2.finish();
                }
                break;

            case 3:
                // PAUSE BUTTON
                MainActivity activity3 = this.activity;

                // Same gate as stop, but the dialog carries code 0.
                if (activity3.canDetectResume()) {
                    String title = "Pause Playback";

                    String warning =
                            "Warning. Pausing EarView during the film is not recommended. "
                                    + "To continue watching without interruption, choose Keep Playing. "
                                    + "To pause anyway, choose Proceed Anyway.";

                    activity3.showStopDialog(
                            title,
                            warning,
                            new DialogActionListener(activity3, 0)
                    );
                } else {
                    // target is cast to ExoPlayer, so the manager must hold an ExoPlayer there or
                    // the cast fails; pause keeps the position, so play in mode 4 continues from
                    // it.
                    PlaybackManager playbackManager = activity3.playbackManager;

                    if (playbackManager == null) {
                        KotlinIntrinsics.throwUninitialized("playbackManager");
                        throw null;
                    }

                    ((ExoPlayer) playbackManager.target).pause();

                    if (activity3.frequencyText == null) {
                        KotlinIntrinsics.throwUninitialized("frequencyText");
                        throw null;
                    }
                    activity3.frequencyText.setText("PAUSED");
                }
                break;

            case 4:
                // PLAY BUTTON
                MainActivity activity4 = this.activity;
                // Play has no confirmation dialog and needs the same ExoPlayer target as pause.
                PlaybackManager playbackManager = activity4.playbackManager;

                if (playbackManager == null) {
                    KotlinIntrinsics.throwUninitialized("playbackManager");
                    throw null;
                }

                ((ExoPlayer) playbackManager.target).play();

                if (activity4.frequencyText == null) {
                    KotlinIntrinsics.throwUninitialized("frequencyText");
                    throw null;
                }
                activity4.frequencyText.setText("PLAYING");
                break;

            default:
                // MANUAL RE-SYNCHRONIZATION BUTTON
                MainActivity activity5 = this.activity;

                // Gated like stop and pause; the dialog carries code 2.
                if (activity5.canDetectResume()) {
                    String title = "Manual Re-Synchronization";

                    String warning =
                            "Manual re-synchronization should normally be used only if playback has become unsynchronized.";

                    activity5.showStopDialog(
                            title,
                            warning,
                            new DialogActionListener(activity5, 2)
                    );
                } else {
                    // Without the dialog, re-sync just sets the detecting flag and shows the
                    // waiting text.
                    activity5.detecting = true;

                    if (activity5.frequencyText == null) {
                        KotlinIntrinsics.throwUninitialized("frequencyText");
                        throw null;
                    }
                    activity5.frequencyText.setText("WAITING FOR SYNC MARKER");
                }
                break;
        }
    }
}
