/*
 * Plays a film's audio track, or a built-in silent track when descriptions come from
 * text-to-speech, and drives tone-based sync markers and an interval pause around it. onCreate
 * reads every setting from the launch intent, builds the marker list, and loads description cues
 * from a JSON file in TTS mode. It also loads subtitle cues from an SRT file, prepares the
 * ExoPlayer held by playbackManager, and wires the buttons. After an interval, resumeFromInterval
 * hands playback back to the normal detector, and showSessionSummary ends a session by switching
 * to the report view and writing summary lines to DiagnosticLogger. Several flags are volatile, so
 * writes to them are visible to the WorkerThread tasks started here, and onDestroy removes every
 * posted runnable before releasing speech, detector and player.
 */
package com.telmenix.ear_view;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ControlClickListener;
import unnamed.ResumeDetector;
import unnamed.ActivityCallback;
import unnamed.AdCue;
import unnamed.SubtitleEngine;
import unnamed.DialogActionListener;
import androidx.media3.exoplayer.ExoPlayer;
import unnamed.CueAdapter;
import unnamed.ListenerTask;
import unnamed.FileIo;
import unnamed.PlaybackMode;
import unnamed.DelayedAction;
import unnamed.CollectionUtils;
import unnamed.ContinueAnywayListener;
import unnamed.CloseableUtils;
import unnamed.CharsetConstants;
import unnamed.ListUtils;
import unnamed.WorkerThread;
import unnamed.DialogClickListener;
import unnamed.TtsInitListener;
import androidx.media3.common.MediaItem;
import unnamed.SyncMarker;
import unnamed.SubtitleCue;
import unnamed.AlertParams;
import unnamed.DetectorMode;
import unnamed.ActivityRunnable;
import unnamed.LineFunction;
import unnamed.PlaybackListener;
import unnamed.KotlinIntrinsics;
import unnamed.EmptyList;
import unnamed.AlertBuilder;
import unnamed.AdEngine;
import androidx.activity.ComponentActivity;
import unnamed.DiagnosticLogger;
import unnamed.ProceedCallback;
import unnamed.DownloadProgressRunnable;
import unnamed.ArgumentChecks;
import unnamed.CharClassifier;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ResultCallback;
import unnamed.StringUtils;
import unnamed.NumberParser;
import unnamed.LineSequence;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.PlaybackManager;

/**
 * View and engine fields stay null until onCreate assigns them, so most methods check them with
 * KotlinIntrinsics.throwUninitialized and fail fast if called too early.
 */
public final class MainActivity extends ComponentActivity {

    // region variables

    public static final int DEFAULT_STATE = 0;
    /**
     * Created in onCreate; speak and onDestroy throw through throwUninitialized if it is still
     * null.
     */
    public TextToSpeech tts;
    /**
     * Guards startNormalDetector so a second call starts no second thread until the flag is
     * cleared; onDestroy clears it.
     */
    public boolean detectorRunning;
    /**
     * Set true in the constructor and in startNormalDetector, and false in onDestroy; volatile
     * makes each write visible to worker threads without locking.
     */
    public volatile boolean active;

    /**
     * Its target is cast to ExoPlayer at every use. It is only created after the track check in
     * onCreate, so it stays null when the activity finishes early.
     */
    public PlaybackManager playbackManager;
    /**
     * Its target is cast to SharedPreferences; a stored "playback_position" key makes onCreate
     * offer the resume dialog, and resumeFromInterval clears all keys.
     */
    public PlaybackManager sessionRecovery;
    public ResumeDetector resumeDetector;

    /**
     * Looked up in onCreate; all are null before then.
     */
    public TextView frequencyText, subtitleText, instructionText, feedbackText;
    public View heartbeatDot;

    public Button startButton,
            stopButton,
            pauseButton,
            resumeButton,
            reSyncButton,
            sendReportButton;

    /**
     * Cleared by resumeFromInterval; canDetectResume returns true only while it is false.
     */
    public boolean isPlaying;
    public boolean ttsReady;

    /**
     * Passed with bufferSize to the ResumeDetector built in onCreate.
     */
    public final int sampleRate = 44100;
    public final int bufferSize = 4096;

    public volatile boolean detecting;
    /**
     * Starts as the shared empty list and is replaced in onCreate by a START marker followed by at
     * most eight MARKER_n entries.
     */
    public List markers;
    public volatile int currentMarkerIndex;
    public String detectionState = "NONE";

    /**
     * Read by onResume for the status text and by canDetectResume.
     */
    public volatile boolean synced;
    public long pendingFrameTime;
    public double detectedFrequency;
    public double toneMagnitude;
    public String lastMarkerName;
    /**
     * Each of these three defaults to -1, both here and as the intent default, meaning "not
     * supplied"; resumeFromInterval seeks only when the resume position is zero or more.
     */
    public long intervalStart;
    public long intervalDuration;
    public long intervalResumePosition;

    /**
     * Default of 9000, overridden by RESUME_FREQUENCY and logged in onCreate as a value in Hz.
     */
    public int resumeFrequency;
    /**
     * Both messages default to "", and speak ignores blank text, so an absent message is simply
     * not spoken.
     */
    public String intervalMessage;
    public String resumeMessage;
    public String ttsLanguage;
    public CueAdapter cueAdapter;
    public AdEngine adEngine;
    /**
     * Starts NORMAL; resumeFromInterval acts only while it is WAITING_FOR_RESUME and sets it back
     * to NORMAL.
     */
    public DetectorMode playState;

