/*
 * Runs one of three jobs for the welcome screen, chosen by type. Type 0 logs that TTS is ready. If
 * the default engine is not Google's, it speaks a recommendation and shows a dialog naming the
 * current engine. It then logs the engine and starts a worker thread that runs type 1. Type 1 gets
 * the available TTS languages and passes them to the UI thread. Any other type downloads the
 * catalog JSON, caches and logs it, and posts the parsed catalog to the UI thread. A failure there
 * is logged, not thrown.
 */
package unnamed;

import android.app.AlertDialog;
import android.speech.tts.TextToSpeech;

import com.telmenix.ear_view.Catalog;
import com.telmenix.ear_view.WelcomeActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

public final class WelcomeTask implements ProceedCallback {
    public final WelcomeActivity activity;
    public final int type;

    public WelcomeTask(WelcomeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        WelcomeActivity welcomeActivity = activity;
        switch (type) {
            case 0:
                DiagnosticLogger.log("LANGUAGE", "TTS Ready");
                TtsManager ttsManager = welcomeActivity.ttsManager;
                // ttsManager is read again before each use, and a missing one is reported through
                // throwUninitialized; the following throw null keeps this branch from falling
                // through.
                if (ttsManager == null) {
                    KotlinIntrinsics.throwUninitialized("ttsManager");
                    throw null;
                }
                TextToSpeech textToSpeech = ttsManager.textToSpeech;
                // A null TextToSpeech gives a null engine, which is not Google's, so the
                // recommendation is shown.
                if (!KotlinIntrinsics.areEqual(textToSpeech != null ? textToSpeech.getDefaultEngine() : null, "com.google.android.tts")) {
                    ttsManager = welcomeActivity.ttsManager;
                    if (ttsManager == null) {
                        KotlinIntrinsics.throwUninitialized("ttsManager");
                        throw null;
                    }
                    textToSpeech = ttsManager.textToSpeech;
                    String defaultEngine = textToSpeech != null ? textToSpeech.getDefaultEngine() : null;
                    // The two known engine packages get readable names. Any other engine shows the
                    // text after the last dot that lastIndexOf finds, or its full package name if
                    // no dot is found. A null TextToSpeech or null engine stays "Unknown".
                    String engineName = "Unknown";
                    if (KotlinIntrinsics.areEqual(defaultEngine, "com.google.android.tts")) {
                        engineName = "Google Text-to-Speech";
                    } else if (KotlinIntrinsics.areEqual(defaultEngine, "com.samsung.SMT")) {
                        engineName = "Samsung Text-to-Speech";
                    } else if (textToSpeech != null) {
                        engineName = textToSpeech.getDefaultEngine();
                        if (engineName != null) {
                            int lastIndexOf = StringUtils.lastIndexOf(engineName, '.', 0, 6);
                            if (lastIndexOf != -1) {
                                engineName = engineName.substring(lastIndexOf + 1, engineName.length());
                            }
                        } else {
                            engineName = "Unknown";
                        }
                    }
                    ttsManager = welcomeActivity.ttsManager;
                    if (ttsManager == null) {
                        KotlinIntrinsics.throwUninitialized("ttsManager");
                        throw null;
                    }
                    // Speaks only once the engine reports ready; earlier
                    // queued speech is dropped.
                    if (ttsManager.isReady && (textToSpeech = ttsManager.textToSpeech) != null) {
                        textToSpeech.speak("Welcome to EarView.\n\nFor the best experience in Malayalam,\nHindi, Tamil, Telugu,\nKannada, Bengali and Marathi,\n\nEarView recommends Google Text-to-Speech.\n\nYou can continue with your current engine,\nor open Speech Settings now.", TextToSpeech.QUEUE_FLUSH, null, "SYSTEM_MESSAGE");
                    }
                    // show does not block, so the logging and the worker thread below start at
                    // once, while the dialog is still open.
                    new AlertDialog.Builder(welcomeActivity).setTitle("Google Text-to-Speech Recommended").setMessage("Current speech engine:\n\n" + engineName + "\n\nEarView works best with Google Text-to-Speech because it provides excellent support for Malayalam, Hindi, Tamil, Telugu, Kannada, Bengali and Marathi.\n\nWould you like to open Speech Settings now?").setPositiveButton("Open Speech Settings", new SettingsClickListener(welcomeActivity, 0)).setNegativeButton("Continue", new DialogClickListener(1)).show();
                }
                ttsManager = welcomeActivity.ttsManager;
                if (ttsManager == null) {
                    KotlinIntrinsics.throwUninitialized("ttsManager");
                    throw null;
                }
                textToSpeech = ttsManager.textToSpeech;
                String currentEngine = textToSpeech != null ? textToSpeech.getDefaultEngine() : null;
                DiagnosticLogger.log("TTS_ENGINE", currentEngine == null ? "Unknown" : currentEngine);
                // A type-1 task on a WorkerThread moves the language lookup off the calling
                // thread.
                new WorkerThread(new WelcomeTask(welcomeActivity, 1)).start();
                return kotlin.Unit.INSTANCE;
            case 1:
                TtsManager manager = welcomeActivity.ttsManager;
                if (manager == null) {
                    KotlinIntrinsics.throwUninitialized("ttsManager");
                    throw null;
                }
                List languages = TtsManager.getLanguages();
                // UiTask receives the language list, and runOnUiThread runs it on the UI thread.
                welcomeActivity.runOnUiThread(new UiTask(welcomeActivity, languages, 11));
                return kotlin.Unit.INSTANCE;
            default:
                try {
                    // The base address comes from the earview.server system property, with a
                    // built-in default, and the catalog path is added to it.
                    URL catalogUrl = new URL(System.getProperty("earview.server", "https://catalog.example") + "/earview/catalog.json");
                    Charset DEFAULT_CHARSET = CharsetConstants.UTF_8;
                    InputStream stream = catalogUrl.openStream();
                    byte[] bytes;
                    try {
                        // The buffer starts at 8192 bytes or the stream's available estimate,
                        // whichever is larger.
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, stream.available()));
                        Checks.copy(stream, byteArrayOutputStream);
                        bytes = byteArrayOutputStream.toByteArray();
                    } catch (Throwable error) {
                        // Close the stream while keeping the original failure
                        CloseableUtils.closeFinally(stream, error);
                        throw error;
                    }
                    // The stream is closed here only on success, because the failure path has
                    // already closed it.
                    stream.close();
                    // The downloaded bytes are decoded as UTF-8.
                    String text = new String(bytes, DEFAULT_CHARSET);
                    welcomeActivity.appendLog("Catalog downloaded from server");
                    // The raw text is cached before it is parsed, so a parse failure still leaves
                    // the download saved.
                    welcomeActivity.saveCatalogCache(text);
                    DiagnosticLogger.log("JSON", text);
                    // Parsing runs on this thread, and only the finished Catalog is posted to the
                    // UI thread.
                    welcomeActivity.runOnUiThread(new CatalogUpdateRunnable(welcomeActivity, (Catalog) new JsonParser().parse(text), 0));
                } catch (Exception e) {
                    // Any Exception, including a network error or bad JSON, is only logged, and
                    // the method still returns Unit.
                    welcomeActivity.appendLog("Network catalog failed : " + e.getMessage());
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
