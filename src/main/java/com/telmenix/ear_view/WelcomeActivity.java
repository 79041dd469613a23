/*
 * Runs the start screen: it loads a film catalog, lists films and text-to-speech languages, and
 * then either launches MainActivity for playback or downloads a film's track files. onCreate binds
 * views and click listeners, deletes track files older than thirty days, and calls loadCatalog.
 * loadCatalog shows a cached catalog from internal storage and, when the device has internet,
 * starts a WelcomeTask on a worker thread. startFilmPlayback begins a new DiagnosticLogger
 * session. When a subtitle plus audio or audio-description file is present, it packs timing extras
 * into an Intent that is released only after airplane-mode and Do Not Disturb prompts; otherwise
 * it queues DownloadManager requests and starts progress tracking on a worker thread. Fields
 * assigned in onCreate or showCatalog must be set before the other methods read them, or those
 * methods throw with the field's name.
 */
package com.telmenix.ear_view;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import unnamed.AdEngine;
import androidx.activity.ComponentActivity;
import unnamed.CatalogUpdateRunnable;
import unnamed.CharsetConstants;
import unnamed.CloseableUtils;
import unnamed.ContinueAnywayListener;
import unnamed.DialogActionListener;
import unnamed.DiagnosticLogger;
import unnamed.DownloadProgressRunnable;
import unnamed.DownloadResource;
import unnamed.FileIo;
import unnamed.FilmAdapter;
import unnamed.FilmSelectionCallback;
import unnamed.JsonParser;
import unnamed.KotlinIntrinsics;
import unnamed.LanguageOption;
import unnamed.LaunchIntentRunnable;
import unnamed.ListUtils;
import unnamed.NumberParser;
import unnamed.PlaybackMode;
import unnamed.ProceedCallback;
import unnamed.SampleButtonListener;
import unnamed.SettingsClickListener;
import unnamed.StringUtils;
import unnamed.TtsManager;
import unnamed.WelcomeClickListener;
import unnamed.WelcomeTask;
import unnamed.WorkerThread;