    /**
     * Overridden by AD_MODE in onCreate. OPUS plays the track file, any other mode plays the
     * silent resource, and TTS also loads spoken cues.
     */
    public PlaybackMode adMode = PlaybackMode.OPUS;

    /**
     * Holds the string form of the prepared item's URI, which is "null" when the item has no local
     * configuration.
     */
    public String mediaId = "";

    /**
     * Both tickTask and resumeTimeout are posted on this handler, so onDestroy removes them from
     * it.
     */
    public final Handler mainHandler;
    public final ActivityRunnable tickTask;
    public String statusText;

    public long filmDuration;
    public SubtitleEngine subtitleEngine;

    /**
     * resumeWatchdog belongs to this handler, and onDestroy removes it from here, not from
     * mainHandler.
     */
    public final Handler resumeHandler;

    public final ActivityResultLauncher resultLauncher;
    public final DelayedAction resumeTimeout;

    public final ActivityRunnable resumeWatchdog;

    /**
     * Sets defaults before onCreate runs; most of them are then replaced with intent values.
     */
    public MainActivity() {
        super();
        this.playState = DetectorMode.NORMAL;
        this.filmDuration = -1L;
        this.resumeFrequency = 9000;
        this.markers = EmptyList.INSTANCE;
        this.detecting = true;
        this.currentMarkerIndex = -1;
        this.intervalStart = -1L;
        this.intervalResumePosition = -1L;
        this.intervalMessage = "";
        this.resumeMessage = "";
        this.ttsLanguage = "en-IN";
        this.statusText = "WAITING FOR FILM";
        this.active = true;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.tickTask = new ActivityRunnable(this, 1);

        this.resumeHandler = new Handler(Looper.getMainLooper());

        // registerForActivityResult must run before the activity reaches STARTED, which is why the
        // launcher is registered in the constructor rather than on demand.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ResultCallback(16, this));
        this.resumeTimeout = new DelayedAction(this, 1);
        this.resumeWatchdog = new ActivityRunnable(this, 0);
    }

