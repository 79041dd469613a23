/*
 * Drives WelcomeActivity under Robolectric against a local StubServer, whose address is published
 * through the "earview.server" system property. Connectivity, the TTS engine, notification policy
 * and DownloadManager are all set through shadows. Each test builds the activity in one of two
 * ways: online so it fetches the catalog, or offline with catalog.json already in the app's files
 * dir. It then checks the activity's fields, list rows, dialogs and started intents. Files written
 * into the external "tracks" dir decide whether a film counts as on disk. Rows can be read only
 * after row() has laid out the list.
 */
package com.telmenix.ear_view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import unnamed.DiagnosticLogger;

/** Issue 4, the welcome screen: catalog, speech languages, starting a film, downloading a film. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    /**
     * Each test gets a fresh root: the stub server is started on it, and the online test writes
     * the served catalog under it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private File tracks;

    @Before
    public void startServer() throws Exception {
        // Port 0 leaves the choice of port to the server, and port() reads the real one back for
        // the property below.
        server = StubServer.start(temp.getRoot().toPath(), 0);
        // The activity finds its server through this property, so it must be set before any
        // activity is built.
        System.setProperty("earview.server", "http://127.0.0.1:" + server.port());
        // The external subdirectory where the activity looks for each film's audio, subtitle and
        // AD files, named after the film id.
        tracks = app.getExternalFilesDir("tracks");
        // Every test starts online; offline tests switch with online(false) themselves.
        online(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * audio, subtitle and adJson are pasted in raw, so callers pass "null", a quoted URL or a
     * quoted blank. Timecodes are hours:minutes:seconds:frames, and the player test expects
     * "00:01:00:12" to become 60500 ms.
     */
    private static String film(String id, String audio, String subtitle, String adJson) {
        return "{\"id\":\"" + id + "\",\"title\":\"Film " + id + "\",\"poster\":\"\",\"audio\":" + audio + ",\"subtitle\":"
                + subtitle + ",\"ad_json\":" + adJson + ",\"filmDuration\":\"02:00:00:00\",\"resumeFrequency\":9000,"
                + "\"ttsLanguage\":\"ml-IN\",\"intervalMessage\":\"Interval\",\"resumeMessage\":\"Back\","
                + "\"announcementRepeat\":30000,\"initialSyncPosition\":\"00:00:10:00\",\"intervalStart\":\"01:00:00:00\","
                + "\"intervalResumePosition\":\"-1\",\"intervalDuration\":\"600000\",\"syncMarkers\":[\"00:01:00:12\",\"00:30:00:00\"]}";
    }

    /**
     * The joined text is also what the online test expects to find cached, byte for byte.
     */
    private static String catalog(String... films) {
        return "{\"films\":[" + String.join(",", films) + "]}";
    }

    /**
     * Replaces the active network's capabilities; without NET_CAPABILITY_INTERNET the activity
     * takes the offline path and reads the cached catalog.
     */
    private void online(boolean internet) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * Parent dirs are made first, because tracks and the server root's earview folder may not
     * exist yet.
     */
    private File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file;
    }

    /**
     * Writes a zero-filled file of exactly the given length; only its size matters, e.g. 10001
     * bytes counts as present audio and 10000 as missing.
     */
    private void size(String name, int bytes) throws Exception {
        Files.write(new File(tracks, name).toPath(), new byte[bytes]);
    }

    /** Offline, with the given cached catalog, so the film rows are there at once. */
    private WelcomeActivity startWithCache(String catalogJson) throws Exception {
        // Offline is set before the activity is built, so that it reads this cache rather than the
        // server.
        online(false);
        write(new File(app.getFilesDir(), "catalog.json"), catalogJson);
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /**
     * Polls up to 800 times at 25 ms, about 20 seconds, idling the main looper each round so
     * results posted from worker threads get delivered. The final assert fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The list has no child views until it is measured and laid out, so this forces a 1080x1920
     * layout before taking the child at index.
     */
    private static View row(WelcomeActivity activity, int index) {
        RecyclerView list = activity.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    /**
     * Gives the first row's status text, e.g. "Tap to start" or "Downloading 25%".
     */
    private static String status(WelcomeActivity activity) {
        return ((TextView) row(activity, 0).findViewById(R.id.filmStatus)).getText().toString();
    }

    /**
     * The activity's log file in the external files root; tests search it for fixed phrases such
     * as "DOWNLOAD FAILED".
     */
    private String log() throws Exception {
        return Files.readString(new File(app.getExternalFilesDir(null), "earview_log.txt").toPath());
    }

    /**
     * Clicks a button on the newest dialog, then drains the main looper so the next dialog or
     * started activity is visible to the asserts.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /**
     * The activity's speech work waits on this init callback, which the test fires by hand with
     * SUCCESS. Only after it do the engine dialog, welcome speech and language list appear.
     */
    private static TextToSpeech ttsReady() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    // Job 1: online, the catalog comes from the server, is cached and shown; old tracks go first; the link works.
    @Test
    public void onlineCatalogIsFetchedCachedAndShown() throws Exception {
        // Two films with no audio and only a subtitle URL.
        String json = catalog(film("a", "null", "\"x\"", "null"), film("b", "null", "\"x\"", "null"));
        write(new File(temp.getRoot(), "earview/catalog.json"), json);
        File old = write(new File(tracks, "old.opus"), "old");
        // 31 days old, past the cutoff for old tracks, while recent.opus keeps the current time;
        // only old is expected to be gone.
        old.setLastModified(System.currentTimeMillis() - 31L * 24 * 3600 * 1000);
        File recent = write(new File(tracks, "recent.opus"), "recent");

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The fetch finishes off the main thread, hence polling until the adapter exists.
        waitFor(() -> activity.filmAdapter != null);

        assertEquals(json, Files.readString(new File(app.getFilesDir(), "catalog.json").toPath()));
        assertEquals(2, activity.filmAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals("Film a", ((TextView) row(activity, 0).findViewById(R.id.filmTitle)).getText().toString());
        assertFalse(old.exists());
        assertTrue(recent.exists());
        // LinkMovementMethod is what makes the links in the policy text respond to taps.
        assertTrue(activity.policyText.getMovementMethod() instanceof LinkMovementMethod);
    }

    // Job 1: offline, nothing without a cache, an unreadable cache is logged and skipped, a readable one is shown.
    @Test
    public void offlineStartShowsOnlyAReadableCache() throws Exception {
        online(false);
        // Offline with no cache file at all: no adapter is ever created.
        assertNull(Robolectric.buildActivity(WelcomeActivity.class).setup().get().filmAdapter);

        // Truncated JSON: the cache file exists but cannot be parsed.
        WelcomeActivity broken = startWithCache("{\"films\": [");
        assertNull(broken.filmAdapter);
        assertTrue(log().contains("Cached catalog invalid"));

        WelcomeActivity cached = startWithCache(catalog(film("c", "null", "\"x\"", "null")));
        assertEquals(1, cached.filmAdapter.getItemCount());
        assertEquals("Tap to start", status(cached));
    }

    // Job 2: a non-Google engine gets the recommendation naming it; the card lists the seven languages.
    @Test
    public void otherEngineGetsRecommendationAndLanguagesAreListed() throws Exception {
        // Registers a TTS service with the TTS intent filter and makes it the default synth, so
        // the activity sees an engine other than the recommended one.
        ComponentName engine = new ComponentName("org.example.voicebox", "org.example.voicebox.Engine");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(engine);
        IntentFilter filter = new IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForService(engine, filter);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.TTS_DEFAULT_SYNTH, engine.getPackageName());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextToSpeech tts = ttsReady();

        assertEquals("Google Text-to-Speech Recommended", dialogTitle());
        // The dialog names the engine by the last segment of its package, set apart by blank
        // lines.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("\n\nvoicebox\n\n"));
        // The welcome speech is spoken even while the dialog is up.
        assertTrue(shadowOf(tts).getLastSpokenText().startsWith("Welcome to EarView."));
        click(AlertDialog.BUTTON_POSITIVE);
        // The positive button opens the system TTS settings screen.
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        waitFor(() -> activity.languageList.getChildCount() == 7);
        assertEquals(View.VISIBLE, activity.languageCard.getVisibility());
        assertEquals(View.VISIBLE, activity.continueButton.getVisibility());
        // Each language row is a LinearLayout whose child 0 is the name and child 1 the sample
        // button; Malayalam is first.
        assertEquals("Malayalam", ((TextView) ((LinearLayout) activity.languageList.getChildAt(0)).getChildAt(0)).getText().toString());
        activity.installLanguageButton.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, install.getAction());
        // The install intent is aimed at the current default engine's package.
        assertEquals("org.example.voicebox", install.getPackage());
    }

    private static Button sample(WelcomeActivity activity, int index) {
        return (Button) ((LinearLayout) activity.languageList.getChildAt(index)).getChildAt(1);
    }

    // Job 2: a sample marks its language verified (kept across starts), a missing one is told; Reset; Continue
    // without a catalog shows no list.
    @Test
    public void sampleVerifiesLanguageAndResetClearsIt() throws Exception {
        // Only ml-IN is made available, so Hindi at index 1 must report a missing voice.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("ml", "IN"));
        // Offline with no cache, so Continue later has no film list to show.
        online(false);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextToSpeech tts = ttsReady();
        waitFor(() -> activity.languageList.getChildCount() == 7);

        sample(activity, 1).performClick();
        assertTrue(activity.languageStatus.getText().toString().startsWith("Hindi voice is not installed"));
        // A missing voice leaves the button enabled for another try.
        assertTrue(sample(activity, 1).isEnabled());
        sample(activity, 0).performClick();
        assertEquals("നമസ്കാരം, ഇത് മലയാളം ശബ്ദമാണ്.", shadowOf(tts).getLastSpokenText());
        assertEquals("✓ Verified", sample(activity, 0).getText().toString());
        assertFalse(sample(activity, 0).isEnabled());

        // A new activity reads the verified flag back from preferences, where it is keyed by the
        // language tag.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ttsReady();
        waitFor(() -> again.languageList.getChildCount() == 7);
        assertEquals("✓ Verified", sample(again, 0).getText().toString());
        assertEquals("▶ Play Sample", sample(again, 1).getText().toString());

        // Reset clears the stored flag and restores the sample label.
        again.resetButton.performClick();
        assertEquals("▶ Play Sample", sample(again, 0).getText().toString());
        assertFalse(again.ttsManager.preferences.getBoolean("ml-IN", false));
        // Continue hides the language card; with no catalog, the film list stays gone too.
        again.continueButton.performClick();
        assertEquals(View.GONE, again.languageCard.getVisibility());
        assertEquals(View.GONE, again.recyclerView.getVisibility());
    }

    // Job 3: files on disk: airplane advice, the Do Not Disturb check, then the player with the film's extras.
    @Test
    public void filmOnDiskOpensPlayerAfterTheAdvice() throws Exception {
        // 10001 bytes is one over the 10000-byte limit, so the audio counts as present and no
        // download starts.
        size("e.opus", 10001);
        size("e.srt", 10);
        // A film played before in this process: its summary values must not reach the new session's report.
        DiagnosticLogger.markersDetected = 1;
        DiagnosticLogger.playbackCompleted = DiagnosticLogger.intervalUsed = DiagnosticLogger.resumeDetected = true;
        WelcomeActivity activity = startWithCache(catalog(film("e", "\"http://h/e.opus\"", "\"http://h/e.srt\"", "null")));
        row(activity, 0).performClick();
        // Idling lets the dialog raised by the click appear.
        shadowOf(Looper.getMainLooper()).idle();

        // Airplane mode is off by default, so the advice dialog comes first.
        assertEquals("Airplane Mode Recommended", dialogTitle());
        // Neutral skips airplane mode and leads to the Do Not Disturb permission dialog; nothing
        // has started yet.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Permission Required", dialogTitle());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // Neutral again skips the permission, and the player starts.
        click(AlertDialog.BUTTON_NEUTRAL);

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), player.getComponent().getClassName());
        // 60 s plus 12 frames gives 60500 ms; "00:30:00:00" gives 1800000 ms.
        assertArrayEquals(new long[] {60500L, 1800000L}, player.getLongArrayExtra("SYNC_MARKERS"));
        // 00:00:10:00 becomes 10000 and 01:00:00:00 becomes 3600000. intervalDuration and
        // intervalResumePosition are plain millisecond numbers passed through as they are, and
        // 02:00:00:00 becomes 7200000.
        assertEquals(10000L, player.getLongExtra("START_OFFSET_MS", 0));
        assertEquals(3600000L, player.getLongExtra("INTERVAL_START", 0));
        assertEquals(600000L, player.getLongExtra("INTERVAL_DURATION", 0));
        assertEquals(-1L, player.getLongExtra("INTERVAL_RESUME_POSITION", 0));
        assertEquals(7200000L, player.getLongExtra("FILM_DURATION", 0));
        // A present audio file selects OPUS mode.
        assertEquals("OPUS", player.getStringExtra("AD_MODE"));
        assertEquals(new File(tracks, "e.opus").getAbsolutePath(), player.getStringExtra("TRACK_FILE"));
        // Starting the player opens exactly one pending diagnostic report, whose header names the
        // film.
        File[] pending = new File(app.getExternalFilesDir(null), "logs/pending").listFiles();
        assertEquals(1, pending.length);
        String header = Files.readString(pending[0].toPath());
        assertTrue(header.contains("EarView Beta Diagnostic Report") && header.contains("Film       : Film e"));
        // Starting a session resets the static summary fields that were set before it.
        assertEquals(0, DiagnosticLogger.markersDetected);
        assertFalse(DiagnosticLogger.playbackCompleted || DiagnosticLogger.intervalUsed || DiagnosticLogger.resumeDetected);
    }

    // With airplane mode on and total silence set, the player opens at once.
    @Test
    public void airplaneModeAndSilenceSkipTheDialogs() throws Exception {
        size("f.opus", 20000);
        size("f.srt", 10);
        // airplane_mode_on=1, plus policy access with INTERRUPTION_FILTER_NONE, satisfies both
        // checks, so no dialog is shown.
        Settings.Global.putInt(app.getContentResolver(), "airplane_mode_on", 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        WelcomeActivity activity = startWithCache(catalog(film("f", "\"http://h/f.opus\"", "\"http://h/f.srt\"", "null")));
        row(activity, 0).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The log records that silence was found.
        assertTrue(log().contains("DND ENABLED"));
    }

    // The size rule: audio of 10,000 bytes counts as missing. With the AD JSON the film plays in TTS mode; without
    // it the film downloads again, the stale file deleted first.
    @Test
    public void smallAudioNeedsTheAdJsonElseItDownloadsAgain() throws Exception {
        // 10000 bytes is not over the limit, so this audio counts as missing.
        size("g.opus", 10000);
        size("g.srt", 10);
        size("g.ad.json", 10);
        Settings.Global.putInt(app.getContentResolver(), "airplane_mode_on", 1);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        app.getSystemService(NotificationManager.class).setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        String g = film("g", "\"http://h/g.opus\"", "\"http://h/g.srt\"", "\"http://h/g.ad.json\"");
        WelcomeActivity activity = startWithCache(catalog(g));
        row(activity, 0).performClick();
        // With the subtitle and AD JSON present but no usable audio, the player starts in TTS
        // mode.
        assertEquals("TTS", shadowOf(activity).getNextStartedActivity().getStringExtra("AD_MODE"));

        // Without the AD JSON the film is no longer playable as it is.
        new File(tracks, "g.ad.json").delete();
        row(activity, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // All three URLs are requested, the existing subtitle included.
        assertEquals(3, activity.downloadIds.size());
        // The 10000-byte audio was deleted before its download was queued.
        assertFalse(new File(tracks, "g.opus").exists());
    }

    /**
     * Fetches the shadow of the download request at index, in the order the activity queued them.
     */
    private static ShadowDownloadManager.ShadowRequest request(WelcomeActivity activity, int index) {
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        return shadowOf(shadowOf(manager).getRequest(activity.downloadIds.get(index)));
    }

    // Job 4: one request per non-blank URL under the checked names; the row follows the bytes; all succeed -> ready.
    @Test
    public void missingFilesDownloadWithProgress() throws Exception {
        // The AD JSON URL is a single space, so it counts as blank and gets no request.
        WelcomeActivity activity = startWithCache(catalog(film("h", "\"http://h/h.opus\"", "\"http://h/h.srt\"", "\" \"")));
        row(activity, 0).performClick();
        Film film = activity.selectedFilm;
        assertEquals(2, activity.downloadIds.size());
        assertTrue(request(activity, 0).getDestination().getPath().endsWith("/tracks/h.opus"));
        assertTrue(request(activity, 1).getDestination().getPath().endsWith("/tracks/h.srt"));
        // The row shows 0% right after the downloads are queued.
        assertEquals("Downloading 0%", status(activity));

        for (int i = 0; i < 2; i++) {
            request(activity, i).setTotalSize(200);
            request(activity, i).setStatus(DownloadManager.STATUS_RUNNING);
        }
        // 100 of 400 total bytes across both files gives 25%.
        request(activity, 0).setBytesSoFar(100);
        // The row is read once the worker's update has reached the main thread, not as soon as the value is set.
        waitFor(() -> "Downloading 25%".equals(status(activity)));

        for (int i = 0; i < 2; i++) {
            request(activity, i).setBytesSoFar(200);
            request(activity, i).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        }
        // Once both succeed, the downloading flag clears and the row returns to "Tap to start".
        waitFor(() -> !film.getDownloading() && "Tap to start".equals(status(activity)));
        assertEquals(100, film.getDownloadProgress());
    }

    // Job 4: a failed download is logged and the row leaves the downloading state.
    @Test
    public void failedDownloadIsLoggedAndLeavesDownloading() throws Exception {
        // No audio URL, so only the subtitle and AD JSON are requested, in that order.
        WelcomeActivity activity = startWithCache(catalog(film("i", "null", "\"http://h/i.srt\"", "\"http://h/i.ad.json\"")));
        row(activity, 0).performClick();
        Film film = activity.selectedFilm;
        assertEquals(2, activity.downloadIds.size());
        request(activity, 0).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        request(activity, 1).setStatus(DownloadManager.STATUS_FAILED);

        waitFor(() -> !film.getDownloading() && "Tap to start".equals(status(activity)));
        // Progress stays below 100 after a failure, yet downloading still ends.
        assertTrue(film.getDownloadProgress() < 100);
        assertTrue(log().contains("DOWNLOAD FAILED"));
    }
}