public final class WelcomeActivity extends ComponentActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * This is the file name of the catalog cache in internal storage, shared by loadCatalog and
     * saveCatalogCache so both read and write the same file.
     */
    public final String catalogFileName = "catalog.json";
    public AdEngine adEngine;
    public Button continueButton;
    public Button installLanguageButton;
    public LinearLayout languageCard;
    public LinearLayout languageList;
    public TextView languageStatus;
    public TtsManager ttsManager;
    public FilmAdapter filmAdapter;
    /**
     * This is assigned only on the download path of startFilmPlayback, not when playback launches
     * directly.
     */
    public Film selectedFilm;
    public Button resetButton;
    /**
     * Holds the IDs returned by DownloadManager.enqueue for one film's downloads. It is cleared at
     * the start of each download batch, so it only ever holds the current batch.
     */
    public final ArrayList<Long> downloadIds = new ArrayList<>();
    public TextView policyText;
    public RecyclerView recyclerView;

    /**
     * Runs proceedCallback only after the Do Not Disturb checks. Without notification-policy
     * access the interruption filter is never read, and a non-cancelable dialog is shown instead.
     * Its Continue Anyway listener is handed the callback, and Cancel simply closes the dialog.
     * The callback is invoked directly only when total silence is already active.
     */
    public final void showDndPrompt(ProceedCallback proceedCallback) {
        NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission Required")
                    .setMessage("EarView recommends checking Do Not Disturb mode.\n\nPlease grant Notification Policy Access.")
                    .setCancelable(false)
                    .setPositiveButton("Settings", new SettingsClickListener(this, 2))
                    .setNeutralButton("Continue Anyway", new ContinueAnywayListener(proceedCallback, 1))
                    .setNegativeButton("Cancel", null)
                    .show();
            return;
        }
        // Only total silence counts as enabled.
        // Priority-only or alarms-only modes still show this prompt.
        if (notificationManager.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_NONE) {
            // This second dialog differs from the first only in its text and in the second
            // argument given to each listener.
            new AlertDialog.Builder(this)
                    .setTitle("Do Not Disturb Recommended")
                    .setMessage("To avoid phone calls and notification sounds during the movie,\n\nplease enable Do Not Disturb.\n\nWould you like to continue anyway?")
                    .setCancelable(false)
                    .setPositiveButton("Settings", new SettingsClickListener(this, 3))
                    .setNeutralButton("Continue Anyway", new ContinueAnywayListener(proceedCallback, 2))
                    .setNegativeButton("Cancel", null)
                    .show();
        } else {
            this.appendLog("DND ENABLED");
            proceedCallback.invoke();
        }
    }

    /**
     * Shows cached data first, then decides whether to refresh. Read and parse errors are caught
     * separately and only logged. A missing or broken cache therefore leaves content null or skips
     * the UI update, and the network check still runs.
     */
    public final void loadCatalog() {
        String content;
        this.appendLog("Loading catalog...");
        content = null;
        try {
            File catalogFile = new File(this.getFilesDir(), this.catalogFileName);
            if (catalogFile.exists()) {
                this.appendLog("CATALOG CACHE LOADED");
                // The "CATALOG CACHE LOADED" line is logged before the read, so it appears even
                // when FileIo.readText then throws.
                content = FileIo.readText(catalogFile);
            }
        } catch (Exception exception) {
            this.appendLog("CATALOG CACHE LOAD FAILED : " + exception.getMessage());
        }
        if (content != null) {
            try {
                this.appendLog("Using cached catalog");
                JsonParser json = new JsonParser();
                Object objects = json.parse(content);
                // If the parser returns anything other than a Catalog, this cast throws
                // ClassCastException, and the catch below logs it as an invalid cache.
                Catalog catalogObject = (Catalog) objects;
                // Handing the update to runOnUiThread keeps all view changes on the main thread.
                this.runOnUiThread(new CatalogUpdateRunnable(this, catalogObject, 1));
            } catch (Exception exception) {
                this.appendLog("Cached catalog invalid : " + exception.getMessage());
            }
        }
        // Reachability is checked even after a cached catalog has been shown, so a fresh fetch can
        // follow the cached display.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.getClass();
        Network activeNetwork = cm.getActiveNetwork();
        boolean online = false;
        if (activeNetwork != null) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
                // A connected network without internet capability counts
                // as offline.
                online = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        }
        // Offline covers three cases: no active network, no capabilities, or no internet
        // capability. In all three, no fetch is started.
        if (!online) {
            this.appendLog("Using cached catalog (offline)");
        } else {
            // The fetch runs off the main thread, wrapped in a WorkerThread.
            WelcomeTask task = new WelcomeTask(this, 2);
            (new WorkerThread(task)).start();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById below, or every lookup returns null.
        this.setContentView(R.layout.activity_welcome);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.languageCard = (LinearLayout) this.findViewById(R.id.languageCard);
        this.languageList = (LinearLayout) this.findViewById(R.id.languageList);
        this.languageStatus = (TextView) this.findViewById(R.id.languageStatus);
        this.installLanguageButton = (Button) this.findViewById(R.id.installLanguageButton);
        this.continueButton = (Button) this.findViewById(R.id.continueButton);
        this.resetButton = (Button) this.findViewById(R.id.resetButton);
        this.policyText = (TextView) this.findViewById(R.id.policyText);
        this.installLanguageButton.setOnClickListener(new WelcomeClickListener(this, 0));
        this.continueButton.setOnClickListener(new WelcomeClickListener(this, 1));
        this.resetButton.setOnClickListener(new WelcomeClickListener(this, 2));
        this.adEngine = new AdEngine(this);
        WelcomeTask task = new WelcomeTask(this, 0);
        // The TTS manager is created here because showLanguageList later reads its preferences;
        // calling that method first would throw.
        this.ttsManager = new TtsManager(this, task);
        TextView policyView = this.policyText;
        // These null checks guard fields that were just assigned; each one throws with the field's
        // name if the layout lacked the view.
        if (policyView == null) {
            KotlinIntrinsics.throwUninitialized("textView");
            throw null;
        } else {
            String policyHtml = "<a href=\"https://www.policy-host.example/privacy-policy.html\">Privacy Policy</a> ";
            // The link only becomes clickable once the movement
            // method below is set.
            policyView.setText(Html.fromHtml(policyHtml, Html.FROM_HTML_MODE_COMPACT));
            policyView = this.policyText;
            if (policyView == null) {
                KotlinIntrinsics.throwUninitialized("textView");
                throw null;
            } else {
                policyView.setMovementMethod(LinkMovementMethod.getInstance());
                RecyclerView listView = this.recyclerView;
                if (listView == null) {
                    KotlinIntrinsics.throwUninitialized("recyclerView");
                    throw null;
                } else {
                    // The film list starts hidden (GONE). showCatalog reveals it only while the
                    // language card is not visible.
                    listView.setVisibility(View.GONE);
                    File cleanupDir = this.getExternalFilesDir("tracks");

                    // Remove downloaded tracks older than thirty days
                    if (cleanupDir != null) {
                        // 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. This is above the int range
                        // of about 2.1 billion, so each factor is a long literal.
                        long thirtyDaysMillis = 30L * 24L * 60L * 60L * 1000L;
                        long cutoff = System.currentTimeMillis() - thirtyDaysMillis;

                        // listFiles returns null when the directory can't be listed, and the check
                        // below then skips cleanup. A file whose lastModified equals the cutoff
                        // exactly is kept.
                        File[] files = cleanupDir.listFiles();

                        if (files != null) {
                            for (File file : files) {
                                if (file.lastModified() < cutoff) {
                                    file.delete();
                                    appendLog("CLEANUP - Deleted " + file.getName());
                                }
                            }
                        }
                    }
                    // The cache read and parse in loadCatalog run synchronously here on the main
                    // thread; only the network fetch is moved off it.
                    this.loadCatalog();
                    this.appendLog("APP STARTED");
                    Log.d("DOWNLOAD", "Receiver registered");
                }
            }
        }
    }

    /**
     * Decides between playback and download based on which track files already exist in the
     * external tracks directory. Every call starts a fresh diagnostic session first, even when the
     * outcome is a download.
     */
    public final void startFilmPlayback(Film film) {
        File audioFile = new File(this.getExternalFilesDir("tracks"), film.getId() + ".opus");
        File subtitleFile = new File(this.getExternalFilesDir("tracks"), film.getId() + ".srt");
        AdEngine engine = this.adEngine;
        if (engine == null) {
            KotlinIntrinsics.throwUninitialized("adEngine");
            throw null;
        }
        // The mode is chosen from the film ID before any file checks. It is later sent as the
        // AD_MODE extra using its enum name.
        PlaybackMode mode = engine.selectMode(film.getId());
        DiagnosticLogger.log("ADEngine", "Selected Mode = " + mode);
        String audioInfo = "AUDIO=" + audioFile.getAbsolutePath() + " EXISTS=" + audioFile.exists() + " SIZE=" + audioFile.length();
        System.out.println(audioInfo);
        String subtitleInfo = "SUBTITLE=" + subtitleFile.getAbsolutePath() + " EXISTS=" + subtitleFile.exists() + " SIZE=" + subtitleFile.length();
        System.out.println(subtitleInfo);
        File adJsonFile = new File(this.getExternalFilesDir("tracks"), film.getId() + ".ad.json");
        boolean hasAudio;
        // Audio counts only when the file is larger than 10000 bytes, while subtitle and
        // audio-description files need only be non-empty. For example, a 9000-byte .opus file
        // gives hasAudio = false.
        if (audioFile.exists() && audioFile.length() > 10000L) {
            hasAudio = true;
        } else {
            hasAudio = false;
        }

        boolean hasSubtitle = false;
        if (subtitleFile.exists() && subtitleFile.length() > 0L) {
            hasSubtitle = true;
        }

        boolean hasAdJson = false;
        if (adJsonFile.exists() && adJsonFile.length() > 0L) {
            hasAdJson = true;
        }

        DiagnosticLogger.log("OPEN", "Audio=" + hasAudio + " Subtitle=" + hasSubtitle + " ADJson=" + hasAdJson);

        String title = film.getTitle();

        // Start a new diagnostic session log
        File logsDir = new File(this.getExternalFilesDir(null), "logs");
        // The pending and uploaded folders are created on every call. mkdirs returns false when
        // they already exist, and that result is ignored.
        File pendingDir = new File(logsDir, "pending");
        File uploadedDir = new File(logsDir, "uploaded");
        pendingDir.mkdirs();
        uploadedDir.mkdirs();
        // The session ID is "EV-", a yyyyMMdd-HHmmss timestamp, a dash, and the first eight
        // characters of a random UUID.
        String sessionTime = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        String uuid = UUID.randomUUID().toString();
        DiagnosticLogger.sessionId = "EV-" + sessionTime + "-" + uuid.substring(0, 8);
        // Resetting the static counters and flags stops the new session from inheriting the
        // previous one's state. logFile must be assigned before the writeLine calls below, because
        // they write the report header into it.
        DiagnosticLogger.eventCount = 0;
        DiagnosticLogger.errorCount = 0;
        DiagnosticLogger.startLogged = false;
        DiagnosticLogger.intervalLogged = false;
        DiagnosticLogger.endLogged = false;
        DiagnosticLogger.markersDetected = 0;
        DiagnosticLogger.playbackCompleted = false;
        DiagnosticLogger.intervalUsed = false;
        DiagnosticLogger.resumeDetected = false;
        // The log file name comes from a second Date, formatted with an underscore separator, so
        // it can differ by a second from the timestamp in the session ID.
        String logName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".log";
        DiagnosticLogger.logFile = new File(pendingDir, logName);
        DiagnosticLogger.writeLine("-----------------------------------------");
        DiagnosticLogger.writeLine("EarView Beta Diagnostic Report");
        DiagnosticLogger.writeLine("-----------------------------------------");
        DiagnosticLogger.writeLine("Session ID : ".concat(DiagnosticLogger.sessionId));
        DiagnosticLogger.writeLine("");
        DiagnosticLogger.writeLine("Film       : ".concat(title));
        DiagnosticLogger.writeLine("");
        DiagnosticLogger.writeLine("Manufacturer : " + Build.MANUFACTURER);
        DiagnosticLogger.writeLine("Brand        : " + Build.BRAND);
        DiagnosticLogger.writeLine("Model        : " + Build.MODEL);
        DiagnosticLogger.writeLine("Device       : " + Build.DEVICE);
        DiagnosticLogger.writeLine("");
        DiagnosticLogger.writeLine("Android      : " + Build.VERSION.RELEASE);
        DiagnosticLogger.writeLine("SDK          : " + Build.VERSION.SDK_INT);
        DiagnosticLogger.writeLine("");
        DiagnosticLogger.writeLine("App Version  : 1.3");
        DiagnosticLogger.writeLine("");
        DiagnosticLogger.writeLine("Started      : " + new Date());
        DiagnosticLogger.writeLine("-----------------------------------------");
        // Playback needs a subtitle plus either audio or audio-description JSON. A film with audio
        // but no subtitle falls through to the download path.
        if (hasSubtitle && (hasAudio || hasAdJson)) {
            String trackPath = audioFile.getAbsolutePath();
            String subtitlePath = subtitleFile.getAbsolutePath();
            Intent intent = new Intent(this, MainActivity.class);
            Iterable<String> syncMarkers = film.getSyncMarkers();
            // Markers are parsed to milliseconds in catalog order. They are then copied into a
            // long[] because Intent extras take primitive arrays.
            ArrayList<Long> markers = new ArrayList<>(ListUtils.sizeOrDefault(syncMarkers));
            for (String marker : syncMarkers) {
                markers.add(NumberParser.parseMillis(marker));
            }
            String filmId = film.getId();
            String filmTitle = film.getTitle();
            DiagnosticLogger.log("SYNC_SEND", "Total markers = " + markers.size());
            long[] markerArray = new long[markers.size()];
            for (int index = 0; index < markers.size(); index++) {
                markerArray[index] = markers.get(index);
            }
            intent.putExtra("SYNC_MARKERS", markerArray);

            // Log each marker as hh:mm:ss:frames at 24 fps
            for (int index = 0; index < markers.size(); index++) {
                if (index < 0) {
                    KotlinIntrinsics.throwIndexOverflow();
                    throw null;
                }
                long markerMillis = markers.get(index);
                // For example, 3725500 ms gives totalSeconds 3725, hours 1, minutes 125 / 60 = 2,
                // seconds 5, and frames 500 × 24 / 1000 = 12, so it is logged as 01:02:05:12.
                long totalSeconds = markerMillis / 1000L;
                long hours = totalSeconds / 3600L;
                long minutes = totalSeconds % 3600L / 60L;
                long seconds = totalSeconds % 60L;
                long frames = markerMillis % 1000L * 24L / 1000L;
                Log.d("SYNC_SEND", "Marker " + (index + 1) + " = " + String.format("%02d:%02d:%02d:%02d", hours, minutes, seconds, frames));
            }

            intent.putExtra("FILM_NAME", filmTitle);
            intent.putExtra("FILM_ID", filmId);
            intent.putExtra("TRACK_FILE", trackPath);
            intent.putExtra("SUBTITLE_FILE", subtitlePath);
            long startOffset;
            // The string "-1" marks a value as unset and becomes -1 ms without parsing. The
            // interval start, duration and resume position below follow the same rule.
            if (KotlinIntrinsics.areEqual(film.getInitialSyncPosition(), "-1")) {
                startOffset = -1L;
            } else {
                startOffset = NumberParser.parseMillis(film.getInitialSyncPosition());
            }
            intent.putExtra("START_OFFSET_MS", startOffset);

            long intervalStart;
            if (KotlinIntrinsics.areEqual(film.getIntervalStart(), "-1")) {
                intervalStart = -1L;
            } else {
                intervalStart = NumberParser.parseMillis(film.getIntervalStart());
            }

            long intervalDuration;
            if (KotlinIntrinsics.areEqual(film.getIntervalDuration(), "-1")) {
                intervalDuration = -1L;
            } else {
                intervalDuration = NumberParser.parseMillis(film.getIntervalDuration());
            }

            intent.putExtra("INTERVAL_START", intervalStart);
            intent.putExtra("INTERVAL_DURATION", intervalDuration);
            long resumePosition;
            if (KotlinIntrinsics.areEqual(film.getIntervalResumePosition(), "-1")) {
                resumePosition = -1L;
            } else {
                resumePosition = NumberParser.parseMillis(film.getIntervalResumePosition());
            }

            intent.putExtra("INTERVAL_RESUME_POSITION", resumePosition);
            intent.putExtra("RESUME_FREQUENCY", film.getResumeFrequency());
            intent.putExtra("TTS_LANGUAGE", film.getTtsLanguage());
            intent.putExtra("INTERVAL_MESSAGE", film.getIntervalMessage());
            intent.putExtra("RESUME_MESSAGE", film.getResumeMessage());
            intent.putExtra("ANNOUNCEMENT_REPEAT", film.getAnnouncementRepeat());
            intent.putExtra("AD_MODE", mode.name());
            intent.putExtra("FILM_DURATION", NumberParser.parseMillis(film.getFilmDuration()));
            intent.putExtra("FILM_ID", film.getId());
            DiagnosticLogger.log("JSON", "RESUME_FREQ=" + film.getResumeFrequency());
            DiagnosticLogger.log("JSON", "LANGUAGE=" + film.getTtsLanguage());
            DiagnosticLogger.log("JSON", "INTERVAL_MESSAGE=" + film.getIntervalMessage());
            DiagnosticLogger.log("JSON", "RESUME_MESSAGE=" + film.getResumeMessage());
            Log.d("JSON", "REPEAT=" + film.getAnnouncementRepeat());
            // With airplane mode on, its dialog is skipped and the flow goes straight to the Do
            // Not Disturb check. Otherwise a non-cancelable dialog asks the user to enable it; its
            // Continue button receives launchRunnable, and the dialog has no Cancel button.
            if (Settings.Global.getInt(this.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
                this.showDndPrompt(new LaunchIntentRunnable(this, intent, 1));
            } else {
                LaunchIntentRunnable launchRunnable = new LaunchIntentRunnable(this, intent, 0);
                new AlertDialog.Builder(this)
                        .setTitle("Airplane Mode Recommended")
                        .setMessage("For the most reliable audio synchronization:\n\n• Enable Airplane Mode\n• Re-enable Bluetooth if using Bluetooth headphones\n• Turn on Do Not Disturb\n\nWould you like to continue anyway?")
                        .setCancelable(false)
                        .setPositiveButton("Settings", new SettingsClickListener(this, 4))
                        .setNeutralButton("Continue", new DialogActionListener(2, launchRunnable))
                        .show();
            }
            // Returning here stops the download path from running when the needed files are
            // already present.
            return;
        }

        // On the download path the film is marked as downloading at 0 percent, and the list is
        // refreshed before any request is queued.
        this.selectedFilm = film;
        film.setDownloading(true);
        film.setDownloadProgress(0);
        FilmAdapter adapter = this.filmAdapter;
        // filmAdapter is assigned only in showCatalog, so this throws if no catalog has been shown
        // yet.
        if (adapter == null) {
            KotlinIntrinsics.throwUninitialized("adapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        DiagnosticLogger.log("DOWNLOAD", "film.audio=" + film.getAudio());
        DiagnosticLogger.log("DOWNLOAD", "film.subtitle=" + film.getSubtitle());
        DiagnosticLogger.log("DOWNLOAD", "film.adJson=" + film.getAdJson());
        ArrayList<Long> ids = this.downloadIds;
        // Clearing first means the list holds only this call's requests, in the order they are
        // queued.
        ids.clear();
        ArrayList<DownloadResource> resources = new ArrayList<>();
        String audio = film.getAudio();
        // A blank URL is treated like null and no request is made for it. Only non-blank entries
        // produce a resource named after the film ID.
        if (audio != null) {
            if (StringUtils.isBlank(audio)) {
                audio = null;
            }
            if (audio != null) {
                resources.add(new DownloadResource(audio, film.getId() + ".opus", "Downloading Audio"));
            }
        }
        String subtitle = film.getSubtitle();
        if (StringUtils.isBlank(subtitle)) {
            subtitle = null;
        }
        if (subtitle != null) {
            resources.add(new DownloadResource(subtitle, film.getId() + ".srt", "Downloading Subtitle"));
        }
        String adJson = film.getAdJson();
        if (adJson != null) {
            if (StringUtils.isBlank(adJson)) {
                adJson = null;
            }
            if (adJson != null) {
                resources.add(new DownloadResource(adJson, film.getId() + ".ad.json", "Downloading Audio Description"));
            }
        }
        Log.d("DOWNLOAD", "Resources = " + resources.size());
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.getClass();
        for (DownloadResource resource : resources) {
            DiagnosticLogger.log("DOWNLOAD", resource.fileName + " <- " + resource.url);
            File targetFile = new File(this.getExternalFilesDir("tracks"), resource.fileName);
            // Any existing target file is deleted first, so each download starts without a file at
            // that name. The deletion result is only logged.
            if (targetFile.exists()) {
                boolean deleted = targetFile.delete();
                DiagnosticLogger.log("DOWNLOAD", "Delete " + targetFile.getName() + " = " + deleted);
            }
            DownloadManager.Request request = new DownloadManager.Request(Objects.requireNonNull(Uri.parse(resource.url)));
            request.setTitle(resource.title);
            // The destination is the same tracks directory and file name that the existence checks
            // above read, so a finished download is found on the next call.
            request.setDestinationInExternalFilesDir(this, "tracks", resource.fileName);
            ids.add(downloadManager.enqueue(request));
        }
        DownloadManager progressManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        progressManager.getClass();
        // Progress tracking runs on a separate worker thread with its own DownloadManager handle.
        // It starts even when no resource was queued.
        WorkerThread progressThread = new WorkerThread(new DownloadProgressRunnable(this, progressManager, 1));
        progressThread.start();
    }

    /**
     * Overwrites the cache file in internal storage with content encoded as UTF-8. If writing
     * throws, the stream is closed with that error attached and the error is rethrown into the
     * outer catch. There any Exception becomes a log line; an Error still propagates.
     */
    public final void saveCatalogCache(String content) {
        try {
            File catalogFile = new File(this.getFilesDir(), this.catalogFileName);
            Charset charset = CharsetConstants.UTF_8;
            FileOutputStream outputStream = new FileOutputStream(catalogFile);
            try {
                FileIo.writeText(outputStream, content, charset);
            } catch (Throwable error) {
                CloseableUtils.closeFinally(outputStream, error);
                throw error;
            }
            outputStream.close();
            this.appendLog("CATALOG CACHE SAVED");
        } catch (Exception exception) {
            this.appendLog("CATALOG CACHE SAVE FAILED : " + exception.getMessage());
        }
    }

    /**
     * Builds a new adapter from the catalog's films on each call, replacing filmAdapter. This is
     * the only shown place that assigns filmAdapter.
     */
    public final void showCatalog(Catalog catalog) {
        FilmAdapter adapter = new FilmAdapter(catalog.getFilms(), new FilmSelectionCallback(2, this));
        this.filmAdapter = adapter;
        RecyclerView listView = this.recyclerView;
        if (listView == null) {
            KotlinIntrinsics.throwUninitialized("recyclerView");
            throw null;
        } else {
            listView.setAdapter(adapter);
            LinearLayout card = this.languageCard;
            if (card == null) {
                KotlinIntrinsics.throwUninitialized("languageCard");
                throw null;
            }
            // The list is made visible only while the language card is not; when the card is
            // showing, the list keeps its current visibility.
            if (card.getVisibility() != View.VISIBLE) {
                listView = this.recyclerView;
                if (listView == null) {
                    KotlinIntrinsics.throwUninitialized("recyclerView");
                    throw null;
                }
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the language rows from scratch; removeAllViews stops repeated calls from stacking
     * duplicate rows. Each language's verified flag is reloaded from the TtsManager preferences
     * using the language's key, defaulting to false when absent.
     */
    public final void showLanguageList(List<LanguageOption> languages) {
        LinearLayout card = this.languageCard;
        if (card == null) {
            KotlinIntrinsics.throwUninitialized("languageCard");
            throw null;
        }
        card.setVisibility(View.VISIBLE);
        LinearLayout languageLayout = this.languageList;
        if (languageLayout == null) {
            KotlinIntrinsics.throwUninitialized("languageList");
            throw null;
        }
        languageLayout.removeAllViews();
        TextView languageStatusView = this.languageStatus;
        if (languageStatusView == null) {
            KotlinIntrinsics.throwUninitialized("languageStatus");
            throw null;
        }
        languageStatusView.setText("Please verify the languages you intend to use before visiting the theatre.");
        for (LanguageOption language : languages) {
            TtsManager manager = this.ttsManager;
            if (manager == null) {
                KotlinIntrinsics.throwUninitialized("ttsManager");
                throw null;
            }
            language.verified = manager.preferences.getBoolean(language.key, false);
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, 12, 0, 12);
            row.setGravity(Gravity.CENTER_VERTICAL);
            final TextView label = new TextView(this);
            label.setText(language.displayName);
            label.setTextSize(20.0F);
            label.setPadding(0, 12, 0, 12);
            label.setTextColor(Color.WHITE);
            // A width of 0 with weight 1 makes the label fill the row's remaining space, which
            // pushes the button to the right edge.
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            label.setLayoutParams(labelParams);
            final Button sampleButton = new Button(this);
            // A verified language gets a disabled check-mark button. An unverified one gets an
            // enabled Play Sample button whose listener receives the language, the button and this
            // activity.
            sampleButton.setText(language.verified ? "✓ Verified" : "▶ Play Sample");
            sampleButton.setEnabled(!language.verified);
            sampleButton.setOnClickListener(new SampleButtonListener(language, sampleButton, this));
            row.addView(label);
            row.addView(sampleButton);
            LinearLayout listLayout = this.languageList;
            if (listLayout == null) {
                KotlinIntrinsics.throwUninitialized("languageList");
                throw null;
            }

            listLayout.addView(row);
        }
        Button continueView = this.continueButton;
        if (continueView == null) {
            KotlinIntrinsics.throwUninitialized("continueButton");
            throw null;
        }
        // Continue becomes visible once the rows are built, even when the language list is empty.
        continueView.setVisibility(View.VISIBLE);
    }

    /**
     * Appends a timestamped line to earview_log.txt in the root of the app's external files
     * directory. A fresh SimpleDateFormat is made on each call because instances are not
     * thread-safe. Any failure only prints a stack trace, so a logging error never reaches the
     * caller.
     */
    public final void appendLog(String text) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            String timestamp = formatter.format(new Date());
            File logsDir = this.getExternalFilesDir(null);
            File logFile = new File(logsDir, "earview_log.txt");
            FileIo.appendText(logFile, timestamp + "  " + text + "\n");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