    /**
     * Expects the views from onCreate. Each missing view throws before any logging happens.
     */
    public static final void showSessionSummary(MainActivity activity) {
        View view = activity.frequencyText;
        if (view == null) {
            KotlinIntrinsics.throwUninitialized("frequencyText");
            throw null;
        } else {
            // Hides the listening views and shows the feedback text, report button and stop
            // button, so the screen turns into the end-of-session view.
            view.setVisibility(View.GONE);
            view = activity.heartbeatDot;
            if (view == null) {
                KotlinIntrinsics.throwUninitialized("heartbeatDot");
                throw null;
            } else {
                view.setVisibility(View.GONE);
                view = activity.instructionText;
                if (view == null) {
                    KotlinIntrinsics.throwUninitialized("instructionText");
                    throw null;
                } else {
                    view.setVisibility(View.GONE);
                    view = activity.startButton;
                    if (view == null) {
                        KotlinIntrinsics.throwUninitialized("startButton");
                        throw null;
                    } else {
                        view.setVisibility(View.GONE);
                        view = activity.feedbackText;
                        if (view == null) {
                            KotlinIntrinsics.throwUninitialized("feedbackText");
                            throw null;
                        } else {
                            view.setVisibility(View.VISIBLE);
                            view = activity.sendReportButton;
                            if (view == null) {
                                KotlinIntrinsics.throwUninitialized("sendReportButton");
                                throw null;
                            } else {
                                view.setVisibility(View.VISIBLE);
                                view = activity.stopButton;
                                if (view == null) {
                                    KotlinIntrinsics.throwUninitialized("stopButton");
                                    throw null;
                                } else {
                                    view.setVisibility(View.VISIBLE);
                                    // The summary lines are appended after the UI switch, and each
                                    // counter is read from DiagnosticLogger's static fields at
                                    // this moment.
                                    DiagnosticLogger.writeLine("");
                                    DiagnosticLogger.writeLine("-----------------------------------------");
                                    DiagnosticLogger.writeLine("SUMMARY");
                                    DiagnosticLogger.writeLine("-----------------------------------------");
                                    DiagnosticLogger.writeLine("Playback Completed : " + DiagnosticLogger.playbackCompleted);
                                    DiagnosticLogger.writeLine("Markers Detected   : " + DiagnosticLogger.markersDetected);
                                    DiagnosticLogger.writeLine("Interval Used      : " + DiagnosticLogger.intervalUsed);
                                    DiagnosticLogger.writeLine("Resume Detected    : " + DiagnosticLogger.resumeDetected);
                                    DiagnosticLogger.writeLine("Errors             : " + DiagnosticLogger.errorCount);
                                    DiagnosticLogger.writeLine("-----------------------------------------");
                                    DiagnosticLogger.writeLine("Session Finished : " + new Date());
                                    // The report task runs only when a log file exists; it is
                                    // handed that file and an ActivityCallback on a new
                                    // WorkerThread, keeping file work off the main thread.
                                    File logFile = DiagnosticLogger.logFile;
                                    if (logFile != null) {
                                        DownloadProgressRunnable reportTask = new DownloadProgressRunnable(logFile,
                                                new ActivityCallback(activity, 1), 0);
                                        (new WorkerThread(reportTask)).start();
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * isToneResume chooses which cause is logged: true records a resume tone and sets
     * resumeDetected, false records a timeout.
     */
    public final void resumeFromInterval(boolean isToneResume) {
        // Because playState becomes NORMAL below, a tone and a timeout arriving together resume
        // only once; the second call returns here.
        if (this.playState != DetectorMode.WAITING_FOR_RESUME) return;

        // Stop timeout
        mainHandler.removeCallbacks(resumeTimeout);

        // Announcement
        speak(resumeMessage);

        // playState must change before the rest of the method so that any re-entry hits the guard
        // above.
        isPlaying = false;
        playState = DetectorMode.NORMAL;

        // Resume playback only from here
        detecting = true;
        DiagnosticLogger.log("PLAYER", "Playback Resumed");
        // With the intent default of -1 no seek happens and playback continues from the current
        // position.
        if (intervalResumePosition >= 0) {
            playbackManager.seekTo(intervalResumePosition);
        }

        // Set the player to play when ready
        ((ExoPlayer) playbackManager.target).play();

        ((SharedPreferences) sessionRecovery.target).edit().clear().apply();
        ((ActivityCallback) subtitleEngine.callback).invoke("");

        // UI
        frequencyText.setText("LISTENING");
        // The heartbeat dot stays hidden after onCreate and is first shown here, once normal
        // listening restarts.
        heartbeatDot.setVisibility(View.VISIBLE);

        stopButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        resumeButton.setVisibility(View.VISIBLE);
        reSyncButton.setVisibility(View.GONE);

        // The resume detector is stopped before the normal detector starts. startNormalDetector
        // returns early if its flag is already set.
        resumeDetector.stop();

        startNormalDetector();

        // Diagnostics
        if (isToneResume) {
            // This flag feeds the "Resume Detected" line that showSessionSummary writes.
            DiagnosticLogger.resumeDetected = true;
            DiagnosticLogger.log("INTERVAL", "INTERVAL ENDED BY RESUME TONE");
            DiagnosticLogger.log(
                    "INTERVAL RESUME SYNC",
                    "INTERVAL ENDED AT " + intervalResumePosition
            );
        } else {
            DiagnosticLogger.resumeDetected = false;

            DiagnosticLogger.log("INTERVAL", "INTERVAL ENDED BY TIMEOUT");
            DiagnosticLogger.log(
                    "INTERVAL RESUME SYNC", "INTERVAL RESUMEDBY TIMEOUT");
        }

    }

    /**
     * Steps run in this order: window setup, view lookup, the recovery dialog, the track check,
     * intent parsing, marker and cue loading, player preparation, subtitles, and button wiring.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to landscape and hides the status and navigation bars in sticky
        // immersive mode.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        this.setContentView(R.layout.activity_main);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // 0.03F sets this window to 3% of full brightness, while FLAG_KEEP_SCREEN_ON stops the
        // screen from timing out.
        attributes.screenBrightness = 0.03F;
        this.getWindow().setAttributes(attributes);
        View found = this.findViewById(R.id.frequencyText);
        TextView text = (TextView) found;
        // getClass() acts as a null check here: if the layout lacks the id, a NullPointerException
        // is thrown at this point.
        text.getClass();
        this.frequencyText = text;
        found = this.findViewById(R.id.subtitleText);
        text = (TextView) found;
        text.getClass();
        this.subtitleText = text;
        found = this.findViewById(R.id.instructionText);
        text = (TextView) found;
        text.getClass();
        this.instructionText = text;
        found = this.findViewById(R.id.feedbackText);
        text = (TextView) found;
        text.getClass();
        this.feedbackText = text;
        found = this.findViewById(R.id.heartbeatDot);
        found.getClass();
        this.heartbeatDot = found;
        found = this.findViewById(R.id.startButton);
        Button button = (Button) found;
        button.getClass();
        this.startButton = button;
        found = this.findViewById(R.id.stopButton);
        button = (Button) found;
        button.getClass();
        this.stopButton = button;
        found = this.findViewById(R.id.pauseButton);
        button = (Button) found;
        button.getClass();
        this.pauseButton = button;
        found = this.findViewById(R.id.resumeButton);
        button = (Button) found;
        button.getClass();
        this.resumeButton = button;
        found = this.findViewById(R.id.reSyncButton);
        button = (Button) found;
        button.getClass();
        this.reSyncButton = button;
        found = this.findViewById(R.id.sendReportButton);
        button = (Button) found;
        button.getClass();
        this.sendReportButton = button;
        // Feedback text and report button stay hidden until showSessionSummary shows them.
        text = this.feedbackText;
        if (text == null) {
            KotlinIntrinsics.throwUninitialized("feedbackText");
            throw null;
        }
        text.setVisibility(View.GONE);
        button = this.sendReportButton;
        if (button == null) {
            KotlinIntrinsics.throwUninitialized("sendReportButton");
            throw null;
        }
        button.setVisibility(View.GONE);
        // ttsReady starts false; the TtsInitListener receives the engine's initialization result.
        this.tts = new TextToSpeech(this, new TtsInitListener(this));
        this.ttsReady = false;
        // The recovery store is opened before the key check, because the check reads its
        // SharedPreferences target.
        PlaybackManager recovery = new PlaybackManager(this, 12);
        this.sessionRecovery = recovery;
        recovery.open();
        if (((SharedPreferences) recovery.target).contains("playback_position")) {
            AlertBuilder builder = new AlertBuilder(this);
            AlertParams params = (AlertParams) builder.params;

            params.title = "Resume Session";

            params.message =
                    "An interrupted Audio Description session was found.\n\n" +
                            "Do you want to resume it?";

            params.cancelable = false;

            params.positiveText = "Resume";
            // Listener 0 handles Resume and 1 handles Discard. The dialog is shown before the
            // track check, so it can appear even when the activity then finishes.
            params.positiveListener = new DialogActionListener(0, this);

            params.negativeText = "Discard";
            params.negativeListener = new DialogActionListener(1, this);

            builder.create().show();

        }
        String trackPath = getIntent().getStringExtra("TRACK_FILE");
        String srtFilePath = getIntent().getStringExtra("SUBTITLE_FILE");

        // Without a track the activity finishes, leaving playbackManager, resumeDetector and
        // subtitleEngine null; onDestroy checks playbackManager for this case.
        if (trackPath == null) {
            finish();
            return;
        }

        // Becomes the START marker's position, 0 ms when not given.
        long startOffsetMs = getIntent()
                .getLongExtra(
                        "START_OFFSET_MS",
                        0L);

        intervalResumePosition = getIntent()
                .getLongExtra(
                        "INTERVAL_RESUME_POSITION",
                        -1L);
        intervalStart =
                getIntent()
                        .getLongExtra(
                                "INTERVAL_START",
                                -1L);

        this.intervalDuration =
                this.getIntent()
                        .getLongExtra(
                                "INTERVAL_DURATION",
                                -1L);

        resumeFrequency =
                getIntent()
                        .getIntExtra(
                                "RESUME_FREQUENCY",
                                9000);

        String language = this.getIntent().getStringExtra("TTS_LANGUAGE");
        // A missing language or message falls back to "en-IN" or "" here, so later code never sees
        // null.
        this.ttsLanguage = language == null ? "en-IN" : language;
        String intervalText = getIntent()
                .getStringExtra("INTERVAL_MESSAGE");
        intervalMessage = intervalText == null ? "" : intervalText;

        String resumeText = getIntent()
                .getStringExtra("RESUME_MESSAGE");
        resumeMessage = resumeText != null ? resumeText : "";

        getIntent().getLongExtra("ANNOUNCEMENT_REPEAT", 30000L);
        filmDuration = getIntent().getLongExtra("FILM_DURATION", -1L);

        // A missing array counts as empty, which leaves START as the only marker.
        long[] longArray = getIntent()
                .getLongArrayExtra("SYNC_MARKERS");
        if (longArray == null) {
            longArray = new long[0];
        }
        DiagnosticLogger.log(
                "SYNC_RECEIVE",
                "Marker count = " + longArray.length
        );
        int markerCounter = 0;
        for (long ms : longArray) {
            markerCounter++;
            // Position as hours:minutes:seconds:frames at 24 frames per second; for 3723540 ms
            // this gives 01:02:03:12, because 540 ms times 24 over 1000 is 12.96, truncated to 12.
            long totalSeconds = ms / 1000L;
            long hours = totalSeconds / 3600L;
            long minutes = (totalSeconds % 3600L) / 60L;
            long seconds = totalSeconds % 60L;
            long frames = (ms % 1000L) * 24L / 1000L;
            DiagnosticLogger.log(
                    "SYNC_RECEIVE",
                    "Marker " + markerCounter + " = " + (String.format(
                            "%02d:%02d:%02d:%02d",
                            hours,
                            minutes,
                            seconds,
                            frames
                    ))
            );
        }
        // Nine frequencies: index 0 belongs to START and indexes 1 to 8 to the intent markers in
        // order.
        List freqs =
                KotlinIntrinsics.listOf(new Double[]{
                        10000.0,
                        10200.0,
                        10400.0,
                        10600.0,
                        10800.0,
                        11000.0,
                        11200.0,
                        11400.0,
                        11550.0
                });
        ArrayList<SyncMarker> computedMarkers =
                new ArrayList<>();

        computedMarkers.add(
                new SyncMarker(
                        "START",
                        ((Number) freqs.get(0)).doubleValue(),
                        startOffsetMs
                )
        );
        int markerIndex = 0;

        for (long ms : longArray) {
            markerIndex++;
            // markerIndex counts from 1, so only the first eight intent markers get a frequency.
            // With ten markers, markers 9 and 10 are skipped and never reach the list.
            if (markerIndex >= freqs.size()) {
                continue;
            }
            // Each marker is named with the "MARKER_" prefix and its index, and keeps the intent
            // time in milliseconds as its position.
            computedMarkers.add(
                    new SyncMarker(
                            StringUtils.withPrefix(markerIndex, "MARKER_"),
                            ((Number) freqs.get(markerIndex)).doubleValue(),
                            ms
                    )
            );
        }
        markers = computedMarkers;
        for (SyncMarker marker : computedMarkers) {
            // Uses the same 24-frame timecode as above, this time for the built list, START
            // included.
            long totalSeconds = marker.positionMs / 1000L;
            long hours = totalSeconds / 3600L;
            long minutes = (totalSeconds % 3600L) / 60L;
            long seconds = totalSeconds % 60L;
            long frames = (marker.positionMs % 1000L) * 24L / 1000L;

            DiagnosticLogger.log(
                    "SYNC",
                    marker.name + "  " + marker.frequency + "Hz  " + (String.format(
                            "%02d:%02d:%02d:%02d",
                            hours,
                            minutes,
                            seconds,
                            frames
                    ))
            );
        }
        adEngine = new AdEngine(this);
        String filmId = this.getIntent().getStringExtra("FILM_ID");
        // A missing FILM_ID throws a NullPointerException here, before the engine loads anything.
        filmId.getClass();
        AdEngine engine = this.adEngine;
        if (engine == null) {
            KotlinIntrinsics.throwUninitialized("adEngine");
            throw null;
        }
        engine.loadFilm(filmId);
        String modeName = getIntent().getStringExtra("AD_MODE");
        // valueOf throws IllegalArgumentException for any name that is not a PlaybackMode
        // constant; only a missing extra falls back to OPUS.
        adMode =
                PlaybackMode.valueOf(
                        modeName == null ? "OPUS" : modeName
                );
        if (adMode == PlaybackMode.TTS) {
            engine = this.adEngine;
            if (engine == null) {
                KotlinIntrinsics.throwUninitialized("adEngine");
                throw null;
            }
            engine.loadFilm(filmId);
            engine = this.adEngine;
            if (engine == null) {
                KotlinIntrinsics.throwUninitialized("adEngine");
                throw null;
            }
            // The cue list is cleared and refilled from tracks/<filmId>.ad.json in the app's
            // external files.
            ArrayList cues = (ArrayList) engine.cues;
            cues.clear();
            File tracksDir = ((ComponentActivity) engine.context).getExternalFilesDir("tracks");
            String fileName = filmId.concat(".ad.json");
            File path = new File(tracksDir, fileName);
            boolean loaded;
            if (!path.exists()) {
                Log.d("ADEngine", "AD JSON not found");
                loaded = false;
            } else {
                try {
                    String json = FileIo.readText(path);
                    // Expects an object with an "entries" array, where each entry holds "start",
                    // "duration" and "speech".
                    JSONArray entries = new JSONObject(json).getJSONArray("entries");
                    int entryCount = entries.length();
                    for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                        JSONObject item = entries.getJSONObject(entryIndex);
                        Object startValue = item.get("start");
                        long startMs;
                        // A numeric value is taken as milliseconds; anything else is parsed as a
                        // timecode string by NumberParser.
                        if (startValue instanceof Number) {
                            Log.d("TIMECODE", "Milliseconds -> " + ((Number) startValue).longValue());
                            startMs = ((Number) startValue).longValue();
                        } else {
                            startMs = NumberParser.parseTimecode(startValue.toString());
                            String readableStart = NumberParser.formatTimecode(startMs);
                            Log.d("TIMECODE", startValue + "  ->  " + startMs + " ms  ->  " + readableStart);
                        }
                        Object durationValue = item.get("duration");
                        long durationMs;
                        if (durationValue instanceof Number) {
                            Log.d("TIMECODE", "Duration Milliseconds -> " + ((Number) durationValue).longValue());
                            durationMs = ((Number) durationValue).longValue();
                        } else {
                            durationMs = NumberParser.parseTimecode(durationValue.toString());
                            Log.d("TIMECODE", "Duration SMPTE -> " + durationValue + "  =  " + durationMs + " ms");
                        }
                        String speech = item.getString("speech");
                        speech.getClass();
                        cues.add(new AdCue(startMs, durationMs, speech));
                    }
                    Log.d("ADEngine", "Loaded " + cues.size() + " AD cues");
                    loaded = true;
                } catch (Exception parseError) {
                    Log.e("ADEngine", "JSON Parse Error", parseError);
                    loaded = false;
                }
            }
            DiagnosticLogger.log(
                    "ADEngine", "JSON Loaded = " + loaded);

            engine = this.adEngine;
            if (engine == null) {
                KotlinIntrinsics.throwUninitialized("adEngine");
                throw null;
            }
            DiagnosticLogger.log("ADEngine", "Cue Count = " + ((ArrayList) engine.cues).size());
        }

        // Built in every mode with the shared sample rate and buffer size; its listener task is a
        // ListenerTask bound to this activity.
        resumeDetector =
                new ResumeDetector(
                        sampleRate,
                        bufferSize,
                        new ListenerTask(
                                this, 4));

        // Starts the periodic tick on the main looper; onDestroy removes it.
        mainHandler.post(tickTask);

        DiagnosticLogger.log("SYNC", "Resume Frequency = " + this.resumeFrequency + " Hz");
        DiagnosticLogger.log("SYNC", "Marker Count = " + this.markers.size());
        DiagnosticLogger.log("INTERVAL_MAIN", "START=" + this.intervalStart);
        DiagnosticLogger.log("INTERVAL_MAIN", "DURATION=" + this.intervalDuration);
        DiagnosticLogger.log("ADEngine", "getMode() -> Mode = " + this.adMode);
        DiagnosticLogger.log("APP", "APP STARTED");

        playbackManager = new PlaybackManager(this, 5);

        MediaItem mediaItem;
        // In OPUS mode the external track file is played. Other modes play the bundled silent
        // track, so the player clock still runs while cues are spoken.
        if (adMode == PlaybackMode.OPUS) {
            DiagnosticLogger.log("PLAYER", "Playing OPUS track");
            mediaItem = MediaItem.fromUri(Uri.fromFile(new File(trackPath)));
        } else {
            DiagnosticLogger.log("PLAYER", "Playing built-in silent track");
            Uri silentUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.silent_track);
            silentUri.getClass();
            mediaItem = MediaItem.fromUri(silentUri);
        }

        PlaybackManager manager = playbackManager;
        if (manager == null) {
            KotlinIntrinsics.throwUninitialized("playbackManager");
            throw null;
        }

        // Replace the player's playlist with the single media item
        ((ExoPlayer) manager.target).setMediaItem(mediaItem);

        manager = playbackManager;
        if (manager == null) {
            KotlinIntrinsics.throwUninitialized("playbackManager");
            throw null;
        }

        // Prepare the player
        ((ExoPlayer) manager.target).prepare();

        DiagnosticLogger.log("PLAYER", "FILE=" + new File(trackPath).length());
        this.writeLog("PLAYER PREPARED , FILE=" + new File(trackPath).length());
        MediaItem.LocalConfiguration configuration = mediaItem.localConfiguration;
        // Taken from the item's local configuration, so it records whichever URI was chosen above.
        mediaId = String.valueOf(configuration != null ? configuration.uri : null);

        mainHandler.post(tickTask);

        manager = playbackManager;
        if (manager == null) {
            KotlinIntrinsics.throwUninitialized("playbackManager");
            throw null;
        }

        // Shares playbackManager, presumably for playback position; its callback is the activity's
        // ActivityCallback with code 2.
        this.subtitleEngine = new SubtitleEngine(
                manager, new ActivityCallback(this, 2));

        if (srtFilePath != null) {
            File srtFile = new File(srtFilePath);
            SubtitleEngine subtitles = this.subtitleEngine;
            if (subtitles == null) {
                KotlinIntrinsics.throwUninitialized("subtitleEngine");
                throw null;
            }
            // Cleared before parsing, so a missing SRT file leaves an empty list rather than stale
            // cues.
            ArrayList loadedCues = (ArrayList) subtitles.subtitles;
            loadedCues.clear();
            if (srtFile.exists()) {
                Charset charset = CharsetConstants.UTF_8;
                charset.getClass();
                ArrayList srtLines = new ArrayList<>();
                try {
                    // Reads the whole file as UTF-8 into a list of lines before any parsing
                    // starts.
                    FileInputStream stream = new FileInputStream(srtFile);
                    InputStreamReader streamReader = new InputStreamReader(stream, charset);
                    BufferedReader reader = new BufferedReader(streamReader);
                    try {
                        LineFunction nextLine = new LineFunction(1, reader);
                        for (Iterator lineIterator = new LineSequence(nextLine).iterator(); lineIterator.hasNext();) {
                            String line = (String) lineIterator.next();
                            line.getClass();
                            srtLines.add(line);
                        }
                    } catch (Throwable readError) {
                        // On any read failure the reader is closed through closeFinally and the
                        // original throwable is rethrown.
                        try {
                            throw readError;
                        } finally {
                            CloseableUtils.closeFinally(reader, readError);
                        }
                    }
                    reader.close();
                } catch (IOException ioError) {
                    // An IOException leaves through sneakyThrow as an undeclared checked
                    // exception, so onCreate fails instead of continuing with a partial list.
                    throw sneakyThrow(ioError);
                }

                // Each block is read as an index line, a timing line, then text lines up to a
                // blank line. For "1", "00:00:01,000 --> 00:00:02,500", "Hello", "world", "" the
                // cue text is "Hello\nworld", and i moves past the blank line.
                int i = 0;
                while (i < srtLines.size()) {
                    if (StringUtils.trim((String) srtLines.get(i)).length() == 0) {
                        i++;
                        continue;
                    }
                    int timingIndex = i + 1;
                    // A final index line with no timing line after it ends parsing.
                    if (timingIndex >= srtLines.size()) {
                        break;
                    }
                    List parts = StringUtils.split((String) srtLines.get(timingIndex), new String[]{" --> "});
                    // If the timing line does not split into exactly two parts, that index and
                    // timing pair is skipped and the scan resumes at the next line.
                    if (parts.size() != 2) {
                        i += 2;
                        continue;
                    }
                    long start = SubtitleEngine.parseTimestamp((String) parts.get(0));
                    long end = SubtitleEngine.parseTimestamp((String) parts.get(1));
                    i += 2;
                    StringBuilder textBuilder = new StringBuilder();
                    // Text lines are joined with newlines until the first blank line or the end of
                    // the file; the final trim then drops the trailing newline.
                    for (; i < srtLines.size() && !StringUtils.isBlank((CharSequence) srtLines.get(i)); i++) {
                        textBuilder.append((String) srtLines.get(i));
                        textBuilder.append("\n");
                    }
                    String cueText = StringUtils.trim(textBuilder.toString());
                    loadedCues.add(new SubtitleCue(start, end, cueText));
                }
            }

            DiagnosticLogger.log("PLAYER", "SRT=" + srtFile.getAbsolutePath());

            subtitles = this.subtitleEngine;
            if (subtitles == null) {
                KotlinIntrinsics.throwUninitialized("subtitleEngine");
                throw null;
            }

            DiagnosticLogger.log("PLAYER", "SUBTITLE CUES LOADED=" + ((ArrayList) subtitles.subtitles).size());

            subtitles = this.subtitleEngine;
            if (subtitles == null) {
                KotlinIntrinsics.throwUninitialized("subtitleEngine");
                throw null;
            }
            ArrayList cueList = (ArrayList) subtitles.subtitles;
            cueList.getClass();
            // Null when no cue was parsed, so the log shows "FIRST CUE=null".
            SubtitleCue firstCue = (SubtitleCue) (cueList.isEmpty() ? null : cueList.get(0));
            DiagnosticLogger.log("PLAYER", "FIRST CUE=" + (firstCue != null ? firstCue.text : null));
        }

        manager = playbackManager;
        if (manager == null) {
            KotlinIntrinsics.throwUninitialized("playbackManager");
            throw null;
        }
        ((ExoPlayer) manager.target).addListener(new PlaybackListener(this));

        // Alpha pulses between 0.2 and 1.0 over 1000 ms each way, reversing forever, which makes
        // one full pulse take two seconds. The dot is hidden right away and first shown by
        // resumeFromInterval.
        Animation fade = new AlphaAnimation(0.2f, 1.0f);
        fade.setDuration(1000L);
        fade.setRepeatMode(Animation.REVERSE);
        fade.setRepeatCount(Animation.INFINITE);

        heartbeatDot.startAnimation(fade);
        heartbeatDot.setVisibility(View.GONE);

        // Each button gets a ControlClickListener with its own code: 1 start, 2 stop, 3 pause, 4
        // resume, 5 re-sync, and 0 for the report button.
        startButton.setOnClickListener(new ControlClickListener(this, 1));
        stopButton.setOnClickListener(new ControlClickListener(this, 2));
        pauseButton.setOnClickListener(new ControlClickListener(this, 3));
        resumeButton.setOnClickListener(new ControlClickListener(this, 4));
        reSyncButton.setOnClickListener(new ControlClickListener(this, 5));

        sendReportButton.setOnClickListener(new ControlClickListener(this, 0));

        // The adapter is handed the same list object as adEngine.cues, so later edits to that list
        // are seen through it.
        cueAdapter = new CueAdapter(
                (ArrayList) adEngine.cues,
                new ActivityCallback(this, 0));

        // Remove the common leading indentation of the instruction text
        TextView instructionView = instructionText;
        if (instructionView == null) {
            KotlinIntrinsics.throwUninitialized("instructionText");
            throw null;
        }
        // The steps below strip the indentation shared by all non-blank lines, and drop a blank
        // first or last line, before the text is shown.
        String instructions = getString(R.string.maveli_keralathil_audio_description_before_starting_use_headphones_or_earbuds_set_phone_to_airplane_mode_enable_do_not_disturb_set_media_volume_comfortably_keep_this_app_open_start_before_the_film_begins_press_start_listening_when_ready);
        instructions.getClass();
        List lines = StringUtils.lines(instructions);
        ArrayList nonBlankLines = new ArrayList<>();
        for (Object line : lines) {
            if (!StringUtils.isBlank((String) line)) {
                nonBlankLines.add(line);
            }
        }
        // Each line's indent is its count of leading whitespace; a line made only of whitespace
        // would count its full length, though blank lines were already filtered out.
        ArrayList indents = new ArrayList<>(ListUtils.collectionSizeOrDefault(nonBlankLines));
        for (Object line : nonBlankLines) {
            String lineText = (String) line;
            int lineLength = lineText.length();
            int indent = 0;
            while (true) {
                if (indent >= lineLength) {
                    indent = -1;
                    break;
                }
                if (!CharClassifier.isWhitespace(lineText.charAt(indent))) {
                    break;
                }
                indent++;
            }
            if (indent == -1) {
                indent = lineText.length();
            }
            indents.add(Integer.valueOf(indent));
        }
        Iterator indentIterator = indents.iterator();
        Comparable smallest;
        if (!indentIterator.hasNext()) {
            smallest = null;
        } else {
            smallest = (Comparable) indentIterator.next();
            while (indentIterator.hasNext()) {
                Comparable candidate = (Comparable) indentIterator.next();
                if (smallest.compareTo(candidate) > 0) {
                    smallest = candidate;
                }
            }
        }
        Integer smallestIndent = (Integer) smallest;
        // Falls back to 0 when there are no non-blank lines, so nothing is cut.
        int minIndent = smallestIndent != null ? smallestIndent : 0;
        int estimatedLength = instructions.length();
        int lastIndex = lines.size() - 1;
        ArrayList trimmedLines = new ArrayList<>();
        int index = 0;
        for (Object line : lines) {
            int nextIndex = index + 1;
            if (index < 0) {
                KotlinIntrinsics.throwIndexOverflow();
                throw null;
            }
            String lineText = (String) line;
            String trimmed;
            // A blank first or last line is dropped; all other lines are kept and cut. For "", "
            // Use headphones", "    Keep open", "" the minimum indent is 2, which yields "Use
            // headphones" and "  Keep open".
            if (index != 0 && index != lastIndex || !StringUtils.isBlank(lineText)) {
                lineText.getClass();
                if (minIndent < 0) {
                    ArgumentChecks.throwIllegalArgument(" is less than zero.", "Requested character count ", minIndent);
                    return;
                }
                int cut = lineText.length();
                // A line shorter than the minimum indent is cut to its own length and becomes
                // empty, rather than throwing.
                if (minIndent <= cut) {
                    cut = minIndent;
                }
                trimmed = lineText.substring(cut);
            } else {
                trimmed = null;
            }
            if (trimmed != null) {
                trimmedLines.add(trimmed);
            }
            index = nextIndex;
        }
        StringBuilder joined = new StringBuilder(estimatedLength);
        // Joins the kept lines with line breaks into a builder presized to the original length.
        CollectionUtils.joinToLines(trimmedLines, joined);
        String cleaned = joined.toString();
        instructionView.setText(cleaned);
        // These lines go to the timestamped file through writeLog, separately from
        // DiagnosticLogger.
        this.writeLog("DEVICE=" + Build.MODEL);
        this.writeLog("ANDROID=" + Build.VERSION.RELEASE);
        this.writeLog("APPLICATION STARTED");
        DiagnosticLogger.log("PLAYER", "READY");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the tick, watchdog and timeout runnables so none of them runs against a
        // destroyed activity.
        this.mainHandler.removeCallbacks(this.tickTask);
        this.resumeHandler.removeCallbacks(this.resumeWatchdog);
        this.mainHandler.removeCallbacks(this.resumeTimeout);
        TextToSpeech speech = this.tts;
        if (speech == null) {
            KotlinIntrinsics.throwUninitialized("tts");
            throw null;
        } else {
            // Stops any queued speech before shutting the engine down.
            speech.stop();
            speech = this.tts;
            if (speech == null) {
                KotlinIntrinsics.throwUninitialized("tts");
                throw null;
            } else {
                speech.shutdown();
                // Clearing both flags lets a later startNormalDetector call start a thread again.
                this.active = false;
                this.detectorRunning = false;
                // Both are null when onCreate finished early because no track was supplied.
                if (this.playbackManager != null) {
                    this.resumeDetector.stop();
                    this.playbackManager.release();
                }
                this.writeLog("APP DESTROYED");
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissions.getClass();
        grantResults.getClass();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Only changes the status text; nothing else is restored on resume.
        if (this.synced)
            this.statusText = "SYNCED";
    }

    /**
     * True only when synced, not playing and in NORMAL state, so it is false throughout an
     * interval wait.
     */
    public final boolean canDetectResume() {
        return this.synced
                && !this.isPlaying && this.playState == DetectorMode.NORMAL;
    }

    public final void showStopDialog(
            String title,
            String message,
            final ProceedCallback onProceed) {

        // The message is spoken as well as shown, so it is heard before the dialog is answered.
        this.speak(message);

        AlertBuilder builder =
                new AlertBuilder(this);
        AlertParams params = (AlertParams) builder.params;

        params.title = title;

        params.message = message;

        // The dialog cannot be dismissed, so one of the two buttons must be chosen; only "Stop
        // Anyway" passes onProceed on, through ContinueAnywayListener.
        params.cancelable = false;

        params.positiveText = "Stop Anyway";
        params.positiveListener = new ContinueAnywayListener(
                onProceed, 0);

        params.negativeText = "Keep Playing";
        params.negativeListener = new DialogClickListener(0);

        builder.create().show();

    }

    public final void speak(String text) {
        // Blank text is ignored before the tts null check, so it never throws for empty messages.
        if (StringUtils.isBlank(text)) {
            return;
        }

        TextToSpeech ttsEngine = this.tts;
        if (ttsEngine == null) {
            KotlinIntrinsics.throwUninitialized("tts");
            throw null;
        }

        // The text is queued after anything already speaking instead of cutting it off.
        ttsEngine.speak(text, TextToSpeech.QUEUE_ADD, null, null);
    }

    public final void startNormalDetector() {
        // Repeated calls return while a detector is marked running, so at most one normal detector
        // thread is started between resets.
        if (detectorRunning) {
            return;
        }
        detectorRunning = true;
        active = true;

        DiagnosticLogger.log(
                "LISTENER",
                "Normal Detector Started");

        // The detector runs on its own WorkerThread so that the main thread is not blocked.
        ListenerTask task =
                new ListenerTask(this, 1);

        (new WorkerThread(task)).start();
    }

    public final void writeLog(String message) {
        try {
            // Each message is appended to earview_log.txt in the app's external files directory,
            // with a local timestamp in front.
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.US);
            String timestamp = format.format(new Date());
            File logFile = new File(getExternalFilesDir(null), "earview_log.txt");
            FileIo.appendText(
                    logFile, timestamp + "  " + message + "\n");

        } catch (Exception error) {
            // Write failures are only printed, so logging can never break the caller.
            error.printStackTrace();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
