/*
 * Robolectric tests of MainActivity, the player screen, driven by a fake microphone. setUp writes
 * the film's track, subtitles and description file, then installs a ShadowAudioRecord source that
 * produces a sine at the static toneHz. A test therefore picks the tone the detector hears by
 * assigning toneHz. Detection and player preparation run on real threads, while the UI and the
 * playback clock run on Robolectric loopers. That is why play, await and listen mix real sleeps
 * with looper idling. tearDown stops every activity recorded by open.
 */
package com.telmenix.ear_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import earview.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.DetectorMode;
import unnamed.DiagnosticLogger;
import unnamed.MarkerSyncTask;
import unnamed.SyncMarker;

/** Issue 5, the player screen: sync to the film's tones, subtitles, descriptions, interval, controls, report, recovery. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity a test builds, so that tearDown can stop them all.
     */
    private final List<MainActivity> opened = new ArrayList<>();
    /**
     * The app's external "tracks" folder, which holds the f1 files.
     */
    private File tracks;
    /** The microphone's tone in Hz; 0 is silence. */
    private static volatile double toneHz;

    @Before
    public void setUp() throws Exception {
        tracks = app.getExternalFilesDir("tracks");
        // The raw silent track is copied under the .opus name the intent points at;
        // REPLACE_EXISTING lets each test write it again.
        Files.copy(Path.of("src/main/res/raw/silent_track.ogg"), new File(tracks, "f1.opus").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Two cues: 1000–3000 ms with two lines of text, and 5000–6000 ms.
        Files.writeString(new File(tracks, "f1.srt").toPath(),
                "1\n00:00:01,000 --> 00:00:03,000\nHello\nthere\n\n2\n00:00:05,000 --> 00:00:06,000\nBye\n");
        // The descriptions use two forms: the first gives start and duration in milliseconds, the
        // second as "00:00:08:00"-style strings, which the first test expects to read as 8000 ms.
        Files.writeString(new File(tracks, "f1.ad.json").toPath(), "{\"entries\":[{\"start\":2000,\"duration\":1500,"
                + "\"speech\":\"A door opens\"},{\"start\":\"00:00:08:00\",\"duration\":\"00:00:01:00\",\"speech\":\"Night\"}]}");
        // The field is static and volatile because the detector's thread reads it while the test
        // thread writes it; resetting it here means each test starts with the detector hearing
        // silence.
        toneHz = 0;
        // A sine at toneHz as 16-bit PCM; each read takes a few ms, as a blocking microphone read does.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            // t counts samples across reads, so the sine keeps its phase from one buffer to the
            // next.
            private long t;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException ignored) {
                }
                for (int i = 0; i < size; i++, t++) {
                    // Amplitude 8000 within the 16-bit range, at 44100 samples per second. At
                    // 10000 Hz each sample advances the phase by 2π·10000/44100 ≈ 1.425 rad, and
                    // at 0 Hz every sample is 0. toneHz is read again for each sample, so a change
                    // shows up mid-buffer.
                    buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * toneHz * t / 44100));
                }
                // Always reports the whole request as filled.
                return size;
            }
        });
        // Granted by default; the second test denies it to exercise the request path.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // DiagnosticLogger's log file and counters are static, so each test starts with none.
        DiagnosticLogger.logFile = null;
        DiagnosticLogger.markersDetected = 0;
        DiagnosticLogger.resumeDetected = false;
    }

    @After
    public void tearDown() {
        for (MainActivity activity : opened) {
            // Every activity a test built has active cleared and its resume detector, if it has
            // one, stopped.
            activity.active = false;
            if (activity.resumeDetector != null) {
                activity.resumeDetector.stop();
            }
        }
    }

    /**
     * Builds the intent MainActivity reads: film id f1, the description mode, the f1 track and
     * subtitle files, the start offset, and marker positions in ms. With no positions given, the
     * array is empty.
     */
    private Intent film(String mode, long startOffsetMs, long... markers) {
        Intent intent = new Intent(app, MainActivity.class);
        intent.putExtra("FILM_ID", "f1");
        intent.putExtra("AD_MODE", mode);
        intent.putExtra("TRACK_FILE", new File(tracks, "f1.opus").getPath());
        intent.putExtra("SUBTITLE_FILE", new File(tracks, "f1.srt").getPath());
        intent.putExtra("START_OFFSET_MS", startOffsetMs);
        // The first test and the drift test show how this array is used. The marker list becomes
        // START at the start offset, followed by these positions as MARKER_1 onward.
        intent.putExtra("SYNC_MARKERS", markers);
        return intent;
    }

    private MainActivity open(Intent intent) {
        // setup() runs create, start and resume, so the screen is fully shown.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        opened.add(activity);
        return activity;
    }

    /** Presses START LISTENING and plays the START tone until the detector syncs and the player is ready. */
    private MainActivity synced(MainActivity activity) throws InterruptedException {
        activity.startButton.performClick();
        // 10000 Hz is the START tone: the third test syncs on it, and the detector test matches
        // 10030 against it but not 10060.
        toneHz = 10000;
        await(() -> activity.synced);
        // Back to silence, so later checks hear no tone until a test sets one.
        toneHz = 0;
        ready(activity);
        return activity;
    }

    /** The player prepares on its own thread in real time; the virtual clock moves it only once it is ready. */
    private static void ready(MainActivity activity) throws InterruptedException {
        // Waits for up to about 20 real seconds, as await does.
        await(() -> player(activity).getPlaybackState() == Player.STATE_READY);
    }

    private static ExoPlayer player(MainActivity activity) {
        // playbackManager keeps the player in target.
        return (ExoPlayer) activity.playbackManager.target;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Moves the clock in 100 ms steps, running the player's thread after each step as a real clock would. */
    private static void play(MainActivity activity, long ms) {
        Looper playback = player(activity).getPlaybackLooper();
        // Time is covered in whole 100 ms steps: 1500 ms gives 15 steps, and a value that is not a
        // multiple of 100 rounds up.
        for (long t = 0; t < ms; t += 100) {
            idleFor(100);
            // Running the playback looper after each clock step lets the player's position follow
            // the clock; the main looper then handles what the player posted.
            shadowOf(playback).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits (bounded) for the worker threads while running what they post to the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 2000 rounds of 10 ms, about 20 real seconds; the assert then fails if the
        // condition never held.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the detector hear the current tone for a while. */
    private static void listen() throws InterruptedException {
        // About 400 real ms with the main looper idled, for checks that expect nothing to happen
        // and so have no condition to wait for.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(int button) {
        // Presses a button of the most recently shown dialog, then runs whatever the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Job 1
    @Test
    public void openingBuildsMarkersSubtitlesCuesPlayerAndInstructions() {
        // Nine positions from 1000 to 9000 ms, with START at offset 0.
        MainActivity tts = open(film("TTS", 0L, 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000));
        // Nine entries means START plus the first eight positions, so 9000 is not in the list.
        assertEquals(9, tts.markers.size());
        // Index 8 is the eighth position, 8000 ms.
        SyncMarker last = (SyncMarker) tts.markers.get(8);
        assertEquals("MARKER_8", last.name);
        assertEquals(11550.0, last.frequency, 0.0);
        assertEquals(8000L, last.positionMs);
        assertEquals(2, tts.subtitleEngine.subtitles.size());
        // The two text lines of the first cue are joined with a newline.
        assertEquals("Hello\nthere", tts.subtitleEngine.subtitles.get(0).text);
        assertEquals(3000L, tts.subtitleEngine.subtitles.get(0).end);
        assertEquals(2, tts.adEngine.cues.size());
        // The second description's "00:00:08:00" start reads as 8000 ms.
        assertEquals(8000L, tts.adEngine.cues.get(1).startMs);
        // In TTS mode the player is given an app raw resource rather than the track file.
        assertEquals(Uri.parse("android.resource://com.telmenix.ear_view/2131689472"),
                player(tts).getCurrentMediaItem().localConfiguration.uri);
        assertTrue(tts.instructionText.getText().toString()
                .startsWith("Maveli Keralathil Audio Description\n\nBefore starting:\n    • Use headphones"));

        // OPUS mode with a subtitle path that does not exist.
        Intent missingSubtitles = film("OPUS", 0L);
        missingSubtitles.putExtra("SUBTITLE_FILE", new File(tracks, "none.srt").getPath());
        MainActivity opus = open(missingSubtitles);
        // A missing subtitle file yields an empty list rather than a failure, and this OPUS screen
        // has no description cues either.
        assertEquals(0, opus.subtitleEngine.subtitles.size());
        assertEquals(0, opus.adEngine.cues.size());
        // In OPUS mode the track file itself is played.
        assertEquals(Uri.fromFile(new File(tracks, "f1.opus")), player(opus).getCurrentMediaItem().localConfiguration.uri);

        Intent noTrack = film("OPUS", 0L);
        noTrack.removeExtra("TRACK_FILE");
        // Without TRACK_FILE the screen finishes at once.
        assertTrue(open(noTrack).isFinishing());
    }

    // Job 2
    @Test
    public void startListeningAsksForTheMicrophoneAndStartsTheDetectorWhenGranted() {
        // Denied first, so the click must ask for the permission instead of starting the detector.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = open(film("OPUS", 0L));
        activity.startButton.performClick();
        assertFalse(activity.detectorRunning);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Result 0 is PackageManager.PERMISSION_GRANTED; feeding it back starts the detector.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertTrue(activity.detectorRunning);
    }

    // Job 3
    @Test
    public void markerToneSeeksThePlayerToTheMarkerAndPlays() throws InterruptedException {
        // Start offset 60000 ms and one marker at 120000 ms.
        MainActivity activity = open(film("OPUS", 60000L, 120000L));
        activity.startButton.performClick();
        toneHz = 12500; // matches no marker
        // About 400 ms of a tone that matches no marker must leave the player idle.
        listen();
        assertFalse(activity.synced);
        assertFalse(player(activity).getPlayWhenReady());

        toneHz = 10000;
        await(() -> activity.synced);
        // Syncing on START seeks to the start offset, within a 100 ms tolerance.
        assertEquals(60000.0, player(activity).getCurrentPosition(), 100.0);
        assertTrue(player(activity).getPlayWhenReady());
        assertEquals(0, activity.currentMarkerIndex);
        // The START match counts as one detected marker.
        assertEquals(1, DiagnosticLogger.markersDetected);
    }

    // Job 4
    @Test
    public void subtitlesShowAndDescriptionsAreSpokenAsThePositionPasses() throws InterruptedException {
        // Synced at position 0, so clock time and film time line up.
        MainActivity activity = synced(open(film("TTS", 0L)));
        // At about 1.5 s the first subtitle (1000–3000 ms) shows, and the description due at 2000
        // ms has not started.
        play(activity, 1500);
        assertEquals("Hello\nthere", activity.subtitleText.getText().toString());
        assertTrue(shadowOf(activity.tts).getSpokenTextList().isEmpty());
        // At about 3 s the description due at 2000 ms has been spoken.
        play(activity, 1500);
        assertTrue(shadowOf(activity.tts).getSpokenTextList().contains("A door opens"));
        // At about 4.5 s no subtitle is due, since the next starts at 5000 ms. The 8000 ms
        // description is still ahead, so one utterance in all.
        play(activity, 1500);
        assertEquals("", activity.subtitleText.getText().toString());
        assertEquals(1, shadowOf(activity.tts).getSpokenTextList().size());
    }

    // Job 5
    @Test
    public void intervalPausesAndTheResumeToneResumesFromTheResumePosition() throws InterruptedException {
        Intent intent = film("OPUS", 0L);
        // Interval at 3000 ms. Its 600000 ms duration means only the tone can end it within this
        // test, and play then resumes at 50000 ms.
        intent.putExtra("INTERVAL_START", 3000L);
        intent.putExtra("INTERVAL_DURATION", 600000L);
        intent.putExtra("INTERVAL_RESUME_POSITION", 50000L);
        intent.putExtra("INTERVAL_MESSAGE", "Interval now");
        intent.putExtra("RESUME_MESSAGE", "Welcome back");
        MainActivity activity = synced(open(intent));
        // Four seconds of play cross the 3000 ms interval start.
        play(activity, 4000);
        assertEquals(DetectorMode.WAITING_FOR_RESUME, activity.playState);
        assertFalse(player(activity).getPlayWhenReady());
        assertEquals("INTERVAL", activity.frequencyText.getText().toString());
        assertTrue(shadowOf(activity.tts).getSpokenTextList().contains("Interval now"));

        // With no RESUME_FREQUENCY given, 9000 Hz acts as the resume tone.
        toneHz = 9000;
        // Moves the virtual clock a second while the detector hears the tone; await then gives the
        // real detector thread time to catch it.
        idleFor(1000);
        await(() -> activity.playState == DetectorMode.NORMAL);
        assertTrue(player(activity).getPlayWhenReady());
        // Play resumes at INTERVAL_RESUME_POSITION, not where it paused.
        assertEquals(50000.0, player(activity).getCurrentPosition(), 100.0);
        assertTrue(shadowOf(activity.tts).getSpokenTextList().contains("Welcome back"));
        // The interval timeout test expects this flag to stay false when the interval ends without
        // the tone.
        assertTrue(DiagnosticLogger.resumeDetected);
    }

    // Job 6
    @Test
    public void controlsActAtOnceOrAfterTheirWarningWhileSynced() throws InterruptedException {
        MainActivity activity = open(film("OPUS", 0L));
        // Before sync, pause acts at once without a dialog.
        activity.pauseButton.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("PAUSED", activity.frequencyText.getText().toString());

        synced(activity);
        ExoPlayer player = player(activity);
        activity.pauseButton.performClick();
        // Keep Playing closes the dialog and leaves playWhenReady true.
        click(AlertDialog.BUTTON_NEGATIVE); // Keep Playing
        assertTrue(player.getPlayWhenReady());
        activity.pauseButton.performClick();
        click(AlertDialog.BUTTON_POSITIVE); // Stop Anyway
        assertFalse(player.getPlayWhenReady());
        assertEquals("PAUSED", activity.frequencyText.getText().toString());

        // Resume needs no confirmation.
        activity.resumeButton.performClick();
        assertTrue(player.getPlayWhenReady());
        activity.reSyncButton.performClick();
        // Re-sync asks first; confirming puts the detector back to listening.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.detecting);
        activity.stopButton.performClick();
        // Stop waits for its dialog, and only the positive button finishes the screen.
        assertFalse(activity.isFinishing());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    // Job 7
    @Test
    public void endOfPlaybackWritesTheSummarySendsTheReportAndSendReportSharesTheLog() throws Exception {
        File root = temp.newFolder("www");
        // Port 0 lets the server pick a free port; the reports it receives land under
        // root/reports.
        StubServer server = StubServer.start(root.toPath(), 0);
        System.setProperty("earview.server", "http://127.0.0.1:" + server.port());
        try {
            File pending = new File(app.getExternalFilesDir(null), "logs/pending");
            pending.mkdirs();
            // A log file already sits in logs/pending; the end of playback uploads it and moves it
            // to logs/uploaded.
            DiagnosticLogger.logFile = new File(pending, "session.log");
            MainActivity activity = synced(open(film("OPUS", 0L)));
            // 10800000 ms is three hours; 10798000 leaves 2000 ms, so 3000 ms of play runs past
            // the end.
            activity.playbackManager.seekTo(10798000L); // two seconds before the end of the three-hour track
            ready(activity);
            play(activity, 3000);
            File uploaded = new File(app.getExternalFilesDir(null), "logs/uploaded/session.log");
            // The upload runs on a real thread, so the test waits for both the moved log and the
            // feedback text.
            await(() -> uploaded.exists() && activity.feedbackText.getText().toString().startsWith("Report sent"));
            File[] reports = new File(root, "reports").listFiles();
            assertEquals(1, reports.length);
            String report = Files.readString(reports[0].toPath());
            assertTrue(report.contains("Playback Completed : true"));
            // Only the START tone was detected, so the count is 1.
            assertTrue(report.contains("Markers Detected   : 1"));

            activity.sendReportButton.performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps a send intent whose EXTRA_STREAM is the FileProvider URI of the
            // log copy.
            Uri log = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://com.telmenix.ear_view.fileprovider/files/earview_log.txt", log.toString());
        } finally {
            server.stop();
            // Cleared in finally, so even a failing assert stops the server and leaves later tests
            // without this address.
            System.clearProperty("earview.server");
        }
    }

    // Job 8
    @Test
    public void savedPositionOffersResumeOrDiscardOnTheNextOpening() throws InterruptedException {
        // The controller is kept so the test can drive pause, stop and destroy.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, film("OPUS", 60000L)).setup();
        opened.add(synced(first.get()));
        play(first.get(), 2000);
        // Tearing the screen down saves the playback position.
        first.pause().stop().destroy();
        SharedPreferences saved = (SharedPreferences) first.get().sessionRecovery.target;
        long position = saved.getLong("playback_position", -1L);
        // Synced at 60000 and played about 2000 ms, so the saved position is at least 61000.
        assertTrue(position >= 61000L);

        // A new screen with markers at 30000 and 90000 ms offers the saved position when it opens.
        MainActivity second = open(film("OPUS", 10000L, 30000L, 90000L));
        click(AlertDialog.BUTTON_POSITIVE); // Resume
        assertTrue(second.synced);
        // The saved position, about 62000, lies past MARKER_1 at 30000 and before MARKER_2 at
        // 90000; the test expects index 1.
        assertEquals(1, second.currentMarkerIndex);
        assertTrue(player(second).getPlayWhenReady());
        assertEquals(position, player(second).getCurrentPosition(), 100.0);
        // Stops this screen before the next one opens.
        second.active = false;

        open(film("OPUS", 60000L));
        click(AlertDialog.BUTTON_NEGATIVE); // Discard
        // Discard removes the saved position key.
        assertFalse(saved.contains("playback_position"));
    }

    // The rules these rest on

    @Test
    public void driftOverTwoSecondsSeeksFromThreeHundredMsAdjustsSpeedElseSpeedOne() {
        MainActivity activity = open(film("OPUS", 0L, 100000L));
        // Marked synced directly; this test plays no tone.
        activity.synced = true;
        // Index 1 is MARKER_1 at 100000 ms.
        SyncMarker marker = (SyncMarker) activity.markers.get(1);
        ExoPlayer player = player(activity);

        // 5000 ms ahead is more than two seconds, so the task seeks back to 100000 and sets speed
        // 1.
        activity.playbackManager.seekTo(105000L); // 5 s ahead
        new MarkerSyncTask(activity, marker, 10200.0, 1.0).run();
        assertEquals(100000L, player.getCurrentPosition());
        assertEquals(1.0f, player.getPlaybackParameters().speed, 0f);

        // 1000 ms ahead: no seek, and speed drops to 0.9995.
        activity.playbackManager.seekTo(101000L); // 1 s ahead: slower
        new MarkerSyncTask(activity, marker, 10200.0, 1.0).run();
        assertEquals(101000L, player.getCurrentPosition());
        assertEquals(0.9995f, player.getPlaybackParameters().speed, 1e-6f);

        // 2000 ms behind is not over the seek threshold, so there is no seek, and speed rises to
        // 1.001.
        activity.playbackManager.seekTo(98000L); // 2 s behind: faster, no seek
        new MarkerSyncTask(activity, marker, 10200.0, 1.0).run();
        assertEquals(98000L, player.getCurrentPosition());
        assertEquals(1.001f, player.getPlaybackParameters().speed, 1e-6f);

        // 250 ms off is inside 300 ms, so speed returns to 1.
        activity.playbackManager.seekTo(100250L); // within 300 ms
        new MarkerSyncTask(activity, marker, 10200.0, 1.0).run();
        assertEquals(1.0f, player.getPlaybackParameters().speed, 0f);
        // After the runs the current marker index is 1 and detection is off.
        assertEquals(1, activity.currentMarkerIndex);
        assertFalse(activity.detecting);
    }

    @Test
    public void detectorMatchesWithin40HzSkipsTheResumeToneAndTakesMarkersInOrder() throws InterruptedException {
        Intent nearResume = film("OPUS", 0L);
        // Moves the resume tone to 10060 Hz, 60 Hz from START.
        nearResume.putExtra("RESUME_FREQUENCY", 10060);
        MainActivity ignoring = open(nearResume);
        ignoring.startButton.performClick();
        // The START tone lies within 150 Hz of this resume tone, so it is skipped and no sync
        // happens.
        toneHz = 10000; // within 150 Hz of the resume tone
        listen();
        assertFalse(ignoring.synced);
        // Stops this screen before the next one is opened.
        ignoring.active = false;

        MainActivity activity = open(film("OPUS", 0L, 5000L, 8000L));
        // 60 Hz from START is outside the 40 Hz match window.
        toneHz = 10060; // 60 Hz from START
        activity.startButton.performClick();
        listen();
        assertFalse(activity.synced);
        // 30 Hz from START is inside the window.
        toneHz = 10030; // 30 Hz from START
        await(() -> activity.synced);
        assertEquals(0, activity.currentMarkerIndex);

        // Within ten seconds of MARKER_1 the detector listens again; MARKER_2's tone is out of order.
        activity.pendingFrameTime = 0L; // skips the three real seconds the detector waits between markers
        // 10400 Hz is MARKER_2's tone; while MARKER_1 is the one expected next, it is ignored and
        // detection goes on.
        toneHz = 10400;
        listen();
        assertTrue(activity.detecting);
        assertEquals(0, activity.currentMarkerIndex);
        // MARKER_1's tone, 200 Hz above START.
        toneHz = 10200;
        await(() -> activity.currentMarkerIndex == 1);
        assertEquals("MARKER_1", activity.lastMarkerName);
        // START plus MARKER_1.
        assertEquals(2, DiagnosticLogger.markersDetected);
    }

    @Test
    public void intervalWithoutTheToneEndsAfterItsDurationOnceAndPlaysOnFromThere() throws InterruptedException {
        Intent intent = film("OPUS", 0L);
        // Interval at 2000 ms lasting 30000 ms, with no resume position given.
        intent.putExtra("INTERVAL_START", 2000L);
        intent.putExtra("INTERVAL_DURATION", 30000L);
        MainActivity activity = synced(open(intent));
        // Crosses 2000 ms, so the pause starts about 1 s before this call returns.
        play(activity, 3000);
        assertEquals(DetectorMode.WAITING_FOR_RESUME, activity.playState);
        long pausedAt = player(activity).getCurrentPosition();
        // About 28 s since the pause, short of the 30 s duration.
        idleFor(27000);
        assertEquals(DetectorMode.WAITING_FOR_RESUME, activity.playState);
        // Now about 32 s since the pause, past the duration.
        idleFor(4000);
        assertEquals(DetectorMode.NORMAL, activity.playState);
        // The interval ended by timeout, not by the tone.
        assertFalse(DiagnosticLogger.resumeDetected);
        assertTrue(player(activity).getPlayWhenReady());
        play(activity, 3000);
        assertEquals(DetectorMode.NORMAL, activity.playState);
        assertTrue(player(activity).getPlayWhenReady());
        // With no resume position, play goes on from the paused point: three more seconds pass
        // with no second interval.
        assertTrue(player(activity).getCurrentPosition() >= pausedAt + 3000L);

        // Closed during the interval: neither its resume tone nor its timeout resumes the released player.
        activity.active = false;
        ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity closed = synced(closing.get());
        opened.add(closed);
        play(closed, 4000);
        // Four seconds put the second screen inside its interval with the resume detector
        // listening.
        assertTrue(closed.resumeDetector.running);
        // Destroying the screen releases the player while the interval is still pending.
        closing.destroy();
        toneHz = 9000;
        listen();
        // The tone plays and then 31 s pass, past the duration; neither ends the interval, so
        // playState stays WAITING_FOR_RESUME.
        idleFor(31000);
        assertEquals(DetectorMode.WAITING_FOR_RESUME, closed.playState);
    }
}
